// Stand-in for XUI's WidgetUtils: creates loading dialogs.
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xui.widget.progress.loading.IMessageLoader;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingDialog;

public class WidgetUtils {

    /** A loading dialog without a message. */
    public static IMessageLoader b(Context context) {
        return new MiniLoadingDialog(context, null);
    }

    /** A loading dialog with the message. */
    public static IMessageLoader c(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }
}
