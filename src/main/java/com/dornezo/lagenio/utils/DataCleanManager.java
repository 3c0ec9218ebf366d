package com.dornezo.lagenio.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears cached files.
 */
public class DataCleanManager {
    /**
     * Empties the app's internal and external cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        cleanChildren(context.getCacheDir());
        cleanChildren(context.getExternalCacheDir());
    }

    /** Deletes one cached file (or folder). */
    public static void cleanFile(File file) {
        FileUtils.deleteFile(file);
    }

    private static void cleanChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteFile(child);
            }
        }
    }
}
