// Stand-in for RongCloud IMKit's NotificationUtil: reports the phone's ringer mode.
package io.rong.imkit.notification;

import android.content.Context;
import android.media.AudioManager;

public class NotificationUtil {
    private static final NotificationUtil INSTANCE = new NotificationUtil();

    public static NotificationUtil getInstance() {
        return INSTANCE;
    }

    public int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }
}
