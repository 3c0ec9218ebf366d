/*
 * Abstract base for the app's XPage fragments. It reads the session state held by MainApplication
 * (user, device list, current device) and loads the matching user, device-settings, device-info
 * and location rows from the DBFlow AppDataBase, building default rows when none exist. Server
 * replies to a sent setting go through settingSent, which can store the watch's new server address
 * and call back through Resend. initPage sets up the page, the open helpers wrap PageOption, and
 * the activity, messageLoader and dialog fields are kept per fragment for the page's lifetime.
 */
package com.dornezo.lagenio.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.google.gson.Gson;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.progress.loading.IMessageLoader;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceInfoModel_Table;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel_Table;
import com.dornezo.lagenio.dbflow.LocationModel;
import com.dornezo.lagenio.dbflow.LocationModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserSettingsModel;
import com.dornezo.lagenio.dbflow.UserSettingsModel_Table;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.ServerUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.List;

/**
 * Declared abstract, so only subclasses are created; it defines no initViews(), which initPage()
 * calls between the title bar and the listeners.
 */
public abstract class BaseFragment extends XPageFragment {

    /**
     * Filled by BaseFragment_ViewBinding from R.id.toolbar; a layout without that id leaves it
     * null, and initTitleBar then builds on r() instead.
     */
    @BindView(R.id.toolbar)
    @Nullable
    View mToolBarView;

    /**
     * Set once in initPage() and read by getContext() after super.getContext() starts returning
     * null.
     */
    public Activity activity;

    /**
     * One instance per fragment, for subclasses to parse and build request bodies.
     */
    protected Gson gson = new Gson();

    /**
     * Created lazily with WidgetUtils.b on the first call and reused afterwards; the field is
     * shared with showMessageLoader, so whichever of the two runs first creates the instance.
     */
    public IMessageLoader getMessageLoader() {
        if (messageLoader == null) {
            messageLoader = WidgetUtils.b(getContext());
        }
        return messageLoader;
    }

    public IMessageLoader showMessageLoader(String msg){
        // The first call creates the loader with msg; later calls keep the same loader and pass
        // msg to its a method.
        if (messageLoader == null){
            messageLoader = WidgetUtils.c(getContext(), msg);
        }else{
            messageLoader.a(msg);
        }
        return messageLoader;
    }
    /**
     * Null until getMessageLoader or showMessageLoader first runs.
     */
    private IMessageLoader messageLoader;

    /**
     * Assigned by subclasses and passed to DialogUtils.dismissDialog in onDestroy.
     */
    protected MaterialDialog dialog;

    /**
     * Nothing is cached here; each call asks MainApplication again, so these getters reflect its
     * current state.
     */
    protected UserModel getCurrentUser() {
        return MainApplication.getInstance().getUserModel();
    }

    protected List<DeviceModel> getDeviceList() {
        return MainApplication.getInstance().getDeviceList();
    }

    protected DeviceModel getCurrentDevice() {
        return MainApplication.getInstance().getDeviceModel();
    }

    /**
     * Returns null when no user is logged in. A missing row is replaced by a new one keyed to the
     * user with every flag set to 1, but it is not saved, so callers must save it themselves to
     * persist it.
     */
    protected UserSettingsModel getUserSettings() {
        UserModel userModel = getCurrentUser();
        UserSettingsModel settingsModel = null;
        if (userModel != null) {
            settingsModel = SQLite.select()
                    .from(UserSettingsModel.class)
                    .where(UserSettingsModel_Table.u_id.i(userModel.getU_id()))
                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
            if (settingsModel == null) {
                settingsModel = new UserSettingsModel();
                settingsModel.setU_id(userModel.getU_id());
                settingsModel.setArriveHome(1);
                settingsModel.setSos(1);
                settingsModel.setLocation(1);
                settingsModel.setAddFriend(1);
                settingsModel.setStep(1);
                settingsModel.setUploadPhoto(1);
                settingsModel.setPhoneLog(1);
                settingsModel.setCost(1);
                settingsModel.setUpgrade(1);
                settingsModel.setFence(1);
                settingsModel.setPhoneVoice(1);
                settingsModel.setPhoneVibration(1);
            }
        }
        return settingsModel;
    }

    /**
     * Returns null unless both a user and a current device exist. The row is keyed by both u_id
     * and imei, so each user keeps separate settings for the same watch.
     */
    protected DeviceSettingsModel getDeviceSettings() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        DeviceSettingsModel findModel = null;
        if (userModel != null && deviceModel != null) {
            findModel = SQLite.select()
                    .from(DeviceSettingsModel.class)
                    .where(OperatorGroup.y(OperatorGroup.w()
                            .t(DeviceSettingsModel_Table.u_id.i(userModel.getU_id()))
                            .t(DeviceSettingsModel_Table.imei.i(deviceModel.getImei())))
                    )
                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
            if (findModel == null) {
                // The same default values are also written in saveDeviceIp; keep both blocks alike
                // when changing a default.
                findModel = new DeviceSettingsModel();
                findModel.setU_id(userModel.getU_id());
                findModel.setImei(deviceModel.getImei());
                findModel.setLocationMode("0");
                //WIFI 设置
                findModel.setWifi("");
                findModel.setWifiType(0);
                findModel.setDisabledInClass("");
                findModel.setOther("5,0,0,06:00|22:00|1,20|0");
                findModel.setAutomaticAnswer("0");
                findModel.setLoss("#0");
                findModel.setDial_pad("0");
                findModel.setAlarm_clock("");
                findModel.setStep("8000");
                findModel.setDevicestep("0");
                findModel.setWebTraffic("0");
                findModel.setWifiStatus("0");
                findModel.setPhonebook("");
                findModel.setWificorrect("");
                findModel.setSummerzone(0);
                findModel.setZone(100);
                findModel.setBody_temperature("");
                findModel.setTimetable_time("00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59");
                findModel.setTimetable_course("");
                findModel.setTimetable("");
                // Saved at once, so the next call finds this row instead of building another.
                findModel.save(FlowManager.getDatabase(AppDataBase.class));
            }
        }
        return findModel;
    }

    /** The current device's last stored location, or null. */
    protected LocationModel getStoredLocation() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        // Without a user or a device, no query runs.
        if (user == null || device == null) {
            return null;
        }
        // Gives null when no location was stored for this user and device pair.
        return SQLite.select().from(LocationModel.class)
                .where(OperatorGroup.y(OperatorGroup.w()
                        .t(LocationModel_Table.u_id.i(user.getU_id()))
                        .t(LocationModel_Table.imei.i(device.getImei()))))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
    }

    /** Sends a setting again, to the server the watch is online at. */
    protected interface Resend {
        /**
         * host is the last_online_ip taken from the server's reply.
         */
        void send(String host);
    }

    /**
     * The reply to a setting sent to the watch. When the watch is online at another server, that
     * server is kept for the current device and the setting is sent there again; code 0 (sent) or
     * 4 (sent when the watch comes online) is shown and answers true, so the page keeps the
     * setting; anything else is shown as an error.
     */
    protected boolean settingSent(RequestResultBean result, boolean current, Resend resend) {
        // The address check comes first: only when both addresses are present and differ is the
        // code ignored. For example, service "a" and last online "b" takes this branch, and the
        // method returns false whatever the code is.
        if (!TextUtils.isEmpty(result.getService_ip()) && !TextUtils.isEmpty(result.getLast_online_ip())
                && !result.getService_ip().equals(result.getLast_online_ip())) {
            // When current is false, nothing is stored, nothing is shown and the result is false.
            if (current) {
                DeviceSettingsModel settings = getDeviceSettings();
                settings.setIp(result.getLast_online_ip());
                // The new address is saved before resend runs, so getDeviceSettings() already
                // holds it during the second send.
                settings.save(FlowManager.getDatabase(AppDataBase.class));
                resend.send(result.getLast_online_ip());
            }
        } else if (result.getCode() == 0 || result.getCode() == 4) {
            XToastUtils.toast(result.getCode() == 4 ? R.string.wait_online_update_prompt : R.string.send_success_prompt);
            return true;
        } else if (result.getCode() == 1) {
            XToastUtils.toast(R.string.send_error_prompt);
        } else {
            RequestToastUtils.showRequestResultToast(result.getCode());
        }
        return false;
    }

    /**
     * Unlike the other getters, this one never returns null. A missing user, a missing device or a
     * missing row all give an unsaved default, with u_id and imei set only where their source
     * exists.
     */
    protected DeviceInfoModel getDeviceInfoModel() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        DeviceInfoModel infoModel = null;
        if (userModel != null && deviceModel != null) {
            infoModel = SQLite.select()
                    .from(DeviceInfoModel.class)
                    .where(OperatorGroup.y(OperatorGroup.w()
                            .t(DeviceInfoModel_Table.u_id.i(userModel.getU_id()))
                            .t(DeviceInfoModel_Table.imei.i(deviceModel.getImei())))
                    )
                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
        }
        if (infoModel == null) {
            infoModel = new DeviceInfoModel();
            if (userModel != null) {
                infoModel.setU_id(userModel.getU_id());
            }
            if (deviceModel != null) {
                infoModel.setImei(deviceModel.getImei());
            }
            infoModel.setBirday("");
            infoModel.setFamilyNumber("");
            infoModel.setWeight("60");
            infoModel.setHeight("175");
            infoModel.setHead("");
            infoModel.setNickname("");
            infoModel.setSchool_age("");
            infoModel.setPhone("");
            infoModel.setFamilyNumber("");
            infoModel.setSchool_info("");
            infoModel.setHome_info("");
            infoModel.setDv("");
        }
        return infoModel;
    }

    /**
     * Does nothing when imei is null or empty. It takes u_id and imei as arguments instead of
     * using the current device, so it can store an address for any device of any user.
     */
    protected void saveDeviceIp(long u_id, String imei, String url) {
        if (!TextUtils.isEmpty(imei)) {
            DeviceSettingsModel findModel = SQLite.select()
                    .from(DeviceSettingsModel.class)
                    .where(OperatorGroup.y(OperatorGroup.w()
                            .t(DeviceSettingsModel_Table.u_id.i(u_id))
                            .t(DeviceSettingsModel_Table.imei.i(imei)))
                    )
                    .querySingle(FlowManager.getDatabase(AppDataBase.class));

            if (findModel == null) {
                findModel = new DeviceSettingsModel();
                findModel.setU_id(u_id);
                findModel.setImei(imei);
                findModel.setLocationMode("0");
                //WIFI 设置
                findModel.setWifi("");
                findModel.setWifiType(0);
                findModel.setDisabledInClass("");
                findModel.setOther("5,0,0,06:00|22:00|1,20|0");
                findModel.setAutomaticAnswer("0");
                findModel.setLoss("#0");
                findModel.setDial_pad("0");
                findModel.setAlarm_clock("");
                findModel.setStep("8000");
                findModel.setDevicestep("0");
                findModel.setWebTraffic("0");
                findModel.setWifiStatus("0");
                findModel.setPhonebook("");
                findModel.setWificorrect("");
                findModel.setSummerzone(0);
                findModel.setZone(100);
                findModel.setBody_temperature("");
                findModel.setTimetable_time("00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59");
                findModel.setTimetable_course("");
                findModel.setTimetable("");
            }
            // The ip is set and saved for both a found row and a new default one.
            findModel.setIp(url);
            findModel.save(FlowManager.getDatabase(AppDataBase.class));
        }
    }

    protected String getServerHost() {
        // Delegates to ServerUtils and is the fallback used by getDeviceIp().
        return ServerUtils.getServerHost();
    }

    /**
     * The generic return type spares callers a cast; the search runs under the view returned by
     * r(), not the whole activity.
     */
    protected <T extends View> T findViewById(int id) {
        return r().findViewById(id);
    }

    /**
     * The host that serves the current device: the ip its device list gave, else the server host.
     */
    protected String getDeviceIp() {
        DeviceModel device = getCurrentDevice();
        // A current device with an empty or null ip is treated the same as having no device.
        return device != null && !TextUtils.isEmpty(device.getIp()) ? device.getIp() : getServerHost();
    }

    /**
     * Order matters here: activity is set first so getContext has a fallback, and the title bar is
     * built before initViews() and initListeners() run.
     */
    @Override
    protected void initPage() {
        activity = getHostActivity();
        initTitleBar();
        initViews();
        initListeners();
    }

    // 初始化标题
    protected TitleBar initTitleBar() {
        // With no toolbar view bound, the title bar is added to the fragment's root view. The
        // click listener is attached through popToBack().
        return TitleUtils.a((ViewGroup) (mToolBarView == null ? r() : mToolBarView),
                q(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar's click listener only pops this page.
                        popToBack();
                    }
                });
    }

    //打开新页面
    public <T extends XPageFragment> Fragment openPage(Class<T> clazz) {
        // All four open helpers chain l(true) and end with i(this); they differ only in whether
        // k(bundle) and m(requestCode) are added.
        return new PageOption(clazz)
                .l(true)
                .i(this);
    }

    //打开新页面
    public <T extends XPageFragment> Fragment openPageWithBundle(Class<T> clazz, Bundle bundle) {
        // The bundle carries the arguments for the page being opened.
        return new PageOption(clazz)
                .l(true)
                .k(bundle)  //页面参数
                .i(this);
    }

    //打开新页面
    public <T extends XPageFragment> Fragment openPageForResult(Class<T> clazz, int requestCode) {
        // The request code lets this fragment match the result that the opened page sends back.
        return new PageOption(clazz)
                .l(true)
                .m(requestCode)  //设置请求码
                .i(this);
    }

    //打开新页面
    public <T extends XPageFragment> Fragment openPageWithBundleForResult(Class<T> clazz, Bundle bundle, int requestCode) {
        // Combines both variants, chaining k(bundle) before m(requestCode).
        return new PageOption(clazz)
                .l(true)
                .k(bundle)  //页面参数
                .m(requestCode)  //设置请求码
                .i(this);
    }

    /**
     * Falls back to the activity captured in initPage() once the fragment is detached and super returns
     * null.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        return context == null ? activity : context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the child at index 0 is checked; a TitleBar anywhere else is left in place.
        ViewGroup root = (ViewGroup) r();
        View child = root.getChildAt(0);
        if (child instanceof TitleBar) {
            // The old bar is removed before initTitleBar() runs again, so the screen does not end
            // up with two bars; subclass overrides of initTitleBar run again here too.
            root.removeViewAt(0);
            initTitleBar();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy() runs.
        DialogUtils.dismissDialog(dialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // This and the next two lifecycle overrides add nothing beyond calling super.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Empty by default. It is called last in initPage(), so subclasses can override it.
     */
    @Override
    protected void initListeners() {

    }
}
