// Stand-in for PictureSelector 2.x: the folder the picker keeps its copies (photos, crops,
// compressed files) in, and its clean-up.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the picker's cached files; type 0 deletes all, another PictureMimeType only those media. */
    public static void deleteCacheDirFile(Context context, int type) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(java.util.Locale.ROOT);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp");
            if (type == 0 || (type == 1 && image) || (type == 2 && !image)) {
                f.delete();
            }
        }
    }
}
