// Stand-in for XUI's IMessageLoader: a loading indicator with a message.
package com.xuexiang.xui.widget.progress.loading;

public interface IMessageLoader {

    /** Updates the message. */
    void a(String message);

    boolean isLoading();

    void show();

    void dismiss();
}
