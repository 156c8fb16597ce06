/*
 * Encrypts text with DES in CBC mode with PKCS5 padding and returns the cipher bytes as lowercase
 * hex, or empty text after logging any failure.
 */
package ad.com.rewardsdk.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 功能描述：DES/CBC/PKCS5 加密为十六进制文本，DesCipher 解密
 */
public class Encryptor {
    /** Shared with the DSP; its bytes are both the DES key and the CBC IV. */
    private static final String KEY = "rsdk2dsp";

    public static String encrypt(String text) {
        try {
            byte[] keyData = KEY.getBytes();
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyData)), new IvParameterSpec(keyData));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(DesCipher.UTF8))) {
                // Each byte becomes two hex digits, and padding rounds up to 8-byte blocks. A
                // 5-byte text gives 8 cipher bytes and 16 characters, while an 8-byte text gives
                // 16 bytes and 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.error(LogTag.ENCRYPT, "encrypt fail:" + e.getMessage());
            return "";
        }
    }
}
