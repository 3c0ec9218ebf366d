package com.dornezo.lagenio.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * Shows the app's prompt, confirm, input and bind-request dialogs. Each one replaces the dialog
 * passed in and reports its buttons to the handler: what 19991 for the positive button, 19992 for
 * the negative one (cancel; also the bind request's "handle later"), 19993 when a bind request is
 * refused and 19994 with the typed text as obj when an input dialog is confirmed. arg1 is always
 * the caller's tag, and obj the caller's payload.
 */
public class DialogUtils {

    public static final int WHAT_POSITIVE = 19991;
    public static final int WHAT_NEGATIVE = 19992;
    public static final int WHAT_REFUSE = 19993;
    public static final int WHAT_INPUT = 19994;

    /** A dialog with one button that only closes it. */
    public static MaterialDialog showPromptDialog(Context context, MaterialDialog dialog, String title, String content, String positiveText) {
        return showPromptDialog(context, dialog, title, content, positiveText, null, null, 0, null);
    }

    /** A prompt with confirm and cancel buttons. */
    public static MaterialDialog showPromptDialog(Context context, MaterialDialog dialog, String title, String content,
                                                 String positiveText, String negativeText, Object obj, int tag, Handler handler) {
        return showConfirmDialog(context, dialog, title, content, positiveText, negativeText, obj, tag, handler);
    }

    public static MaterialDialog showConfirmDialog(Context context, MaterialDialog dialog, String title, String content,
                                                  String positiveText, String negativeText, Object obj, int tag, Handler handler) {
        dismissDialog(dialog);
        if (context == null) {
            return null;
        }
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(callback(handler, WHAT_POSITIVE, tag, obj))
                .onNegative(callback(handler, WHAT_NEGATIVE, tag, obj))
                .E();
    }

    /** Asks the admin about a bind request: confirm (19991), refuse (19993) or handle later (19992). */
    public static MaterialDialog showBindRequestDialog(Context context, MaterialDialog dialog, String title, String content,
                                                      String positiveText, String refuseText, String laterText,
                                                      Object obj, int tag, Handler handler) {
        dismissDialog(dialog);
        if (context == null) {
            return null;
        }
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(refuseText)
                .neutralText(laterText)
                .d(false)
                .onPositive(callback(handler, WHAT_POSITIVE, tag, obj))
                .onNegative(callback(handler, WHAT_REFUSE, tag, obj))
                .onNeutral(callback(handler, WHAT_NEGATIVE, tag, obj))
                .E();
    }

    /**
     * An input dialog; confirm posts 19994 with the typed text, enabled only while the text is
     * between minLength and maxLength characters.
     */
    public static MaterialDialog showInputDialog(Context context, MaterialDialog dialog, String title, String content,
                                                String hint, String prefill, int inputType, int maxLength, int minLength,
                                                String positiveText, String negativeText, final int tag, final Handler handler) {
        dismissDialog(dialog);
        if (context == null) {
            return null;
        }
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .input(hint, prefill, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog d, CharSequence input) {
                        send(handler, WHAT_INPUT, tag, input == null ? "" : input.toString());
                    }
                })
                .inputType(inputType)
                .inputRange(minLength, maxLength)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onNegative(callback(handler, WHAT_NEGATIVE, tag, null))
                .E();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static MaterialDialog.SingleButtonCallback callback(final Handler handler, final int what, final int tag, final Object obj) {
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, MaterialDialog.DialogAction which) {
                send(handler, what, tag, obj);
            }
        };
    }

    private static void send(Handler handler, int what, int tag, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, tag, 0, obj).sendToTarget();
        }
    }
}
