package com.dornezo.lagenio.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.*;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The More tab's rows (DataServer.loadMoreItems) reach the branches of MoreFragment.onItemClick. */
@RunWith(RobolectricTestRunner.class)
public class MoreRowsTest extends ServerTestBase {

    /** The page on top of the main screen's page container. */
    public static Fragment top(MainActivity main) {
        List<Fragment> fs = main.getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            Fragment f = fs.get(i);
            if (f instanceof XPageFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) return f;
        }
        return null;
    }

    /** Selects the More tab; returns its page. */
    public static MoreFragment more(MainActivity main) throws Exception {
        main.getBottomNavigationView().setSelectedItemId(R.id.navMore);
        Host.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) return (MoreFragment) f;
        }
        throw new AssertionError("no More tab");
    }

    /** The row (adapter position: data index + header) whose item has this type, scrolled into view. */
    public static View rowOfType(RecyclerView list, int type) throws Exception {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            SectionItem item = (SectionItem) data.get(i);
            if (item.t != null && item.t.getType() == type) {
                int position = i + adapter.getHeaderLayoutCount();
                list.scrollToPosition(position);
                Host.idle();
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    /** The bell action of the More tab's title bar (wrapped by its badge). */
    public static View bell(MoreFragment more) {
        TitleBar bar = more.getView().findViewById(R.id.titleBar);
        ViewGroup actions = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        View first = actions.getChildAt(0);
        return first.hasOnClickListeners() ? first : ((ViewGroup) first).getChildAt(0);
    }

    public static TextView text(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void everyRowReachesItsBranch() throws Exception {
        // A watch of model 6 has the health tab, so the health rows are listed too.
        register("parent@example.com", "secret12");
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        call("/watchAppUser/bindDevice", "token", token, "activeCode", "1234567890", "name", "Kid", "remark", "Mom", "deviceType", "6");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        MoreFragment more = more(main);
        RecyclerView list = more.getView().findViewById(R.id.recyclerview);
        // The header (the watch's card) stays above the rows.
        list.scrollToPosition(0);
        Host.idle();
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(text(header, main.getString(R.string.device_imei, "1234567890")));

        Map<Integer, Class<?>> pages = new LinkedHashMap<>();
        pages.put(1, BindMemberFragment.class);
        pages.put(2, DeviceAddressBookFragment.class);
        pages.put(7, SmsCollectionFragment.class);
        pages.put(8, WatchBillFragment.class);
        pages.put(9, BanClassesFragment.class);
        pages.put(10, RefuseStrangersFragment.class);
        pages.put(13, TimeSwitchFragment.class);
        pages.put(14, AutomaticConnectionFragment.class);
        pages.put(15, ReservedElectricFragment.class);
        pages.put(17, DeviceWifiFragment.class);
        pages.put(18, DeviceSettingsFragment.class);
        pages.put(19, DeviceReportLossFragment.class);
        pages.put(23, AppSettingsFragment.class);
        pages.put(24, QRCodeFragment.class);
        pages.put(25, CallRecordFragment.class);
        pages.put(26, FenceFragment.class);
        pages.put(27, AlarmClockFragment.class);
        pages.put(28, RemotePhotoTakeFragment.class);
        pages.put(31, HealthSettingsFragment.class);
        pages.put(32, FallOffFragment.class);
        pages.put(34, FallReminderFragment.class);
        // The timetable asks for its period times on first use.
        pages.put(35, TimeTableTimeFragment.class);
        int[] dialogs = {29, 30};

        // The rows listed for this watch are exactly the handler's types.
        TreeSet<Integer> listed = new TreeSet<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (((SectionItem) o).t != null) listed.add(((SectionItem) o).t.getType());
        }
        TreeSet<Integer> handled = new TreeSet<>(pages.keySet());
        for (int d : dialogs) handled.add(d);
        assertEquals(handled, listed);

        for (Map.Entry<Integer, Class<?>> e : pages.entrySet()) {
            Host.click(rowOfType(list, e.getKey()));
            Fragment page = top(main);
            assertEquals("row " + e.getKey(), e.getValue(), page == null ? null : page.getClass());
            for (int i = 0; i < 3 && !(top(main) instanceof MoreFragment); i++) {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                Host.idle();
            }
            assertTrue("back from " + e.getKey(), top(main) instanceof MoreFragment);
        }
        for (int type : dialogs) {
            Host.click(rowOfType(list, type));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("row " + type, dialog != null && dialog.isShowing());
            assertNotNull(text(dialog.getWindow().getDecorView(), main.getString(R.string.prompt)));
            dialog.dismiss();
            Host.idle();
        }
    }

    @Test
    public void messagePageWithoutMessagesShowsItsEmptyView() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        Host.click(bell(more(main)));
        Fragment page = top(main);
        assertTrue(String.valueOf(page), page instanceof DeviceMessageFragment);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        Host.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView empty = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEmpty);
        assertEquals(main.getString(R.string.no_message_prompt), empty.getText().toString());
        assertTrue(empty.isShown());
    }
}
