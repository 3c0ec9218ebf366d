/*
 * Shows the report-loss screen for the current device: a list with a header image and four
 * description rows, plus one button that turns the loss state on or off. The field
 * reportLossEnabled sets the button text. It is set from the stored loss string at start, from
 * server replies, and from system IM messages posted on EventBus. A button click passes through
 * the SingleClick aspect to handleSwitchClick. That method opens a confirm dialog, which leads to
 * getAlreadyFound, or a password dialog, which leads to setLostPassword. Dialog results and
 * request replies both arrive on messageHandler, which dispatches on msg.what.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.belretix.ui.message.PostIMMessage;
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
import com.dornezo.lagenio.bean.ResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CommonLocationAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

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

@Page(name = "DeviceReportLoss")
public class DeviceReportLossFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    private List<SectionItem> sectionItems = new ArrayList<>();
    private CommonLocationAdapter adapter;
    /**
     * Starts false. initViews sets it from the stored loss string, and it changes again on
     * accepted replies and on system messages; updateSwitchButton must follow every change for the
     * button to match it.
     */
    private boolean reportLossEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(this.getString(R.string.device_report_loss_manager));
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onPostIMMessage receives events only
        // while the fragment exists; ThreadMode.MAIN delivers on the main thread, so the handler
        // can touch the button directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage postMessage) {
        io.rong.imlib.model.Message message = postMessage.getMessage();
        // Only SYSTEM conversation messages are read. Their content is cast to TextMessage and its
        // extra JSON parsed into DeviceSysMsgBean. Type 59 sets the flag and type 60 clears it,
        // and only when the message IMEI equals the current device's IMEI; any other type is
        // ignored.
        if (Conversation.ConversationType.SYSTEM.equals(message.getConversationType())) {
            TextMessage textMessage = (TextMessage) message.getContent();
            DeviceSysMsgBean deviceSysMsgBean = this.gson.fromJson(textMessage.getExtra(), DeviceSysMsgBean.class);
            if (59 == deviceSysMsgBean.getType()) {
                DeviceModel deviceModel = getCurrentDevice();
                if (deviceModel != null && deviceModel.getImei().equals(deviceSysMsgBean.getImei())) {
                    reportLossEnabled = true;
                    updateSwitchButton();
                }
            } else if (60 == deviceSysMsgBean.getType()) {
                DeviceModel deviceModel = getCurrentDevice();
                if (deviceModel != null && deviceModel.getImei().equals(deviceSysMsgBean.getImei())) {
                    reportLossEnabled = false;
                    updateSwitchButton();
                }
            }
        }

    }

    @Override
    protected void initViews() {
        // Order matters: the list must be filled before the adapter wraps it, and the adapter must
        // exist before the RecyclerView and addHeaderView use it.
        initSectionItems();
        initAdapter();
        initRecyclerView();
        addHeaderView();

        DeviceSettingsModel settingsModel = getDeviceSettings();
        // The stored loss string has the form password#flag, and only a second part equal to "1"
        // means enabled. For example, "abc#1" splits to ["abc","1"] and gives true, "#0" splits to
        // ["","0"] and gives false, and "abc" has one part and gives false. With no settings or an
        // empty string, the flag stays false.
        if (settingsModel != null && !TextUtils.isEmpty(settingsModel.getLoss())) {
            String[] pwdSplit = settingsModel.getLoss().split("#");
            reportLossEnabled = pwdSplit.length >= 2 && "1".equals(pwdSplit[1]);
        }
        updateSwitchButton();
        // The cached state is shown first. This query's reply, handled in case 49 of
        // messageHandler, may then overwrite the stored string and the flag.
        requestDeviceLossOff();
    }

    /**
     * 添加HeaderView
     */
    private void addHeaderView() {
        View headerView = this.getLayoutInflater().inflate(R.layout.header_view_info, mRecyclerView, false);
        ImageView ivBg = headerView.findViewById(R.id.ivBg);
        TextView tvTitle = headerView.findViewById(R.id.tvTitle);
        TextView tvContent = headerView.findViewById(R.id.tvContent);
        // The device_type preference defaults to 0 when unset; types 0, 2, 3, 4 and 7 get the
        // first background and every other value gets the second.
        int device_type = SettingSPUtils.getInstance().getInt("device_type", 0);
        if (device_type == 0
                || device_type == 2
                || device_type == 3
                || device_type == 4
                || device_type == 7) {
            ivBg.setImageResource(R.mipmap.bg_device_report_loss);
        } else {
            ivBg.setImageResource(R.mipmap.bg_device_report_loss_second);
        }
        tvTitle.setText(R.string.device_report_loss_title);
        tvContent.setText(R.string.device_report_loss_content);

        adapter.addHeaderView(headerView);
    }

    private void initSectionItems() {
        BaseItemBean baseItemBean1 = new BaseItemBean(this.getString(R.string.location_report),
                this.getString(R.string.location_report_content));
        baseItemBean1.setBgDrawable(android.R.color.transparent);
        sectionItems.add(new SectionItem(baseItemBean1));

        BaseItemBean baseItemBean2 = new BaseItemBean(this.getString(R.string.watch_lock),
                this.getString(R.string.watch_lock_content));
        baseItemBean2.setBgDrawable(android.R.color.transparent);
        sectionItems.add(new SectionItem(baseItemBean2));

        BaseItemBean baseItemBean3 = new BaseItemBean(this.getString(R.string.privacy_security),
                this.getString(R.string.privacy_security_content));
        baseItemBean3.setBgDrawable(android.R.color.transparent);
        sectionItems.add(new SectionItem(baseItemBean3));

        BaseItemBean baseItemBean4 = new BaseItemBean(this.getString(R.string.ring_tone_maximize),
                this.getString(R.string.ring_tone_maximize_content));
        baseItemBean4.setBgDrawable(android.R.color.transparent);
        sectionItems.add(new SectionItem(baseItemBean4));

        sectionItems.add(new SectionItem(true, null));
    }

    private void initAdapter() {
        adapter = new CommonLocationAdapter(sectionItems);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The static part of the onClick join point is built once, when the class loads; the
     * SingleClick annotation is looked up lazily on the first click and then cached.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static Annotation singleClickAnnotation;
    static {
        createJoinPoints();
    }

    @SingleClick
    @OnClick(R.id.switchBtn)
    public void onClick(View v) {
        try {
            // The click is wrapped as a join point plus a closure over this fragment, the view and
            // the join point. The SingleClick aspect receives them and decides whether to proceed
            // into handleSwitchClick.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new DeviceReportLossFragment$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The reflective lookup of the annotation runs only while the cache is empty; later
            // clicks reuse the stored instance.
            if (annotation == null) {
                annotation = DeviceReportLossFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown unchanged rather than
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static, so the closure can call it with the fragment passed explicitly; it acts only when
     * the view is the switch button.
     */
    static final void handleSwitchClick(DeviceReportLossFragment deviceReportLossFragment, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.switchBtn) {
            if (deviceReportLossFragment.reportLossEnabled) {
                // When enabled, a confirm dialog is opened with request code 15; a positive answer
                // returns as WHAT_POSITIVE with arg1 15, and that leads to requestDeviceLossState.
                // The returned dialog replaces the shared dialog field.
                deviceReportLossFragment.dialog = DialogUtils.showConfirmDialog(deviceReportLossFragment.activity,deviceReportLossFragment.dialog,
                        deviceReportLossFragment.getString(R.string.prompt),
                        deviceReportLossFragment.getString(R.string.device_report_loss_close_content),
                        deviceReportLossFragment.getString(R.string.confirm),
                        deviceReportLossFragment.getString(R.string.cancel), null, 15, deviceReportLossFragment.messageHandler);
            } else {
                // When disabled, an input dialog is opened with request code 10; the entered text
                // returns as WHAT_INPUT with arg1 10 and the string in msg.obj.
                deviceReportLossFragment.dialog = DialogUtils.showInputDialog(deviceReportLossFragment.getContext(), deviceReportLossFragment.dialog, deviceReportLossFragment.getString(R.string.prompt),
                        deviceReportLossFragment.getString(R.string.device_report_loss_prompt),
                        deviceReportLossFragment.getString(R.string.report_loss_pwd_hint),
                        null, 130, 6, 6,
                        deviceReportLossFragment.getString(R.string.confirm),
                        deviceReportLossFragment.getString(R.string.cancel), 10,
                        deviceReportLossFragment.messageHandler);
            }
        }
    }

    /**
     * 关闭挂失
     */
    public void requestDeviceLossState() {
        // When NetworkUtils.b() returns false, a network error toast is shown and nothing is sent.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (null != userModel && null != deviceModel) {
            CWRequestUtils.getInstance().getAlreadyFound(getContext(),getDeviceIp(),
                    userModel.getToken(), deviceModel.getImei(), deviceModel.getD_id(), messageHandler);
        }
    }

    /**
     * 查询挂失状态
     */
    public void requestDeviceLossOff() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (null != userModel && null != deviceModel) {
            CWRequestUtils.getInstance().getLostPassword(getContext(),getDeviceIp(),
                    userModel.getToken(), deviceModel.getD_id(), messageHandler);
        }
    }

    /**
     * 发送遗失密码到设备
     *
     * @param password 遗失密码
     */
    public void sendReportLossPassword(String password) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (null != userModel && null != deviceModel) {
            CWRequestUtils.getInstance().setLostPassword(getContext(),getDeviceIp(),
                    userModel.getToken(), deviceModel.getD_id(), deviceModel.getImei(), password,
                    messageHandler);
        }
    }

    /**
     * The button offers the opposite of the current state: close_status while enabled, open_status
     * otherwise. mSwitchBtn must already be bound when this runs.
     */
    public void updateSwitchButton() {
        if (reportLossEnabled) {
            mSwitchBtn.setText(this.getString(R.string.close_status));
        } else {
            mSwitchBtn.setText(this.getString(R.string.open_status));
        }
    }

    /**
     * Built with the no-argument Looper form, so it runs on the looper of the thread that
     * constructs the fragment. Its callback always returns false.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case DialogUtils.WHAT_POSITIVE:
                        if (msg.arg1 == 15) {
                            requestDeviceLossState();
                        }
                        break;
                    case DialogUtils.WHAT_INPUT:
                        if (msg.arg1 == 10) {
                            String pwd = (String) msg.obj;
                            if (!TextUtils.isEmpty(pwd)) {
                                // Empty input is ignored. A password equal to "123456" is refused
                                // with a toast and never sent.
                                if ("123456".equals(pwd)) {
                                    XToastUtils.toast(R.string.input_report_loss_pwd_simple_prompt);
                                } else {
                                    // The button changes only once the server accepts (case 48).
                                    sendReportLossPassword(pwd);
                                }
                            }
                        }
                        break;
                    // The null check shows a generic toast. Without it, the cast and getters below
                    // would fail.
                    case 48:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            break;
                        }
                        RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                        // When the reply carries both IPs and they differ, last_online_ip is saved
                        // to the device settings and the same setLostPassword request is resent to
                        // that IP. For example, a reply with service_ip A and last_online_ip B
                        // stores B and retries against B. The retry happens only if the echoed
                        // request's device id matches the current device.
                        if (!TextUtils.isEmpty(requestResultBean.getService_ip()) && !TextUtils.isEmpty(requestResultBean.getLast_online_ip()) && !requestResultBean.getService_ip().equals(requestResultBean.getLast_online_ip())) {
                            UserModel userModel = getCurrentUser();
                            DeviceModel deviceModel = getCurrentDevice();
                            // Round-tripping through Gson (toJson then fromJson) converts whatever
                            // getRequestObject returns into a RequestBean, so the original token,
                            // id, IMEI and password can be reused.
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            if (null != userModel && null != deviceModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                deviceSettingsModel.setIp(requestResultBean.getLast_online_ip());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                if (!NetworkUtils.b()) {
                                    RequestToastUtils.showNetworkErrorToast();
                                    // Returning here stops after the new IP is saved; the request
                                    // is not resent.
                                    return false;
                                }
                                //重新请求
                                CWRequestUtils.getInstance().setLostPassword(getContext(),
                                        requestResultBean.getLast_online_ip(), requestBean.getToken()
                                        , requestBean.getD_id(), requestBean.getImei(), requestBean.getPwd(),
                                        messageHandler);
                            }
                        } else {
                            // Codes 0 and 4 are both treated as accepted and differ only in the
                            // toast. The stored string becomes password#1; for example, "654321"
                            // is saved as "654321#1", which initViews later parses as enabled.
                            // Code 1 gives a send-error toast, and other codes go to
                            // RequestToastUtils.
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (requestResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                if (null != userModel && null != deviceModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setLoss(String.format("%s#1", requestBean.getPwd()));
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                // The flag and button change for any accepted reply, while the
                                // stored loss string is updated only when the device id matches.
                                reportLossEnabled = true;
                                updateSwitchButton();
                            } else if (requestResultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                //请求结果提示
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                    case 49:
                        // A null reply is ignored here without a toast. An IP mismatch saves
                        // last_online_ip and resends getLostPassword to it, with no
                        // NetworkUtils.b() check first.
                        if (msg.obj != null) {
                            requestResultBean = (RequestResultBean) msg.obj;
                            if (!TextUtils.isEmpty(requestResultBean.getService_ip()) && !TextUtils.isEmpty(requestResultBean.getLast_online_ip()) && !requestResultBean.getService_ip().equals(requestResultBean.getLast_online_ip())) {
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                if (null != userModel && null != deviceModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setIp(requestResultBean.getLast_online_ip());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    //重新请求
                                    CWRequestUtils.getInstance().getLostPassword(getContext(),
                                            requestResultBean.getLast_online_ip(), requestBean.getToken()
                                            , requestBean.getD_id(), messageHandler);
                                }
                            }  else {
                                // Only code 0 is acted on; other codes leave the state and the UI
                                // unchanged.
                                if (requestResultBean.getCode() == 0) {
                                    UserModel userModel = getCurrentUser();
                                    DeviceModel deviceModel = getCurrentDevice();
                                    RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                    if (null != userModel && null != deviceModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                        ResultBean resultBean = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), ResultBean.class);
                                        //跟新本地设备设置值
                                        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                        // The server's password string is stored as is, then
                                        // parsed the same way as in initViews: empty gives false,
                                        // "x#1" gives true, and "x#0" or "x" gives false.
                                        deviceSettingsModel.setLoss(resultBean.getPassword());
                                        deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        //修改开关状态
                                        if (TextUtils.isEmpty(resultBean.getPassword())) {
                                            reportLossEnabled = false;
                                        } else {
                                            String[] pwdSplit = resultBean.getPassword().split("#");
                                            reportLossEnabled = pwdSplit.length >= 2 && "1".equals(pwdSplit[1]);
                                        }
                                        updateSwitchButton();
                                    }
                                }
                            }
                        }
                        break;
                    // Mirrors case 48, but the retry resends getAlreadyFound and the current
                    // device is matched by IMEI rather than by device id.
                    case 50:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            break;
                        }
                        requestResultBean = (RequestResultBean) msg.obj;
                        if (!TextUtils.isEmpty(requestResultBean.getService_ip()) && !TextUtils.isEmpty(requestResultBean.getLast_online_ip()) && !requestResultBean.getService_ip().equals(requestResultBean.getLast_online_ip())) {
                            UserModel userModel = getCurrentUser();
                            DeviceModel deviceModel = getCurrentDevice();
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            if (null != userModel && null != deviceModel && requestBean.getImei().equals(deviceModel.getImei())) {
                                DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                deviceSettingsModel.setIp(requestResultBean.getLast_online_ip());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                if (!NetworkUtils.b()) {
                                    RequestToastUtils.showNetworkErrorToast();
                                    return false;
                                }
                                //重新请求
                                CWRequestUtils.getInstance().getAlreadyFound(getContext(),
                                        requestResultBean.getLast_online_ip(), requestBean.getToken()
                                        , requestBean.getImei(), requestBean.getD_id(), messageHandler);
                            }
                        } else {
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (requestResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                if (null != userModel && null != deviceModel && requestBean.getImei().equals(deviceModel.getImei())) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    // "#0" splits to ["","0"], so the next initViews reads the
                                    // state as not enabled while the password part stays empty.
                                    deviceSettingsModel.setLoss("#0");
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                reportLossEnabled = false;
                                updateSwitchButton();
                            } else if (requestResultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                //请求结果提示
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                }
            } catch (Exception e) {

            }
            return false;
        }
    });

    /**
     * Builds the static join point describing execution of the public void onClick(View v) method.
     * onClick pairs it with the runtime arguments for each click.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("DeviceReportLossFragment.java", DeviceReportLossFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.DeviceReportLossFragment", "android.view.View", "v", "", "void"), 220);
    }
}
