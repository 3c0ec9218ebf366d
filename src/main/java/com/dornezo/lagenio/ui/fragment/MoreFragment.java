/*
 * Drives the More page for the selected device: a header with portrait, name, IMEI and step count
 * sits above a RecyclerView of menu rows, and each row type opens another page or starts a device
 * command. Requests go through CWRequestUtils with the fragment's one Handler. Its callback
 * branches on message.what for RequestResultBean replies, saves results to the DBFlow database,
 * updates the header views, and re-sends a request to a new IP when the reply carries one. Dialog
 * results come back through the same Handler, told apart by the arg1 tag given when the dialog was
 * shown. An EventBus PostMessage of type 101 reloads the list and the header. Header clicks pass
 * through the SingleClick aspect before reaching handleViewClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.AppMsgModel;
import com.dornezo.lagenio.dbflow.AppMsgModel_Table;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.adapter.MoreAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.PortraitUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Serves as the item-click listener for the menu adapter and as the click listener for the header
 * rows.
 */
@Page(name = "More", anim = CoreAnim.none)
public class MoreFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Built once by initJoinPoints in the static initializer and shared by every instance; onClick
     * passes it to Factory.makeJP on each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Filled on the first click by reading SingleClick from onClick through reflection, so later
     * clicks skip the getDeclaredMethod lookup.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Menu rows that loadData fills through DataServer. MoreAdapter is built with this list,
     * onItemClick indexes into it by position, and updateUnreadBadge scans it.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();
    private MoreAdapter adapter;
    /**
     * Stays null when the title bar returns no view for the notify action.
     */
    private BadgeView badgeView;

    /**
     * This and the other header views stay null until initHeaderView inflates the header, so the
     * handler and the refresh methods null-check them.
     */
    private ImageView portraitView;

    private TextView titleView;

    private TextView contentView;

    private TextView pointView;

    private TextView stepView;

    /**
     * Milliseconds of the last getStep request. It starts at 0, so the first refreshDeviceIfNeeded
     * call that has a user and a device always sends one.
     */
    private long lastRefreshTime;

    /**
     * Set in onActivityCreated; until then updateUnreadBadge skips the main badge.
     */
    private MainActivity mainActivity;

    /**
     * Kept so onDestroy can dismiss the unbind bottom sheet.
     */
    private BottomSheet bottomSheet;

    /**
     * IMEI the last getStep request was sent for; a different current IMEI sends a new request
     * whatever the timer says.
     */
    private String lastImei = "";

    /**
     * Bound to the Looper of the thread that builds the fragment. Every request in this class
     * passes it along, dialogs post their results to it, and onDestroy clears its queue.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {

            // An exception in any branch is caught below, which ends handling of that message; the
            // callback still returns false.
            try {

                // Request results and the DialogUtils constants share this one switch on
                // message.what.
                switch (message.what) {
                    // These three values share the IP-refresh logic, and the inner switch below
                    // re-sends findDevice for 37, captureDevice for 38 and monitorDevice for 45.
                    case 37:
                    case 38:
                    case 45:
                        // A null obj gets only the generic unknown-result toast.
                        if (null == message.obj) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) message.obj;
                            // Both IPs must be non-empty and must differ. With service_ip A and
                            // last_online_ip B the request moves to B; with A and A it falls
                            // through to the code-based toast.
                            if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                //含有两个IP则对IP进行刷新
                                UserModel userModel = getCurrentUser();
                                // Nothing is saved or re-sent unless both a user and a current
                                // device exist.
                                DeviceModel currentDevice = getCurrentDevice();
                                // Round-tripping through JSON turns whatever getRequestObject
                                // returns into a RequestBean, which gives back the original token,
                                // IMEI and extra fields.
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                if (userModel != null && currentDevice != null) {
                                    // The new IP is saved only when the reply concerns the
                                    // currently selected device's IMEI.
                                    if (currentDevice.getImei().equals(requestBean.getImei())) {
                                        DeviceSettingsModel model = getDeviceSettings();
                                        model.setIp(resultBean.getLast_online_ip());
                                        model.save(FlowManager.getDatabase(AppDataBase.class));
                                    } else {
                                        // This break, like the one after the network check, leaves
                                        // the outer switch on message.what, because the inner
                                        // switch has not been entered yet.
                                        break;
                                    }

                                    // When NetworkUtils.b() returns false, only the network-error
                                    // toast is shown and nothing is re-sent, though the new IP is
                                    // already saved.
                                    if (!NetworkUtils.b()) {
                                        RequestToastUtils.showNetworkErrorToast();
                                        break;
                                    }

                                    // Each re-send reuses the token, the IMEI and the come or
                                    // phone field from the original request, targets
                                    // last_online_ip and passes this handler, so its reply comes
                                    // back through this branch.
                                    switch (message.what) {
                                        case 37:
                                            CWRequestUtils.getInstance().findDevice(getContext(), resultBean.getLast_online_ip(), requestBean.getToken(), requestBean.getImei(), handler);
                                            break;
                                        case 38:
                                            CWRequestUtils.getInstance().captureDevice(getContext(), resultBean.getLast_online_ip(), requestBean.getToken(), requestBean.getImei(), requestBean.getCome(), handler);
                                            break;
                                        case 45:
                                            CWRequestUtils.getInstance().monitorDevice(getContext(), resultBean.getLast_online_ip(), requestBean.getToken(), requestBean.getImei(), requestBean.getPhone(), handler);
                                            break;
                                    }
                                }

                            } else {//如果只有一个IP地址，请求状态
                                // Codes 0 and 1 get their own toasts, and any other code is handed
                                // to RequestToastUtils.
                                if (resultBean.getCode() == 0) {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                } else if (resultBean.getCode() == 1) {
                                    XToastUtils.toast(R.string.send_error_prompt);
                                } else {
                                    RequestToastUtils.showRequestResultToast(resultBean.getCode());
                                }
                            }
                        }
                        break;
                    // Only code 0 is handled, and only when the request's d_id matches the current
                    // device, so a late reply for a device the user has switched away from is
                    // dropped.
                    case 21:
                        if (null != message.obj) {
                            RequestResultBean resultBean = (RequestResultBean) message.obj;
                            if (resultBean.getCode() != 0) {
                                break;
                            }
                            UserModel userModel = getCurrentUser();
                            if (null != userModel) {
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                DeviceModel device = getCurrentDevice();
                                DeviceInfoModel infoModel = gson.fromJson(gson.toJson(resultBean.getResultBean()), DeviceInfoModel.class);
                                if (null != device && device.getD_id() == requestBean.getD_id()) {
                                    // The info row is tagged with the current user's u_id before
                                    // it is saved.
                                    infoModel.setU_id(userModel.getU_id());
                                    infoModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    // A portrait entry is rebuilt from the reply, saved, and then
                                    // handed to the PortraitUtils cache.
                                    PortraitModel portraitModel = new PortraitModel();
                                    portraitModel.setImei(device.getImei());
                                    portraitModel.setUserId(device.getImei());
                                    // An empty nickname falls back to a name chosen by the stored
                                    // device_type: types 0, 2, 3, 4 and 7 get the baby string and
                                    // every other type gets the device string.
                                    if (TextUtils.isEmpty(infoModel.getNickname())) {
                                        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);

                                        if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
                                            portraitModel.setName(getString(R.string.baby));
                                        } else {
                                            portraitModel.setName(getString(R.string.device));
                                        }
                                    } else {
                                        portraitModel.setName(infoModel.getNickname());
                                    }
                                    portraitModel.setUrl(infoModel.getHead());
                                    portraitModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    PortraitUtils.getInstance().cachePortrait(portraitModel);

                                    // Passing the fresh info lets refreshHeader skip reading it
                                    // back from the database.
                                    refreshHeader(infoModel);
                                }
                            }
                        }
                        break;
                    // On code 0 the matching local DeviceModel row is deleted and a new current
                    // device is chosen; other codes go to RequestToastUtils.
                    case 15:
                        if (null == message.obj) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) message.obj;
                            if (resultBean.getCode() == 0) {
                                UserModel userModel = getCurrentUser();
                                if (null != userModel) {
                                    RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);

                                    List<DeviceModel> modelList = getDeviceList();

                                    // Only the first device whose IMEI matches is removed, and the
                                    // loop breaks right after remove(i), so the removal never
                                    // shifts an index the loop still uses.
                                    for (int i = 0; i < modelList.size(); i++) {
                                        DeviceModel model = modelList.get(i);

                                        if (model.getImei().equals(requestBean.getImei())) {
                                            // The delete is limited to both the current user's
                                            // u_id and this device's d_id, so rows with the same
                                            // d_id under another user stay.
                                            OperatorGroup group = OperatorGroup.y(OperatorGroup.w().t(DeviceModel_Table.u_id.i(userModel.getU_id()))
                                                    .t(DeviceModel_Table.d_id.i(model.getD_id())));
                                            SQLite.delete(DeviceModel.class).where(group).execute(FlowManager.getDatabase(AppDataBase.class));

                                            modelList.remove(i);
                                            break;
                                        }
                                    }

                                    // With no devices left, the app's device is cleared,
                                    // PostMessage 100 is posted and the bind screen starts.
                                    // Otherwise the first remaining device becomes current, its
                                    // IMEI is stored as the user's selection, and PostMessage 101
                                    // goes out, which this fragment also receives in
                                    // onPostMessage.
                                    if (modelList.size() == 0) {
                                        MainApplication.getInstance().applyDeviceModel(null);
                                        EventBus.getDefault().post(new PostMessage(100));
                                        ActivityUtils.startActivity(BindDeviceActivity.class);
                                    } else {
                                        MainApplication.getInstance().applyDeviceModel(modelList.get(0));
                                        // The current device is read back after applyDeviceModel,
                                        // and selectImei is taken from that device.
                                        userModel.setSelectImei(getCurrentDevice().getImei());
                                        userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        EventBus.getDefault().post(new PostMessage(101));
                                    }
                                }

                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    // On code 0 for the current device, copies step, devicestep and
                    // device_upload_time into the stored settings, then shows devicestep in the
                    // header.
                    case 59:
                        if (null != message.obj) {
                            RequestResultBean resultBean = (RequestResultBean) message.obj;
                            if (resultBean.getCode() == 0) {
                                UserModel model = getCurrentUser();
                                DeviceModel device = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                DeviceSettingsModel settingsModel = gson.fromJson(gson.toJson(resultBean.getResultBean()), DeviceSettingsModel.class);
                                if (null != model && null != device && device.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setStep(settingsModel.getStep());
                                    deviceSettingsModel.setDevicestep(settingsModel.getDevicestep());
                                    deviceSettingsModel.setDevice_upload_time(settingsModel.getDevice_upload_time());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    //更新步数
                                    if (null != stepView) {
                                        stepView.setText(settingsModel.getDevicestep());
                                    }

                                    // A parsed upload time whose yyyy-MM-dd string differs from
                                    // today's resets the shown count to 0; for example, an upload
                                    // stamped late yesterday shows 0 this morning. An empty time,
                                    // the literal "null", or a time that fails to parse keeps the
                                    // devicestep text.
                                    String uploadTime = settingsModel.getDevice_upload_time();
                                    if (!TextUtils.isEmpty(uploadTime) && !uploadTime.equals("null")) {
                                        Date date = TimeUtils.parseDate(uploadTime, "yyyy-MM-dd HH:mm:ss");
                                        if (null != date && !TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd").equals(TimeUtils.formatDate(date.getTime(), "yyyy-MM-dd"))) {
                                            if (null != stepView) {
                                                stepView.setText(String.valueOf(0));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Same flow as the branch above, but it copies devicestep, device_upload_time
                    // and sys_time and leaves the stored step field as it was.
                    case 72:
                        if (null != message.obj) {
                            RequestResultBean resultBean = (RequestResultBean) message.obj;
                            if (resultBean.getCode() == 0) {
                                UserModel model = getCurrentUser();
                                DeviceModel device = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                DeviceSettingsModel settingsModel = gson.fromJson(gson.toJson(resultBean.getResultBean()), DeviceSettingsModel.class);
                                if (null != model && null != device && device.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setDevicestep(settingsModel.getDevicestep());
                                    deviceSettingsModel.setDevice_upload_time(settingsModel.getDevice_upload_time());
                                    deviceSettingsModel.setSys_time(settingsModel.getSys_time());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    //更新步数
                                    if (null != stepView) {
                                        stepView.setText(settingsModel.getDevicestep());
                                    }

                                    String uploadTime = settingsModel.getDevice_upload_time();
                                    if (!TextUtils.isEmpty(uploadTime) && !uploadTime.equals("null")) {
                                        Date date = TimeUtils.parseDate(uploadTime, "yyyy-MM-dd HH:mm:ss");
                                        if (null != date && !TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd").equals(TimeUtils.formatDate(date.getTime(), "yyyy-MM-dd"))) {
                                            if (null != stepView) {
                                                stepView.setText(String.valueOf(0));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Input dialog result: arg1 8 is the tag onItemClick gives for type 30, and
                    // the entered text becomes the monitor command.
                    case DialogUtils.WHAT_INPUT:
                        if (message.arg1 == 8) {
                            sendCommand((String) message.obj);
                        }
                        break;
                    // Confirm result, told apart by the tag given when the dialog was shown:
                    // showUnbindDialog uses 1 and onItemClick uses 29. Tag 28 sends captureDevice
                    // to the stored device IP with an empty come field.
                    case DialogUtils.WHAT_POSITIVE:
                        if (message.arg1 == 1) {
                            requestDeviceStatus();
                        } else if (message.arg1 == 28) {
                            if (!NetworkUtils.b()) {
                                RequestToastUtils.showNetworkErrorToast();
                                break;
                            }
                            UserModel model = getCurrentUser();
                            DeviceModel device = getCurrentDevice();
                            if (null != model && null != device) {
                                CWRequestUtils.getInstance().captureDevice(getContext(), getDeviceIp(), model.getToken(), device.getImei(), "", handler);
                            }
                        } else if (message.arg1 == 29) {
                            requestDeviceRefresh();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }

            // Returning false lets the Handler's own handleMessage run as well, and for a plain
            // Handler that does nothing.
            return false;
        }
    });

    static {
        // Runs at class load, so onClickStaticPart is set before any onClick can use it.
        initJoinPoints();
    }

    /**
     * Sends deleteDevice for the current device with the device's u_id. Nothing is sent when
     * NetworkUtils.b() returns false or when the user or device is missing.
     */
    private void requestDeviceStatus() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel model = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (null != model && null != device) {
            CWRequestUtils.getInstance().deleteDevice(getContext(), model.getToken(), device.getImei(), device.getU_id(), handler);
        }
    }

    /**
     * Sends findDevice to the stored device IP; a confirmed type-29 prompt leads here.
     */
    private void requestDeviceRefresh() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel model = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (null != model && null != device) {
            CWRequestUtils.getInstance().findDevice(getContext(), getDeviceIp(), model.getToken(), device.getImei(), handler);
        }
    }

    /**
     * Requests device info by d_id and IMEI; unlike the other senders it makes no NetworkUtils.b()
     * check first.
     */
    private void requestDeviceSettings() {
        UserModel model = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (null != model && null != device) {
            CWRequestUtils.getInstance().getWatchInfo(getContext(), model.getToken(), device.getD_id(), device.getImei(), handler);
        }
    }

    /**
     * 初始化RecyclerViewAdapter的点击事件监听
     */
    private void initAdapter() {
        // Must run after loadData, so the adapter gets the filled list, and before
        // initRecyclerView and initHeaderView, which both use it.
        adapter = new MoreAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Inflates the header with mRecyclerView as the layout parent but does not attach it, because
     * the adapter adds it as a header. Clicks on the clInfo, clPoint and clStep rows all go to
     * onClick.
     */
    private void initHeaderView() {
        //设置HeaderView
        View headerView = getLayoutInflater().inflate(R.layout.header_view_more, mRecyclerView, false);

        headerView.findViewById(R.id.clInfo).setOnClickListener(this);
        headerView.findViewById(R.id.clPoint).setOnClickListener(this);
        headerView.findViewById(R.id.clStep).setOnClickListener(this);

        portraitView = headerView.findViewById(R.id.ivPortrait);
        titleView = headerView.findViewById(R.id.tvTitle);
        contentView = headerView.findViewById(R.id.tvContent);
        pointView = headerView.findViewById(R.id.tvPoint);
        stepView = headerView.findViewById(R.id.tvStep);

        // Sets the state shown before data arrives: the portrait chosen by device_type (0, 2, 3, 4
        // and 7 use ic_device_portrait), the IMEI line formatted with an empty value, and 0 steps.
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);

        int portraitRes = R.mipmap.ic_name_type_tenth;

        if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
            portraitRes = R.mipmap.ic_device_portrait;
        }

        portraitView.setImageResource(portraitRes);
        contentView.setText(getString(R.string.device_imei, ""));
        stepView.setText("0");
        // Added after the views are captured; refreshStepView and refreshHeader write into them
        // later.
        adapter.addHeaderView(headerView);
    }

    /**
     * 弹出新增的弹出框
     *
     */
    private XUISimplePopup addPopup;

    /**
     * Builds the add-menu popup from DataServer's items and replaces any earlier one. Position 0
     * opens the selector with type 3, 1 opens camera capture with type 1, 2 starts the unbind
     * flow, and 3 opens the device QR code with type 0.
     */
    private void showAddPopup() {
        addPopup = new XUISimplePopup<>(activity, DataServer.getAddMenuItems(activity)).B(DensityUtils.a(240.0F), new XUISimplePopup.OnPopupItemClickListener() {
            @Override
            public void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position) {
                Bundle bundle;
                switch (position) {
                    case 0:
                        bundle = new Bundle();
                        bundle.putInt("type", 3);
                        bundle.putString("title", MoreFragment.this.getString(R.string.change_device_title));
                        openPageWithBundle(CustomSelectorFragment.class, bundle);
                        break;
                    case 1:
                        bundle = new Bundle();
                        bundle.putInt("type", 1);
                        openPageWithBundle(CameraCaptureFragment.class, bundle);
                        break;
                    case 2:
                        showUnbindDialog();
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putString("title", MoreFragment.this.getString(R.string.device_qrcode));
                        bundle.putInt("type", 0);
                        openPageWithBundle(QRCodeFragment.class, bundle);
                        break;
                }
            }
        }).E(true);
        addPopup.D().m(1);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Vertical list; the adapter must already exist because it is set here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends the text from the input dialog as the monitorDevice argument to the stored device IP.
     */
    private void sendCommand(String command) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel model = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (null != model && null != device) {
            CWRequestUtils.getInstance().monitorDevice(getContext(), getDeviceIp(), model.getToken(), device.getImei(), command, handler);
        }
    }

    /**
     * With no stored settings the count is 0, and with an upload time from another day it is also
     * 0. With an empty or "null" time it shows devicestep, and with an unparseable time it keeps
     * its old text.
     */
    private void refreshStepView() {
        DeviceSettingsModel settingsModel = getDeviceSettings();

        if (null != stepView) {
            if (null == settingsModel) {
                stepView.setText("0");
            } else {
                String uploadTime = settingsModel.getDevice_upload_time();
                if (!TextUtils.isEmpty(uploadTime) && !uploadTime.equals("null")) {
                    Date date = TimeUtils.parseDate(uploadTime, "yyyy-MM-dd HH:mm:ss");
                    if (null != date) {
                        if (!TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd").equals(TimeUtils.formatDate(date.getTime(), "yyyy-MM-dd"))) {
                            stepView.setText(String.valueOf(0));
                        } else {
                            stepView.setText(settingsModel.getDevicestep());
                        }
                    }
                } else {
                    stepView.setText(settingsModel.getDevicestep());
                }
            }
        }

        // Runs whether or not stepView exists, so the badge and the header refresh do not depend
        // on the inflated header.
        updateUnreadBadge();

        refreshHeader(null);
    }

    /**
     * Uses the stored info model when null is passed. The title falls back to the baby or
     * device-name string by device_type when there is no device or no nickname, and the IMEI line
     * is empty without a device.
     */
    private void refreshHeader(DeviceInfoModel infoModel) {

        DeviceModel device = getCurrentDevice();

        if (null == infoModel) {
            infoModel = getDeviceInfoModel();
        }

        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);

        if (null != portraitView) {
            int portraitRes = R.mipmap.ic_name_type_tenth;
            if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
                portraitRes = R.mipmap.ic_device_portrait;
            }
            // The head URL is passed along with the resource chosen by device_type.
            ImageLoadUtils.loadImageWithDeviceType(getContext(), infoModel.getHead(), portraitRes, portraitView);
        }

        if (null != titleView && null != contentView) {
            if (null == device) {
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
                    titleView.setText(R.string.baby);
                } else {
                    titleView.setText(R.string.device_name);
                }
                contentView.setText(getString(R.string.device_imei, ""));
            } else {
                if (TextUtils.isEmpty(infoModel.getNickname())) {
                    if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
                        titleView.setText(R.string.baby);
                    } else {
                        titleView.setText(R.string.device_name);
                    }
                } else {
                    titleView.setText(infoModel.getNickname());
                }
                contentView.setText(getString(R.string.device_imei, device.getImei()));
            }
        }
    }

    /**
     * With no device, or a status other than 1, shows a confirm prompt tagged 1, and confirming it
     * calls requestDeviceStatus. Status 1 instead gets a three-row bottom sheet.
     */
    private void showUnbindDialog() {
        DeviceModel model = getCurrentDevice();
        if (null == model || model.getStatus() != 1) {
            this.dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.unbind), getString(R.string.unbind_prompt), getString(R.string.confirm), getString(R.string.cancel), null, 1, handler);
        } else {
            Context context = getContext();
            if (null != context) {
                bottomSheet = new BottomSheet.BottomListSheetBuilder(context)
                        .r(R.string.manager_unbind_title)
                        .h(getString(R.string.continue_unbind))
                        .h(getString(R.string.manager_transfer_prompt))
                        .h(getString(R.string.cancel))
                        .p(true)
                        .q(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void a(BottomSheet bottomSheet, View itemView, int position, String tag) {
                                // The sheet is dismissed first. Position 0 then opens
                                // UnbindFragment and 1 opens BindMemberFragment, while position 2
                                // only dismisses.
                                bottomSheet.dismiss();
                                if (position == 0) {
                                    openPage(UnbindFragment.class);
                                } else if (position == 1) {
                                    openPage(BindMemberFragment.class);
                                }
                            }
                        }).j();
                bottomSheet.show();
            }
        }
    }

    /**
     * Sets up the bound title bar with two actions. The notify action zeroes its badge and opens
     * the message page, and the add action shows the add popup. The badge is attached to the view
     * the title bar returns for the notify action.
     */
    @Override
    protected TitleBar initTitleBar() {

        TitleBar titleBar = mTitleBar;

        titleBar.p(R.string.more);

        titleBar.o(0);

        titleBar.q(titleBar.getCenterText().getTextSize());

        titleBar.getLeftText().getPaint().setFakeBoldText(true);

        TitleBar.ImageAction notifyAction = new TitleBar.ImageAction(R.drawable.ic_notify) {
            @Override
            public void performAction(View view) {

                badgeView.setBadgeNumber(0);

                openPage(DeviceMessageFragment.class);
            }
        };

        titleBar.addAction(notifyAction);

        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_add) {
            @Override
            public void performAction(View view) {
                // Builds the popup here if it does not exist yet.
                if (null == addPopup) {
                    showAddPopup();
                }
                addPopup.v(view);
            }
        });

        // When no view comes back, badgeView stays null.
        View v = titleBar.d(notifyAction);
        if (null != v) {
            badgeView = new BadgeView(getContext());
            badgeView.bindTarget(v);
            badgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        }

        return titleBar;
    }

    /**
     * Sends getStep when the current IMEI differs from the last one requested, or when more than 3
     * * 60 * 1000 = 180000 ms have passed. For the same IMEI, a call 100 s after the last sends
     * nothing and a call 200 s after sends one. Both markers are updated before sending.
     */
    public void refreshDeviceIfNeeded() {
        UserModel model = getCurrentUser();
        DeviceModel device = getCurrentDevice();

        if (null != model && null != device) {
            if (!device.getImei().equals(lastImei) || (System.currentTimeMillis() - lastRefreshTime) > 3 * 60 * 1000) {
                lastImei = device.getImei();
                lastRefreshTime = System.currentTimeMillis();
                CWRequestUtils.getInstance().getStep(getContext(), getDeviceIp(), model.getToken(), device.getD_id(), handler);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recycler_view;
    }

    /**
     * Looks up one stored AppMsgModel row of type 27 for the current user and device IMEI; only
     * whether such a row exists, not a count, drives both badges.
     */
    public void updateUnreadBadge() {
        AppMsgModel msgModel = null;
        UserModel model = getCurrentUser();
        DeviceModel device = getCurrentDevice();

        if (null != model && null != device) {
            OperatorGroup group = OperatorGroup.y(OperatorGroup.w()
                    .t(AppMsgModel_Table.u_id.i(model.getU_id()))
                    .t(AppMsgModel_Table.imei.i(device.getImei()))
                    .t(AppMsgModel_Table.type.i(27)));
            msgModel = SQLite.select().from(AppMsgModel.class)
                    .where(group)
                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
        }

        if (null != mainActivity) {
            if (null == msgModel) {
                mainActivity.getMoreBadge().setBadgeNumber(0);
            } else {
                // An empty text gives a dot-style badge, while setBadgeNumber(0) hides it.
                mainActivity.getMoreBadge().setBadgeText("");
            }
        }

        // Only the first menu item of type 1 gets its select flag set, to whether that row exists,
        // and the loop stops there.
        for (SectionItem sectionItem : sectionItems) {
            BaseItemBean item = sectionItem.t;
            if (null != item) {
                if (1 == item.getType()) {
                    item.setSelect(null != msgModel);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Maps the clicked row's BaseItemBean type to an action. Out-of-range positions, rows without
     * a bean, and types with no case do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < sectionItems.size()) {

            SectionItem item = sectionItems.get(position);

            BaseItemBean itemBean = item.t;

            if (null != itemBean) {

                Bundle bundle;

                switch (itemBean.getType()) {
                    case 1:
                        openPage(BindMemberFragment.class);
                        break;
                    case 2:
                        openPage(DeviceAddressBookFragment.class);
                        break;
                    case 7:
                        openPage(SmsCollectionFragment.class);
                        break;
                    case 8:
                        openPage(WatchBillFragment.class);
                        break;
                    case 9:
                        openPage(BanClassesFragment.class);
                        break;
                    case 10:
                        openPage(RefuseStrangersFragment.class);
                        break;
                    case 13:
                        openPage(TimeSwitchFragment.class);
                        break;
                    case 14:
                        openPage(AutomaticConnectionFragment.class);
                        break;
                    case 15:
                        openPage(ReservedElectricFragment.class);
                        break;
                    case 17:
                        openPage(DeviceWifiFragment.class);
                        break;
                    case 18:
                        openPage(DeviceSettingsFragment.class);
                        break;
                    case 19:
                        openPage(DeviceReportLossFragment.class);
                        break;
                    case 23:
                        openPage(AppSettingsFragment.class);
                        break;
                    case 24:
                        bundle = new Bundle();
                        bundle.putString("title", itemBean.getTitle());
                        bundle.putInt("type", 1);
                        openPageWithBundle(QRCodeFragment.class, bundle);
                        break;
                    case 25:
                        openPage(CallRecordFragment.class);
                        break;
                    case 26:
                        openPage(FenceFragment.class);
                        break;
                    case 27:
                        openPage(AlarmClockFragment.class);
                        break;
                    case 28:
                        openPage(RemotePhotoTakeFragment.class);
                        break;
                    // The prompt is tagged with the type itself, 29, which the handler's confirm
                    // branch maps to requestDeviceRefresh.
                    case 29:
                        dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.prompt), getString(R.string.instruct_send_prompt, itemBean.getTitle()), getString(R.string.confirm), getString(R.string.cancel), null, itemBean.getType(), handler);
                        break;
                    // Tagged 8, which matches the handler's WHAT_INPUT check that sends the
                    // entered text through sendCommand.
                    case 30:
                        dialog = DialogUtils.showInputDialog(getContext(), dialog, getString(R.string.prompt), null, getString(R.string.voice_monitor_hint), null, 2, 20, 1, getString(R.string.confirm), getString(R.string.cancel), 8, handler);
                        break;
                    case 31:
                        openPage(HealthSettingsFragment.class);
                        break;
                    case 32:
                        openPage(FallOffFragment.class);
                        break;
                    case 34:
                        openPage(FallReminderFragment.class);
                        break;
                    case 35:
                        openPage(TimeTableFragment.class);
                        break;
                }
            }
        }
    }

    /**
     * Without a Context the fragment is not attached, so nothing is refreshed.
     */
    public void refreshPage() {

        if (null == getContext()) {
            return;
        }

        refreshStepView();
        refreshDeviceIfNeeded();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast assumes the host is a MainActivity.
        mainActivity = ((MainActivity) getHostActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onPostMessage can run while no header
        // views exist; the refresh methods null-check them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        DialogUtils.dismissDialog(bottomSheet);
        // Drops queued replies and the delayed settings request from initViews, so none of them
        // run after destruction.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the More item is the selected bottom navigation entry.
        if (null != mainActivity && null != mainActivity.getBottomNavigationView() && mainActivity.getBottomNavigationView().getSelectedItemId() == R.id.navMore) {
            refreshPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage postMessage) {
        // Type 101 follows a device change. It reloads the menu rows and redraws them, refreshes
        // the header, and re-requests device info; refreshDeviceIfNeeded sends getStep because the
        // IMEI changed or the timer ran out.
        if (101 == postMessage.getType()) {
            loadData();

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }

            refreshStepView();
            requestDeviceSettings();
            refreshDeviceIfNeeded();
        }
    }

    @Override
    protected void initViews() {
        // Order matters: rows load before the adapter is built, the adapter exists before the
        // RecyclerView and the header use it, and the header views exist before refreshStepView
        // writes to them.
        showAddPopup();
        loadData();
        initAdapter();
        initRecyclerView();
        initHeaderView();
        refreshStepView();
        DeviceModel model = getCurrentDevice();
        if (null != model) {
            // The captured IMEI lets the delayed request be skipped if the user switched device
            // during the 3000 ms wait.
            String imei = model.getImei();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceModel curModel = getCurrentDevice();
                    if (null != curModel && imei.equals(curModel.getImei())) {
                        requestDeviceSettings();
                    }
                }
            }, 3000);
        }
    }

    private static void initJoinPoints() {
        // Describes onClick's signature for AspectJ's runtime Factory, and the result is stored as
        // onClickStaticPart.
        Factory factory = new Factory("MoreFragment.java", MoreFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.MoreFragment", "android.view.View", "v", "", "void"), 530);
    }

    private void loadData() {
        DataServer.loadMoreItems(activity, sectionItems);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Routes the click through the SingleClick aspect, which filters out rapid repeated clicks
        try {
            // A new join point per click carries this fragment and the clicked view.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // The order of fragment, view and join point must match the casts in
            // MoreFragment$AjcClosure1.run.
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MoreFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = MoreFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // The SingleClick aspect decides whether to proceed, and proceeding runs the closure,
            // which calls handleViewClick.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Lets any Throwable, checked ones included, leave onClick unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Does the real click work: clInfo opens the personal center page, clStep opens the step
     * counter, and other ids do nothing.
     */
    static final void handleViewClick(MoreFragment fragment, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.clInfo:
                fragment.openPage(PersonalCenterFragment.class);
                break;
            case R.id.clStep:
                fragment.openPage(StepCounterFragment.class);
                break;
        }
    }

    /**
     * The generic cast is erased, so the original Throwable is thrown as is. The RuntimeException
     * return type only lets callers write throw rethrow(...), and the method never returns
     * normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
