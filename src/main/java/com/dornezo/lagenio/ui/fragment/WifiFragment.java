/*
 * Shows nearby Wi-Fi networks as a sectioned list so the user can pick one for the current device.
 * On view setup it asks for location permission, reads the stored Wi-Fi for the device, turns
 * Wi-Fi on and scans. It then builds a header, one row per distinct network, and a trailing empty
 * section. Pull-to-refresh, the permission answer and an accepted send all rebuild that list.
 * Tapping a row or the title bar action opens WifiAddFragment with request code 1014, and the
 * value it returns moves the selection. The handler processes request results for message code 39:
 * it resends to a changed server address, shows an error, or saves the sent Wi-Fi and refreshes.
 */
package com.dornezo.lagenio.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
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
import com.dornezo.lagenio.ui.adapter.WifiAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.PermissionUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Page(name = "Wifi",params = {"type","model","content"})
public class WifiFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    // Backs the adapter. It is cleared and refilled in place and never reassigned, so the adapter
    // built in initAdapter always sees the current rows.
    private List<SectionItem> sectionItems=new ArrayList<SectionItem>();
    private WifiAdapter adapter;
    // Injected from the page arguments by the XRouter syringe; initViews later overwrites
    // currentSsid with the device's stored setting.
    @AutoWired
    String model;
    @AutoWired
    String currentSsid;
    @AutoWired
    int type;
    private WifiManager wifiManager;

    // Requested with code 1004; onRequestPermissionsResult rebuilds the list from a fresh scan
    // once that request is answered.
    protected String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    // Returns one ScanResult per distinct SSID-plus-capabilities pair, in scan order, and skips
    // empty SSIDs. The list is empty when Wi-Fi is off or the scan gives nothing.
    private List<ScanResult> scanWifiList() {
        List<ScanResult> list = new ArrayList<ScanResult>();
        if (wifiManager.isWifiEnabled()) {
            //开始扫描热点
            wifiManager.startScan();
            //接收保存扫描到的热点信息
            List<ScanResult> scanWifiList = wifiManager.getScanResults();
            if(scanWifiList != null && scanWifiList.size()>0){
                HashMap<String,Integer> signalStrength = new HashMap<String,Integer>();

                for(int i=0;i<scanWifiList.size();i++){
                    ScanResult scanResult = scanWifiList.get(i);
                    //去除wifi名称为空的热点
                    if (!TextUtils.isEmpty(scanResult.SSID)) {
                        // Only the first occurrence of a key is kept. Example: two access points
                        // named Home with identical capabilities give one row, while a secured
                        // Home and an open Home give two.
                        String key = scanResult.SSID + " " + scanResult.capabilities;
                        if (!signalStrength.containsKey(key)) {
                            signalStrength.put(key,i);
                            list.add(scanResult);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new WifiAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
    }

    private void buildWifiItems(){
        // currentSsid must be non-null here, which initViews, refreshData and onFragmentResult
        // ensure. The selected network is the text before the first fixed separator, or the whole
        // value when there is none. An empty value yields "", which matches no row because empty
        // SSIDs are dropped.
        String[] ssidAry=currentSsid.split("d87ac33169474b458ab3752e424509e2");
        String selectedWifi = ssidAry.length==0 ? "":ssidAry[0];
        SectionItem stringHeard=new SectionItem(true,getString(R.string.mobile_search_wifi));
        sectionItems.add(stringHeard);
        List<ScanResult> scanWifiList=scanWifiList();
        for (ScanResult wifiScan:scanWifiList) {
            // This local type shadows the page-argument field and holds the security class from
            // getSecurityType: 0 (open) gets the plain icon, and any other value gets the lock
            // icon.
            int type=getSecurityType(wifiScan);
            BaseItemBean bean = null;
            if(type==0) {
                bean=new BaseItemBean(wifiScan.SSID,R.mipmap.ic_wifi);
            }
            else{
                bean=new BaseItemBean(wifiScan.SSID,R.mipmap.ic_wifi_lock);
            }
            bean.setType(type);
            bean.setSelect(selectedWifi.equals(wifiScan.SSID));
            SectionItem s=new SectionItem(bean);
            sectionItems.add(s);
        }
        // The header is item 0, so a size of 2 means exactly one network, and that row is fully
        // rounded. With more networks, the first row gets top corners and the last row gets bottom
        // corners. With no networks only the header exists and nothing is styled.
        if(sectionItems.size()==2){
           sectionItems.get(1).t.setBgDrawable(R.drawable.btn_custom_item_round_selector);
        }
        else if(sectionItems.size()>2){
            sectionItems.get(1).t.setBgDrawable(R.drawable.btn_custom_top_radius);
            sectionItems.get(sectionItems.size()-1).t.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        }
        // The untitled trailing section is added after styling, so it is never treated as the last
        // network row.
        SectionItem m=new SectionItem(true,null);
        sectionItems.add(m);
    }


    /**
     * Rebuilds the list with the Wi-Fi now stored for the device marked.
     */
    private void refreshData() {
        DeviceSettingsModel settings = getDeviceSettings();
        currentSsid = settings != null && !TextUtils.isEmpty(settings.getWifi()) ? settings.getWifi() : "";
        // Clearing first matters because buildWifiItems only appends; without it the header and
        // rows would be duplicated.
        sectionItems.clear();
        buildWifiItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // adapter must already exist when this runs, which is why initViews calls initAdapter
        // first.
        LinearLayoutManager lineLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(lineLayoutManager);
        lineLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(adapter);
    }

    // This only asks for Wi-Fi to be turned on. If the radio is not yet enabled when scanWifiList
    // runs, the scan list stays empty.
    private void enableWifi(){
        if(!wifiManager.isWifiEnabled()){
            wifiManager.setWifiEnabled(true);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Handles only an OK result for request 1014. The returned model string is split the same
        // way as in buildWifiItems, and only the selection flags change; nothing is rescanned or
        // saved. Items without a bean are skipped.
        if (resultCode == Activity.RESULT_OK && requestCode == 1014) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    currentSsid = bundle.getString("model");
                    if(currentSsid==null)
                        currentSsid="";
                    String[] ssidAry=currentSsid.split("d87ac33169474b458ab3752e424509e2");
                    String selectedWifi = ssidAry.length==0 ? "":ssidAry[0];
                    for (SectionItem s: sectionItems) {
                        BaseItemBean bean=s.t;
                        if(bean!=null)
                            bean.setSelect(selectedWifi.equals(bean.getTitle()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected TitleBar initTitleBar() {

        TitleBar t=super.initTitleBar();
        t.r(R.string.select_wifi);
        // Opens WifiAddFragment with an empty model. type is 0 when no Wi-Fi is stored yet and 1
        // otherwise, and the reply arrives in onFragmentResult.
        t.addAction(new TitleBar.TextAction(getString(R.string.more)) {
            @Override
            public void performAction(View view) {
                Bundle bundle=new Bundle();
                if(TextUtils.isEmpty(currentSsid))
                    bundle.putInt("type",0);
                else
                    bundle.putInt("type",1);
                bundle.putString("model", "");
                openPageWithBundleForResult(WifiAddFragment.class,bundle,1014);
            }
        });
        return t;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items without a bean are ignored. A network row passes its SSID as model, using the same
        // type rule as the title bar action.
        if(position >= 0 && position < sectionItems.size()) {
            BaseItemBean bean=sectionItems.get(position).t;
            if(bean!=null) {
                Bundle bundle = new Bundle();
                if (TextUtils.isEmpty(currentSsid))
                    bundle.putInt("type", 0);
                else
                    bundle.putInt("type", 1);
                bundle.putString("model", bean.getTitle());
                openPageWithBundleForResult(WifiAddFragment.class, bundle, 1014);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebuilds for request 1004 whether or not permission was granted. It uses the same
        // clear-then-build order as refreshData but does not re-read the stored setting.
        if (requestCode == 1004) {
            sectionItems.clear();
            buildWifiItems();
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * 判断其加密类型
     * *如果capabilitie包括WEP,则加密类型为WEP
     * * 如果capabilitie包括PSK,则加密类型为WPA或WPA2
     * * 如果capabilitie包括EAP,则加密类型为WPA-EAP
     * * 如果以上三者都不是,则加密类型为OPEN(开放);
     */
    public int getSecurityType(ScanResult scanResult)
    {
        // Checks run in order, so WEP wins over PSK and PSK wins over EAP. For example,
        // [WPA2-PSK-CCMP][ESS] returns 2, [WPA2-EAP-CCMP] returns 3, and [ESS] returns 0.
        if (scanResult.capabilities.contains("WEP"))
        {
            return 1;
        }
        else if (scanResult.capabilities.contains("PSK"))
        {
            return 2;
        }
        else if (scanResult.capabilities.contains("EAP"))
        {
            return 3;
        }
        else
        {
            // 开放
            return 0;
        }
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.colorPrimary);
        mRefreshLayout.y(false);//是否启用上拉加载功能
        // The permission request does not block; the first build below runs right away.
        requestLocationPermission();
        wifiManager=(WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DeviceSettingsModel settings=getDeviceSettings();
        if(settings!=null&&!TextUtils.isEmpty(settings.getWifi()))
            currentSsid=settings.getWifi();
        else
            currentSsid="";
        // Order matters here. currentSsid must be set before buildWifiItems splits it, and the
        // adapter must exist before initRecyclerView attaches it.
        enableWifi();
        buildWifiItems();
        initAdapter();
        initRecyclerView();
    }

    private void requestLocationPermission() {
        PermissionUtils.requestPermissionsIfNeeded(activity, locationPermissions, 1004, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onPermissionGranted() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_layout;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initListeners() {
        //下拉刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1000) ends the spinner after a one-second delay, while refreshData
                // rebuilds right away from a new scan and the stored setting.
                refreshLayout.finishRefresh(1000);
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    // Acts only on message code 39, whose obj is a RequestResultBean or null. A null obj or any
    // thrown exception shows the unknown-error toast, and every path returns false.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 39) {
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    }
                    else {
                        RequestResultBean bean = (RequestResultBean) msg.obj;
                        //api服务器重定向处理
                        if(!TextUtils.isEmpty(bean.getService_ip())&&!TextUtils.isEmpty(bean.getLast_online_ip())&&!bean.getService_ip().equals(bean.getLast_online_ip())){
                            UserModel currentUser = getCurrentUser();
                            DeviceModel currentDevice= getCurrentDevice();
                            // The original request object is round-tripped through Gson to read it
                            // as a RequestBean, so its d_id can be checked against the current
                            // device before anything is saved.
                            RequestBean requestBean = gson.fromJson(gson.toJson(bean.getRequestObject()), RequestBean.class);
                            if (currentUser != null && currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()) {
                                DeviceSettingsModel settingsModel = getDeviceSettings();
                                settingsModel.setIp(bean.getLast_online_ip());
                                settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                if (NetworkUtils.b()) {
                                    CWRequestUtils.getInstance().setFamilyWifi(getContext(), bean.getLast_online_ip(), requestBean.getToken(), requestBean.getImei(), requestBean.getD_id(), requestBean.getWifi(), handler);
                                } else {
                                    RequestToastUtils.showNetworkErrorToastWithContext(getContext());
                                }
                            }
                            return false;
                        }
                        // Codes 0 and 4 both count as sent and go on to save, with different
                        // toasts. Code 1 gets the send-error toast, any other code gets a toast
                        // chosen by that code, and nothing is saved.
                        if (bean.getCode() != 0 && bean.getCode() != 4) {
                            if(bean.getCode()==1)
                                XToastUtils.toast(R.string.send_error_prompt);
                            else
                                RequestToastUtils.showRequestResultToastWithContext(getContext(), bean.getCode());
                            return false;
                        }
                        if(bean.getCode() == 4)
                            XToastUtils.toast(R.string.wait_online_update_prompt);
                        else
                            XToastUtils.toast(R.string.send_success_prompt);
                        UserModel currentUser = getCurrentUser();
                        DeviceModel currentDevice= getCurrentDevice();
                        RequestBean requestBean = gson.fromJson(gson.toJson(bean.getRequestObject()), RequestBean.class);
                        // The stored Wi-Fi is updated only when the request was for the current
                        // device, and wifiType is reset to 0. refreshData then reloads that stored
                        // value, so the selection follows what was saved.
                        if (currentUser != null && currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()) {
                            DeviceSettingsModel settings=getDeviceSettings();
                            settings.setWifi(requestBean.getWifi());
                            settings.setWifiType(0);
                            settings.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                        refreshData();
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                XToastUtils.toast(R.string.request_unkonow_prompt);
            }
            return false;
        }
    });
}
