package com.dornezo.lagenio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.lists.MoreRowsTest;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.ChatDeviceFragment;
import com.dornezo.lagenio.ui.fragment.DeviceMessageFragment;
import com.dornezo.lagenio.ui.fragment.LocationFragment;
import com.dornezo.lagenio.ui.fragment.MainMessageFragment;
import com.dornezo.lagenio.ui.fragment.MoreFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestBase {

    private String token;

    /** A user with one watch of the given type; returns the watch's d_id. */
    private String userWithWatch(String deviceType) throws Exception {
        register("parent@example.com", "secret12");
        token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        return call("/watchAppUser/bindDevice", "token", token, "activeCode", "1234567890",
                "name", "Kid", "remark", "Mom", "deviceType", deviceType).get("d_id").getAsString();
    }

    private static Fragment page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static String title(MainActivity main, int index) {
        return String.valueOf(main.getBottomNavigationView().getMenu().getItem(index).getTitle());
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void eachTabOfAChatWatchOpens() throws Exception {
        userWithWatch("7");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        assertEquals(str(R.string.chat), title(main, 0));
        assertEquals(str(R.string.main_message), title(main, 3));
        Host.click(main.findViewById(R.id.navLocation));
        assertTrue(page(main) instanceof LocationFragment);
        Host.click(main.findViewById(R.id.navFind));
        assertTrue(page(main) instanceof MainMessageFragment);
        Host.click(main.findViewById(R.id.navMore));
        assertTrue(page(main) instanceof MoreFragment);
        Host.click(main.findViewById(R.id.navChat));
        assertTrue(page(main) instanceof ChatDeviceFragment);
    }

    @Test
    public void aHealthWatchShowsTheHealthTab() throws Exception {
        userWithWatch("6");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        assertEquals(str(R.string.health), title(main, 0));
        assertEquals(str(R.string.chat), title(main, 3));
    }

    /** Lays the page's list out (a pager page off screen isn't) and tells whether it shows every text. */
    private static boolean listShows(Fragment page, String... texts) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (String text : texts) {
            if (!shows(list, text)) return false;
        }
        return true;
    }

    /** The messages tab (after its 6 s fetch) and the bell page under More both list every detail. */
    private static void messagesTabAndBellShow(MainActivity main, String... details) throws Exception {
        Host.click(main.findViewById(R.id.navFind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Fragment messages = page(main);
        Host.waitUntil(() -> listShows(messages, details));
        Host.click(MoreRowsTest.bell(MoreRowsTest.more(main)));
        Fragment bell = MoreRowsTest.top(main);
        assertTrue(String.valueOf(bell), bell instanceof DeviceMessageFragment);
        Host.waitUntil(() -> listShows(bell, details));
    }

    @Test
    public void watchMessagesShowTheirDetailsInTheMessagesTabAndUnderTheBell() throws Exception {
        userWithWatch("7");
        server.putWatchMessage("1234567890", 54, "Battery low", "15");
        server.putWatchMessage("1234567890", 26, "Fence", "1_School");
        server.putWatchMessage("1234567890", 52, "Bind request", "Dad");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        String[] details = {main.getString(R.string.msg_low_energy, "15"), main.getString(R.string.msg_entry_fence, "School"),
                main.getString(R.string.msg_request_bind, "Dad")};
        messagesTabAndBellShow(main, details);
    }

    @Test
    public void aHealthMessageWithADecimalTemperatureShowsItsOtherReadings() throws Exception {
        userWithWatch("7");
        server.putWatchMessage("1234567890", 90, "Health", "72,98,120,80,36.5");
        server.putWatchMessage("1234567890", 54, "Battery low", "15");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        String[] details = {main.getString(R.string.heart_rate) + ":72", main.getString(R.string.msg_low_energy, "15")};
        messagesTabAndBellShow(main, details);
    }

    @Test
    public void navCallDialsTheWatch() throws Exception {
        String did = userWithWatch("7");
        call("/watchinfo/updateBabyInfo", "token", token, "d_id", did, "imei", "1234567890", "phone", "13800000000");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(main.getString(R.string.call), main.getBottomNavigationView().getMenu().findItem(R.id.navCall).getTitle().toString());
        Host.waitUntil(() -> {
            main.findViewById(R.id.navCall).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getData() != null && "tel:13800000000".equals(started.getData().toString());
        });
    }
}
