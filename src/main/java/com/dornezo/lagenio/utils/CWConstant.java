package com.dornezo.lagenio.utils;

import android.content.Context;

import com.dornezo.lagenio.MainApplication;

import java.io.File;

/**
 * Folders of the app's own files. APP_DIR is the app's private files folder (downloaded pictures
 * in picture/, chat voice in wechatvoice/); FILE_PATH is the chat voice folder that "clear cache"
 * empties; RECORD_DIR, inside it, takes new voice recordings.
 */
public class CWConstant {
    public static final String APP_DIR = appDir();
    public static final String FILE_PATH = APP_DIR + File.separator + "wechatvoice" + File.separator;
    public static final String RECORD_DIR = FILE_PATH + "record" + File.separator;

    private static String appDir() {
        Context context = MainApplication.getAppContext();
        if (context != null && context.getFilesDir() != null) {
            return context.getFilesDir().getPath();
        }
        return new File(System.getProperty("java.io.tmpdir"), "lagenio").getPath();
    }
}
