package com.dornezo.lagenio.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {
    /**
     * Deletes a file, or a folder with everything in it. A null or missing file is left alone.
     * Returns whether nothing of it remains.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
