// Stand-in for RongCloud CallKit's ActivityStartCheckUtils: names the activity now in front (its
// simple class name), tracked through the application's activity lifecycle callbacks.
package io.rong.callkit.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityStartCheckUtils implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStartCheckUtils INSTANCE = new ActivityStartCheckUtils();
    private Application application;
    private String topActivity;

    public static ActivityStartCheckUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Application app) {
        if (application == app) return;
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public synchronized String getTopActivity() {
        return topActivity;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        topActivity = activity.getClass().getSimpleName();
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (activity.getClass().getSimpleName().equals(topActivity)) topActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
