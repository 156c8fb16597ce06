/*
 * Decrypts a byte array with AES in CBC mode with PKCS5 padding, given the key and IV bytes.
 */
package com.ads.mediation;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the configs the backend sends encrypted (AES/CBC/PKCS5).
 */
public class CryptoUtils {
    /**
     * 16 bytes long, the AES block size that a CBC IV must have.
     */
    public static final byte[] DEFAULT_IV = new byte[16];

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // init throws unless the key is 16, 24 or 32 bytes long; doFinal throws when the padding
        // does not check out.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
