package com.dornezo.lagenio.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Replaces the default typefaces with a font from the assets, so views without their own font use
 * it. A missing font or a platform without these fields leaves the system font in place.
 */
public final class TypefaceUtil {
    private static final String TAG = "TypefaceUtil";

    private TypefaceUtil() {
    }

    public static void setDefaultFont(Context context, String fontAssetPath) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
        } catch (RuntimeException e) {
            Log.w(TAG, "Font not loaded: " + fontAssetPath, e);
            return;
        }
        for (String name : new String[]{"DEFAULT", "SANS_SERIF", "MONOSPACE", "SERIF"}) {
            replaceStaticTypeface(name, typeface);
        }
        // Newer platforms resolve the default family by name through this map.
        try {
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Typeface> fontMap = (Map<String, Typeface>) field.get(null);
            if (fontMap != null) {
                fontMap.put("sans-serif", typeface);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "System font map not updated", e);
        }
    }

    private static void replaceStaticTypeface(String fieldName, Typeface typeface) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Typeface." + fieldName + " not replaced", e);
        }
    }
}
