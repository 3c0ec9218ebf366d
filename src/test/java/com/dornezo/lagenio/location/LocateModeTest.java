package com.dornezo.lagenio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.fragment.CustomSelectorFragment;
import com.dornezo.lagenio.ui.fragment.LocateModeExplainFragment;
import com.dornezo.lagenio.ui.fragment.LocationSettingsFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Location tab → More → location settings: the locate mode selector (get 57 / set 56) and its explanation. */
@RunWith(RobolectricTestRunner.class)
public class LocateModeTest extends ServerTestBase {

    private static final String IMEI = "1234567890";

    private Activity openLocationSettings() throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        Activity main = logIn("parent@example.com", "secret12");
        Host.click(main.findViewById(R.id.navLocation));
        Host.click(main.findViewById(R.id.clMore));
        assertNotNull(FenceTest.page(main, LocationSettingsFragment.class));
        return main;
    }

    /** Taps the "locate mode" row of the location settings; returns the selector page's view. */
    private static View openSelector(Activity main) throws Exception {
        Host.click(FenceTest.row(FenceTest.page(main, LocationSettingsFragment.class).getView(), main.getString(R.string.locate_mode)));
        return FenceTest.page(main, CustomSelectorFragment.class).getView();
    }

    private static View check(View selector, String mode) {
        return FenceTest.row(selector, mode).findViewById(R.id.ivCheck);
    }

    private String storedMode() throws Exception {
        return call("/app/getLocationFrequencyPost", "token", MainApplication.getInstance().getUserModel().getToken(),
                "did", String.valueOf(MainApplication.getInstance().getDeviceModel().getD_id())).get("time").getAsString();
    }

    @Test
    public void anotherModeIsSentStoredAndShownAfterReopening() throws Exception {
        // The watch's mode was set to Wi-Fi location (9) earlier; the selector asks the server for it.
        Activity main = openLocationSettings();
        call("/app/LocationFrequencyPost", "token", MainApplication.getInstance().getUserModel().getToken(),
                "did", String.valueOf(MainApplication.getInstance().getDeviceModel().getD_id()), "imei", IMEI, "time", "9");
        String wifi = main.getString(R.string.location_type_first);
        String hourly = main.getString(R.string.location_type_second);
        View selector = openSelector(main);
        Host.waitUntil(() -> check(selector, wifi).isSelected());
        assertFalse(check(selector, hourly).isSelected());

        Host.click(FenceTest.row(selector, hourly));
        Host.waitUntil(() -> main.getString(R.string.send_success_prompt).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60", storedMode());
        assertTrue(check(selector, hourly).isSelected());
        assertFalse(check(selector, wifi).isSelected());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
        View reopened = openSelector(main);
        assertTrue(reopened != selector);
        Host.waitUntil(() -> check(reopened, hourly).isSelected());
        assertFalse(check(reopened, main.getString(R.string.location_type_third)).isSelected());
    }

    @Test
    public void explanationIsOpenedFromTheTitleBar() throws Exception {
        Activity main = openLocationSettings();
        TitleBar bar = (TitleBar) ((ViewGroup) FenceTest.page(main, LocationSettingsFragment.class).getView()).getChildAt(0);
        ViewGroup actions = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        Host.click(actions.getChildAt(0));
        View explain = FenceTest.page(main, LocateModeExplainFragment.class).getView();
        int[][] modes = {{R.string.location_type_first, R.string.location_type_first_explain},
                {R.string.location_type_second, R.string.location_type_second_explain},
                {R.string.location_type_third, R.string.location_type_third_explain}};
        for (int[] mode : modes) {
            View row = FenceTest.row(explain, main.getString(mode[0]));
            assertNotNull(FenceTest.withText(row, main.getString(mode[1])));
        }
        assertNotNull(FenceTest.withText(explain, main.getString(R.string.locate_mode_prompt)));
    }
}
