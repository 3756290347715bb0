/*
 * Helpers shared by the encryption code: random alphanumeric bytes, UTF-8 MD5 digests, lowercase
 * hex text and base-62 conversion over the single digit string DIGITS62. The two base-62 methods
 * are inverses, so convert62To10(convert10To62(n)) returns n for any n >= 0, because a leading '0'
 * adds nothing. The methods are static and stateless apart from one shared SecureRandom, so they
 * need no call order.
 */
package com.hx.common.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Encrypt与Decrypt共用的工具：随机字节、MD5、hex码和62进制转换。
 */
public class EncryptUtil {

    /**
     * 62进制的数字，顺序与LicEncrypt.finish相同：0-9，A-Z，a-z
     */
    private static final String DIGITS62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptUtil() {
    }

    /**
     * n个随机的可打印字节（取自0-9，A-Z，a-z），经new String(...)后仍是一字节一字符。
     */
    public static byte[] getRandomBytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // Each pick is one of 62 ASCII characters below 128, so the byte cast keeps its value
            // and an ASCII-compatible String has one char per byte.
            b[i] = (byte) DIGITS62.charAt(RANDOM.nextInt(DIGITS62.length()));
        }
        return b;
    }

    /**
     * 字符串（UTF-8）的16字节MD5摘要
     */
    public static byte[] decyptMD5(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // This throws only if the platform lacks MD5 or UTF-8, and standard Java platforms must
        // provide both.
        return MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
    }

    /**
     * 每字节两个小写hex字符
     */
    public static String byteToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The mask undoes sign extension. For example, byte 0xA5 is -91, -91 >> 4 is -6, and
            // -6 & 0xF is 10, so it writes 'a' and then '5'.
            sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b[i] & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * 10进制转62进制，不足两位时前补'0'，如532为"8a"
     */
    public static String convert10To62(long num) {
        String s = "";
        // The do-while runs at least once, so 0 becomes "0" and is then padded to "00". For 532,
        // 532 % 62 = 36 gives 'a', 532 / 62 = 8 gives '8', and then 0 ends the loop.
        do {
            s = DIGITS62.charAt((int) (num % 62)) + s;
            num /= 62;
        } while (num > 0);
        return s.length() < 2 ? "0" + s : s;
    }

    /**
     * 62进制转10进制，如"8a"为532
     */
    public static long convert62To10(String str) {
        long num = 0;
        for (int i = 0; i < str.length(); i++) {
            int d = DIGITS62.indexOf(str.charAt(i));
            if (d < 0) {
                throw new NumberFormatException("不是62进制数字: " + str);
            }
            // Horner's rule: for "8a" the value goes 0*62+8 = 8, then 8*62+36 = 532. An empty
            // string leaves 0.
            num = num * 62 + d;
        }
        return num;
    }
}
