/*
 * Produces a lowercase hex MD5 digest of a string and random alphanumeric salt strings.
 */
package com.welvenix.main.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class Md5Utils {
    /**
     * Hashes the bytes of s in the platform default charset and writes two hex digits per byte, so
     * the result is 32 characters.
     */
    public static String getMd5Code(String s) {
        StringBuilder builder = null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            builder = new StringBuilder();
            for (int j = 0; j < digest.length; j++) {
                // Masking maps negative bytes into 0..255, e.g. -1 prints ff, and values up to 15
                // get a leading 0, so 10 prints 0a.
                int value = 0xFF & digest[j];
                if (value <= 15)
                    builder.append("0");
                builder.append(Integer.toHexString(value));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Builds length characters, each drawn with SecureRandom from the 62 letters and digits; a
     * zero or negative length returns an empty string.
     */
    public static String getSalt(int length) {
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < length; j++) {
            SecureRandom random = new SecureRandom();
            builder.append(chars[random.nextInt(chars.length)]);
        }
        return builder.toString();
    }
}
