/*
 * Turns a hex string of DES ciphertext back into text. decryptToString converts the hex with
 * hexToBytes, decrypts the bytes with decryptDes (CBC mode, PKCS5 padding) and decodes the
 * plaintext in the caller's charset. UTF8 is a ready charset for that last step.
 */
package ad.com.rewardsdk.util;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    public final static Charset UTF8 = Charset.forName("utf-8");

    /**
     * Any failure in the chain becomes a null result after its stack trace is printed. That covers
     * null or malformed hex, a wrong key and bad padding.
     */
    public static String decryptToString(String hexText, Charset charset, String key) {
        try {
            byte[] rawData = hexToBytes(hexText);
            byte[] data = decryptDes(rawData, key);
            return new String(data, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads each pair of digits as high*16+low, so "0aFF" gives {10, -1}. An empty string yields
     * null and an odd length drops the last digit. A non-hex digit throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bt = null;
        if (hex.length() < 1)
            return bt;
        bt = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            bt[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
                    .parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return bt;
    }

    public static byte[] decryptDes(byte[] rawData, String key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key's bytes, in the platform charset, serve as both the DES key and the IV.
        // DESKeySpec needs at least 8 bytes, and CBC init checks the IV against the 8-byte DES
        // block, so only an 8-byte key passes both.
        byte[] keyData = key.getBytes();
        IvParameterSpec iv = new IvParameterSpec(keyData);
        DESKeySpec dks = new DESKeySpec(keyData);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher.doFinal(rawData);
    }
}
