/*
 * Shows the current device's list of wifi correct entries, lets the user open an editor for one
 * entry or a new one, and in edit mode lets the user delete the selected ones. The list is fetched
 * on each resume and again when the editor returns with request code 100. Replies arrive on
 * messageHandler, which parses a delimited string into two parallel lists, wifiCorrectList of
 * beans and itemList of rows, and stores the raw string in the device settings. editMode is shared
 * state that the title action, the row click and the switch button all read and flip. Switch
 * clicks pass through the SingleClick aspect before handleSwitchClick runs, and a delete sends the
 * reduced list back as one delimited string.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.WifiCorrectBean;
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
import org.jetbrains.annotations.NotNull;

@Page(name = "DeviceWifiCorrect")
public class DeviceWifiCorrectFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Static description of the onClick execution, built once in the static initializer and reused
     * for every join point that onClick creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static Annotation singleClickAnnotation;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    private CustomSubSelectorAdapter adapter;
    /**
     * Row models shown by the adapter, kept index-aligned with wifiCorrectList:
     * parseWifiCorrectList fills both together and the delete loop shrinks both together, so
     * position i in one names the same entry in the other.
     */
    private List<BaseItemBean> itemList = new ArrayList<>();
    private TitleBar titleBar;
    /**
     * When true, row clicks toggle selection and the switch button deletes the selected rows; when
     * false, rows and the button open the editor. Starts false.
     */
    private boolean editMode;

    /**
     * Parsed entries in server order; serialised as JSON for the editor and joined back into the
     * delimited string on delete.
     */
    private ArrayList<WifiCorrectBean> wifiCorrectList = new ArrayList<>();

    static {
        // Must run before any click, since onClick builds its join point from onClickStaticPart.
        initJoinPoints();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }


    @Override
    protected void initViews() {
        // The adapter is created first because the recycler view setup, the header and the footer
        // all attach to it.
        initAdapter();
        setupRecyclerView();
        addHeaderView();
        addFooterView();
        // Both lists start empty and aligned; the fetch started in onResume fills them.
        itemList.clear();
        wifiCorrectList.clear();
        // With editMode still false, the button shows the add label.
        resetSwitchButton();
    }

    private void setupRecyclerView() {
        // 使用LinearLayoutManager，设置为垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void addHeaderView() {
        View headView = this.getLayoutInflater().inflate(R.layout.header_view_wifcorrect, mRecyclerView, false);
        ImageView ivBg = headView.findViewById(R.id.ivBg);
        TextView tvTitle = headView.findViewById(R.id.tvTitle);
        TextView tvContent = headView.findViewById(R.id.tvContent);
        ivBg.setImageResource(R.mipmap.bg_device_wifi);
        tvTitle.setText(R.string.wifi_correct_title);
        tvContent.setText(R.string.wifi_correct_content);
        adapter.addHeaderView(headView);
    }

    private void addFooterView(){
        View footView = this.getLayoutInflater().inflate(R.layout.footer_view_text_wificorrect,mRecyclerView,false);
        adapter.i(footView);
    }

    private void resetSwitchButton(){
        // Edit mode shows the delete label, otherwise the add label.
        mSwitchBtn.setText(editMode ? R.string.del : R.string.wifi_correct_add);
    }

    @Override
    protected TitleBar initTitleBar() {
        titleBar = super.initTitleBar();
        titleBar.r(R.string.wifi_correct);
        // The first action depends on editMode, so it is Edit when the page first shows.
        titleBar.addAction(createTitleAction());
        return titleBar;
    }

    private TitleBar.Action createTitleAction() {
        // Returns the action for the current mode; each action flips editMode and then installs
        // the action built for the new mode, so the title button alternates between Edit and
        // Cancel.
        if(editMode){
            return new TitleBar.TextAction(getString(R.string.cancel)) {
                @Override
                public void performAction(View view) {
                    // Cancelling leaves selection flags as they are; they are cleared the next
                    // time edit mode is entered.
                    editMode = false;
                    adapter.setEditMode(editMode);
                    adapter.notifyDataSetChanged();
                    titleBar.k();
                    titleBar.addAction(createTitleAction());
                    mSwitchBtn.setTextColor(ContextCompat.getColor(activity,R.color.white));
                    mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_selector);
                    resetSwitchButton();
                }
            };
        } else {
            return new TitleBar.TextAction(getString(R.string.edit)) {
                @Override
                public void performAction(View view) {
                    editMode = true;
                    // Clears any earlier selection so that only rows picked in this session get
                    // deleted.
                    for(BaseItemBean bean : itemList){
                        bean.setSelect(false);
                    }
                    adapter.setEditMode(editMode);
                    adapter.notifyDataSetChanged();
                    titleBar.k();
                    titleBar.addAction(createTitleAction());
                    mSwitchBtn.setTextColor(ContextCompat.getColor(activity,R.color.red));
                    mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_item_round_selector);
                    // Sets the delete label directly, the same text resetSwitchButton would choose
                    // now that editMode is true.
                    mSwitchBtn.setText(R.string.del);
                }
            };
        }
    }

    /**
     * 页面返回数据
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data 数据
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 100 matches the one used when opening ChangeWifiCorrectFragment; a saved
        // entry is fetched again, as this page is only shown again, not resumed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                requestWifiCorrectList();
            }
        }
    }

    private void initAdapter() {
        adapter = new CustomSubSelectorAdapter(itemList);
        // Row clicks come to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume; changes made on the edit page come back through
        // onFragmentResult.
        requestWifiCorrectList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void requestWifiCorrectList() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        // Without a logged-in user or a current device nothing is requested, and the rows stay as
        // they were.
        if(user == null || device == null) return;
        // Sends the user's token and the device's d_id; the reply comes back through
        // messageHandler.
        CWRequestUtils.getInstance().getWifiAddress(getContext(), user.getToken(), device.getD_id(), messageHandler);
    }

    public void sendWifiCorrect(String wifiCorrectSetting){
        // When this check fails, a network error toast is shown and nothing is sent.
        if(!NetworkUtils.b()){
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if(user == null || device == null) return;
        // wifiCorrectSetting is the whole remaining list in the delimited form built by
        // handleSwitchClick; an empty string sends an empty list.
        CWRequestUtils.getInstance().setWifiAddress(this.getContext(), getDeviceIp(), user.getToken(), device.getImei(), device.getD_id(), wifiCorrectSetting, messageHandler);
    }

    /**
     * Message 101 carries the result of setting the list and 102 the result of querying it; any
     * exception in handling refreshes the rows, shows an error and the message is reported as not
     * handled.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    //设置配置相关的消息回调
                    case 101:
                        // A null payload only shows the unknown-result toast, and the list is not
                        // fetched again.
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            //成功设置
                            if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                                // Codes 0 and 4 both count as accepted. Code 4 shows the
                                // wait-online toast and code 0 the sent toast; either way the list
                                // is requested again so the rows show what the server now holds.
                                if (resultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }
                                requestWifiCorrectList();
                            } else if(resultBean.getCode() == 1){
                                XToastUtils.toast(R.string.send_error_prompt);
                            }else {
                                //显示相应的结果
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    //查询配置相关的消息回调
                    case 102:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            //获取查询结果
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // Only code 0 replaces the list; other codes leave the current rows
                            // untouched and show a toast.
                            if (resultBean.getCode() == 0) {
                                UserModel curUser = getCurrentUser();
                                DeviceModel curDevice = getCurrentDevice();
                                // Gson round-trips the loosely typed request and result objects
                                // through JSON to read them as RequestBean.
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                RequestBean resultRequestBean = gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);
                                // A reply for a device other than the current one, or one that
                                // arrives with no user or device, is dropped before anything is
                                // cleared. Switching devices while a query is in flight therefore
                                // never shows the old device's entries. The break only leaves the
                                // switch.
                                if (curUser == null || curDevice == null || curDevice.getD_id() != requestBean.getD_id()) {
                                    break;
                                }
                                itemList.clear();
                                wifiCorrectList.clear();
                                if (curUser != null && curDevice != null && curDevice.getD_id() == requestBean.getD_id()) {
                                    // The raw delimited string is cached in the device's settings
                                    // row in the DBFlow database.
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    settings.setWificorrect(resultRequestBean.getWificorrect());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                //数据解析
                                itemList.clear();
                                wifiCorrectList.clear();
                                // Both lists were cleared just above, so parsing refills them from
                                // index 0 and keeps them aligned.
                                parseWifiCorrectList(resultRequestBean.getWificorrect());
                                adapter.notifyDataSetChanged();
                                // Brings the button label back in line with editMode after the
                                // refresh.
                                resetSwitchButton();
                            } else {
                                //显示相应的结果
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                }

            } catch (Exception e) {
                // Reached, for example, when the reply's wificorrect string is null and splitting
                // it throws; the rows are redrawn from whatever the lists hold at that point.
                adapter.notifyDataSetChanged();
                XToastUtils.toast(R.string.request_unkonow_prompt);

            }
            return false;
        }
    });

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rejects positions outside itemList; wifiCorrectList has the same size, so the get below
        // stays in range.
        if(position < 0 || position >= itemList.size()) return;
        BaseItemBean item = itemList.get(position);
        if(item == null) return;
        if(editMode) {
            // In edit mode a click only toggles the row's selection flag for a later delete.
            item.setSelect(!item.isSelect());
            this.adapter.notifyDataSetChanged();
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.wifi_correct_set));
            // The editor gets the tapped entry and the whole list as JSON; request code 100 routes
            // its result back to onFragmentResult.
            bundle.putParcelable("model", this.wifiCorrectList.get(position));
            bundle.putString("list", this.gson.toJson(this.wifiCorrectList));
            this.openPageWithBundleForResult(ChangeWifiCorrectFragment.class, bundle, 100);
        }
    }

    private void parseWifiCorrectList(String wifiCorrect){
        // Entries are separated by one marker and the five fields inside an entry by another.
        // split treats both as regular expressions, but both are plain letters and digits, so they
        // match literally.
        String[] values = wifiCorrect.split("LW7YcP3M");
        if(values == null || values.length <= 0){return;}
        for(String itemVal : values){
            String[] items = itemVal.split("U87acP3z");
            // Entries without exactly five fields are skipped. Java's split drops trailing empty
            // strings, so an entry whose last field is empty yields four parts and is also
            // skipped. An empty input gives one empty entry, which is skipped, leaving no rows.
            if(items == null || items.length != 5) continue;
            WifiCorrectBean lagenioWifiCorrect = new WifiCorrectBean(items[0], items[1], items[2], items[3], items[4]);
            wifiCorrectList.add(lagenioWifiCorrect);

            // The row shows the fourth and fifth fields, which in the order handleSwitchClick
            // writes them are the ssid and the address.
            BaseItemBean item = new BaseItemBean(items[3], items[4]);
            item.setTitleColor(R.color.mediumpurple);
            item.setBgDrawable(R.drawable.btn_custom_item_round_selector);
            itemList.add(item);
        }
    }

    /**
     * Runs only after the SingleClick aspect lets onClick proceed. It is static, so
     * DeviceWifiCorrectFragment$AjcClosure1 passes the fragment in explicitly.
     */
    static final void handleSwitchClick(DeviceWifiCorrectFragment fragment, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.switchBtn) {
            if(fragment.editMode){
                if(!NetworkUtils.b()){
                    RequestToastUtils.showNetworkErrorToast();
                    return;
                }
                if(fragment.getCurrentUser() == null || fragment.getCurrentDevice() == null) return;
                //删除
                for(int i = fragment.itemList.size()-1; i >= 0; i--){
                    // Walks from the end so that removing index i never shifts indices still to be
                    // visited, and removes the same index from both lists to keep them aligned.
                    // For example, with rows 0 to 3 and rows 1 and 3 selected, 3 goes first, then
                    // 1, leaving old rows 0 and 2.
                    BaseItemBean item = fragment.itemList.get(i);
                    if(item != null && item.isSelect()){
                        fragment.itemList.remove(i);
                        fragment.wifiCorrectList.remove(i);
                    }
                }
                //需要上传的数据
                StringBuffer sb = new StringBuffer();
                // Joins each remaining entry as lat, lng, mac, ssid and address with the field
                // marker, and puts the entry marker only between entries: two entries get one
                // entry marker, one entry gets none, and no entries give an empty string.
                for (int i = 0; i < fragment.wifiCorrectList.size(); i++) {
                    sb.append(fragment.wifiCorrectList.get(i).getLat());
                    sb.append("U87acP3z");
                    sb.append(fragment.wifiCorrectList.get(i).getLng());
                    sb.append("U87acP3z");
                    sb.append(fragment.wifiCorrectList.get(i).getMac());
                    sb.append("U87acP3z");
                    sb.append(fragment.wifiCorrectList.get(i).getSsid());
                    sb.append("U87acP3z");
                    sb.append(fragment.wifiCorrectList.get(i).getAddress());
                    if (i < fragment.wifiCorrectList.size() - 1) {
                        sb.append("LW7YcP3M");
                    }
                }
                // sendWifiCorrect checks the network again and returns without sending if that
                // check fails.
                fragment.sendWifiCorrect(sb.toString());
                // Edit mode is left at once, before the server replies; on success, message 101
                // triggers a fetch that refills the rows from the server.
                fragment.editMode = false;
                fragment.adapter.setEditMode(false);
                fragment.adapter.notifyDataSetChanged();
                fragment.titleBar.k();
                fragment.titleBar.addAction(fragment.createTitleAction());
                fragment.mSwitchBtn.setTextColor(ContextCompat.getColor(fragment.activity,R.color.white));
                fragment.mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_selector);
                fragment.resetSwitchButton();
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("title", fragment.getString(R.string.wifi_correct_set));
                // No model is passed here, unlike a row click, which passes the tapped entry.
                bundle.putString("model", null);
                bundle.putString("list", fragment.gson.toJson(fragment.wifiCorrectList));
                fragment.openPageWithBundleForResult(ChangeWifiCorrectFragment.class, bundle, 100);
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory;
        // Builds the static join point for executions of the public onClick(View), which onClick
        // pairs with each click's arguments.
        onClickStaticPart = (factory = new Factory("DeviceWifiCorrectFragment.java", DeviceWifiCorrectFragment.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.DeviceWifiCorrectFragment", "android.view.View",
                "v", "", "void"), 262);
    }

    // 点击经由 SingleClick 切面分发到 handleSwitchClick
    @OnClick(R.id.switchBtn)
    @SingleClick
    public void onClick(View view) {
        try {
            // Each click makes a join point from the shared static part, with this fragment as
            // both this and target and the view as the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            // The closure carries the fragment, the view and the join point; if the aspect
            // proceeds, the closure's run calls handleSwitchClick with them.
            ProceedingJoinPoint proceedingJoinPoint = new DeviceWifiCorrectFragment$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = DeviceWifiCorrectFragment.singleClickAnnotation;
            // Looked up by reflection only once, then read from the static cache.
            if (annotation == null) {
                annotation = DeviceWifiCorrectFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                DeviceWifiCorrectFragment.singleClickAnnotation = annotation;
            }
            // The aspect decides whether the click goes on to handleSwitchClick.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Anything thrown, including checked exceptions from the reflection lookup or the
            // aspect, is rethrown unchanged.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without being declared or
        // wrapped. The RuntimeException return type only lets callers write throw rethrow(...);
        // the method never returns normally.
        throw (T) thrown;
    }

}
