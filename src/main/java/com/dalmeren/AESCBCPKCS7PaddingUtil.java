/*
 * Encrypts strings into Base64 text with AES and decrypts them back: encrypt turns UTF-8 text into
 * Base64 ciphertext, and decrypt reverses it. Both take their key bytes from getKeyBytes and run
 * the shared cipherTransformation through the "BC" provider. A value therefore decrypts only with
 * the same key string and the same transformation. Any failure is printed and returned as null
 * rather than thrown.
 */
package com.dalmeren;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/** 统一使用这个工具类解密：默认使用AES/ECB/PKCS7Padding的加解密模式 */
public class AESCBCPKCS7PaddingUtil {

    /**
     * Read by both methods on every call. ECB uses no IV, so init takes only the key. The field is
     * not final, so assigning it changes encryption and decryption alike.
     */
    static String cipherTransformation = "AES/ECB/PKCS7Padding";

    /**
     * AES解密
     *
     * @param content 密文
     */
    public static String decrypt(String content, String encryptKey) {
        if (content == null) return null;
        try {
            content.getBytes();
            // The input must be Base64 text; malformed input throws and ends in the null return.
            byte[] encryptedData = Base64.decode(content.getBytes(), Base64.DEFAULT);
            SecureRandom sr =
                SecureRandom.getInstance("SHA1PRNG");
            KeyGenerator kGen = KeyGenerator.getInstance("AES");
            sr.setSeed(encryptKey.getBytes());
            byte[] enCodeFormat = kGen.generateKey().getEncoded();
            SecretKeySpec skeySpec =
                new SecretKeySpec(enCodeFormat, "AES"); // 将给定的字节数组构造成一个密钥。ok
            byte[] realKey = getKeyBytes(encryptKey); // 根据key,求得一个key的字节数组
            skeySpec = new SecretKeySpec(realKey, "AES");

            Cipher cipher = Cipher.getInstance(cipherTransformation, "BC");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(encryptedData);
            if (result != null) return new String(result, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES加密, the reverse of decrypt: the UTF-8 bytes of content, encrypted with the key's bytes
     * and given as Base64 text; null when encryption fails.
     *
     * @param content 明文
     */
    public static String encrypt(String content, String encryptKey) {
        if (content == null) return null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(getKeyBytes(encryptKey), "AES");
            Cipher cipher = Cipher.getInstance(cipherTransformation, "BC");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty or null key gives a new 24-byte array, a 192-bit AES key. Any other key gives its
     * bytes in the platform default charset, which AES accepts only at 16, 24 or 32 bytes: a
     * 16-character ASCII key works, while a 10-character one fails at cipher.init.
     */
    private static byte[] getKeyBytes(String encryptKey) throws Exception {
        byte[] key = new byte[24];
        key = TextUtils.isEmpty(encryptKey) ? key : encryptKey.getBytes();
        return key;
    }
}
