package com.dornezo.lagenio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.dbflow.AlbumModel;
import com.dornezo.lagenio.dbflow.AlbumModel_Table;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel_Table;
import com.dornezo.lagenio.lists.MoreRowsTest;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.AppSettingsFragment;
import com.dornezo.lagenio.ui.fragment.DeviceMessageFragment;
import com.dornezo.lagenio.ui.fragment.UnbindFragment;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens' database paths: delete on unbind, ordered message list, clear cache's async transaction. */
@RunWith(RobolectricTestRunner.class)
public class DatabasePathsTest extends ServerTestBase {

    private MainActivity main;

    private AppDataBase db() {
        return FlowManager.getDatabase(AppDataBase.class);
    }

    private void start() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        main = (MainActivity) logIn("parent@example.com", "secret12");
    }

    /** Taps the view showing text, or the nearest parent that takes taps. */
    private static void tap(View root, String text) throws Exception {
        View v = MoreRowsTest.text(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        Host.click(v);
    }

    @Test
    public void unbindingDeletesTheWatchRow() throws Exception {
        start();
        long uid = MainApplication.getInstance().getUserModel().getU_id();
        assertEquals(1, SQLite.select().from(DeviceModel.class).where(DeviceModel_Table.u_id.i(uid)).queryList(db()).size());
        View more = MoreRowsTest.more(main).getView();
        View titleBar = more.findViewById(R.id.titleBar);
        View add = ((android.view.ViewGroup) ((android.view.ViewGroup) titleBar).getChildAt(((android.view.ViewGroup) titleBar).getChildCount() - 1)).getChildAt(1);
        Host.click(add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        Host.idle();
        // The admin is offered to continue or to hand the watch over first.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.continue_unbind));
        Fragment page = MoreRowsTest.top(main);
        assertTrue(String.valueOf(page), page instanceof UnbindFragment);
        Host.click(page.getView().findViewById(R.id.confirmBtn));
        Host.waitUntil(() -> Host.startedActivity() != null);
        assertEquals(BindDeviceActivity.class.getName(), Host.startedActivity().getComponent().getClassName());
        assertEquals(0, SQLite.select().from(DeviceModel.class).where(DeviceModel_Table.u_id.i(uid)).queryList(db()).size());
    }

    @Test
    public void deviceMessagesAreListedNewestFirst() throws Exception {
        start();
        String imei = MainApplication.getInstance().getDeviceModel().getImei();
        Calendar day = Calendar.getInstance();
        for (int hour : new int[]{10, 8, 12}) {
            day.set(Calendar.HOUR_OF_DAY, hour);
            day.set(Calendar.MINUTE, 0);
            DeviceSysMsgModel m = new DeviceSysMsgModel();
            m.setId(hour);
            m.setImei(imei);
            m.setType(0);
            m.setIntroduction("note " + hour);
            m.setCreatetime(day.getTimeInMillis());
            m.save(db());
        }
        DeviceSysMsgModel other = new DeviceSysMsgModel();
        other.setImei("999999999999999");
        other.setType(0);
        other.setCreatetime(day.getTimeInMillis() + 60000);
        other.save(db());

        Host.click(MoreRowsTest.bell(MoreRowsTest.more(main)));
        Fragment page = MoreRowsTest.top(main);
        assertTrue(String.valueOf(page), page instanceof DeviceMessageFragment);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        List<String> times = new ArrayList<>();
        Host.waitUntil(() -> {
            times.clear();
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
                TextView t = h == null ? null : h.itemView.findViewById(R.id.tvTime);
                if (t != null) times.add(t.getText().toString());
            }
            return times.size() >= 3;
        });
        assertEquals(List.of("12:00", "10:00", "08:00"), times);
    }

    @Test
    public void clearCacheDeletesTheStoredRecordsInItsTransaction() throws Exception {
        start();
        String imei = MainApplication.getInstance().getDeviceModel().getImei();
        AlbumModel photo = new AlbumModel();
        photo.setImei(imei);
        photo.setName("a.jpg");
        photo.save(db());
        WeChatMsgModel msg = new WeChatMsgModel();
        msg.setImei(imei);
        msg.setContent("hi");
        msg.save(db());
        DeviceSysMsgModel note = new DeviceSysMsgModel();
        note.setImei(imei);
        note.setCreatetime(System.currentTimeMillis());
        note.save(db());

        RecyclerView more = MoreRowsTest.more(main).getView().findViewById(R.id.recyclerview);
        Host.click(MoreRowsTest.rowOfType(more, 23));
        Fragment settings = MoreRowsTest.top(main);
        assertTrue(String.valueOf(settings), settings instanceof AppSettingsFragment);
        Host.click(MoreRowsTest.rowOfType(settings.getView().findViewById(R.id.recyclerview), 2));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(MoreRowsTest.text(prompt.getWindow().getDecorView(), main.getString(R.string.clear_cache_prompt)));
        tap(prompt.getWindow().getDecorView(), main.getString(R.string.confirm));
        Host.waitUntil(() -> SQLite.select().from(AlbumModel.class).where(AlbumModel_Table.imei.i(imei)).queryList(db()).isEmpty()
                && SQLite.select().from(WeChatMsgModel.class).where(WeChatMsgModel_Table.imei.i(imei)).queryList(db()).isEmpty()
                && SQLite.select().from(DeviceSysMsgModel.class).where(DeviceSysMsgModel_Table.imei.i(imei)).queryList(db()).isEmpty());
        // The watch and the user stay.
        assertEquals(1, SQLite.select().from(DeviceModel.class).where(DeviceModel_Table.imei.i(imei)).queryList(db()).size());
    }
}
