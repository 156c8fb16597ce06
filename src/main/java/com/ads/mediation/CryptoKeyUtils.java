package com.ads.mediation;

import android.util.Base64;

/**
 * Turns a key or iv given as text (Base64) in StormAdOption into its bytes.
 */
public class CryptoKeyUtils {

    public static byte[] decodeKey(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }
}
