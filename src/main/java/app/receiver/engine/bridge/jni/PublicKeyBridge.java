package app.receiver.engine.bridge.jni;

import com.renrilin.receiver.protocol.core.Library;

/**
 * The AirPlay engine's public key ("pk" of the mDNS records), read from the native library.
 */
public class PublicKeyBridge {
    static {
        Library.loadNativeLibraries();
    }

    public static native String getPublicKey();
}
