package com.renrilin.receiver.protocol.n1;

import android.content.SharedPreferences;

public class PreferenceManager {

	public final SharedPreferences preferences;
	/**
	 * Stays null until a caller assigns one; the constructor never creates it.
	 */
	public SharedPreferences.Editor editor = null;
	public final AESObfuscator obfuscator;

	public PreferenceManager(SharedPreferences preferences, AESObfuscator obfuscator) {
		this.preferences = preferences;
		this.obfuscator = obfuscator;
	}

}
