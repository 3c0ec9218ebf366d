/*
 * Shows the Wi-Fi value set for the current device as a list of at most one entry under an info
 * header. From here the user can open the entry, open a page to add a value, or select entries and
 * clear them in edit mode. Data comes in two ways: onResume rebuilds the list from the locally
 * saved DeviceSettingsModel, while requestDeviceInfo asks the server and the shared handler
 * replaces both the list and the saved settings when a result arrives. Writes go out through
 * sendWifiRequest, and their results come back through the same handler, which persists them or
 * resends to the device's last online IP. The editMode flag is shared by the title-bar action, the
 * adapter and the bottom button, and each toggle must update all three.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CustomSubSelectorAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Page(name = "DeviceWifi")
public class DeviceWifiFragment  extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Both views are assigned by DeviceWifiFragment_ViewBinding, so they are null until binding
     * runs and again after unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    /**
     * Kept so the edit or cancel action can be swapped after each mode change; set in
     * initTitleBar.
     */
    private TitleBar titleBar;
    private CustomSubSelectorAdapter adapter;

    /**
     * True while the user is selecting entries to clear; read by the switch button, the title
     * action and the adapter, which must all be updated together when it changes.
     */
    private boolean editMode;
    /**
     * Backing list handed to the adapter; every change here is followed by notifyDataSetChanged.
     * Each rebuild clears it before adding at most one entry, so it never holds more than one.
     */
    private List<BaseItemBean> items = new ArrayList<>();

    /**
     * Must run before initRecyclerView and the header methods, which all use adapter.
     */
    private void initAdapter() {
        adapter = new CustomSubSelectorAdapter(items);
        adapter.setOnItemClickListener(this);
    }

    private void addSpaceSection() {
        View headerView = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        adapter.i(headerView);
    }

    private void addHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.header_view_info, mRecyclerView, false);
        ImageView ivBg = header.findViewById(R.id.ivBg);
        TextView tvTitle = header.findViewById(R.id.tvTitle);
        TextView tvContent = header.findViewById(R.id.tvContent);
        ivBg.setImageResource(R.mipmap.bg_device_wifi);
        tvTitle.setText(R.string.add_wifi_title);
        tvContent.setText(R.string.add_wifi_content);
        adapter.addHeaderView(header);
    }

    /**
     * Adds an entry only when settings exist and hold a non-empty value; addWifiItem may still
     * reject the value if it lacks the separator.
     */
    private void loadSavedWifi() {
        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
        if (deviceSettingsModel != null) {
            if (!TextUtils.isEmpty(deviceSettingsModel.getWifi())) {
                addWifiItem(deviceSettingsModel.getWifi(), deviceSettingsModel.getWifiType());
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Picks the label from state: delete while editing, add when the list is empty, otherwise
     * edit. Call it after any change to editMode or items.
     */
    private void updateSwitchButtonText() {
        if (this.editMode) {
            this.mSwitchBtn.setText(R.string.del);
        } else if (this.items.size() == 0) {
            this.mSwitchBtn.setText(R.string.add_wifi);
        } else {
            this.mSwitchBtn.setText(R.string.edit_wifi);
        }
    }

    /**
     * Skips silently when no user or device is current; otherwise the result is delivered through
     * handler.
     */
    public void requestDeviceInfo() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel == null || deviceModel == null) {
            return;
        }
        CWRequestUtils.getInstance().getFamilyWifi(getContext(), getDeviceIp(), userModel.getToken(), deviceModel.getD_id(), this.handler);
    }

    /**
     * When NetworkUtils.b() is false, a network error toast is shown instead. With no current user
     * or device, nothing is sent and nothing is shown.
     */
    public void sendWifiRequest(String value) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel == null || deviceModel == null) {
            return;
        }
        CWRequestUtils.getInstance().setFamilyWifi(getContext(), getDeviceIp(), userModel.getToken(), deviceModel.getImei(), deviceModel.getD_id(), value, this.handler);
    }

    /**
     * Shared by every request this fragment sends; msg.what selects the branch, and any exception
     * thrown while handling is caught and the message dropped.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    // Handled locally when the server and last online IPs are missing or equal;
                    // otherwise the request is resent to the last online IP.
                    case 39: {
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            return false;
                        }
                        RequestResultBean requestResultBean = (RequestResultBean)msg.obj;
                        // Example: service_ip "A" with last_online_ip "A", or either one empty,
                        // stays here; "A" against "B" goes to the resend branch below.
                        if (TextUtils.isEmpty(requestResultBean.getService_ip()) || TextUtils.isEmpty(requestResultBean.getLast_online_ip()) || requestResultBean.getService_ip().equals(requestResultBean.getLast_online_ip())) {
                            // Codes 0 and 4 both persist the value and differ only in the toast; 1
                            // shows a send error, and any other code is mapped to a toast by
                            // RequestToastUtils.
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (requestResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                // The echoed request is round-tripped through JSON so it can be
                                // read as a RequestBean, giving the device id and Wi-Fi value that
                                // were sent.
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                if (userModel != null && deviceModel != null) {
                                    // Settings are saved only when the result belongs to the
                                    // device that is still current, so a result for another device
                                    // leaves the current settings untouched.
                                    if (deviceModel.getD_id() == requestBean.getD_id()) {
                                        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                        deviceSettingsModel.setWifi(requestBean.getWifi());
                                        // Status 0 makes addWifiItem show the verify_wait text for
                                        // this value on the next rebuild.
                                        deviceSettingsModel.setWifiType(0);
                                        deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                            } else if (requestResultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        } else {
                            // Server and last online IPs differ: the last online IP is saved in
                            // the settings, and the same request is resent to it with this handler
                            // receiving the new result.
                            UserModel userModel = getCurrentUser();
                            DeviceModel deviceModel = getCurrentDevice();
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            if (userModel != null && deviceModel != null) {
                                if (deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setIp(requestResultBean.getLast_online_ip());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    // Offline, the IP is still saved but nothing is resent.
                                    if (!NetworkUtils.b()) {
                                        RequestToastUtils.showNetworkErrorToast();
                                        return false;
                                    }
                                    CWRequestUtils.getInstance().setFamilyWifi(getContext(), requestResultBean.getLast_online_ip(), requestBean.getToken(), requestBean.getImei(), requestBean.getD_id(), requestBean.getWifi(), handler);
                                }
                            }
                        }
                    }
                    break;
                    // On code 0 the fetched value replaces both the saved settings and the list;
                    // other codes and a null obj are ignored.
                    case 40: {
                        if (msg.obj == null) {
                            break;
                        }
                        RequestResultBean requestResultBean = (RequestResultBean)msg.obj;
                        if (requestResultBean.getCode() == 0) {
                            UserModel userModel = getCurrentUser();
                            DeviceModel deviceModel = getCurrentDevice();
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            // getResultBean holds the device's current Wi-Fi value and status,
                            // read as a RequestBean in the same way.
                            RequestBean deviceBean = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), RequestBean.class);
                            if (userModel != null && deviceModel != null) {
                                if (deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setWifi(deviceBean.getWifi());
                                    deviceSettingsModel.setWifiType(deviceBean.getStatus());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }
                            // The list is rebuilt from the fetched value whether or not the
                            // settings were saved above.
                            items.clear();
                            addWifiItem(deviceBean.getWifi(), deviceBean.getStatus());
                            adapter.notifyDataSetChanged();
                            updateSwitchButtonText();
                        }
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }
    });

    private TitleBar.Action createEditAction() {
        // Builds the title action for the current editMode: Cancel while editing, Edit otherwise.
        // Each action flips the mode, rebuilds itself through this method so the title always
        // offers the opposite choice, and restyles the switch button.
        return editMode ? new TitleBar.TextAction(getString(R.string.cancel)) {
            @Override
            public void performAction(View view) {
                editMode = false;
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                titleBar.k();
                titleBar.addAction(createEditAction());
                mSwitchBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
                mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_selector);
                updateSwitchButtonText();
            }
        } : new TitleBar.TextAction(getString(R.string.edit)) {
            @Override
            public void performAction(View view) {
                editMode = true;
                // Selections are cleared on entering edit mode, so entries picked in an earlier
                // session are not cleared by mistake; Cancel does not reset them.
                for (BaseItemBean item : items) {
                    item.setSelect(false);
                }
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                titleBar.k();
                titleBar.addAction(createEditAction());
                mSwitchBtn.setTextColor(ContextCompat.getColor(activity, R.color.red));
                mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_item_round_selector);
                mSwitchBtn.setText(R.string.del);
            }
        };
    }

    @Override
    protected TitleBar initTitleBar() {
        titleBar = super.initTitleBar();
        titleBar.r(R.string.device_wifi);
        // editMode starts false, so the title first offers Edit.
        titleBar.addAction(createEditAction());
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected void initViews() {
        // Order matters: the adapter is built before the RecyclerView takes it and before header
        // views are attached, and the fetch runs last, once the list can show its result.
        initAdapter();
        initRecyclerView();
        addHeaderView();
        addSpaceSection();
        requestDeviceInfo();
    }

    /**
     * Splits the value on the fixed separator and shows only the first part as the title, keeping
     * the full string as group for the edit page. Example: "abc<sep>xyz" gives the title "abc"; a
     * value without the separator, or with an empty first part, adds nothing.
     */
    private void addWifiItem(String ssid, int statusOK) {
        if (ssid == null) {
            return;
        }
        String[] bootstrap = ssid.split("d87ac33169474b458ab3752e424509e2");
        if (bootstrap.length < 2) {
            return;
        }
        if (!TextUtils.isEmpty(bootstrap[0])) {
            BaseItemBean baseItemBean = new BaseItemBean(bootstrap[0], null);
            baseItemBean.setGroup(ssid);
            // Any status other than 1 or 0, including negative ones, falls through to the error
            // text.
            if (statusOK == 1) {
                baseItemBean.setContent(getString(R.string.verify_success));
            } else if (statusOK == 0) {
                baseItemBean.setContent(getString(R.string.verify_wait));
            } else {
                baseItemBean.setContent(getString(R.string.verify_error));
            }
            baseItemBean.setTitleColor(R.color.mediumpurple);
            baseItemBean.setBgDrawable(R.drawable.btn_custom_item_round_selector);
            items.add(baseItemBean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside items are ignored, so clicks that do not map to a list entry do
        // nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        BaseItemBean baseItemBean = items.get(position);
        if (baseItemBean == null) {
            return;
        }
        // In edit mode a click only toggles selection; otherwise the full stored string is passed
        // as "model", with type 1, to WifiAddFragment.
        if (editMode) {
            baseItemBean.setSelect(!baseItemBean.isSelect());
            this.adapter.notifyDataSetChanged();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("model", baseItemBean.getGroup());
            this.openPageWithBundle(WifiAddFragment.class, bundle);
        }
    }

    /**
     * Describes the onClick execution for SingleClickAspectJ; the static block builds it once,
     * before any click can happen.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    static{
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("DeviceWifiFragment.java", DeviceWifiFragment.class);
        joinPointStaticPart =  factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.dornezo.lagenio.ui.fragment.DeviceWifiFragment", "android.view.View", "v", "", "void"),251);
    }

    @OnClick(R.id.switchBtn)
    @SingleClick
    public void onClick(View v){
        try {
            // Each click creates a join point and a closure over this fragment and the view; the
            // body runs in onSwitchClicked only if SingleClickAspectJ proceeds with it.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            SingleClickAspectJ singleClickAspectJ = SingleClickAspectJ.aspectOf();
            Object[] closureArgs = {this,v,joinPoint};
            ProceedingJoinPoint point = new OnSwitchClickedClosure(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = DeviceWifiFragment.singleClickAnnotation;
            // The SingleClick annotation is read by reflection on the first click and cached in
            // singleClickAnnotation for later clicks.
            if (annotation == null) {
                annotation = DeviceWifiFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                DeviceWifiFragment.singleClickAnnotation = annotation;
            }
            singleClickAspectJ.aroundJoinPoint(point,(SingleClick)annotation);
        } catch (Throwable throwable) {
            // Anything thrown, including checked exceptions from the reflective lookup or the
            // body, propagates unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast never fails, so thrown itself escapes; the RuntimeException return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private static Annotation singleClickAnnotation;

/**
 * Static body of the switch-button click, reached through OnSwitchClickedClosure with the fragment
 * as _this. In edit mode it clears the selected entries; otherwise it opens WifiFragment.
 */
static final void onSwitchClicked(DeviceWifiFragment _this, View v, JoinPoint point) {
        if (v.getId() == R.id.switchBtn) {
            if (_this.editMode) {
                // Offline, nothing is removed or sent and edit mode stays on.
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    return;
                }
                // Walks backwards so that removing index i leaves the indices still to visit
                // unchanged. Each selected entry sends the bare separator as the new value and is
                // removed from the list right away, before any result arrives.
                for (int i = _this.items.size() - 1; i >= 0; i--) {
                    BaseItemBean item = _this.items.get(i);
                    if (item != null && item.isSelect()) {
                        _this.sendWifiRequest("d87ac33169474b458ab3752e424509e2");
                        _this.items.remove(i);
                    }
                }
                // Leaving edit mode mirrors the Cancel action: the adapter, the title action, the
                // button colors and the label are all restored.
                _this.editMode = false;
                _this.adapter.setEditMode(_this.editMode);
                _this.adapter.notifyDataSetChanged();
                _this.titleBar.k();
                _this.titleBar.addAction(_this.createEditAction());
                _this.mSwitchBtn.setTextColor(ContextCompat.getColor(_this.activity, R.color.white));
                _this.mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_selector);
                _this.updateSwitchButtonText();
            } else {
                _this.openPage(WifiFragment.class);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with unregister in onDestroy, so no
        // event reaches a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean bean) {
        // Only messages of type 12 trigger a refetch; all other types are ignored.
        if (12 == bean.getType()) {
            requestDeviceInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the list from the saved settings, so it shows whatever was
        // persisted while the page was hidden, until a fresh fetch replaces it.
        items.clear();
        loadSavedWifi();
        adapter.notifyDataSetChanged();
        updateSwitchButtonText();
    }
}
