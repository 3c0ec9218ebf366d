// Stand-in for RongCloud IMKit's FilePlugin (send a file). Sending files is a cloud feature the
// stand-in does not have; the click only logs.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

public class FilePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "File";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        Log.i("FilePlugin", "file sending is not part of the IM stand-in");
    }
}
