// Stand-in for RongCloud IMKit's RouteUtils: keeps which app activity plays which kit role (the
// conversation screen), so RongIM.start*Chat can open it.
package io.rong.imkit.utils;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

public class RouteUtils {
    public enum RongActivityType {
        ConversationActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    public static synchronized void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static synchronized Class<? extends Activity> getActivity(RongActivityType type) {
        return ACTIVITIES.get(type);
    }
}
