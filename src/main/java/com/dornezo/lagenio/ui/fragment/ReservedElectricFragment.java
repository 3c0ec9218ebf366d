/*
 * Shows a screen with an info header, two description rows and one switch button whose state,
 * switchOn, mirrors a flag kept in the device's stored 'other' settings string: the second
 * pipe-separated part of its fifth comma-separated field. initViews sets the flag from the stored
 * string, then asks the server for the current settings. A click goes through SingleClickAspectJ's
 * around advice to handleSwitchClick, which flips the flag and sends an edited string. Replies
 * reach messageHandler, which saves the sent or returned string to the database and, for a
 * settings query, resets the button.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CommonLocationAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * 预留充电页面
 *
 */
@Page(name = "ReservedElectric")
public class ReservedElectricFragment extends BaseFragment
{
    /**
     * Built once by initJoinPoints from the static initializer; every onClick call makes its join
     * point from it, so it must be set before the first click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    // Cached @SingleClick annotation of onClick, looked up once by reflection
    private static Annotation singleClickAnnotation;

    /**
     * Filled by ReservedElectricFragment_ViewBinding and set to null by its unbind, so view code
     * here only works between binding and unbinding.
     */
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CommonLocationAdapter adapter;
    /**
     * Filled by addSectionItems before initAdapter hands this list to the adapter.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();
    /**
     * True shows close_status on the button, false shows open_status; starts false and stays false
     * when the stored string lacks the flag.
     */
    private boolean switchOn = false;

    static {
        initJoinPoints();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.reserved_electric);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected void initViews() {
        // Order matters: the list is filled before the adapter is built, and the adapter must
        // exist before the recycler view and header use it.
        addSectionItems();
        initAdapter();
        initRecyclerView();
        addHeaderView();
        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
        if (deviceSettingsModel != null && !TextUtils.isEmpty(deviceSettingsModel.getOther())) {
            String other = deviceSettingsModel.getOther();
            // Example: "a,b,c,d,20|1" gives five fields, field 4 "20|1" splits into "20" and "1",
            // so switchOn becomes true; "a,b,c,d,20" gives one part and false, while fewer than
            // five fields leave switchOn unchanged.
            String[] results = other.split(",");
            if (results.length >= 5) {
                // split takes a regular expression, so the pipe is escaped; a bare "|" would match
                // the empty string and split between characters.
                String[] chargeInfoArr = results[4].split("\\|");
                switchOn = chargeInfoArr.length >= 2 && "1".equals(chargeInfoArr[1]);
            }
        }
        // Shows the stored state at once; the reply to requestDeviceSettings may change it later.
        updateSwitchText();
        requestDeviceSettings();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * This is the body of onClick, reached only through the click aspect and
     * ReservedElectricFragment$AjcClosure1. The flag and button text flip before sending, and
     * sendSwitchSettings flips them back when it returns early without a network.
     */
    static final void handleSwitchClick(ReservedElectricFragment fragment, View view, JoinPoint joinPoint) {
        // Other views are ignored, so the flag changes only for the switch button.
        if (view.getId() == R.id.switchBtn) {
            fragment.switchOn = !fragment.switchOn;
            fragment.updateSwitchText();
            fragment.sendSwitchSettings();
        }
    }

    private void sendSwitchSettings() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            switchOn = !switchOn;
            updateSwitchText();
            return;
        }
        // With no current user or device nothing is sent and the flip made by handleSwitchClick
        // stays.
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
            String other = "";
            if (!TextUtils.isEmpty(deviceSettingsModel.getOther())) {
                other = deviceSettingsModel.getOther();
                String[] results = other.split(",");
                if (results.length >= 5) {
                    String[] chargeInfoArr = results[4].split("\\|");
                    // With fewer than 2 pipe parts, field 4 is resent unchanged and the switch
                    // flips back, as the toggle is not carried in the request.
                    if (chargeInfoArr.length >= 2) {
                        // Example: field 4 "20|0" with switchOn true becomes "20|1"; the first
                        // part is kept and any third part is dropped.
                        String power = String.format("%s|%s", chargeInfoArr[0], switchOn ? "1" : "0");
                        results[4] = power;
                    } else {
                        switchOn = !switchOn;
                        updateSwitchText();
                    }
                }
                other = "";
                // Each value is prefixed with a comma, so "a,b" rebuilds as ",a,b"; String.split
                // has already dropped trailing empty fields, so "a,b,," is resent as "a,b".
                for (String value : results) {
                    other = String.format("%s,%s", other, value);
                }
            }
            // other is empty when the stored string was empty or held only commas, since split
            // then returns no parts; the fixed default is then sent with the flag as its last
            // part.
            if (TextUtils.isEmpty(other)) {
                other = String.format("5,0,0,06:00|22:00|1,20|%s", switchOn ? "1" : "0");
            } else {
                // Removes the leading comma left by the join loop.
                other = other.substring(1);
            }
            // messageHandler gets the reply, which case 60 handles.
            CWRequestUtils.getInstance().setOther(getContext(), getDeviceIp(), user.getToken(),
                    device.getImei(), device.getD_id(), other, messageHandler);
        }
    }


    private void addHeaderView() {
        // The recycler view is passed for layout parameters but the view is not attached, because
        // the adapter adds it as its header.
        View view = getLayoutInflater().inflate(R.layout.header_view_info, mRecyclerView, false);
        ImageView ivBg=(ImageView)view.findViewById(R.id.ivBg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvTitle.setText(R.string.reserved_electric_title);
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        // device_type comes from stored preferences with default 0; the listed types get the first
        // text and image, any other value such as 1 or 5 gets the second.
        if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                deviceType == 4 || deviceType == 7) {
            tvContent.setText(R.string.reserved_electric_content);
            ivBg.setImageResource(R.mipmap.bg_reserved_electric);
        } else {
            tvContent.setText(R.string.reserved_electric_device_content);
            ivBg.setImageResource(R.mipmap.bg_reserved_electric_second);
        }

        adapter.addHeaderView(view);
    }

    private void addSectionItems() {
        BaseItemBean itemBean = new BaseItemBean(getString(R.string.watch_ban), getString(R.string.watch_ban_content));
        itemBean.setBgDrawable(android.R.color.transparent);
        sectionItems.add(new SectionItem(itemBean));
        BaseItemBean itemBean2 = new BaseItemBean(getString(R.string.support_answer_call), getString(R.string.support_answer_call_content));
        itemBean2.setBgDrawable(android.R.color.transparent);
        sectionItems.add(new SectionItem(itemBean2));
        sectionItems.add(new SectionItem(true, null));
    }

    private void initAdapter() {
        adapter = new CommonLocationAdapter(sectionItems);
    }


    /**
     * 设置开关按钮状态
     */
    public void updateSwitchText() {
        if (switchOn) {
            mSwitchBtn.setText(getString(R.string.close_status));
        } else {
            mSwitchBtn.setText(getString(R.string.open_status));
        }
    }

    public void requestDeviceSettings() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        // Nothing is requested without a current user and device; the reply arrives as case 61.
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getOther(getContext(), getDeviceIp(), user.getToken(), device.getD_id(), messageHandler);
        }
    }

    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {
            try {
                switch (message.what) {
                    case 60: //发送设置给服务器返回的消息
                        // A reply without a result object only shows the unknown-request toast.
                        if (message.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            return false;
                        }
                        RequestResultBean resultBean = (RequestResultBean)message.obj;
                        // When the server reports a last online address different from its own,
                        // that address is saved to the stored settings and the same request
                        // (token, IMEI, device id, other string) is sent again there; no result
                        // toast is shown for this pass.
                        if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                            UserModel user = getCurrentUser();
                            DeviceModel device = getCurrentDevice();
                            // The gson round trip turns whatever object getRequestObject returns
                            // into a RequestBean.
                            RequestBean requestObject = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                            // A reply for a device other than the current one is not applied.
                            if (user != null && device != null && device.getD_id() == requestObject.getD_id()) {
                                DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                deviceSettingsModel.setIp(resultBean.getLast_online_ip());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                if (!NetworkUtils.b()) {
                                    RequestToastUtils.showNetworkErrorToast();
                                    return false;
                                }
                                CWRequestUtils.getInstance().setOther(getContext(), resultBean.getLast_online_ip(),
                                        requestObject.getToken(), requestObject.getImei(), requestObject.getD_id(), requestObject.getOther(), messageHandler);
                            }
                        } else if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                            if (resultBean.getCode() == 4) {
                                XToastUtils.toast(R.string.wait_online_update_prompt);
                            } else {
                                XToastUtils.toast(R.string.send_success_prompt);
                            }
                            UserModel user = getCurrentUser();
                            DeviceModel device = getCurrentDevice();
                            RequestBean requestObject = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                            if (user != null && device != null && device.getD_id() == requestObject.getD_id()) {
                                DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                deviceSettingsModel.setOther(requestObject.getOther());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                            }
                        } else if (resultBean.getCode() == 1) {
                            XToastUtils.toast(R.string.send_error_prompt);
                        } else {
                            RequestToastUtils.showRequestResultToast(resultBean.getCode());
                        }
                        break;
                    case 61: //查询设备的设置项返回结果
                        if (message.obj == null) {
                            // A query reply without a result object is ignored silently.
                            return false;
                        }
                        RequestResultBean resultBean1 = (RequestResultBean)message.obj;
                        if (resultBean1.getCode() == 0) {
                            UserModel user = getCurrentUser();
                            DeviceModel device = getCurrentDevice();
                            RequestBean requestObject = gson.fromJson(gson.toJson(resultBean1.getRequestObject()), RequestBean.class); //请求参数
                            RequestBean resultBeanObj = gson.fromJson(gson.toJson(resultBean1.getResultBean()), RequestBean.class); //返回结果参数
                            if (user != null && device != null && device.getD_id() == requestObject.getD_id()) {
                                DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                // The server's string replaces the stored one even when it is
                                // empty.
                                deviceSettingsModel.setOther(resultBeanObj.getOther());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                // Unlike initViews, a string that is empty or lacks the fifth
                                // field sets the switch off here instead of keeping the current
                                // state.
                                if (!TextUtils.isEmpty(resultBeanObj.getOther())) {
                                    String other = deviceSettingsModel.getOther();
                                    String[] results = other.split(",");
                                    if (results.length >= 5) {
                                        String[] chargeInfoArr = results[4].split("\\|");
                                        switchOn = chargeInfoArr.length >= 2 && "1".equals(chargeInfoArr[1]);
                                    } else {
                                        switchOn = false;
                                    }
                                } else {
                                    switchOn = false;
                                }
                                updateSwitchText();
                            }
                        }
                        break;
                }
            } catch (Exception e) {

            }
            // Returning false in every path lets Handler go on to its own handleMessage.
            return false;
        }
    });

    private static void initJoinPoints() {
        Factory factory = new Factory("ReservedElectricFragment.java", ReservedElectricFragment.class);
        // Describes the execution of the public void onClick(View v) method of this class.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.ReservedElectricFragment", "android.view.View", "v", "", "void"), 203);
    }

    @OnClick(R.id.switchBtn)
    @SingleClick
    public void onClick(View v) {
        try {
            // this is both the executing object and the target, and v is the single argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // The state order this, view, join point must match the casts in
            // ReservedElectricFragment$AjcClosure1.run.
            ProceedingJoinPoint proceedingJoinPoint = new ReservedElectricFragment$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ReservedElectricFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // handleSwitchClick runs only if the aspect proceeds with this closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Any throwable, including a checked NoSuchMethodException from getDeclaredMethod,
            // leaves onClick unchanged by way of rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
