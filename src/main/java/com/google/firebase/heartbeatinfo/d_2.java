/*
 * Function1 that prunes a MutablePreferences down to the string HeartBeatInfoStorage.c builds from
 * the current time. Each set-valued entry holding that string is replaced by an unmodifiable
 * one-element set of it and counted. Each other set-valued entry is removed. The count is then
 * stored under HeartBeatInfoStorage.c, or that key is removed when no set matched.
 */
package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import unnamed.ErrorThrower;

public final class d_2 implements Function1 {
	public d_2() {
	}

	@Override
	public final Object invoke(Object obj) {
		MutablePreferences mutablePreferences = (MutablePreferences) obj;
		Preferences.Key key = HeartBeatInfoStorage.c;
		Map mutablePreferences2 = mutablePreferences.a();
		Map map = mutablePreferences.a;
		long j = 0;
		for (Map.Entry entry : (Set<Map.Entry>) mutablePreferences2.entrySet()) {
			if (entry.getValue() instanceof Set) {
				Preferences.Key key2 = (Preferences.Key) entry.getKey();
				Set set = (Set) entry.getValue();
				// The string is recomputed from the clock for each entry rather than once per
				// call.
				String strC = HeartBeatInfoStorage.c(System.currentTimeMillis());
				if (set.contains(strC)) {
					Object[] objArr = {strC};
					HashSet hashSet = new HashSet(1);
					Object obj2 = objArr[0];
					Objects.requireNonNull(obj2);
					if (hashSet.add(obj2)) {
						mutablePreferences.d(key2, Collections.unmodifiableSet(hashSet));
						j++;
					} else {
						ErrorThrower.throwIllegalWithMessage(obj2, "duplicate element: ");
						return null;
					}
				} else {
					mutablePreferences.c();
					map.remove(key2);
				}
			}
		}
		// Example: with three set entries and only one holding the string, one entry is left and
		// the stored count is 1. With none matching, the count key is removed rather than set to
		// 0.
		if (j == 0) {
			mutablePreferences.c();
			map.remove(key);
		} else {
			mutablePreferences.d(key, Long.valueOf(j));
		}
		return null;
	}
}
