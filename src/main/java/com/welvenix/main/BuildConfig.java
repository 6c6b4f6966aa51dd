package com.welvenix.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welvenix.main";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.7.8";
    public static final int VERSION_CODE = 278;
    public static final boolean LOG_DEBUG = false;
}
