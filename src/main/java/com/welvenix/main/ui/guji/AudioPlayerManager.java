/*
 * Plays one short key sound through its own SoundPool and, as static helpers, reads text assets,
 * AES-decrypts Base64 asset text and parses note-chart JSON. getJsonSvg and getAesToStr both
 * funnel into getAssetsJson, which opens the asset through the application context. getKeyToStr
 * then passes any non-empty text to decrypt with the class key.
 */
package com.welvenix.main.ui.guji;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Base64;

import com.google.gson.Gson;
import com.welvenix.main.bean.imp.SvgResult;
import com.welvenix.main.manager.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ObjectUtils;

public final class AudioPlayerManager {
    private final SoundPool mSoundPool;
    private int soundId = 0;

    /**
     * 播放按键音效
     *
     * @param musicIDSounds 音效资源ID
     */
    public AudioPlayerManager(int musicIDSounds) {
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            attrBuilder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
        }

        AudioAttributes mAttribute = attrBuilder.build();
        mSoundPool = new SoundPool.Builder().setAudioAttributes(mAttribute).setMaxStreams(5).build();
        // load is asynchronous and returns 0 on failure, which play checks before playing.
        soundId = mSoundPool.load(BaseApplication.getInstance(), musicIDSounds, 1);
    }

    private static final String pubKey = "your_aes_key_16b";

    /**
     * 播放
     */
    public void play() {
        // autoPause pauses every stream in this pool first, so a quick repeat cuts the previous
        // sound instead of overlapping it. The sound then plays once at full volume and at rate
        // 1.08.
        mSoundPool.autoPause();
        if (soundId != 0) {
            mSoundPool.play(soundId, 1, 1, 1, 0, 1.08f);
        }
    }

    /**
     * 释放播放资源
     */
    public void release() {
        mSoundPool.release();
    }

    /**
     * aes解密
     */
    public static String decrypt(byte[] sSrc, String key) {
        // The input is Base64 text as bytes: it is decoded, decrypted with AES/ECB/PKCS5 using the
        // UTF-8 bytes of key, and read back as UTF-8. Any failure, such as bad Base64, bad padding
        // or a key that is not 16, 24 or 32 bytes, is logged and yields null.
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decodeByte = Base64.decode(sSrc, Base64.DEFAULT);
            byte[] decrypted = cipher.doFinal(decodeByte);
            return new String(decrypted, java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<SvgResult.SvgBean> getJsonSvg(String type) {
        String jsonStr;
        // Only the exact string "1" selects text1; any other value, null included, selects text2.
        if ("1".equals(type)) {
            jsonStr = AudioPlayerManager.getJsonDexToStr("text1");
        } else {
            jsonStr = AudioPlayerManager.getJsonDexToStr("text2");
        }
        // Gson returns null for empty text, as from an unreadable asset, and that case gives an
        // empty list.
        SvgResult svgResult = new Gson().fromJson(jsonStr, SvgResult.class);
        if (svgResult != null) {
            return svgResult.getData().getData();
        }
        return new ArrayList<>();
    }

    /**
     * 获取assets 读取的json数据
     */
    public static String getJsonDexToStr(String fileName) {
        return getAssetsJson("lesson_json/" + fileName + ".json");
    }

    /**
     * 获取assets 读取的txt数据
     */
    public static String getAesToStr(String fileName) {
        return getKeyToStr("lesson_aes/" + fileName + ".txt");
    }

    public static String getKeyToStr(String keyFilePath) {
        String key = AudioPlayerManager.getAssetsJson(keyFilePath);
        // Empty text is returned unchanged; otherwise the result is null if decryption fails.
        if (ObjectUtils.isNotEmpty(key)) {
            key = AudioPlayerManager.decrypt(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), pubKey);
        }
        return key;
    }

    public static String getAssetsJson(String assetPath) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(BaseApplication.getInstance().getAssets().open(assetPath)))) {
            String line;
            // readLine drops the line breaks, so multi-line content is joined with no separator.
            // On an IOException the text read so far is kept, often an empty string.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString().trim();
    }

    /**
     * float类型保留两位小数,四舍五入
     */
    public static float round(int dividend, int divisor) {
        // Divides to two decimals with half-up rounding, e.g. 1 of 3 gives 0.33 and 2 of 3 gives
        // 0.67; a divisor of 0 makes divide throw ArithmeticException.
        return new BigDecimal(dividend)
                .divide(new BigDecimal(divisor), 2, RoundingMode.HALF_UP)
                .floatValue();
    }

}
