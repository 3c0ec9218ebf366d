package com.dornezo.lagenio.health;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.google.gson.JsonObject;

/**
 * A watch of device type 5 (theme 7: the health tab sits under navFind, with heart rate, steps and
 * temperature cards), bound to a new account; the user logs in and opens the health tab.
 */
public abstract class HealthTestBase extends ServerTestBase {

    protected static final String IMEI = "1234567890";

    protected void registerWithHealthWatch() throws Exception {
        register("parent@example.com", "secret12");
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1")
                .get("token").getAsString();
        JsonObject reply = call("/watchAppUser/bindDevice", "token", token, "activeCode", IMEI,
                "name", "Kid", "remark", "Mom", "deviceType", "5");
        assertEquals(0, reply.get("code").getAsInt());
    }

    protected Activity openHealthTab() throws Exception {
        Activity main = logIn("parent@example.com", "secret12");
        Host.click(main.findViewById(R.id.navFind));
        return main;
    }

    /** One request as the app, with the app's own token and the current watch. */
    protected JsonObject callAsApp(String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 6];
        all[0] = "token";
        all[1] = MainApplication.getInstance().getUserModel().getToken();
        all[2] = "d_id";
        all[3] = String.valueOf(MainApplication.getInstance().getDeviceModel().getD_id());
        all[4] = "imei";
        all[5] = IMEI;
        System.arraycopy(keyValues, 0, all, 6, keyValues.length);
        return call(path, all);
    }

    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the text (the RecyclerView's child holding it). */
    protected static View row(View list, String text) {
        View v = withText(list, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static <T extends Fragment> T page(Activity a, Class<T> cls) {
        T last = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) last = cls.cast(f);
        }
        return last;
    }
}
