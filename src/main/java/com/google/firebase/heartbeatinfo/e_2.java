/*
 * Function1 that, given a MutablePreferences, passes the timestamp s to its d method under
 * HeartBeatInfoStorage.b and returns null.
 */
package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.jvm.functions.Function1;

public final class e_2 implements Function1 {
	public final long s;

	public e_2(long timestamp) {
		this.s = timestamp;
	}

	@Override
	public final Object invoke(Object obj) {
		((MutablePreferences) obj).d(HeartBeatInfoStorage.b, Long.valueOf(this.s));
		return null;
	}
}
