package com.renrilin.receiver.protocol.n1;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher for the values PreferenceManager stores. The key comes from the package name and the
 * device id with the salt; each stored value is prefixed with its key, so a value copied under
 * another key does not read back.
 */
public class AESObfuscator {
    private static final String HEADER = "com.android.vending.licensing.AESObfuscator-1|";
    private static final byte[] IV = new byte[16];

    public final Cipher encryptor;
    private final Cipher decryptor;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, 1024, 256);
            SecretKeySpec secret = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
            encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptor.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(IV));
            decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptor.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(IV));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    /** Throws when the value does not decrypt or was stored under another key. */
    public String unobfuscate(String obfuscated, String key) throws GeneralSecurityException {
        String result = new String(decryptor.doFinal(Base64.getDecoder().decode(obfuscated)), StandardCharsets.UTF_8);
        if (!result.startsWith(HEADER + key)) {
            throw new GeneralSecurityException("Header not found (invalid data or key): " + obfuscated);
        }
        return result.substring(HEADER.length() + key.length());
    }
}
