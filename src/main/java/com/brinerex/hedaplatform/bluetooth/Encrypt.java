package com.brinerex.hedaplatform.bluetooth;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 of encrypted frame bodies.
 */
public class Encrypt {

    /**
     * Decrypts data (AES-256, ECB, PKCS#5 padding). The key bytes are zero-padded (or cut) to the
     * 32 bytes of an AES-256 key.
     */
    public static byte[] Aes256Decode(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 32), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("frame body does not decrypt", e);
        }
    }
}
