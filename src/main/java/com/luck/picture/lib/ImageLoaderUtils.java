/*
 * Checks whether a Context can still be used for an image load request by finding its Activity and
 * rejecting it once that Activity is finishing or destroyed. Contexts with no reachable Activity
 * are always treated as valid.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity)context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped, so an Activity nested under two
            // ContextWrappers is not found, and the context counts as valid.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity)contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
            return true;
        }
        return true;
    }
    private static boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }

        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
