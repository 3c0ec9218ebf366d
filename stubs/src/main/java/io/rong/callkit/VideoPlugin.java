// Stand-in for RongCloud CallKit's VideoPlugin (start a video call from a chat). Outgoing calls are
// not part of the CallKit stand-in; the click only logs.
package io.rong.callkit;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class VideoPlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "Video call";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        Log.i("VideoPlugin", "outgoing calls are not part of the CallKit stand-in");
    }
}
