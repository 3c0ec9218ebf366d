/*
 * Shows the bind-device screen for a signed-in user and moves on to MainActivity once the server
 * reports at least one device. A device list is requested through CWRequestUtils when the page
 * opens with type "1" or when a type-53 device system message arrives on the EventBus. Replies
 * come back as Message objects to the shared handler, which stores the devices and starts
 * MainActivity. Clicks pass through the SingleClick aspect to onClickBody, which opens the help
 * page, opens the camera page, switches account or asks to remove the account. A confirmed removal
 * calls removeAccount, and the handler's what-115 branch wipes local data and opens LoginActivity.
 * The mainOpened and loggingOut flags stop a late device-list reply from reopening the main
 * screen.
 */
package com.dornezo.lagenio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.wechat.dbflow.WeChatMsgModel;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AlbumModel;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.CallRecordModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.dbflow.StepModel;
import com.dornezo.lagenio.dbflow.TrackModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWConstant;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DataCleanManager;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.FileUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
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

@Page(name = "BindDevice", anim = CoreAnim.none, params = "type")
public class BindDeviceFragment extends BaseFragment {
    // AspectJ join point and cached annotation for the @SingleClick advice on onClick
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Stays null until the first click looks it up by reflection, then is reused for every later
     * click.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Filled from the "type" argument by injectRouter; initData requests devices only when it is
     * "1".
     */
    @AutoWired
    String type;
    /**
     * mainOpened is set once MainActivity has been started from a reply, so later replies are
     * ignored; loggingOut is set by switching account and by the what-115 wipe, so replies
     * arriving after sign-out are dropped.
     */
    private boolean mainOpened, loggingOut;

    static {
        // Builds the static join point when the class loads, before any onClick can read
        // clickJoinPoint.
        initJoinPoints();
    }

    /**
     * 请求设备列表
     */
    private void requestDeviceList() {
        // Sends nothing when no user is signed in. "device_model" defaults to 1 when unset, and
        // the reply is delivered to handler.
        UserModel userModel = getCurrentUser();
        if (userModel != null) {
            int deviceModel = SettingSPUtils.getInstance().getInt("device_model", 1);
            CWRequestUtils.getInstance().getBindDeviceList(getContext(), userModel.getU_id(), userModel.getToken(), deviceModel, handler);
        }
    }

    /**
     * Single callback for every request reply and for the confirm dialog; it always returns false,
     * so the Handler's own handleMessage still runs afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case DialogUtils.WHAT_POSITIVE:
                        int tag = msg.arg1;
                        // Acts only when the tag is 20, the same tag the remove-account confirm
                        // dialog is opened with.
                        if (tag == 20) {
                            loginWithSavedCredentials();
                        }
                        break;
                    case 5: {
                        // Replies are dropped once a logout has begun, so a slow reply cannot
                        // reopen the main screen.
                        if (msg.obj != null && !loggingOut) {
                            RequestResultBean requestResultBean = ((RequestResultBean) msg.obj);
                            if (requestResultBean.getCode() == 0) {
                                // Round-trips the request object through Gson to read the u_id the
                                // list was requested for, which may differ from the current user.
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                UserModel userModel = SQLite.select().from(UserModel.class)
                                        .where(UserModel_Table.u_id.i(requestBean.getU_id()))
                                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                // Acts only while no devices are held in memory and MainActivity
                                // has not been started, so a second reply after a success does
                                // nothing.
                                if (userModel != null && getDeviceList().size() == 0 && !mainOpened) {
                                    // Local rows for this user are replaced wholesale by the
                                    // server list.
                                    SQLite.delete(DeviceModel.class).where(DeviceModel_Table.u_id.i(userModel.getU_id())).execute(FlowManager.getDatabase(AppDataBase.class));
                                    String selectImei = userModel.getSelectImei();
                                    // An unset selection becomes "" so that the equals call below
                                    // can run.
                                    if (selectImei == null) {
                                        selectImei = "";
                                    }
                                    List<DeviceModel> deviceModelList = new ArrayList<>();
                                    if (requestResultBean.getDeviceList() != null) {
                                        for (Object o : requestResultBean.getDeviceList()) {
                                            DeviceModel deviceModel = gson.fromJson(gson.toJson(o), DeviceModel.class);
                                            saveDeviceIp(requestBean.getU_id(), deviceModel.getImei(), deviceModel.getIp());
                                            deviceModel.setU_id(requestBean.getU_id());
                                            deviceModel.save(FlowManager.getDatabase(AppDataBase.class));
                                            deviceModelList.add(deviceModel);
                                            // Restores the previously selected device if the
                                            // server still lists it.
                                            if (selectImei.equals(deviceModel.getImei())) {
                                                MainApplication.getInstance().applyDeviceModel(deviceModel);
                                            }
                                        }
                                        // Falls back to the first listed device and stores its
                                        // imei as the new selection. Example: saved imei "A",
                                        // server returns B and C, so B is applied and saved.
                                        if (getCurrentDevice() == null && deviceModelList.size() > 0) {
                                            MainApplication.getInstance().applyDeviceModel(deviceModelList.get(0));
                                            userModel.setSelectImei(getCurrentDevice().getImei());
                                            userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        }
                                    }
                                    MainApplication.getInstance().setUserModel(userModel);
                                    // Refills the application's existing list object in place
                                    // rather than replacing it.
                                    getDeviceList().clear();
                                    getDeviceList().addAll(deviceModelList);
                                    // With an empty list the user stays on the bind screen.
                                    if (deviceModelList.size() > 0) {
                                        mainOpened = true;
                                        // Posts the same PostMessage(100) that the sign-out paths
                                        // post before starting another activity.
                                        EventBus.getDefault().post(new PostMessage(100));
                                        ActivityUtils.startActivity(MainActivity.class);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 115: {
                        // clear all local account data and return to the login screen
                        loggingOut = true;
                        // Resets the session and every saved credential in preferences, with u_id
                        // set to -1, unlike switch account, which resets only token and u_id.
                        SettingSPUtils.getInstance().putString("token", "");
                        SettingSPUtils.getInstance().putLong("u_id", -1L);
                        SettingSPUtils.getInstance().putString("loginType", "");
                        SettingSPUtils.getInstance().putString("countryCode", "");
                        SettingSPUtils.getInstance().putString("username_login", "");
                        SettingSPUtils.getInstance().putString("password_login", "");
                        SettingSPUtils.getInstance().putString("languages", "");
                        SettingSPUtils.getInstance().putString("username", "");
                        SettingSPUtils.getInstance().putString("password", "");
                        MainApplication.getInstance().setUserModel(null);
                        MainApplication.getInstance().getDeviceList().clear();
                        Context context = getContext();
                        if (context != null) {
                            DataCleanManager.clearAllCache(context);
                        }
                        // Database rows, the app directory, Glide's disk cache and conversations
                        // are cleared off the UI thread; only clearMemory and the navigation
                        // return to the UI thread afterwards.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SQLite.delete(AlbumModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                SQLite.delete(CallRecordModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                SQLite.delete(DeviceSysMsgModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                SQLite.delete(StepModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                SQLite.delete(SmsModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                SQLite.delete(TrackModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                SQLite.delete(WeChatMsgModel.class).execute(FlowManager.getDatabase(AppDataBase.class));
                                FileUtils.deleteFile(new File(CWConstant.APP_DIR));
                                Glide.get(MainApplication.getInstance()).clearDiskCache();
                                // Clears private and then group conversations; both callbacks
                                // ignore the result.
                                RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                                    @Override
                                    public void onSuccess(Object o) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                }, Conversation.ConversationType.PRIVATE);
                                RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                                    @Override
                                    public void onSuccess(Object o) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                }, Conversation.ConversationType.GROUP);
                                // If the fragment has no activity when the wipe finishes, the data
                                // is still cleared but no navigation happens.
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.get(MainApplication.getInstance()).clearMemory();
                                            EventBus.getDefault().post(new PostMessage(100));
                                            ActivityUtils.startActivity(LoginActivity.class);
                                        }
                                    });
                                }
                            }
                        }).start();
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("BindDeviceFragment", "handleMessage failed for what=" + msg.what, e);
            }
            return false;
        }
    });

    /**
     * Reads the saved username and password, decrypts the non-empty ones with AesUtil, and sends
     * them with the user's token to removeAccount, which replies to handler. It returns without a
     * request when there is no user, or when either value is empty or decrypts to null.
     */
    private void loginWithSavedCredentials() {
        UserModel userModel = getCurrentUser();
        if (userModel != null) {
            String username = SettingSPUtils.getInstance().getString("username", "");
            // Empty values skip decryption, so "" is never passed to decrypt.
            if (!username.equals("")) {
                username = AesUtil.decrypt(username);
            }
            String password = SettingSPUtils.getInstance().getString("password", "");
            if (!password.equals("")) {
                password = AesUtil.decrypt(password);
            }
            if (null == username || null == password)
                return;
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
                return;
            CWRequestUtils.getInstance().deleteAccount(getContext(), userModel.getToken(), username, password, handler);
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s("");
        titleBar.n(null);
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the fragment's whole lifetime, paired with unregister in onDestroy,
        // so onDeviceSysMsg can run even while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean deviceSysMsgBean) {
        // Only type 53 triggers a refresh; every other system message is ignored.
        if (53 == deviceSysMsgBean.getType()) {
            requestDeviceList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_device;
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        // The constant is compared first, so a null type just skips the request.
        if ("1".equals(type)) {
            requestDeviceList();
        }
    }

    /**
     * Describes onClick(View) as a method-execution join point. This must run before the first
     * click, because onClick builds each click's join point from clickJoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BindDeviceFragment.java", BindDeviceFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.BindDeviceFragment", "android.view.View", "v",
                        "", "void"), 143);
    }

    /**
     * All four bound views land here. The body is wrapped in BindDeviceFragment$AjcClosure1 and
     * handed to SingleClickAspectJ.aroundJoinPoint, which decides whether onClickBody runs. Any
     * Throwable is rethrown unchanged through sneakyThrow.
     */
    @SingleClick
    @OnClick({R.id.tvNotFound, R.id.bindBtn, R.id.tvSwitchAccount, R.id.tvRemoveAccount})
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // The order must match the casts in BindDeviceFragment$AjcClosure1.run: fragment, then
            // view, then join point.
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BindDeviceFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = BindDeviceFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so it receives the fragment explicitly and reaches its fields through that
     * reference.
     */
    static final void onClickBody(BindDeviceFragment fragment, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.tvNotFound:
                // Opens the text page with type 2 and the not-found-device title.
                Bundle bundle = new Bundle();
                bundle.putString("title", fragment.getString(R.string.not_found_device_bind_imei));
                bundle.putInt("type", 2);
                fragment.openPageWithBundle(TextFragment.class, bundle);
                break;
            case R.id.bindBtn:
                Bundle bundle1 = new Bundle();
                // Opens the camera page with type 0 to start binding.
                bundle1.putInt("type", 0);
                fragment.openPageWithBundle(CameraCaptureFragment.class, bundle1);
                break;
            case R.id.tvSwitchAccount:
                // Ends only the session: the saved usernames, passwords and local database are
                // kept.
                fragment.loggingOut = true;
                SettingSPUtils.getInstance().putString("token", "");
                SettingSPUtils.getInstance().putLong("u_id", -1L);
                MainApplication.getInstance().setUserModel(null);
                MainApplication.getInstance().getDeviceList().clear();
                EventBus.getDefault().post(new PostMessage(100));
                ActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.tvRemoveAccount:
                // Keeps the returned dialog in fragment.dialog so the same one is passed back on
                // the next click. Tag 20 and the handler route confirmation to the 19991 branch.
                fragment.dialog = DialogUtils.showConfirmDialog(fragment.getContext(), fragment.dialog, fragment.getString(R.string.remove_account), fragment.getString(R.string.remove_account_hint), fragment.getString(R.string.confirm), fragment.getString(R.string.cancel), null, 20, fragment.handler);
                break;
            default:
                break;
        }
    }

    /**
     * The cast to T is erased, so the original Throwable, checked or not, propagates without
     * wrapping. The return type lets callers write "throw sneakyThrow(...)"; the method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
