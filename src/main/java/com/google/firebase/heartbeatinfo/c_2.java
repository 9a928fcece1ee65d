package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.google.firebase.datastorage.JavaDataStorageKt;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
	public final HeartBeatInfoStorage s;
	public final String I;
	public final String J;
	public final Preferences.Key K;

	public c_2(HeartBeatInfoStorage heartBeatInfoStorage, String str, String str2, Preferences.Key key) {
		this.s = heartBeatInfoStorage;
		this.I = str;
		this.J = str2;
		this.K = key;
	}

	@Override
	public final Object invoke(Object obj) {
		MutablePreferences mutablePreferences = (MutablePreferences) obj;
		Preferences.Key key = HeartBeatInfoStorage.b;
		Preferences.Key key2 = HeartBeatInfoStorage.c;
		String str2 = "";
		String objA = (String) JavaDataStorageKt.a(mutablePreferences, HeartBeatInfoStorage.d, "");
		String str = this.I;
		if (objA.equals(str)) {
			Preferences.Key keyD = HeartBeatInfoStorage.d(mutablePreferences, str);
			if (keyD == null || keyD.a.equals(this.J)) {
				return null;
			}
			Preferences.Key keyD2 = HeartBeatInfoStorage.d(mutablePreferences, str);
			if (keyD2 != null) {
				HashSet hashSet = new HashSet((Collection) JavaDataStorageKt.a(mutablePreferences, keyD2, new HashSet()));
				hashSet.remove(str);
				if (hashSet.isEmpty()) {
					mutablePreferences.c();
					mutablePreferences.a.remove(keyD2);
				} else {
					mutablePreferences.e(keyD2, hashSet);
				}
			}
			HashSet hashSet2 = new HashSet((Collection) JavaDataStorageKt.a(mutablePreferences, this.K, new HashSet()));
			hashSet2.add(str);
			mutablePreferences.e(this.K, hashSet2);
			return null;
		}
		long jLongValue = (Long) JavaDataStorageKt.a(mutablePreferences, key2, 0L);
		// Worked example: a stored count of 29 gives 29 + 1 == 30, so one string is evicted and
		// the count drops to 28. The write below then stores 29, so the count never reaches 30
		// through this path.
		if (jLongValue + 1 == 30) {
			long jLongValue2 = (Long) JavaDataStorageKt.a(mutablePreferences, key2, 0L);
			// drop the oldest stored date to make room for the new one
			Set set = new HashSet();
			String strC = null;
			for (Map.Entry entry : (Set<Map.Entry>) mutablePreferences.a().entrySet()) {
				if (entry.getValue() instanceof Set) {
					Set value = (Set) entry.getValue();
					for (String str3 : (Set<String>) value) {
						// compareTo > 0 keeps the lexicographically smallest string across all
						// set-valued entries, and a tie keeps the first one found. str2 and set
						// track that string's key and set.
						if (strC == null || strC.compareTo(str3) > 0) {
							str2 = ((Preferences.Key) entry.getKey()).a;
							strC = str3;
							set = value;
						}
					}
				}
			}
			// A copy of the set is edited and stored back under a key rebuilt from str2, so the
			// set read from the preferences is not changed in place.
			HashSet hashSet3 = new HashSet(set);
			hashSet3.remove(strC);
			mutablePreferences.e(PreferencesKeys.a(str2), hashSet3);
			jLongValue = jLongValue2 - 1;
			mutablePreferences.e(key2, jLongValue);
		}
		HashSet hashSet4 = new HashSet((Collection) JavaDataStorageKt.a(mutablePreferences, this.K, new HashSet()));
		hashSet4.add(str);
		mutablePreferences.e(this.K, hashSet4);
		mutablePreferences.e(key2, jLongValue + 1);
		mutablePreferences.e(HeartBeatInfoStorage.d, str);
		return null;
	}
}
