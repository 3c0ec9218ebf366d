package com.dornezo.lagenio.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.google.gson.Gson;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceInfoModel_Table;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.ServerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the app's screens. It hosts pages (startFragment for the first one, openPage for the
 * ones opened over it), sets the layout of getLayoutResId when there is one and binds its views,
 * and receives PostMessage events in handlePostMessage while the screen exists. Screens that
 * return true from isSwipeBackEnabled close on a swipe from the left edge.
 */
public abstract class BaseActivity extends XPageActivity {

    protected Gson gson = new Gson();

    protected MaterialDialog dialog;

    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        if (!isTitleVisible() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        DialogUtils.dismissDialog(dialog);
        super.onDestroy();
    }

    /** Layout of the screen; 0 means the screen shows only its pages. */
    protected int getLayoutResId() {
        return 0;
    }

    /** False hides the window's action bar, where the theme gives one. */
    protected boolean isTitleVisible() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message) {
        handlePostMessage(message);
    }

    /** App-wide messages (e.g. 100: the session ended); nothing by default. */
    protected void handlePostMessage(PostMessage message) {
    }

    /** Shows the screen's first page, with the given arguments; a page restored with the screen is kept. */
    public Fragment startFragment(Class<? extends XPageFragment> clazz, Bundle bundle) {
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (current != null) {
            return current;
        }
        return openPage(this, new CoreSwitchBean(clazz.getName(), bundle, -1, false), null);
    }

    public Fragment openPage(Class<? extends XPageFragment> clazz) {
        return openPageWithBundle(clazz, null);
    }

    public Fragment openPageWithBundle(Class<? extends XPageFragment> clazz, Bundle bundle) {
        return openPage(this, new CoreSwitchBean(clazz.getName(), bundle, -1, true), null);
    }

    protected UserModel getCurrentUser() {
        return MainApplication.getInstance().getUserModel();
    }

    protected DeviceModel getDevice() {
        return MainApplication.getInstance().getDeviceModel();
    }

    /** The app's device list itself, so callers may change it in place. */
    protected List<DeviceModel> getDevices() {
        return MainApplication.getInstance().getDeviceList();
    }

    /** The stored info of the current device, or null when there is none. */
    protected DeviceInfoModel getDeviceInfo() {
        UserModel user = getCurrentUser();
        DeviceModel device = getDevice();
        if (user == null || device == null) {
            return null;
        }
        return SQLite.select()
                .from(DeviceInfoModel.class)
                .where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceInfoModel_Table.u_id.i(user.getU_id()))
                        .t(DeviceInfoModel_Table.imei.i(device.getImei()))))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
    }

    /**
     * The stored settings of the current device, or null without a user and device. A missing row
     * is created with the defaults (the same as BaseFragment's) and saved.
     */
    protected DeviceSettingsModel getDeviceSettings() {
        UserModel user = getCurrentUser();
        DeviceModel device = getDevice();
        if (user == null || device == null) {
            return null;
        }
        DeviceSettingsModel settings = findDeviceSettings(user.getU_id(), device.getImei());
        if (settings == null) {
            settings = newDeviceSettings(user.getU_id(), device.getImei());
            settings.save(FlowManager.getDatabase(AppDataBase.class));
        }
        return settings;
    }

    /** Stores the server address of a device; a missing settings row is created with the defaults. */
    protected void saveDeviceIp(long u_id, String imei, String url) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        DeviceSettingsModel settings = findDeviceSettings(u_id, imei);
        if (settings == null) {
            settings = newDeviceSettings(u_id, imei);
        }
        settings.setIp(url);
        settings.save(FlowManager.getDatabase(AppDataBase.class));
    }

    /** The server host requests go to. */
    protected String getRequestTag() {
        return ServerUtils.getServerHost();
    }

    private DeviceSettingsModel findDeviceSettings(long u_id, String imei) {
        return SQLite.select()
                .from(DeviceSettingsModel.class)
                .where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceSettingsModel_Table.u_id.i(u_id))
                        .t(DeviceSettingsModel_Table.imei.i(imei))))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
    }

    private DeviceSettingsModel newDeviceSettings(long u_id, String imei) {
        DeviceSettingsModel settings = new DeviceSettingsModel();
        settings.setU_id(u_id);
        settings.setImei(imei);
        settings.setLocationMode("0");
        settings.setWifi("");
        settings.setWifiType(0);
        settings.setDisabledInClass("");
        settings.setOther("5,0,0,06:00|22:00|1,20|0");
        settings.setAutomaticAnswer("0");
        settings.setLoss("#0");
        settings.setDial_pad("0");
        settings.setAlarm_clock("");
        settings.setStep("8000");
        settings.setDevicestep("0");
        settings.setWebTraffic("0");
        settings.setWifiStatus("0");
        settings.setPhonebook("");
        settings.setWificorrect("");
        settings.setSummerzone(0);
        settings.setZone(100);
        settings.setBody_temperature("");
        settings.setTimetable_time("00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59");
        settings.setTimetable_course("");
        settings.setTimetable("");
        return settings;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            float edge = 24 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - swipeStartX;
                    if (swipeStartX >= 0 && dx > getWindow().getDecorView().getWidth() / 3f
                            && Math.abs(ev.getY() - swipeStartY) < dx) {
                        swipeStartX = -1;
                        onBackPressed();
                        return true;
                    }
                    swipeStartX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
