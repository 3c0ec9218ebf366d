/*
 * Checks whether the app may post notifications, posts one high-priority notification, and opens
 * the system notification settings. areNotificationsEnabled2 chooses a check by API level: a
 * hidden service call on 26 and up, the public NotificationManager method on 24 and 25, and a
 * reflective AppOps lookup below that. The reflective checks catch every exception and return a
 * fallback result instead of throwing. showNotification creates the "channel_device_message"
 * channel on 26 and up before building, because the builder targets that channel id.
 * openNotificationSettings opens the app details screen if starting the notification settings
 * screen throws.
 */
package com.dornezo.lagenio.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dornezo.lagenio.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow by reflection for
     * this uid and package. The result is true only for MODE_ALLOWED. If the field or method
     * cannot be reached, isOpen stays false, so notifications are reported as disabled.
     */
    private static boolean isEnabledByAppOps(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        boolean isOpen = false;
        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod =
                    appOpsClass.getMethod("checkOpNoThrow",
                            Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is read as a static field, and Field.get ignores its argument
            // for static fields.
            int value = (int) opPostNotificationValue
                    .get(Integer.class);
            isOpen = ((int) checkOpNoThrowMethod.invoke(mAppOps, value,
                    uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {

        }

        return isOpen;
    }


    /**
     * Asks the internal notification service for this package and uid through the hidden
     * getService(). Any reflection failure falls back to the public NotificationManagerCompat check.
     */
    private static boolean isEnabledByService(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Method m = mNotificationManager.getClass().getDeclaredMethod(
                    "getService");
            m.setAccessible(true);
            Object iNotificationManager = m.invoke(mNotificationManager);
            // getDeclaredMethod searches only the runtime class of the service object, not its
            // superclasses. If the method is not found there, the catch block uses the public
            // NotificationManagerCompat check.
            Method m2 = iNotificationManager.getClass().getDeclaredMethod(
                    "areNotificationsEnabledForPackage",
                    String.class, Integer.TYPE);
            m2.setAccessible(true);
            return (boolean) m2.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * The RequiresApi level marks the lowest version callers may use, and the AppOps branch is the
     * only one reached between that level and 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return isEnabledByService(context);
        } else if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            return mNotificationManager.areNotificationsEnabled();
        }

        return isEnabledByAppOps(context);
    }

    /**
     * Posts the notification under id on the fixed channel. Posting again with the same id
     * replaces the earlier notification, and defaults is passed unchanged to setDefaults.
     */
    public static void showNotification(Context context, String title, String content, PendingIntent pendingIntent, int id, int defaults) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android reads the pattern as alternating off and on durations in milliseconds, starting
        // with a 100 ms wait. The same array is used for the channel and for the builder.
        long [] pattern = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};

        // On 26 and up, the vibration, lights, badge and lockscreen visibility come from the
        // channel. Its display name is taken from the title passed to this call.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel("channel_device_message",
                    title, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setVibrationPattern(pattern);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            manager.createNotificationChannel(mChannel);
        }

        // Priority, sound and setVibrate act on versions below 26, where there are no channels.
        // The channel id is ignored there.
        Notification notification = new NotificationCompat.Builder(context, "channel_device_message")
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification_small_icon)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setDefaults(defaults)
                .setContentIntent(pendingIntent)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setOngoing(false)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .build();
        manager.notify(id, notification);
    }


    /**
     * Tries the app notification settings screen, with the package and uid added both under the
     * Settings extra keys and under plain "app_package" and "app_uid" keys.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            // Only this fallback adds FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs
            // to start an activity. The fallback opens the app details screen through a package:
            // URI built from the package name.
            e.printStackTrace();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }
}
