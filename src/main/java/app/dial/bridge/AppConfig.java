/*
 * Static helpers over the app-wide state in Utils: a properties file loaded lazily from a raw
 * resource, whole-file asset reads, and string preferences that are encrypted on write and decoded
 * on read by the shared preference manager. The static initializer loads the native libraries on
 * first use of the class. Config and asset reads need Utils.appContext set first.
 */
package app.dial.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Debug;
import android.util.Log;

import com.renrilin.receiver.protocol.core.Library;
import com.renrilin.receiver.protocol.n1.AESObfuscator;
import com.renrilin.receiver.protocol.n1.PreferenceManager;
import com.renrilin.receiver.protocol.util.Base64Utils;
import com.renrilin.receiver.protocol.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Properties;
import com.tv.casttv.R;

public class AppConfig {
    public static native void l(Context context);
    public static native String k();

    public static boolean isEnabled() {
        // Reads the shared key bytes; the value is not used.
        byte[] keyBytes = Utils.obfuscatorSalt;
        return true;
    }
    
    public static boolean isDisabled() {
        return false;
    }

    public static boolean isAllowed() {
        byte[] keyBytes = Utils.obfuscatorSalt;
        return true;
    }

    public static void unusedHook(String profile) {
        byte[] keyBytes = Utils.obfuscatorSalt;
    }

    public static boolean isDebuggerAttached() {
        byte[] keyBytes = Utils.obfuscatorSalt;
        // Checked at each call, so the answer can change while the app runs.
        return Debug.isDebuggerConnected();
    }

    public static Object getContext() {
        return Utils.appContext;
    }

    static {
        Library.loadNativeLibraries();
    }

    public static String getConfigValue(String k) {
        // Loaded once: the field is assigned before loading, so a failed or partial load is never
        // retried and missing keys simply return null.
        if (Utils.properties == null) {
            try {
                Utils.properties = new Properties();
                android.content.res.Resources res = Utils.appContext.getResources();
                // Raw resource holding the properties file.
                try (InputStream raw = res.openRawResource(R.raw.receiver_config)) {
                    Utils.properties.load(raw);
                }
            } catch (Throwable th) {
            }
        }
        return Utils.properties.getProperty(k);
    }

    public static byte[] readAsset(String path) {
        AssetManager mgr = Utils.appContext.getAssets();
        // openFd fails for assets stored compressed; that and any read error return null, but a
        // null app context throws earlier, outside the try.
        try (FileInputStream fis = mgr.openFd(path).createInputStream()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read = 0;
            while (true) {
                read = fis.read(buffer);
                // read gives -1 at end of stream; the result is the exact-length copy from the
                // output stream, not the 4096-byte buffer.
                if (read <= 0) {
                    break;
                }
                bos.write(buffer, 0, read);
            }
            buffer = bos.toByteArray();
            return buffer;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static String accessPreference(int mode, String key, String value) {
        byte[] keyBytes = Utils.obfuscatorSalt;
        String result = null;
        try {
            // Mode 1 writes and returns null; any other mode reads.
            if (mode == 1) {
                PreferenceManager pm = Utils.preferenceManager;
                SharedPreferences.Editor editor = pm.editor;
                // Created on demand and cached on the manager so the commit step below can find
                // it.
                if (editor == null) {
                    editor = pm.preferences.edit();
                    pm.editor = editor;
                }
                AESObfuscator obfuscator = pm.obfuscator;
                if (value != null) {
                    try {
                        // Encrypts the fixed prefix plus key plus value as UTF-8 and stores it as
                        // Base64; a null value is written as null, and an encryption error also
                        // stores null.
                        byte[] input = obfuscator.encryptor.doFinal(("com.android.vending.licensing.AESObfuscator-1|" + key + value).getBytes("UTF-8"));
                        value = Base64Utils.encode(input);
                    } catch (UnsupportedEncodingException e) {
                        Log.e("PreferenceObfuscator", "Invalid environment", e);
                        value = null;
                    } catch (GeneralSecurityException e) {
                        Log.e("PreferenceObfuscator", "Invalid environment", e);
                        value = null;
                    }
                }
                editor.putString(key, value);
                PreferenceManager pm2 = Utils.preferenceManager;
                SharedPreferences.Editor editor2 = pm2.editor;
                // Applies at once and clears the cached editor, so each call commits its own
                // write.
                if (editor2 != null) {
                    editor2.apply();
                    pm2.editor = null;
                }
            } else {
                PreferenceManager pm = Utils.preferenceManager;
                String obfuscated = pm.preferences.getString(key, null);
                if (obfuscated != null) {
                    try {
                        // On failure the passed value stays, so accessPreference(0, key, "d")
                        // returns "d" whether nothing is stored or the stored text fails
                        // validation.
                        value = pm.obfuscator.unobfuscate(obfuscated, key);
                    } catch (Exception e) {
                        Log.w("PreferenceObfuscator", "Validation error while reading preference: " + key);
                    }
                }
                // Falls back to the given value when nothing valid is stored.
                result = value;
            }
            return result;
        } catch (Throwable th) {
            // An unset preference manager and similar errors land here and return null.
            return result;
        }
    }
}
