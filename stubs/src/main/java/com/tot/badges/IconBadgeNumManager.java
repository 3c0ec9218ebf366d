// Stand-in for com.tot.badges' IconBadgeNumManager: launcher badges are a device matter; setting
// the number only logs.
package com.tot.badges;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

public class IconBadgeNumManager {
    public void setIconBadgeNum(Context context, Notification notification, int count) {
        Log.i("IconBadgeNumManager", "badge stand-in: count " + count);
    }
}
