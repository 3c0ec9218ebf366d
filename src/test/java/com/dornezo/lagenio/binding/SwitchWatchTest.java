package com.dornezo.lagenio.binding;

import static com.dornezo.lagenio.binding.MembersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.lists.MoreRowsTest;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.CustomSelectorFragment;
import com.dornezo.lagenio.ui.fragment.MoreFragment;
import com.dornezo.lagenio.ui.fragment.UnbindFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The More tab's "+" menu: switch between two watches, then unbind one. */
@RunWith(RobolectricTestRunner.class)
public class SwitchWatchTest extends ServerTestBase {

    private MainActivity main;

    /** Taps the More tab's "+" and the popup's entry at position; returns the page on top. */
    static Fragment plus(MainActivity main, int position) throws Exception {
        ViewGroup bar = MoreRowsTest.more(main).getView().findViewById(R.id.titleBar);
        Host.click(((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(1));
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, position);
        Host.idle();
        return MoreRowsTest.top(main);
    }

    private String header() {
        return main.getString(R.string.device_imei, MainApplication.getInstance().getDeviceModel().getImei());
    }

    @Test
    public void userSwitchesBetweenTwoWatchesAndUnbindsOne() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        call("/watchAppUser/bindDevice", "token", token, "activeCode", "2222222222", "name", "Tom", "remark", "Mom", "deviceType", "1");
        main = (MainActivity) logIn("parent@example.com", "secret12");
        String other = "1234567890".equals(MainApplication.getInstance().getDeviceModel().getImei()) ? "Tom" : "Kid";

        Fragment selector = plus(main, 0);
        assertTrue(String.valueOf(selector), selector instanceof CustomSelectorFragment);
        RecyclerView list = selector.getView().findViewById(R.id.recyclerview);
        Host.waitUntil(() -> MoreRowsTest.text(list, other) != null);
        tap(list, other);
        String chosen = "Tom".equals(other) ? "2222222222" : "1234567890";
        assertEquals(chosen, MainApplication.getInstance().getDeviceModel().getImei());
        assertEquals(chosen, SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(MainApplication.getInstance().getUserModel().getU_id()))
                .querySingle(FlowManager.getDatabase(AppDataBase.class)).getSelectImei());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
        View more = MoreRowsTest.more(main).getView();
        assertNotNull(MoreRowsTest.text(more, header()));

        String kept = MainApplication.getInstance().getDeviceModel().getImei().equals("2222222222") ? "1234567890" : "2222222222";
        plus(main, 2);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.continue_unbind));
        Fragment unbind = MoreRowsTest.top(main);
        assertTrue(String.valueOf(unbind), unbind instanceof UnbindFragment);
        Host.click(unbind.getView().findViewById(R.id.confirmBtn));
        Host.waitUntil(() -> MoreRowsTest.top(main) instanceof MoreFragment);
        assertEquals(kept, MainApplication.getInstance().getDeviceModel().getImei());
        assertNotNull(MoreRowsTest.text(MoreRowsTest.more(main).getView(), header()));
        JsonArray left = call("/watchAppUser/getbindDeviceListPost", "token",
                MainApplication.getInstance().getUserModel().getToken()).getAsJsonArray("deviceList");
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).getAsJsonObject().get("imei").getAsString());
    }
}
