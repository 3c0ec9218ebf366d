/*
 * Shows a sectioned list of Wi-Fi networks reported by the current device and returns the tapped
 * one to the previous page. On start it reads the already chosen SSIDs from the stored device
 * settings, builds items from the cached wifiList and sends a nearby-Wi-Fi request. requestHandler
 * only deals with the reply to that request; the network entries themselves arrive as system IM
 * messages through EventBus, which replace wifiList and rebuild the items. The adapter holds
 * sectionItems itself, so each in-place rebuild must be followed by notifyDataSetChanged. A
 * loading prompt shown for scan status codes is closed by the next list, a 10-second timeout or
 * onDestroy.
 */
package com.dornezo.lagenio.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.belretix.ui.message.PostIMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.WifiAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Page(name = "WifiSelect")
public class WifiSelectFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private WifiManager wifiManager;

    private WifiAdapter wifiAdapter;
    /**
     * Shared with the adapter and rebuilt in place: a leading header section, one item per valid
     * scan entry, then a trailing header section with null text.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    /**
     * Raw stored selection string; an empty setting becomes "" so the split in loadSelectedWifi
     * can always run.
     */
    private String wifiCorrect;

    /**
     * SSIDs already chosen for the device; items whose first field matches one of them are marked
     * selected.
     */
    List<String> selectedSsids = new ArrayList<>();

    /**
     * Raw scan entries, one string per network, each still holding its fields joined by the field
     * separator.
     */
    List<String> wifiList = new ArrayList<>();

    protected String[] permissions = {Manifest.permission.ACCESS_WIFI_STATE};

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.select_wifi);
        return titleBar;
    }

    /**
     * Handles replies to the Wi-Fi search request; only code 103 is acted on and any exception
     * shows the unknown-request prompt.
     */
    private Handler requestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 103:
                        if (null == msg.obj) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // The reply carries a new address only when both IPs are set and
                            // differ; then the last online IP is saved into the device settings
                            // and the same request is sent again. Codes 0 and 1 are read only when
                            // there is no such address change.
                            if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                // Serialising the request object to JSON and parsing it back turns
                                // it into a typed RequestBean, so its d_id can be read.
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // The address is stored and the request resent only if the reply's
                                // d_id matches the current device, so a reply for another device
                                // changes nothing.
                                if (userModel != null && deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setIp(resultBean.getLast_online_ip());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    // If this check fails, the network error toast is shown and no
                                    // second request goes out.
                                    if (!NetworkUtils.b()) {
                                        RequestToastUtils.showNetworkErrorToast();
                                        return false;
                                    }
                                    // Passing requestHandler again sends the retried reply back
                                    // into this same callback.
                                    CWRequestUtils.getInstance().getNearWifi(getContext(), userModel.getToken(), deviceModel.getImei(), requestHandler);
                                }
                            } else if (resultBean.getCode() == 0) {
                                XToastUtils.toast(R.string.send_success_prompt);
                            } else if (resultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                KLog.b("requestHandler", "handle reply failed:" + e);
                XToastUtils.toast(R.string.request_unkonow_prompt);
            }

            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Guarded so it can be called from the timeout, the list arrival, a new prompt and onDestroy
     * without knowing whether a loader is shown.
     */
    private void dismissLoading() {
        if (getMessageLoader() != null) {
            if (getMessageLoader().isLoading()) {
                getMessageLoader().dismiss();
            }
        }
    }

    /**
     * Any message it receives closes the loader; showSearchPrompt posts it as what 0 after 10
     * seconds.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            dismissLoading();
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_wifi;
    }

    /**
     * Must run after buildSectionItems in initViews, since the adapter wraps the same list object
     * rather than a copy.
     */
    private void initAdapter() {
        wifiAdapter = new WifiAdapter(sectionItems);
        wifiAdapter.setOnItemClickListener(this);
    }

    /**
     * Appends to sectionItems without clearing it, so callers clear first when rebuilding.
     */
    private void buildSectionItems() {
        sectionItems.add(new SectionItem(true, getString(R.string.device_search_wifi)));
        for (String wifiModelCache : wifiList) {
            String[] wifiArr = wifiModelCache.split("U87acP3z");
            // Only entries with exactly three fields become items: field 1 is the title and field
            // 0 the content, which is also matched against selectedSsids; other entries are
            // skipped.
            if (wifiArr != null && wifiArr.length == 3) {
                BaseItemBean itemBean = new BaseItemBean(wifiArr[1], R.mipmap.ic_wifi);
                itemBean.setContent(wifiArr[0]);
                itemBean.setType(0);
                if (selectedSsids != null && selectedSsids.size() > 0) {
                    for (String ssid : selectedSsids) {
                        if (wifiArr[0].equals(ssid)) {
                            itemBean.setSelect(true);
                        }
                    }
                }
                sectionItems.add(new SectionItem(itemBean));
            }
        }

        // Counts the leading header: size 2 means a single item, which gets fully rounded corners.
        // With header plus three items (size 4), index 1 gets the top-rounded background and index
        // 3 the bottom-rounded one.
        if (sectionItems.size() == 2) {
            sectionItems.get(1).t.setBgDrawable(R.drawable.btn_custom_item_round_selector);
        } else if (sectionItems.size() > 2) {
            sectionItems.get(1).t.setBgDrawable(R.drawable.btn_custom_top_radius);
            sectionItems.get(sectionItems.size() - 1).t.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        }
        // Added after the background step so this trailing section is never taken as the last
        // item.
        sectionItems.add(new SectionItem(true, null));
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(wifiAdapter);
    }

    private void loadSelectedWifi() {
        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
        if (deviceSettingsModel != null && !TextUtils.isEmpty(deviceSettingsModel.getWificorrect())) {
            wifiCorrect = deviceSettingsModel.getWificorrect();
        } else {
            wifiCorrect = "";
        }
        selectedSsids.clear();
        // The stored selection holds entries joined by the entry separator; each entry must split
        // into exactly five fields, and field 2 is kept as a selected SSID.
        String[] wifiCorrectArr = wifiCorrect.split("LW7YcP3M");
        if (wifiCorrectArr != null && wifiCorrectArr.length > 0) {
            for (String wifiCache : wifiCorrectArr) {
                String[] wifiInfo = wifiCache.split("U87acP3z");
                if (wifiInfo != null && wifiInfo.length == 5) {
                    selectedSsids.add(wifiInfo[2]);
                }
            }
        }
    }

    /**
     * Only sends the request; wifiList is filled later by onPostIMMessage, not by this call.
     */
    private void requestWifiList() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
        } else {
            UserModel userModel = getCurrentUser();
            DeviceModel deviceModel = getCurrentDevice();
            if (userModel != null && deviceModel != null) {
                CWRequestUtils.getInstance().getNearWifi(getContext(), userModel.getToken(), deviceModel.getImei(), requestHandler);
            }
        }
    }

    private void showSearchPrompt(String content) {
        dismissLoading();
        showMessageLoader(content).show();
        // Removing the pending what-0 message first restarts the countdown for each new prompt
        // instead of letting an older timer close the newer prompt.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
            //10s无返回则消失
            timeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        }
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                // Ends the refresh animation after a 1000 ms delay while the request runs.
                refreshLayout.finishRefresh(1000);
                requestWifiList();
                // Rebuilds from the cached wifiList straight away; fresh results replace it when
                // the device's next message arrives.
                sectionItems.clear();
                buildSectionItems();
                wifiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载更多

            }
        });
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.colorPrimary);
        mRefreshLayout.y(false);
        wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Order matters: selected SSIDs must be loaded before items are built so matches are
        // marked, and items must exist before the adapter and RecyclerView use them.
        loadSelectedWifi();
        buildSectionItems();
        initAdapter();
        initRecyclerView();
        requestWifiList();
        initData();
    }

    protected void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Section headers carry a null item, so tapping a header passes this check but returns
        // nothing.
        if (position >= 0 && position < sectionItems.size()) {
            BaseItemBean baseItemBean = sectionItems.get(position).t;
            if (baseItemBean != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // "name" gets field 1 of the scan entry and "content" field 0, as set in
                // buildSectionItems.
                bundle.putString("name", baseItemBean.getTitle());
                bundle.putString("content", baseItemBean.getContent());
                intent.putExtras(bundle);
                // Hands the choice back as RESULT_OK and then closes this page.
                setFragmentResult(Activity.RESULT_OK, intent);
                popToBack();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这里注册接收消息的EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; clearing the timeout message and loader stops
        // a delayed callback from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        timeoutHandler.removeMessages(0);
        dismissLoading();
    }

    /**
     * Delivered on the main thread because it changes sectionItems and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage myIMMessage) {
        io.rong.imlib.model.Message message = myIMMessage.getMessage();
        // Only system messages of type 103 for the current device's IMEI are handled; all others
        // are ignored.
        if (Conversation.ConversationType.SYSTEM.equals(message.getConversationType())) {
            TextMessage textMessage = (TextMessage) message.getContent();
            DeviceSysMsgBean msgBean = gson.fromJson(textMessage.getExtra(), DeviceSysMsgBean.class);
            if (103 == msgBean.getType()) {
                DeviceModel deviceModel = getCurrentDevice();
                if (null != deviceModel && deviceModel.getImei().equals(msgBean.getImei())) {
                    KLog.b("onEventMainThread", "msgBean:" + msgBean.toString());
                    if (!TextUtils.isEmpty(msgBean.getMsg())) {
                        wifiList.clear();
                        sectionItems.clear();
                        // A message longer than one character is read as a Wi-Fi list joined by
                        // the entry separator; a single character is read as a scan status code.
                        if (msgBean.getMsg().length() > 1) {
                            String[] wifiListArray = msgBean.getMsg().split("LW7YcP3M");
                            KLog.b("onEventMainThread", "wifiList length:" + wifiListArray.length);
                            if (wifiListArray.length > 0) {
                                for (String cwifi : wifiListArray) {
                                    wifiList.add(cwifi);
                                }
                                buildSectionItems();
                                // A list arriving closes any status prompt still shown.
                                dismissLoading();
                            }
                        } else if (msgBean.getMsg().equals("1")) {
                            showSearchPrompt(getString(R.string.device_search_wifi_idle));//空闲中，将获取WIFI扫描
                        } else if (msgBean.getMsg().equals("2")) {
                            showSearchPrompt(getString(R.string.device_search_wifi_busy));//正在扫描，请稍候
                        } else if (msgBean.getMsg().equals("4")) {
                            showSearchPrompt(getString(R.string.device_search_wifi_empty));//扫描未发现WIFI
                        }
                        // Runs after every branch; after a status code sectionItems was cleared
                        // and not rebuilt, so the list shows nothing.
                        wifiAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

}
