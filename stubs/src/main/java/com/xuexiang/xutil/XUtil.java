// Stand-in for XUtil's entry point: init(Application) keeps the application context (c()) and
// tracks the activity on top, which ActivityUtils starts new screens from.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class XUtil {
    private static Application sContext;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static int sStartedActivities;

    private XUtil() {
    }

    public static void init(Application application) {
        if (sContext == application) {
            return;
        }
        sContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** The application context; init must have run. */
    public static Context c() {
        if (sContext == null) {
            throw new IllegalStateException("XUtil.init(Application) has not been called");
        }
        return sContext;
    }

    /** The activity on top that is not finishing, or null. */
    public static Activity getTopActivity() {
        Activity activity = sTopActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** True while at least one activity of the app is started (visible). */
    public static boolean isAppForeground() {
        return sStartedActivities > 0;
    }
}
