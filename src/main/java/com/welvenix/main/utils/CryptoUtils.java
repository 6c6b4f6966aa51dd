/*
 * Decrypts the app's AES payloads (score content, chord diagram sets): Base64 text, AES/ECB with
 * PKCS5 padding, the key's UTF-8 bytes as the AES key, UTF-8 plain text out. Unlike
 * AudioPlayerManager.decrypt it throws on any failure (bad key, bad Base64, bad padding), so the
 * callers keep the text they received.
 */
package com.welvenix.main.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    public static String decrypt(String base64Data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(base64Data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
