/*
 * Reads text files from the app's assets in three shapes: whole text, '='-separated pieces, and
 * non-empty lines. getMap builds name/value pairs on top of the line reader. getString and
 * getLoalSetting each open the asset themselves, while getSearchFilterBean and getMap reuse them.
 * IOExceptions are printed and swallowed, so callers get whatever was read before the failure,
 * possibly an empty string or list, rather than an exception.
 */
package com.welvenix.main.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetUtil {

    /**
     * Throwing here makes even reflective construction fail, so the class is used only through its
     * static methods.
     */
    private AssetUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getString(String fileName, Context context) {
        AssetManager assetManager;
        BufferedReader bf;
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            while ((line = bf.readLine()) != null) {
                // Every line, including the last, gets "\n" appended, so an asset holding "a\nb"
                // with no final newline comes back as "a\nb\n".
                stringBuilder.append(line + "\n");
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static List<String> getSearchFilterBean(String fileName, Context context) {
        List<String> list = new ArrayList<>();
        String searchFilterBeanString = getString(fileName, context);
        if (!TextUtils.isEmpty(searchFilterBeanString)) {
            // Splits the whole text on every '=' and trims each piece, so "a = b=c\n" gives ["a",
            // "b", "c"]. Text between two adjacent '=' becomes an empty string, and trailing empty
            // pieces are dropped by split.
            for (int i = 0; i < searchFilterBeanString.split("=").length; i++) {
                SystemUtil.print("#############content:" + searchFilterBeanString.split("=")[i]);
                list.add(searchFilterBeanString.split("=")[i].trim());
            }
        }
        return list;
    }

    public static List<String> getLoalSetting(String fileName, Context context) {
        List<String> list = new ArrayList<>();
        AssetManager assetManager;
        BufferedReader bf;
        String line;
        try {
            assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            while ((line = bf.readLine()) != null) {
                // Only zero-length lines are dropped; a line of spaces is kept, since
                // TextUtils.isEmpty checks length alone.
                if (!TextUtils.isEmpty(line)) {
                    list.add(line);
                }
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads "name=value" lines into a map, split at the first '=' so a value may itself hold '='.
     * Lines without a name before '=' are skipped.
     */
    public static HashMap<String, String> getMap(String fileName, Context context) {
        HashMap<String, String> map = new HashMap<>();
        for (String line : getLoalSetting(fileName, context)) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                // A repeated name overwrites the earlier entry, so "k=1" followed by "k=2" leaves
                // k mapped to "2".
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
