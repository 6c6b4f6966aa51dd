/*
 * Writes byte arrays to app storage and reads them back, returning false or null instead of
 * throwing. getSDPath chooses the app-specific external files directory and falls back to internal
 * files storage. saveFileIntoSDCard writes under a subdirectory of that path.
 */
package com.welvenix.main.utils;

import com.welvenix.main.manager.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SDCardUtils {

    /**
     * Creates dir under getSDPath if needed and overwrites the file name inside it. Returns false
     * when the context is missing or any write step throws; the stream is closed either way.
     */
    public static boolean saveFileIntoSDCard(byte[] bytes, String dir, String name) {
        if(!isMounted())
            return false;
        BufferedOutputStream bos = null;
        try {
            String dirFullPath = getSDPath() + File.separator + dir;
            File fileDir = new File(dirFullPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            File file = new File(fileDir, name);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes, 0, bytes.length);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    
    /**
     * Unlike the save method, name is a complete path, not one relative to getSDPath. Returns null
     * when the context is missing, the file does not exist or reading fails.
     */
    public static byte[] getFileFromSDCard(String name){
        if(!isMounted())
            return null;
        File f = new File(name);
        if (!f.exists())
            return null;

        ByteArrayOutputStream bos = null;
        BufferedInputStream bin = null;
        try {
            bos = new ByteArrayOutputStream();
            bin = new BufferedInputStream(new FileInputStream(f));
            // Copies in 8 KB chunks until read returns -1, so the whole file ends up in memory as
            // one array.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = bin.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
                bos.flush();
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if(bin != null){
                    bin.close();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    
    /**
     * Does not query storage state; a non-null application context is its only condition.
     */
    public static boolean isMounted(){
        if(BaseApplication.getContext() == null){
            return false;
        }else{
            return true;
        }
    }

    
    /**
     * getExternalFilesDir(null) can return null when shared storage is unavailable, so the
     * internal files directory is used instead.
     */
    public static String getSDPath(){
      File file =  BaseApplication.getContext().getExternalFilesDir(null);

        if(file == null){
          return BaseApplication.getContext().getFilesDir().getAbsolutePath();
        }else{
            return file.getAbsolutePath();
        }
    }
}
