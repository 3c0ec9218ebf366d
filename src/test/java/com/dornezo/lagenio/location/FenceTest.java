package com.dornezo.lagenio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.fragment.FenceFragment;
import com.dornezo.lagenio.ui.fragment.FenceMapFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FenceTest extends ServerTestBase {

    private static final String IMEI = "1234567890";

    static View withText(View v, String text) {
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

    static <T extends Fragment> T page(Activity a, Class<T> cls) {
        T last = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) last = cls.cast(f);
        }
        return last;
    }

    /** The row of a list that shows the text (the RecyclerView's child holding it). */
    static View row(View list, String text) {
        View v = withText(list, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private JsonArray fences() throws Exception {
        return call("/security/getwatchfencePost", "token", MainApplication.getInstance().getUserModel().getToken(),
                "d_id", String.valueOf(MainApplication.getInstance().getDeviceModel().getD_id()))
                .getAsJsonArray("geoFenceList");
    }

    private Activity openFences(boolean withSchoolFence) throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        server.putLocation(IMEI, 22.5431, 114.0579, 1, 76, System.currentTimeMillis());
        if (withSchoolFence) {
            String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1")
                    .get("token").getAsString();
            call("/security/addwatchfence", "token", token, "imei", IMEI, "fenceName", "School", "lat", "22.54",
                    "lng", "114.05", "radius", "500", "entry", "1", "exit", "1", "enable", "1");
        }
        Activity main = logIn("parent@example.com", "secret12");
        Host.click(main.findViewById(R.id.navLocation));
        Host.click(main.findViewById(R.id.clMore));
        Host.idle();
        Host.click(row(main.findViewById(android.R.id.content), main.getString(R.string.fence)));
        assertNotNull(page(main, FenceFragment.class));
        if (withSchoolFence) {
            Host.waitUntil(() -> withText(page(main, FenceFragment.class).getView(), "School") != null);
        }
        return main;
    }

    @Test
    public void fenceIsAddedOnTheMapAndListed() throws Exception {
        Activity main = openFences(false);
        Host.click(page(main, FenceFragment.class).getView().findViewById(R.id.switchBtn));
        FenceMapFragment map = page(main, FenceMapFragment.class);
        assertNotNull(map);
        Host.click(withText(map.getView(), main.getString(R.string.save)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        EditText input = findEdit(content);
        input.setText("Home");
        Host.click(withText(content, main.getString(R.string.confirm)));
        Host.waitUntil(() -> withText(page(main, FenceFragment.class).getView(), "Home") != null);
        JsonArray fences = fences();
        assertEquals(1, fences.size());
        assertEquals("Home", fences.get(0).getAsJsonObject().get("fenceName").getAsString());
        assertEquals(22.5431, fences.get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-4);
    }

    @Test
    public void fenceIsSwitchedOff() throws Exception {
        Activity main = openFences(true);
        CompoundButton sw = page(main, FenceFragment.class).getView().findViewById(R.id.sbSwitch);
        Host.click(sw);
        Host.waitUntil(() -> {
            try {
                return fences().get(0).getAsJsonObject().get("enable").getAsInt() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void fenceIsDeleted() throws Exception {
        Activity main = openFences(true);
        FenceFragment fencePage = page(main, FenceFragment.class);
        Host.click(withText(fencePage.getView(), main.getString(R.string.edit)));
        Host.click(row(fencePage.getView(), "School"));
        Host.click(fencePage.getView().findViewById(R.id.switchBtn));
        Host.waitUntil(() -> {
            try {
                return fences().size() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(null, withText(fencePage.getView(), "School"));
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
