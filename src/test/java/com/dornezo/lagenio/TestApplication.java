package com.dornezo.lagenio;

import com.dornezo.lagenio.utils.SettingSPUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The app as a new process starts it: singletons that an earlier test in the same JVM left
 * behind are dropped before MainApplication starts (robolectric.properties names this class).
 */
public class TestApplication extends MainApplication {

    @Override
    public void onCreate() {
        forget(SettingSPUtils.class, "instance");
        forget(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    private static void forget(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
