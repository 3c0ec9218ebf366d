/*
 * Shows a single switch for the current device and sends each change to the server, with the
 * injected type choosing the switch: 0 sends the value through setDialpad, and 1 rewrites the
 * second field of the comma-separated other setting and sends it through setOther. Arguments are
 * injected first. Then initViews builds the item list, wraps it in CustomSwitchSubAdapter and
 * attaches it to the RecyclerView, with the fragment itself as the checked-change listener. Every
 * request call gets the same handler, which handles messages 33 and 60 by retrying at a new IP, or
 * by toasting the result code and saving the value in DeviceSettingsModel. On leaving, the switch
 * state goes back to the caller as content.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CustomSwitchSubAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义开关子页面
 *
 */
@Page(name = "CustomSwitchSub", params = {"type", "title", "content"})
public class CustomSwitchSubFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    // Set by CustomSwitchSubFragment_ViewBinding from the layout returned by getLayoutId, and set
    // back to null on unbind.
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    // Filled by the generated injector when initArgs runs, then handed to the title bar.
    @AutoWired
    String title;
    // Switch value: exactly "1" marks the item selected and anything else, null included, leaves
    // it unselected. It is overwritten on every toggle and on leaving, and it is what the requests
    // send.
    @AutoWired
    String content;

    // Only 0 and 1 build an item and send requests; any other value gives an empty list and an
    // empty result bundle.
    @AutoWired
    int type;

    private CustomSwitchSubAdapter adapter;
    // For types 0 and 1 this holds header, switch item, header. The same list instance is passed
    // to the adapter and scanned by onCheckedChanged and popToBack.
    private List<SectionItem> sectionItems = new ArrayList<>();

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                // Cases 33 and 60 run the same steps and differ only in which request is retried
                // and which setting is saved; other message codes are ignored.
                switch (msg.what) {
                    case 33: {
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            // When the reply carries both service_ip and last_online_ip and they
                            // differ, the request is retried at last_online_ip and no result toast
                            // is shown. If either IP is empty, or they match, the result-code
                            // branch runs.
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            //判断ip与服务器下发的ip是否一致
                            if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                // Rebuilds the original request by serialising requestObject to
                                // JSON and parsing it as RequestBean, whatever concrete type it
                                // was stored as.
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // The reply is applied only while a user is signed in and the
                                // current device's d_id equals the request's, so a reply for
                                // another device leaves the settings untouched.
                                if (userModel != null && deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    // The new IP is saved first; the retry then repeats the
                                    // original token, d_id, imei and type but targets
                                    // last_online_ip.
                                    deviceSettingsModel.setIp(resultBean.getLast_online_ip());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    if (NetworkUtils.b()) {
                                        CWRequestUtils.getInstance().setDialpad(getContext(), resultBean.getLast_online_ip(), requestBean.getToken(), requestBean.getD_id(), requestBean.getImei(), requestBean.getType(), handler);
                                    } else {
                                        RequestToastUtils.showNetworkErrorToast();
                                    }
                                }
                            } else {
                                // Codes 0 and 4 both count as accepted and save the value. For
                                // example, code 4 shows wait_online_update_prompt and code 0 shows
                                // send_success_prompt, and both then store the request's type as
                                // dial_pad.
                                if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                                    if (resultBean.getCode() == 4) {
                                        XToastUtils.toast(R.string.wait_online_update_prompt);
                                    } else {
                                        XToastUtils.toast(R.string.send_success_prompt);
                                    }
                                    UserModel userModel = getCurrentUser();
                                    DeviceModel deviceModel = getCurrentDevice();
                                    RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                    if (userModel != null && deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {
                                        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                        deviceSettingsModel.setDial_pad(requestBean.getType());
                                        deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                } else {
                                    // Code 1 has its own send_error_prompt toast; every other code
                                    // is passed to showRequestResultToast.
                                    if (resultBean.getCode() == 1) {
                                        XToastUtils.toast(R.string.send_error_prompt);
                                    } else {
                                        RequestToastUtils.showRequestResultToast(resultBean.getCode());
                                    }
                                }
                            }
                        }
                    }
                    break;
                    // Same flow as case 33, but the retry goes through setOther and an accepted
                    // reply stores the request's other string.
                    case 60: {
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            //判断ip与服务器下发的ip是否一致
                            if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                if (userModel != null && deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setIp(resultBean.getLast_online_ip());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    if (NetworkUtils.b()) {
                                        CWRequestUtils.getInstance().setOther(getContext(), resultBean.getLast_online_ip(), requestBean.getToken(), requestBean.getImei(), requestBean.getD_id(), requestBean.getOther(), handler);
                                    } else {
                                        RequestToastUtils.showNetworkErrorToast();
                                    }
                                }
                            } else {
                                if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                                    if (resultBean.getCode() == 4) {
                                        XToastUtils.toast(R.string.wait_online_update_prompt);
                                    } else {
                                        XToastUtils.toast(R.string.send_success_prompt);
                                    }
                                    UserModel userModel = getCurrentUser();
                                    DeviceModel deviceModel = getCurrentDevice();
                                    RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                    if (userModel != null && deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {
                                        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                        deviceSettingsModel.setOther(requestBean.getOther());
                                        deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                } else {
                                    if (resultBean.getCode() == 1) {
                                        XToastUtils.toast(R.string.send_error_prompt);
                                    } else {
                                        RequestToastUtils.showRequestResultToast(resultBean.getCode());
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            } catch (Exception e) {
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initArgs() {
        // Fills title, content and type from the fragment arguments via the generated AutoWired
        // class.
        XRouter.getInstance().inject(this);
    }

    /**
     * 自定义titleBar
     *
     */
    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // Uses the injected title, so initArgs must have run before the title bar is built.
        titleBar.s(title);
        return titleBar;
    }

    @Override
    public void popToBack() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // For types 0 and 1, content is refreshed from the first item whose type is 0, giving "1"
        // if it is selected and "0" otherwise. If no such item exists, the last content value is
        // returned unchanged.
        if (type == 0 || type == 1) {
            for (SectionItem sectionItem : sectionItems) {
                // Header entries are built with a null t and are skipped.
                if (sectionItem.t != null) {
                    if (sectionItem.t.getType() == 0) {
                        content = sectionItem.t.isSelect() ? "1" : "0";
                        break;
                    }
                }
            }
            bundle.putString("content", content);
        }
        // For other types the bundle is empty, yet the result is still reported as RESULT_OK.
        resultIntent.putExtras(bundle);
        setFragmentResult(Activity.RESULT_OK, resultIntent);
        super.popToBack();
    }

    @Override
    protected void initViews() {
        // Order matters: the list is filled before it reaches the adapter, and the adapter must
        // exist before initRecyclerView calls setAdapter, or the view would get a null adapter.
        buildSwitchItems();
        initAdapter();
        initRecyclerView();
    }

    private void initAdapter() {
        adapter = new CustomSwitchSubAdapter(sectionItems, this);
    }

    private void buildSwitchItems() {
        switch (type) {
            case 0: {
                // Headers around the switch item are created as SectionItem(true, null). The item
                // itself has type 0, which is the type that popToBack looks for.
                sectionItems.add(new SectionItem(true, null));
                BaseItemBean baseItemBean = new BaseItemBean(0, getString(R.string.allow_watch_use), getString(R.string.allow_watch_use_content));
                // "1".equals(content) tolerates a null content and treats it as unselected.
                baseItemBean.setSelect("1".equals(content));
                baseItemBean.setBgDrawable(R.drawable.bg_white_round);
                sectionItems.add(new SectionItem(baseItemBean));
                sectionItems.add(new SectionItem(true, null));
            }
            break;
            case 1: {
                sectionItems.add(new SectionItem(true, null));
                BaseItemBean baseItemBean = new BaseItemBean(0, getString(R.string.disable_watch_shutdown), getString(R.string.disable_watch_shutdown_content));
                baseItemBean.setSelect("1".equals(content));
                baseItemBean.setBgDrawable(R.drawable.bg_white_round);
                sectionItems.add(new SectionItem(baseItemBean));
                sectionItems.add(new SectionItem(true, null));
            }
            break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag must hold an Integer matching an item type; a null tag throws when
        // unboxed to int.
        int itemType = (int) buttonView.getTag();
        for (int i = 0; i < sectionItems.size(); i++) {
            SectionItem sectionItem = sectionItems.get(i);
            if (sectionItem.t != null) {
                // Only the first item of that type is updated, and its new state is sent at once.
                // The outer break stops the scan so a toggle triggers at most one request.
                if (sectionItem.t.getType() == itemType) {
                    sectionItem.t.setSelect(isChecked);
                    switch (type) {
                        case 0: {
                            content = isChecked ? "1" : "0";
                            sendSwitchRequest();
                        }
                        break;
                        case 1: {
                            content = isChecked ? "1" : "0";
                            sendOtherSettings();
                        }
                        break;
                    }
                    break;
                }
            }
        }
    }

    //发送开关设置
    public void sendSwitchRequest() {
        // Does nothing without a current user and device. Otherwise it sends content to
        // getDeviceIp() with the user's token and the device's d_id and imei, passing the shared
        // handler.
        if (NetworkUtils.b()) {
            UserModel userModel = getCurrentUser();
            DeviceModel deviceModel = getCurrentDevice();
            if (userModel != null && deviceModel != null) {
                CWRequestUtils.getInstance().setDialpad(getContext(), getDeviceIp(), userModel.getToken(), deviceModel.getD_id(), deviceModel.getImei(), content, handler);
            }
        } else {
            RequestToastUtils.showNetworkErrorToast();
        }
    }

    //禁止关机
    private void sendOtherSettings() {
        if (NetworkUtils.b()) {
            UserModel userModel = getCurrentUser();
            DeviceModel deviceModel = getCurrentDevice();
            if (userModel != null && deviceModel != null) {
                DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                // Rebuilds the stored other string with content placed in its second field. For
                // example, with stored "a,b,c" and content "1", the split gives a, b, c and field
                // 1 becomes "1". The loop then builds ",a,1,c", and substring(1) gives "a,1,c". A
                // stored value with a single field is rebuilt unchanged.
                String other = "";
                if (!TextUtils.isEmpty(deviceSettingsModel.getOther())) {
                    String[] otherSplit = deviceSettingsModel.getOther().split(",");
                    if (otherSplit.length >= 2) {
                        otherSplit[1] = content;
                    }
                    for (String s : otherSplit) {
                        other = String.format("%s,%s", other, s);
                    }
                }
                if (TextUtils.isEmpty(other)) {
                    // When nothing is stored, a fixed template is sent with content as its second
                    // field.
                    other = String.format("5,%s,0,06:00|22:00|1,20|0", content);
                } else {
                    // Strips the leading comma that the first loop pass adds before the first
                    // field.
                    other = other.substring(1);
                }
                CWRequestUtils.getInstance().setOther(getContext(), getDeviceIp(), userModel.getToken(), deviceModel.getImei(), deviceModel.getD_id(), other, handler);
            }
        } else {
            RequestToastUtils.showNetworkErrorToast();
        }
    }
}
