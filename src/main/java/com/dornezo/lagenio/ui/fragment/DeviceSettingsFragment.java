/*
 * Builds a list of setting rows for the current device from the locally stored settings. It then
 * asks the server for the live dial pad, other-config and, for device types 2 to 6, time zone
 * values, and rewrites the rows when the replies arrive. Every server request posts its result
 * back to messageHandler, which dispatches on msg.what, saves accepted values into the
 * DeviceSettingsModel and refreshes the shared sectionItems list through customAdapter. A row
 * click either opens a sub page whose result comes back in onFragmentResult, opens a confirm or
 * input dialog that posts back into the same handler, or shows a picker whose choice is sent at
 * once as a new time zone setting. Command replies that name a different server address are saved
 * and re-sent to that address.
 */
package com.dornezo.lagenio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.ResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 设备设置
 */
@Page(name = "DeviceSettings")
public class DeviceSettingsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by ButterKnife binding; initRecyclerView gives it its layout manager and adapter.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created in initAdapter over sectionItems; every handler branch that changes a row calls
     * notifyDataSetChanged on it, so it must exist before any request is sent.
     */
    private CustomTextAdapter customAdapter;
    /**
     * Rows shown in the list, shared by reference with customAdapter, so rows are edited in place
     * rather than replaced. Entries built as SectionItem(true, null) are section headers whose t
     * is null, which is why every loop over this list skips a null t. Rows are found by the type
     * of t: 1 dial pad, 5 remote shutdown, 6 remote reboot, 8 no-shutdown, 10 summer time, 11 time
     * zone.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    /**
     * One picker reused by both the summer time and the time zone dialogs; a new one is built only
     * when this is null or its q() returns false, and onDestroy checks it again.
     */
    private OptionsPickerView pickerView;

    /**
     * Index 0 holds the "no" text and index 1 the "yes" text, so a summerZone of 0 or 1 indexes it
     * directly in refreshItemContents; it stays null unless initOptionNames ran.
     */
    private String[] yesNoOptions;
    /**
     * Summer time flag, 0 or 1 when set by the picker, seeded from stored settings and overwritten
     * by time zone replies.
     */
    private int summerZone;

    /**
     * Copy of the application's time zone id list, used as picker options; null when that list is
     * null or empty, and then showTimezonePicker does nothing.
     */
    private String[] timezoneNames;

    /**
     * Time zone offset value as stored in settings and sent to the device; 100 when there are no
     * stored settings, and a fetched value of 100 makes the handler send the phone's own time zone
     * instead. sendZoneSetting only sends values from 0 to 96.
     */
    private int zone;

    /**
     * 处理请求结果和弹窗确认消息
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        // Always returns false after handling. Every branch runs inside one try block, so an
        // exception in any case, such as a failed cast of msg.obj, ends handling of that message
        // there.
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    // These what codes share one path, a reply to a one-shot device command; the
                    // inner switch below maps each code to the command it re-sends.
                    case 37:
                    case 38:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                        //指令发送结果，设备在其他服务器时改用该服务器重新发送
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // A non-empty service_ip that differs from last_online_ip means the
                            // device was last seen on another server: the new address is saved as
                            // the device ip and the command is sent again there. Otherwise the
                            // reply code decides which toast is shown.
                            if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                UserModel currentUser = getCurrentUser();
                                DeviceModel currentDevice = getCurrentDevice();
                                // The original request object is round-tripped through gson to
                                // read it as a RequestBean and recover the token, imei and the
                                // command's extra arguments.
                                RequestBean submitBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // The re-send happens only when the reply's imei matches the
                                // device currently selected, so a late reply for another device is
                                // dropped without a toast.
                                if (currentUser != null && currentDevice != null && currentDevice.getImei().equals(submitBean.getImei())) {
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    settings.setIp(resultBean.getLast_online_ip());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                    // Checked after saving the new ip, so the address is kept even
                                    // when the re-send is skipped for lack of network.
                                    if (!NetworkUtils.b()) {
                                        RequestToastUtils.showNetworkErrorToast();
                                        return false;
                                    }
                                    switch (msg.what) {
                                        case 37:
                                            // Each re-send passes messageHandler again, so its
                                            // reply returns to this switch; a second redirect is
                                            // handled the same way.
                                            CWRequestUtils.getInstance().findDevice(getContext(), resultBean.getLast_online_ip(), submitBean.getToken(), submitBean.getImei(), messageHandler);
                                            break;
                                        case 38:
                                            CWRequestUtils.getInstance().captureDevice(getContext(), resultBean.getLast_online_ip(), submitBean.getToken(), submitBean.getImei(), submitBean.getCome(), messageHandler);
                                            break;
                                        case 44:
                                            CWRequestUtils.getInstance().powerOffDevice(getContext(), resultBean.getLast_online_ip(), submitBean.getToken(), submitBean.getImei(), messageHandler);
                                            break;
                                        case 45:
                                            CWRequestUtils.getInstance().monitorDevice(getContext(), resultBean.getLast_online_ip(), submitBean.getToken(), submitBean.getImei(), submitBean.getPhone(), messageHandler);
                                            break;
                                        case 46:
                                            CWRequestUtils.getInstance().factoryReset(getContext(), resultBean.getLast_online_ip(), submitBean.getToken(), submitBean.getImei(), submitBean.getD_id(), messageHandler);
                                            break;
                                        case 47:
                                            CWRequestUtils.getInstance().resetWatch(getContext(), resultBean.getLast_online_ip(), submitBean.getToken(), submitBean.getImei(), messageHandler);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                // Code 0 shows the success toast, 1 the send-failed toast, and any
                                // other code goes to the shared result-code toast.
                                if (resultBean.getCode() == 0) {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                } else if (resultBean.getCode() == 1) {
                                    XToastUtils.toast(R.string.send_error_prompt);
                                } else {
                                    RequestToastUtils.showRequestResultToast(resultBean.getCode());
                                }
                            }
                        } else {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }
                        break;
                    case 109:
                        //设置时区的结果
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // Codes 0 and 4 both count as accepted: 4 shows the wait-for-online
                            // toast, 0 the update-success toast, and either way the values that
                            // were sent are stored. Other codes leave the list unchanged and show
                            // nothing.
                            if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                                if (resultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.update_success_prompt);
                                }
                                RequestBean submitBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                DeviceModel currentDevice = getCurrentDevice();
                                // Both imei and d_id must match the current device before the sent
                                // zone and summer time are saved and shown.
                                if (currentDevice != null && currentDevice.getImei().equals(submitBean.getImei()) && currentDevice.getD_id() == submitBean.getD_id()) {
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    settings.setZone(submitBean.getZone());
                                    settings.setSummerzone(submitBean.getSummerzone());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                    // The fields are taken from the request that was sent, not
                                    // from the reply body, so the list shows what was asked for.
                                    DeviceSettingsFragment.this.summerZone = submitBean.getSummerzone();
                                    DeviceSettingsFragment.this.zone = submitBean.getZone();
                                    refreshItemContents();
                                }
                            }
                        } else {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }
                        break;
                    case 110:
                        //获取时区的结果
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {
                                UserModel currentUser = getCurrentUser();
                                DeviceModel currentDevice = getCurrentDevice();
                                RequestBean submitBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // The reply body is read as a RequestBean too, for its zone and
                                // summerzone fields.
                                RequestBean resultBean2 = gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);
                                DeviceSettingsFragment.this.summerZone = resultBean2.getSummerzone();
                                DeviceSettingsFragment.this.zone = resultBean2.getZone();
                                //时区为100时，用手机当前时区设置设备时区
                                if (DeviceSettingsFragment.this.zone == 100) {
                                    String timeZoneName = TimeUtils.getTimeZone();
                                    Integer offset = MainApplication.getInstance().getTimezoneOffsets().get(timeZoneName);
                                    // Unlike the other branches, this one compares only d_id, not
                                    // imei, before sending.
                                    if (offset != null && currentUser != null && currentDevice != null && currentDevice.getD_id() == submitBean.getD_id()) {
                                        CWRequestUtils.getInstance().setTimeZone(MainApplication.getInstance(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), offset, 0, messageHandler);
                                    }
                                }
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setZone(resultBean2.getZone());
                                settings.setSummerzone(resultBean2.getSummerzone());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                                refreshItemContents();
                            }
                        }
                        break;
                    case 34:
                        //获取拨号盘设置的结果
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {
                                UserModel currentUser = getCurrentUser();
                                DeviceModel currentDevice = getCurrentDevice();
                                RequestBean submitBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                RequestBean resultBean2 = gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);
                                if (currentUser != null && currentDevice != null && currentDevice.getD_id() == submitBean.getD_id()) {
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    // The dial pad type string is stored as is; only "1" counts as
                                    // open.
                                    settings.setDial_pad(resultBean2.getType());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                    boolean open = "1".equals(resultBean2.getType());
                                    //更新拨号盘选项的状态
                                    BaseItemBean dialBean = null;
                                    // Finds the first row of type 1; when no dial pad row was
                                    // built (device type 6) nothing is found and only the stored
                                    // value changes.
                                    for (SectionItem item : sectionItems) {
                                        if (item.t != null && item.t.getType() == 1) {
                                            dialBean = item.t;
                                            break;
                                        }
                                    }
                                    if (dialBean != null) {
                                        dialBean.setContent(open ? getString(R.string.is_open) : getString(R.string.is_close));
                                        // The group keeps the raw type string so that the switch
                                        // sub page opened by a later click receives the current
                                        // state.
                                        dialBean.setGroup(resultBean2.getType());
                                        customAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        break;
                    case 61:
                        //获取其他设置的结果
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {
                                UserModel currentUser = getCurrentUser();
                                DeviceModel currentDevice = getCurrentDevice();
                                RequestBean submitBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                RequestBean resultBean2 = gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);
                                if (currentUser != null && currentDevice != null && currentDevice.getD_id() == submitBean.getD_id()) {
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    settings.setOther(resultBean2.getOther());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                    boolean open = false;
                                    if (!TextUtils.isEmpty(resultBean2.getOther())) {
                                        // other is a comma-separated list and only its second
                                        // field drives the no-shutdown row. Example: "0,1" splits
                                        // into "0" and "1", so the row shows open; "1" alone has
                                        // one field and shows closed.
                                        String[] configs = resultBean2.getOther().split(",");
                                        if (configs.length >= 2 && "1".equals(configs[1])) {
                                            open = true;
                                        }
                                    }
                                    //更新防关机选项的状态
                                    BaseItemBean dovBean = null;
                                    for (SectionItem item : sectionItems) {
                                        if (item.t != null && item.t.getType() == 8) {
                                            dovBean = item.t;
                                            break;
                                        }
                                    }
                                    if (dovBean != null) {
                                        dovBean.setContent(open ? getString(R.string.is_open) : getString(R.string.is_close));
                                        // Group is normalized to "1" or "0" for the sub page
                                        // opened by a later click.
                                        dovBean.setGroup(open ? "1" : "0");
                                        customAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        break;
                    case 49:
                        //获取丢失设备设置的结果，未开启时发送指令
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // Same redirect rule as the command replies: the new ip is saved and
                            // the lost-settings request is sent again there, with its reply
                            // returning here.
                            if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                UserModel currentUser = getCurrentUser();
                                DeviceModel currentDevice = getCurrentDevice();
                                RequestBean submitBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                if (currentUser != null && currentDevice != null && currentDevice.getD_id() == submitBean.getD_id()) {
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    settings.setIp(resultBean.getLast_online_ip());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                    CWRequestUtils.getInstance().getLostPassword(getContext(), resultBean.getLast_online_ip(), submitBean.getToken(), submitBean.getD_id(), messageHandler);
                                }
                            } else if (resultBean.getCode() == 0) {
                                UserModel currentUser = getCurrentUser();
                                DeviceModel currentDevice = getCurrentDevice();
                                RequestBean submitBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                if (currentUser != null && currentDevice != null && currentDevice.getD_id() == submitBean.getD_id()) {
                                    // The reply body is read as a ResultBean for its password
                                    // field, which is stored as the loss setting.
                                    ResultBean resultBean2 = gson.fromJson(gson.toJson(resultBean.getResultBean()), ResultBean.class);
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    settings.setLoss(resultBean2.getPassword());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                    boolean isRemind = false;
                                    if (!TextUtils.isEmpty(resultBean2.getPassword())) {
                                        // The value is split on "#" and a second field of "1"
                                        // means a reminder is on. Example: "abc#1" gives "abc" and
                                        // "1", so only the watch-loss toast shows; "abc#0" or
                                        // "abc" sends a factory reset through the current server
                                        // ip.
                                        String[] devicePasswords = resultBean2.getPassword().split("#");
                                        if (devicePasswords.length >= 2 && "1".equals(devicePasswords[1])) {
                                            isRemind = true;
                                        }
                                    }
                                    if (isRemind) {
                                        XToastUtils.toast(R.string.watch_loss_prompt);
                                    } else {
                                        // The factory reset here uses the current user and device,
                                        // not the fields of the sent request.
                                        CWRequestUtils.getInstance().factoryReset(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getImei(), currentDevice.getD_id(), messageHandler);
                                    }
                                }
                            } else if (resultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        } else {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }
                        break;
                    // Posted on confirmation from the dialog opened in onItemClick, which passes
                    // the row type as arg1; the network check runs before anything is sent.
                    case DialogUtils.WHAT_POSITIVE: {
                        //确认发送指令，arg1为选项类型
                        if (!NetworkUtils.b()) {
                            RequestToastUtils.showNetworkErrorToast();
                            return false;
                        }
                        UserModel currentUser = getCurrentUser();
                        DeviceModel currentDevice = getCurrentDevice();
                        if (currentUser != null && currentDevice != null) {
                            switch (msg.arg1) {
                                case 4:
                                    // Capture is sent with an empty come value.
                                    CWRequestUtils.getInstance().captureDevice(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getImei(), "", messageHandler);
                                    break;
                                case 5:
                                    CWRequestUtils.getInstance().powerOffDevice(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getImei(), messageHandler);
                                    break;
                                case 6:
                                    CWRequestUtils.getInstance().resetWatch(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getImei(), messageHandler);
                                    break;
                                case 7:
                                    // Row 7 does not send a command directly: the lost-settings
                                    // reply handled in case 49 decides whether a factory reset
                                    // follows.
                                    requestConfigUpdate();//先请求获取丢失设备设置
                                    break;
                                case 9:
                                    CWRequestUtils.getInstance().findDevice(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getImei(), messageHandler);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    }
                    case DialogUtils.WHAT_INPUT:
                        //语音监听，obj为输入的号码
                        if (msg.arg1 == 8) {
                            if (!NetworkUtils.b()) {
                                RequestToastUtils.showNetworkErrorToast();
                                return false;
                            }
                            // The number typed in the dialog is forwarded unchanged to
                            // monitorDevice.
                            String phone = (String) msg.obj;
                            UserModel currentUser = getCurrentUser();
                            DeviceModel currentDevice = getCurrentDevice();
                            if (currentUser != null && currentDevice != null) {
                                CWRequestUtils.getInstance().monitorDevice(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getImei(), phone, messageHandler);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                XToastUtils.toast(R.string.request_unkonow_prompt);
            }
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.device_settings);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {
        // Order matters: rows must exist before the adapter wraps the list, the adapter must exist
        // before it is attached and before any reply calls notifyDataSetChanged, and the requests
        // go last because their replies edit the rows.
        buildSettingItems();
        initAdapter();
        initRecyclerView();
        requestDeviceInfo();
        requestDeviceConfig();
        // Device types 2 to 6 are the ones given summer time and time zone rows in
        // buildSettingItems; initOptionNames runs before the request because the time zone replies
        // refresh those rows through yesNoOptions.
        int type = SettingSPUtils.getInstance().getInt("device_type", 0);
        if (type == 2 || type == 3 || type == 4 || type == 5 || type == 6) {
            initOptionNames();
            requestDeviceSettings();
        }
    }

    //请求时区设置
    private void requestDeviceSettings() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            // getTimeZone takes no server ip argument, unlike the other requests in this class.
            CWRequestUtils.getInstance().getTimeZone(getContext(), currentUser.getToken(), currentDevice.getD_id(), messageHandler);
        }
    }

    //初始化夏令时和时区选项
    private void initOptionNames() {
        // Order matches the picker index and the summerZone value: option 0 is no, option 1 is
        // yes.
        yesNoOptions = new String[]{getString(R.string.no), getString(R.string.yes)};
        ArrayList<String> timezoneIds = MainApplication.getInstance().getTimezoneIds();
        // Left null when the list is null or empty, which disables the time zone picker.
        if (timezoneIds != null && timezoneIds.size() > 0) {
            timezoneNames = new String[timezoneIds.size()];
            for (int index = 0; index < timezoneIds.size(); ++index) {
                timezoneNames[index] = timezoneIds.get(index);
            }
        }
    }

    //初始化适配器
    private void initAdapter() {
        // Wraps the same list instance, so edits to sectionItems appear after
        // notifyDataSetChanged; taps are routed to onItemClick.
        customAdapter = new CustomTextAdapter(sectionItems);
        customAdapter.setOnItemClickListener(this);
    }

    //初始化列表设置数据
    private void buildSettingItems() {
        // Stored device type, 0 when none is saved.
        int type = SettingSPUtils.getInstance().getInt("device_type", 0);
        boolean isOpenDialPad = false;
        boolean isOpenNoDisturb = false;
        DeviceSettingsModel settings = getDeviceSettings();
        // Without stored settings both switch rows show closed, summer time is 0 and zone is 100.
        if (settings != null) {
            isOpenDialPad = "1".equals(settings.getDial_pad());
            if (!TextUtils.isEmpty(settings.getOther())) {
                // Same comma rule as the other-config reply: only the second field decides, so
                // "x,1" is open.
                String[] configs = settings.getOther().split(",");
                if (configs.length >= 2) {
                    isOpenNoDisturb = "1".equals(configs[1]);
                }
            }
            summerZone = settings.getSummerzone();
            zone = settings.getZone();
        } else {
            summerZone = 0;
            zone = 100;
        }

        BaseItemBean itemBean = null;

        // Type 6 gets neither the dial pad row nor its header.
        if (type != 6) {
            sectionItems.add(new SectionItem(true, null));
            itemBean = new BaseItemBean(1, getString(R.string.dial_pad), isOpenDialPad ? getString(R.string.is_open) : getString(R.string.is_close));
            itemBean.setGroup(isOpenDialPad ? "1" : "0");
            itemBean.setBgDrawable(R.drawable.btn_custom_item_round_selector);
            itemBean.setHasArrow(true);
            sectionItems.add(new SectionItem(itemBean));
        }

        sectionItems.add(new SectionItem(true, null));
        // Rows 5, 6 and 8 form one block, with the top radius on the first and the bottom radius
        // on the last.
        itemBean = new BaseItemBean(5, getString(R.string.remote_shutdown));
        itemBean.setBgDrawable(R.drawable.btn_custom_top_radius);
        itemBean.setHasArrow(true);
        sectionItems.add(new SectionItem(itemBean));

        itemBean = new BaseItemBean(6, getString(R.string.remote_reboot));
        itemBean.setHasArrow(true);
        sectionItems.add(new SectionItem(itemBean));

        itemBean = new BaseItemBean(8, getString(R.string.no_shutdown), isOpenNoDisturb ? getString(R.string.is_open) : getString(R.string.is_close));
        itemBean.setGroup(isOpenNoDisturb ? "1" : "0");
        itemBean.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        itemBean.setHasArrow(true);
        sectionItems.add(new SectionItem(itemBean));

        sectionItems.add(new SectionItem(true, null));

        // Summer time and time zone rows, under the same device-type rule as in initData.
        if (type == 2
                || type == 3
                || type == 4
                || type == 5
                || type == 6) {
            itemBean = new BaseItemBean(10, getString(R.string.baby_summer_zone));
            itemBean.setBgDrawable(R.drawable.btn_custom_item_round_selector);
            itemBean.setHasArrow(true);
            // Any non-zero summerZone shows yes here.
            if (summerZone == 0) {
                itemBean.setContent(getString(R.string.no));
            } else {
                itemBean.setContent(getString(R.string.yes));
            }
            sectionItems.add(new SectionItem(itemBean));

            itemBean = new BaseItemBean(11, getString(R.string.baby_timezone));
            itemBean.setBgDrawable(R.drawable.btn_custom_item_round_selector);
            itemBean.setHasArrow(true);
            HashMap<String, Integer> timezoneOffsets = MainApplication.getInstance().getTimezoneOffsets();
            // Reverse lookup from offset to name; the first key found wins, and HashMap order is
            // unspecified, so if several names share an offset which one is shown is not fixed. If
            // no name matches, the row has no content.
            for (String timezone : timezoneOffsets.keySet()) {
                if (timezoneOffsets.get(timezone).equals(zone)) {
                    itemBean.setContent(timezone);
                    break;
                }
            }
            sectionItems.add(new SectionItem(itemBean));
            sectionItems.add(new SectionItem(true, null));
        }
    }

    //初始化列表
    private void initRecyclerView() {
        // A vertical linear layout lists the rows in sectionItems order, with the host activity as
        // context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(customAdapter);
    }

    //更新夏令时和时区内容
    private void refreshItemContents() {
        // Rewrites only rows 10 and 11 from the summerZone and zone fields, then redraws the whole
        // list once.
        for (SectionItem sectionItem : sectionItems) {
            BaseItemBean t = sectionItem.t;
            if (t == null) {
                continue;
            }
            switch (t.getType()) {
                case 10:
                    // Needs summerZone to be 0 or 1, the two entries of yesNoOptions.
                    t.setContent(yesNoOptions[summerZone]);
                    break;
                case 11:
                    // Same reverse lookup as buildSettingItems; if zone matches no name, the row
                    // keeps its previous text.
                    HashMap<String, Integer> timezoneOffsets = MainApplication.getInstance().getTimezoneOffsets();
                    for (String timezone : timezoneOffsets.keySet()) {
                        if (timezoneOffsets.get(timezone).equals(zone)) {
                            t.setContent(timezone);
                            break;
                        }
                    }
                    break;
            }
        }
        customAdapter.notifyDataSetChanged();
    }

    //同步时区和夏令时
    private void sendZoneSetting() {
        // Called right after a picker choice; the fields and rows already show the new value, and
        // storage is updated only when an accepted reply is handled.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            // Zone must lie between 0 and 96; 100, the no-settings default, is rejected here with
            // an error toast.
            if (zone < 0 || zone > 96) {
                XToastUtils.toast(R.string.set_timezone_error);
                return;
            }
            // Sent through the application context, and the reply posts back to messageHandler.
            CWRequestUtils.getInstance().setTimeZone(MainApplication.getInstance(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), zone, summerZone, messageHandler);
        }
    }

    //显示夏令时设置选项弹窗
    private void showSummerZonePicker() {
        // A new picker is built only when none exists or q() of the current one returns false.
        if (this.pickerView == null || !pickerView.q()) {
            int currentItem = 0;
            // Preselects the current flag; any value other than 0 or 1 starts at index 0.
            switch (summerZone) {
                case 0:
                    currentItem = 0;
                    break;
                case 1:
                    currentItem = 1;
                    break;
            }
            this.pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public boolean onOptionsSelect(View view, int options1, int option2, int options3) {
                    // Index 0 maps to 0 and any other index to 1; the row is then redrawn and the
                    // new pair is sent at once.
                    if (options1 == 0) {
                        summerZone = 0; //否
                    } else {
                        summerZone = 1;
                    }
                    refreshItemContents();
                    sendZoneSetting();
                    return false;
                }
            }).g(getString(R.string.baby_summer_zone)).f(getString(R.string.confirm)).b(getString(R.string.cancel)).d(currentItem).a();
            this.pickerView.F(yesNoOptions);
            this.pickerView.w();
        }
    }

    //显示时区设置弹窗
    private void showTimezonePicker() {
        // Without a list of names no picker is shown.
        if (timezoneNames == null) {
            return;
        }
        if (this.pickerView == null || !pickerView.q()) {
            int currentItem = 0;
            // Preselects the first name whose offset equals zone, otherwise the first entry.
            for (int index = 0; index < timezoneNames.length; ++index) {
                if (zone == MainApplication.getInstance().getTimezoneOffsets().get(timezoneNames[index])) {
                    currentItem = index;
                    break;
                }
            }
            this.pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public boolean onOptionsSelect(View view, int options1, int option2, int options3) {
                    // The chosen name is turned into an offset through timezoneMap, and that value
                    // becomes zone and is sent.
                    zone = MainApplication.getInstance().timezoneOffsets.get(timezoneNames[options1]).intValue();
                    refreshItemContents();
                    sendZoneSetting();
                    return false;
                }
            }).g(getString(R.string.baby_timezone)).f(getString(R.string.confirm)).b(getString(R.string.cancel)).d(currentItem).a();
            this.pickerView.F(timezoneNames);
            this.pickerView.w();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result code or a missing intent counts as cancel.
        if (resultCode != -1 || data == null) {
            //取消时恢复为已保存的状态
            if (requestCode == 1011) {
                DeviceSettingsModel settings = getDeviceSettings();
                boolean open = false;
                if (settings != null) {
                    open = "1".equals(settings.getDial_pad());
                }
                BaseItemBean dialPadBean = null;
                for (SectionItem item : sectionItems) {
                    if (item.t != null && item.t.getType() == 1) {
                        dialPadBean = item.t;
                        break;
                    }
                }
                if (dialPadBean != null) {
                    dialPadBean.setContent(open ? getString(R.string.is_open) : getString(R.string.is_close));
                    dialPadBean.setGroup(open ? "1" : "0");
                    customAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1012) {
                // Same restore for the no-shutdown row, using the second comma field of the stored
                // other value.
                DeviceSettingsModel settings = getDeviceSettings();
                boolean open = false;
                if (settings != null && !TextUtils.isEmpty(settings.getOther())) {
                    String[] configs = settings.getOther().split(",");
                    if (configs.length >= 2) {
                        open = "1".equals(configs[1]);
                    }
                }
                BaseItemBean mutedBean = null;
                for (SectionItem item : sectionItems) {
                    if (item.t != null && item.t.getType() == 8) {
                        mutedBean = item.t;
                        break;
                    }
                }
                if (mutedBean != null) {
                    mutedBean.setContent(open ? getString(R.string.is_open) : getString(R.string.is_close));
                    mutedBean.setGroup(open ? "1" : "0");
                    customAdapter.notifyDataSetChanged();
                }
            }
        } else {
            Bundle extras = data.getExtras();
            if (extras != null) {
                switch (requestCode) {
                    case 1010:
                        // A content of "12" shows the 12-hour text; anything else, null included,
                        // shows 24, while the raw content is kept in group.
                        String content = extras.getString("content");
                        BaseItemBean baseItemBean;
                        for (SectionItem sectionItem : sectionItems) {
                            baseItemBean = sectionItem.t;
                            if (baseItemBean != null && baseItemBean.getType() == 0) {
                                baseItemBean.setContent(getString(R.string.hour_system, content == null || !"12".equals(content) ? "24" : "12"));
                                baseItemBean.setGroup(content);
                                customAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case 1011:
                    case 1012:
                        // Only "1" counts as open. requestCode picks the row: 1011 the dial pad
                        // row (type 1), 1012 the no-shutdown row (type 8).
                        boolean open = "1".equals(extras.getString("content"));
                        BaseItemBean mutedBean = null;
                        for (SectionItem item : sectionItems) {
                            BaseItemBean candidate = item.t;
                            if (candidate != null) {
                                if ((candidate.getType() == 1 && 1011 == requestCode)
                                        || (candidate.getType() == 8 && 1012 == requestCode)) {
                                    mutedBean = candidate;
                                    break;
                                }
                            }
                        }
                        if (mutedBean != null) {
                            mutedBean.setContent(open ? getString(R.string.is_open) : getString(R.string.is_close));
                            // The raw returned content is kept as the group, so the next click
                            // passes it back to the sub page.
                            mutedBean.setGroup(extras.getString("content"));
                            customAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the list; header rows have a null t and are skipped.
        if (position >= 0 && position < sectionItems.size()) {
            BaseItemBean itemBean = sectionItems.get(position).t;
            if (itemBean == null) {
                return;
            }
            Bundle bundle = null;
            switch (itemBean.getType()) {
                case 0:
                    bundle = new Bundle();
                    bundle.putString("title", itemBean.getTitle());
                    bundle.putString("content", itemBean.getGroup());
                    openPageWithBundleForResult(CustomSelectorFragment.class, bundle, 1010);
                    break;
                case 1:
                    // The dial pad row opens the switch sub page with type 0 and its current
                    // group, and the result comes back under request code 1011.
                    bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("title", itemBean.getTitle());
                    bundle.putString("content", itemBean.getGroup());
                    openPageWithBundleForResult(CustomSwitchSubFragment.class, bundle, 1011);
                    break;
                case 2:
                    openPage(AlarmClockFragment.class);
                    break;
                case 3:
                    // The 8 passed here with messageHandler is the value case 19994 requires in
                    // arg1.
                    dialog = DialogUtils.showInputDialog(getContext(), dialog, getString(R.string.prompt), null, getString(R.string.voice_monitor_hint),
                            null, 2, 20, 1, getString(R.string.confirm),
                            getString(R.string.cancel), 8, messageHandler);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                    // The row type is passed with messageHandler, and case 19991 switches on it in
                    // arg1 to pick the command.
                    dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.prompt),
                            getString(R.string.instruct_send_prompt, itemBean.getTitle()),
                            getString(R.string.confirm), getString(R.string.cancel), null, itemBean.getType(), messageHandler);
                    break;
                case 8:
                    // The no-shutdown row opens the same switch sub page with type 1, and the
                    // result comes back under request code 1012.
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("title", itemBean.getTitle());
                    bundle.putString("content", itemBean.getGroup());
                    openPageWithBundleForResult(CustomSwitchSubFragment.class, bundle, 1012);
                    break;
                case 10:
                    showSummerZonePicker();
                    break;
                case 11:
                    showTimezonePicker();
                    break;
                default:
                    break;
            }
        }
    }

    //请求拨号盘设置
    public void requestDeviceInfo() {
        // No network check is made here; the reply goes to messageHandler.
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getDialpad(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getD_id(), messageHandler);
        }
    }

    //请求丢失设备设置
    public void requestConfigUpdate() {
        // Network is checked first because this is also the first step of the
        // loss-check-then-reset flow started from case 19991.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getLostPassword(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getD_id(), messageHandler);
        }
    }

    //请求其他设置（含防关机）
    public void requestDeviceConfig() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            // Fetches the other-config string whose second field feeds the no-shutdown row.
            CWRequestUtils.getInstance().getOther(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getD_id(), messageHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls f() only when a picker exists and its q() returns true.
        if (this.pickerView != null && pickerView.q()) {
            this.pickerView.f();
        }
    }
}
