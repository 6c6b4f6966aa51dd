/*
 * Stores and reads int, string and boolean values in one private preferences file. The file is
 * opened by name on every call, so any code that uses the same file name and key sees these
 * values.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtils {

    /**
     * 存储名称
     */
    private static final String FILE_NAME = "save_file_name";

    /**
     * 存储指定类型的值
     */
    public static void saveIntData(Context context, String key, int data){

        // 打开或创建文件
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // 获取Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // 以键值对的方式添加数据
        editor.putInt(key, data);
        // 提交
        editor.commit();

    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored, so a
     * failed write goes unnoticed.
     */
    public static void saveStringData(Context context, String key, String data){

        // 打开或创建文件
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // 获取Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // 以键值对的方式添加数据
        editor.putString(key, data);
        // 提交
        editor.commit();

    }

    public static void saveBooleanData(Context context, String key,boolean data){
        // 打开或创建文件
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // 获取Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // 以键值对的方式添加数据
        editor.putBoolean(key, data);
        // 提交
        editor.commit();
    }

    /**
     * Uses the literal file name instead of FILE_NAME; the two must stay equal, or reads would
     * miss stored values. defValue is returned when the key is absent.
     */
    public static int getIntData(Context context, String key, int defValue){

        SharedPreferences sp = context.getSharedPreferences("save_file_name", Context.MODE_PRIVATE);

        return sp.getInt(key, defValue);

    }
    /**
     * As with the other getters, a key stored under a different type makes the read throw
     * ClassCastException rather than return defValue.
     */
    public static String getStringData(Context context, String key, String defValue){

        SharedPreferences sp = context.getSharedPreferences("save_file_name", Context.MODE_PRIVATE);

        return sp.getString(key, defValue);

    }

    public static Boolean getBooleanData(Context context, String key, boolean defValue){

        SharedPreferences sp = context.getSharedPreferences("save_file_name", Context.MODE_PRIVATE);

        return sp.getBoolean(key, defValue);

    }
}
