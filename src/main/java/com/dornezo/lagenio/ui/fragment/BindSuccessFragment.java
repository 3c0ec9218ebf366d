/*
 * Shows the bind-success result screen. On confirm it moves on, first asking the server for the
 * user's bound-device list when none is cached; type 1 always asks and closes itself on the reply.
 * Server replies arrive on resultHandler: what 5 carries the device list, which is written to the
 * database and used to choose the current device before leaving; what 110 carries the device time zone
 * requested in setupViews for some device types. While registered on EventBus, it also reacts to
 * system IM messages: a login elsewhere clears the session, and bind approvals or refusals raise a
 * toast. The flags navigatedAway and toastOnError are shared by the click path and the handler,
 * and keep it from leaving twice or reacting to replies before confirm is pressed.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.belretix.ui.message.PostIMMessage;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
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

/**
 * @Description: 绑定成功
 */
@Page(name = "BindSuccess", params = {"type","imei"})
public class BindSuccessFragment extends BaseFragment {

    // Built once in the static initializer by initJoinPoints and shared by every onClick call as
    // the static part of its join point.
    private static JoinPoint.StaticPart onClickJoinPoint;

    // Filled lazily on the first click by reflecting on onClick's SingleClick annotation, then
    // reused.
    private static Annotation onClickAnnotation;

    // Assigned by BindSuccessFragment_ViewBinding from the layout and set back to null on unbind.
    @BindView(R.id.ivIcon)
    ImageView mIvIcon;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tvTitlePrompt)
    TextView mTvTitlePrompt;

    @BindView(R.id.confirmBtn)
    Button mConfirmBtn;

    // Filled from the "type" argument; the value 1 switches to a mode where system IM messages are
    // ignored and confirm refreshes the device list, then closes the page and posts PostMessage 109.
    @AutoWired
    int type;

    // Set on every confirm click, before any device-list request; until then what-5 replies
    // neither toast nor leave the page (in type 1 mode a good reply closes the page instead).
    private boolean toastOnError;

    // Becomes true once this screen starts leaving for another activity; after that, confirm
    // clicks and what-5 replies do nothing, so a late reply cannot navigate a second time.
    private boolean navigatedAway;

    // Filled from the "imei" argument and compared with each device's activeCode, not its imei,
    // when a what-5 reply picks the current device.
    @AutoWired
    String imei;

    static {
        initJoinPoints();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar mTitleBar = super.initTitleBar();
        mTitleBar.s("");
        mTitleBar.n(null).m(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不显示返回键
            }
        });
        return mTitleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onPostIMMessage gets events only between the
        // two calls; EventBus rejects a second register of the same object.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage event) {
        final io.rong.imlib.model.Message imMessage = event.getMessage();
        // Only SYSTEM conversations are read, and none at all when type is 1; the extra JSON is
        // parsed into DeviceSysMsgBean, whose type picks the branch.
        if (Conversation.ConversationType.SYSTEM.equals(imMessage.getConversationType()) && type != 1) {
            final TextMessage textMessage = (TextMessage) imMessage.getContent();
            DeviceSysMsgBean deviceSysMsgBean = gson.fromJson(textMessage.getExtra(), DeviceSysMsgBean.class);
            if (63 == deviceSysMsgBean.getType()) {//账号在另一端登录
                UserModel userModel = getCurrentUser();
                if (userModel != null) {
                    // Logout happens only when the message names this user id in its imei field
                    // and carries a token other than the current user's, so a message with our own
                    // token is ignored.
                    if (!userModel.getToken().equals(deviceSysMsgBean.getMsg()) && String.valueOf(userModel.getU_id()).equals(deviceSysMsgBean.getImei())) {
                        if (event.shouldHandle()) {
                            //清除登录信息
                            SettingSPUtils.getInstance().putString("token", "");
                            // The stored user id is reset to -1 next to the token, and the
                            // application's user, device and user list are cleared before
                            // PostMessage 100 is posted and LoginActivity is passed to
                            // ActivityUtils.
                            SettingSPUtils.getInstance().putLong("u_id", -1L);
                            MainApplication.getInstance().applyDeviceModel(null);
                            MainApplication.getInstance().setUserModel(null);
                            MainApplication.getInstance().getDeviceList().clear();

                            EventBus.getDefault().post(new PostMessage(100));
                            ActivityUtils.startActivity(LoginActivity.class);
                            RequestToastUtils.showRequestResultToast(25);
                        }
                    }
                }
            } else if (53 == deviceSysMsgBean.getType()) {//管理员同意用户绑定设备
                UserModel userModel = getCurrentUser();
                if (userModel != null) {
                    // Approval and refusal messages carry the affected user id in msg, so the
                    // toast shows only for that user.
                    if (String.valueOf(userModel.getU_id()).equals(deviceSysMsgBean.getMsg())) {
                        XToastUtils.toast( getString(R.string.manager_agree_user_bind_prompt));
                    }
                }
            } else if (56 == deviceSysMsgBean.getType()) {//管理员拒绝用户绑定设备
                UserModel userModel = getCurrentUser();
                if (userModel != null) {
                    if (String.valueOf(userModel.getU_id()).equals(deviceSysMsgBean.getMsg())) {
                        XToastUtils.toast( getString(R.string.manager_refuse_user_bind_prompt));
                    }
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_result;
    }

    // Built with a callback and no Looper argument, so it runs on the looper of the thread that
    // creates the fragment; every CWRequestUtils call here is given this handler and is told apart
    // by msg.what.
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 5:
                        //获取设备列表
                        if (!navigatedAway) {
                            final RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean == null) {
                                if (toastOnError) {
                                    XToastUtils.toast(R.string.request_unkonow_prompt);
                                }
                            } else {
                                if (requestResultBean.getCode() == 0) {
                                    //操作成功,获取原有设备
                                    RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                    UserModel oldUser = SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(requestBean.getU_id())).querySingle(FlowManager.getDatabase(AppDataBase.class));
                                    // When no such user is found, everything below is skipped,
                                    // including leaving the page.
                                    if (oldUser != null) {
                                        //清空旧设备记录
                                        SQLite.delete(DeviceModel.class).where(DeviceModel_Table.u_id.i(oldUser.getU_id())).execute(FlowManager.getDatabase(AppDataBase.class));
                                        //旧选择的设备
                                        String oldSelectImei = oldUser.getSelectImei();
                                        // Both strings are made non-null so the equals calls in
                                        // the loop and the fallbacks cannot throw.
                                        oldSelectImei = oldSelectImei == null ? "" : oldSelectImei;
                                        if (imei == null) {
                                            imei = "";
                                        }
                                        //更新数据库记录
                                        List<DeviceModel> deviceModels = new ArrayList<>();
                                        if (requestResultBean.getDeviceList() != null) {
                                            // Each device is saved with u_id set to the requesting
                                            // user and its IP recorded through saveDeviceIp; a
                                            // device whose activeCode equals imei is applied, and
                                            // only if that changes the user's stored selection is
                                            // the user saved and PostMessage 101 posted.
                                            for (Object device : requestResultBean.getDeviceList()) {
                                                DeviceModel newDevice = gson.fromJson(gson.toJson(device), DeviceModel.class);
                                                saveDeviceIp(requestBean.getU_id(), newDevice.getImei(), newDevice.getIp());
                                                newDevice.setU_id(requestBean.getU_id());
                                                newDevice.save(FlowManager.getDatabase(AppDataBase.class));
                                                deviceModels.add(newDevice);
                                                if (imei.equals(newDevice.getActiveCode())) {
                                                    MainApplication.getInstance().applyDeviceModel(newDevice);
                                                    if (!oldSelectImei.equals(newDevice.getImei())) {
                                                        oldUser.setSelectImei(newDevice.getImei());
                                                        oldUser.save(FlowManager.getDatabase(AppDataBase.class));
                                                        //发送选择的设备改变的消息
                                                        EventBus.getDefault().post(new PostMessage(101));
                                                    }
                                                }
                                            }
                                            // Fallback order while getCurrentDevice() returns
                                            // null: the device selected before, then the first
                                            // device in the reply, which is also saved as the
                                            // selection. Example: devices A and B, neither
                                            // activeCode equal to imei; an old selection of B's
                                            // imei gives B, an old selection matching neither
                                            // gives A and stores A's imei.
                                            if(getCurrentDevice()==null){
                                                for (DeviceModel deviceModel :deviceModels){
                                                    if(oldSelectImei.equals(deviceModel.getImei())){
                                                        MainApplication.getInstance().applyDeviceModel(deviceModel);
                                                        break;
                                                    }
                                                }
                                            }
                                            //切换新的
                                            if (getCurrentDevice()==null&&deviceModels.size() > 0) {
                                                MainApplication.getInstance().applyDeviceModel(deviceModels.get(0));
                                                oldUser.setSelectImei(getCurrentDevice().getImei());
                                                oldUser.save(FlowManager.getDatabase(AppDataBase.class));
                                            }
                                        }
                                        //人员改变处理
                                        MainApplication.getInstance().setUserModel(oldUser);
                                        // The list returned by getDeviceList() is cleared and
                                        // refilled rather than replaced; a reply with a null
                                        // device list leaves it empty.
                                        getDeviceList().clear();
                                        getDeviceList().addAll(deviceModels);
                                        if (type == 1) {
                                            //从更多页绑定: 新设备已选中, 回到更多页并提示添加联系人
                                            navigatedAway = true;
                                            popToBack();
                                            EventBus.getDefault().post(new PostMessage(109));
                                        } else if (toastOnError) {
                                            // Marked before leaving so later what-5 replies and
                                            // confirm clicks are ignored; with no devices,
                                            // BindDeviceActivity instead of MainActivity is passed
                                            // to ActivityUtils after the unbound-device toast.
                                            navigatedAway = true;
                                            //更新数据成功
                                            if (deviceModels.size() > 0) {
                                                //发送切换账号的消息
                                                EventBus.getDefault().post(new PostMessage(100));
                                                ActivityUtils.startActivity(MainActivity.class);
                                            } else {
                                                //用户绑定的设备已被取消绑定
                                                XToastUtils.toast(R.string.user_unbind_device_prompt);
                                                EventBus.getDefault().post(new PostMessage(100));
                                                ActivityUtils.startActivity(BindDeviceActivity.class);
                                            }
                                        }
                                    }
                                } else {
                                    if (toastOnError) {
                                        //请求信息提示
                                        RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                                    }
                                }
                            }
                        }
                        break;
                    case 110:
                        //设备时区结果,时区为100时按本机时区重新设置
                        final RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                        if (requestResultBean != null) {
                            if (requestResultBean.getCode() == 0) {
                                // The request object gives the d_id that was queried, and the
                                // result bean gives zone and summerzone.
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                UserModel userModel = getCurrentUser();
                                RequestBean zoneReply = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), RequestBean.class);
                                // For zone 100 the device is sent the offset found in the
                                // application's offset map under TimeUtils.getTimeZone(), but only
                                // if the current device is still the one that was queried; that
                                // request's reply also comes to this handler.
                                if (zoneReply.getZone() == 100) {
                                    String zoneName = TimeUtils.getTimeZone();
                                    Integer offset = MainApplication.getInstance().getTimezoneOffsets().get(zoneName);
                                    DeviceModel deviceModel = getCurrentDevice();
                                    if (offset != null && userModel != null && deviceModel != null) {
                                        if (deviceModel.getD_id() == requestBean.getD_id()) {
                                            CWRequestUtils.getInstance().setTimeZone(MainApplication.getAppContext(), userModel.getToken(), deviceModel.getD_id(), deviceModel.getImei(), offset, 0, resultHandler);
                                        }
                                    }
                                }
                                // The settings keep the zone from the reply, even when it was 100
                                // and a correction was just requested.
                                DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                deviceSettingsModel.setZone(zoneReply.getZone());
                                deviceSettingsModel.setSummerzone(zoneReply.getSummerzone());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                            }
                        }
                        break;
                    case 109: {
                        //设置时区结果,成功后保存发送的时区
                        RequestResultBean zoneResult = (RequestResultBean) msg.obj;
                        if (zoneResult != null && zoneResult.getCode() == 0) {
                            RequestBean zoneBean = gson.fromJson(gson.toJson(zoneResult.getRequestObject()), RequestBean.class);
                            DeviceModel zoneDevice = getCurrentDevice();
                            DeviceSettingsModel zoneSettings = getDeviceSettings();
                            if (zoneDevice != null && zoneSettings != null && zoneDevice.getD_id() == zoneBean.getD_id()) {
                                zoneSettings.setZone(zoneBean.getZone());
                                zoneSettings.setSummerzone(zoneBean.getSummerzone());
                                zoneSettings.save(FlowManager.getDatabase(AppDataBase.class));
                            }
                        }
                    }
                    break;
                    case 19991:
                        //添加联系人
                        if (msg.arg1 == 0) {
                            openPageForResult(ContactsAddFragment.class, 1016);
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e("BindSuccessFragment", "handleMessage failed for what " + msg.what, e);
            }
            // Any exception from a case is logged in the catch above; false is returned for every
            // message.
            return false;
        }
    });

    @Override
    protected void initViews() {
        mIvIcon.setImageResource(R.mipmap.ic_bind_success);
        mTvTitle.setText(R.string.bind_success);
        mTvTitlePrompt.setText(R.string.bind_success_prompt);
        mConfirmBtn.setText(R.string.entry_main_page);
        // Device types 2 to 6 ask for the device time zone on open, answered as what 110; other
        // types, or a missing user or current device, skip the request.
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        if (deviceType == 2 ||
                deviceType == 3 ||
                deviceType == 4 ||
                deviceType == 5 ||
                deviceType == 6) {
            //获取设备时区
            UserModel userModel = getCurrentUser();
            DeviceModel deviceModel = getCurrentDevice();
            if (userModel != null && deviceModel != null) {
                CWRequestUtils.getInstance().getTimeZone(MainApplication.getAppContext(), userModel.getToken(), deviceModel.getD_id(), resultHandler);
            }
        }
    }

    // Reached only through the closure's run. It sets toastOnError; in type 1 mode it then requests
    // the bound-device list. Otherwise it passes MainActivity to ActivityUtils and closes the page
    // when devices are already cached, else requests the list, whose what-5 reply decides where to go.
    static final void handleConfirmClick(BindSuccessFragment fragment, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.confirmBtn) {
            if (fragment.type == 1) {
                //先刷新设备列表, what 5 选中新绑定的设备后关闭本页并发送109
                fragment.toastOnError = true;
                fragment.requestDeviceList();
            }else{
                if(!fragment.navigatedAway){
                    fragment.toastOnError=true;
                    if(fragment.getDeviceList().size()>0){
                        fragment.navigatedAway = true;
                        ActivityUtils.startActivity(MainActivity.class);
                        fragment.popToBack();
                    }else{
                        //未绑定设备,那就重新请求绑定设备列表
                        fragment.requestDeviceList();
                    }
                }
            }
        }
    }

    // Asks for the user's bound-device list (without a network, a toast says so); the reply comes
    // to resultHandler as what 5.
    private void requestDeviceList() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        if (userModel != null) {
            int deviceModel = SettingSPUtils.getInstance().getInt("device_model",1);
            CWRequestUtils.getInstance().getBindDeviceList(MainApplication.getAppContext(), userModel.getU_id(), userModel.getToken(), deviceModel, resultHandler);
        }
    }

    // Describes onClick(View) as a method-execution join point once, so each click only adds the
    // instance and argument.
    private static void initJoinPoints() {
        Factory factory = new Factory("BindSuccessFragment.java", BindSuccessFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.BindSuccessFragment", "android.view.View", "v",
                        "", "void"), 137);
    }

    @SingleClick
    @OnClick({R.id.confirmBtn})
    public void onClick(View v) {
        // The click is packed into a closure holding this, v and the join point and passed with
        // the cached SingleClick annotation to the aspect; handleConfirmClick runs only if that
        // closure's run is called.
        try {
            //点击经由SingleClick切面处理
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BindSuccessFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // Found by reflection on the first click and stored in the static field for later
                // clicks.
                annotation = BindSuccessFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from the aspect leave unwrapped; the RuntimeException return type
            // of rethrow only lets this line be written as a throw.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(BindSuccessFragment.this);
    }

    //将异常原样抛出,不经受检异常声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and the
        // method never returns normally.
        throw (T) thrown;
    }
}
