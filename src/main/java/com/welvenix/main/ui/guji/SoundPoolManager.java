/*
 * Keeps one shared SoundPool that maps caller-chosen note keys to loaded samples and plays them,
 * holding back a play request until its sample has finished loading. loadSound records the
 * resource and starts an asynchronous load. The load-complete listener marks the key loaded and
 * plays it if playSound asked for it earlier. release frees the pool but keeps the recorded
 * resources, so the next loadSound or playSound rebuilds the pool and reloads them all; all public
 * methods and the listener lock on the instance.
 */
package com.welvenix.main.ui.guji;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import com.welvenix.main.manager.BaseApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SoundPoolManager {
    private static SoundPoolManager instance;
    private SoundPool soundPool;  // 只保留一个SoundPool实例
    private final Map<Integer, Integer> soundIds = new HashMap<>();  // key是音符索引, value是SoundPool的soundId
    /**
     * Maps each key to its raw resource and survives release, so ensureSoundPool can reload
     * everything.
     */
    private final Map<Integer, Integer> resourceIds = new HashMap<>();
    /**
     * Reverse of soundIds, letting the load listener find the key of a finished sample.
     */
    private final Map<Integer, Integer> soundIdKeys = new HashMap<>();
    private final Set<Integer> loadedKeys = new HashSet<>();
    /**
     * Keys asked to play before their sample loaded; being a set, several early requests still
     * play only once.
     */
    private final Set<Integer> pendingPlaybackKeys = new HashSet<>();

    private SoundPoolManager() {
        createSoundPool();
    }

    private void createSoundPool() {
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            attrBuilder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
        }
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attrBuilder.build())
                .setMaxStreams(8)
                .build();
        soundPool.setOnLoadCompleteListener((loadedSoundPool, loadedSoundId, status) -> {
            synchronized (SoundPoolManager.this) {
                Integer key = soundIdKeys.get(loadedSoundId);
                // Status 0 means success. A load started before a release has no entry in the
                // cleared soundIdKeys and is ignored.
                if (status != 0 || key == null) {
                    return;
                }
                loadedKeys.add(key);
                if (pendingPlaybackKeys.remove(key)) {
                    playLoadedSound(loadedSoundPool, loadedSoundId);
                }
            }
        });
    }

    private void ensureSoundPool() {
        if (soundPool != null) {
            return;
        }
        createSoundPool();
        for (Map.Entry<Integer, Integer> entry : resourceIds.entrySet()) {
            loadSoundInternal(entry.getKey(), entry.getValue());
        }
    }

    public static synchronized SoundPoolManager getInstance() {
        if (instance == null) {
            instance = new SoundPoolManager();
        }
        return instance;
    }

    private void loadSoundInternal(int soundKey, int resourceId) {
        // A key that already has a sample is not reloaded, so calling loadSound again with a new
        // resource only updates resourceIds, which takes effect after the next release.
        if (soundIds.containsKey(soundKey) || soundPool == null || BaseApplication.getInstance() == null) {
            return;
        }
        int soundId = soundPool.load(BaseApplication.getInstance(), resourceId, 1);
        soundIds.put(soundKey, soundId);
        soundIdKeys.put(soundId, soundKey);
    }

    private void playLoadedSound(SoundPool loadedSoundPool, int soundId) {
        loadedSoundPool.play(soundId, 1, 1, 1, 0, 1.0f);
    }

    /**
     * 加载音符资源
     *
     * @param soundKey   音符索引
     * @param resourceId 音符资源ID (R.raw.xxx)
     */
    public synchronized void loadSound(int soundKey, int resourceId) {
        resourceIds.put(soundKey, resourceId);
        ensureSoundPool();
        loadSoundInternal(soundKey, resourceId);
    }

    /**
     * 播放音符
     *
     * @param soundKey 音符索引
     */
    public synchronized void playSound(int soundKey) {
        ensureSoundPool();
        Integer soundId = soundIds.get(soundKey);
        if (soundId != null && loadedKeys.contains(soundKey)) {
            playLoadedSound(soundPool, soundId);
            return;
        }
        // E.g. loadSound(3, r) followed at once by playSound(3): the load is still running, so key
        // 3 waits here and plays when its load completes.
        pendingPlaybackKeys.add(soundKey);
    }

    /**
     * 释放所有资源
     */
    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundIds.clear();
        soundIdKeys.clear();
        loadedKeys.clear();
        pendingPlaybackKeys.clear();
    }

    public synchronized void stopAllSounds() {
        pendingPlaybackKeys.clear();
        if (soundPool != null) {
            // autoPause pauses the active streams; this class never resumes them.
            soundPool.autoPause();
        }
    }
}
