/*
 * Configures Glide at startup with a fixed in-memory resource cache and a disk cache directory
 * named "HYManagerImages". The disk cache goes to external-preferred storage when SDCardUtils
 * reports a mounted card, and to internal cache storage otherwise. No extra components are
 * registered.
 */
package com.welvenix.main.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.welvenix.main.utils.SDCardUtils;

public final class CustomGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 20 = 20,971,520 bytes (20 MiB); the same variable also sizes the disk
        // cache below, so changing it changes both limits.
        int memoryCacheSizeBytes = 1024 * 1024 * 20;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));

        // 判断是否存储卡可用
        DiskCache.Factory factory;
        if (SDCardUtils.isMounted()) {
            factory = new ExternalPreferredCacheDiskCacheFactory(context, "HYManagerImages", memoryCacheSizeBytes);
        } else {
            factory = new InternalCacheDiskCacheFactory(context, "HYManagerImages", memoryCacheSizeBytes);
        }

        builder.setDiskCache(factory);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
