/*
 * Hosts the bind-device fragment once a logged-in user and a device selection are loaded into
 * MainApplication, and keeps the user's messaging connection alive. onCreate first runs
 * restoreUserSession, which can send the user to login or to MainActivity and set redirected so
 * that nothing else runs. Otherwise it connects with the stored messaging token, or requests a new
 * one whose reply reaches tokenHandler, which saves the token and then connects. System messages
 * that arrive as PostIMMessage events can log the user out or announce that a bind request was
 * accepted or refused.
 */
package com.dornezo.lagenio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.belretix.ui.message.PostIMMessage;
import com.xuexiang.xutil.app.ActivityUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.base.BaseActivity;
import com.dornezo.lagenio.ui.fragment.BindDeviceFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.LanguageUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class BindDeviceActivity extends BaseActivity {
    /**
     * Set by restoreUserSession whenever it has started another screen and called finish, so
     * onCreate can stop before starting the fragment. onCreate resets it before each restore.
     */
    private boolean redirected;

    /**
     * Receives the reply to the createRongToken call made in onCreate. Only a message with what
     * 999 that carries a RequestResultBean with code 200 is acted on; every other message is
     * ignored.
     */
    private Handler tokenHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            // Any exception in the steps below, including a failed cast or a failed Gson
            // conversion, is logged and the message is then dropped.
            try {
                if (msg.what == 999) {
                    if (msg.obj != null) {
                        RequestResultBean resultBean = (RequestResultBean) msg.obj;
                        if (resultBean.getCode() == 200) {
                            UserModel userModel = getCurrentUser();
                            // The request and result objects are round-tripped through JSON into
                            // RequestBean so the u_id sent with the request can be compared with
                            // the current user. A reply meant for a different user is ignored.
                            long user_id = gson.fromJson(gson.toJson(resultBean.getRequestObject()),
                                    RequestBean.class).getU_id();
                            if (user_id == userModel.getU_id()) {
                                RequestBean resultRequestBean = gson.fromJson(gson.toJson(resultBean.getResultBean()),
                                        RequestBean.class);
                                // The token is saved on the user row before connecting, so a later
                                // onCreate finds it and calls connectRongIM directly instead of
                                // requesting a new one.
                                userModel.setRongyun_token(resultRequestBean.getToken());
                                userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                //链接融云服务器
                                connectRongIM(resultRequestBean.getToken());
                                // The stored username is kept encrypted, so it is decrypted with
                                // AesUtil before being sent; an empty value is sent as it is.
                                String username = SettingSPUtils.getInstance().getString("username",
                                        "");
                                if (!username.equals("")) {
                                    username = AesUtil.decrypt(username);
                                }
                                // Sends the login type (default "2"), the username and the new
                                // messaging token back to the server, together with the user's row
                                // id as a string.
                                CWRequestUtils.getInstance().updateUserInfo(BindDeviceActivity.this,
                                        userModel.getToken(), SettingSPUtils.getInstance().getString("loginType", "2"),
                                        username,
                                        userModel.getRongyun_token(), "", userModel.getId() + "", null);


                            }

                        }
                    }
                }
            } catch (Exception e) {
                Log.e("BindDeviceActivity", "Failed to handle token reply", e);
            }
            // Returning false lets the Handler fall back to its own handleMessage, which this
            // anonymous Handler does not override, so nothing further happens.
            return false;
        }
    });


    /**
     * Connects the messaging client with the given token and, on success, picks a push language
     * and applies it. Connection errors and database-open events are not acted on.
     */
    private void connectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // When the stored "languages" setting is empty, the device locale decides: zh with
                // country CN gives "zh", zh with any other country (for example TW) gives "tw", id
                // gives "in", and any other language such as en is passed on as its own code.
                String language = SettingSPUtils.getInstance().getString("languages", "");

                if (TextUtils.isEmpty(language)) {
                    if ("zh".equals(Locale.getDefault().getLanguage())) {
                        if ("CN".equals(Locale.getDefault().getCountry())) {
                            language = "zh";
                        } else {
                            language = "tw";
                        }
                    } else if ("id".equals(Locale.getDefault().getLanguage())) {
                        language = "in";
                    } else {
                        language = Locale.getDefault().getLanguage();
                    }
                }
                LanguageUtils.applyPushLanguage(BindDeviceActivity.this, language);

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {

            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is turned off, so this screen is left only through the redirects, the
        // fragment or the back handling below.
        return false;
    }


    /**
     * Does nothing when a current user is already set. It reads the stored u_id (default -1). A
     * negative value posts type 100 and opens login. A value with no matching user row opens
     * login. Otherwise it loads that user and the user's devices into MainApplication and, if
     * there is at least one device, opens MainActivity, so this screen stays only for users with
     * no devices.
     */
    private void restoreUserSession() {
        if (getCurrentUser() == null) {
            long user_id = SettingSPUtils.getInstance().getLong("u_id", -1L);
            if (user_id >= 0) {
                UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(user_id))
                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                if (userModel == null) {
                    // There is no row for the stored u_id. Login opens and this activity finishes.
                    redirected = true;
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                } else {
                    List<DeviceModel> deviceModels = SQLite.select().from(DeviceModel.class)
                            .where(DeviceModel_Table.u_id.i(user_id))
                            .queryList(FlowManager.getDatabase(AppDataBase.class));
                    // A null selectImei becomes empty so the equals calls cannot throw. Each
                    // device whose IMEI matches is applied, so when several match, the last one
                    // wins.
                    String selectImei = userModel.getSelectImei();
                    if (selectImei == null) {
                        selectImei = "";
                    }
                    for (DeviceModel deviceModel : deviceModels) {
                        if (selectImei.equals(deviceModel.getImei())) {
                            MainApplication.getInstance().applyDeviceModel(deviceModel);
                        }
                    }
                    // When no device matched, the first of the user's devices becomes the
                    // selection and its IMEI is saved on the user row, so the next restore finds a
                    // match. With no devices the selection stays unset.
                    if (MainApplication.getInstance().getDeviceModel() == null) {
                        if (deviceModels.size() > 0) {
                            MainApplication.getInstance().applyDeviceModel(deviceModels.get(0));
                            userModel.setSelectImei(MainApplication.getInstance().getDeviceModel().getImei());
                            userModel.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                    }
                    MainApplication.getInstance().setUserModel(userModel);
                    MainApplication.getInstance().setDeviceList(deviceModels);

                    // With any devices, for example two devices and a saved selection, the user
                    // already has something bound, so this screen posts type 100, opens
                    // MainActivity and closes.
                    if (deviceModels.size() != 0) {
                        redirected = true;
                        EventBus.getDefault().post(new PostMessage(100));
                        ActivityUtils.startActivity(MainActivity.class);
                        finish();
                    }

                }
            } else {
                redirected = true;
                EventBus.getDefault().post(new PostMessage(100));
                ActivityUtils.startActivity(LoginActivity.class);
                finish();
            }
        }


    }


    @Override
    protected void handlePostMessage(PostMessage msg) {
        if (100 == msg.getType()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here. The session must be restored before getCurrentUser is read
        // below, and the early return stops a finishing activity from starting a fragment or a
        // token request.
        redirected = false;
        restoreUserSession();
        if (redirected) {
            return;
        }
        UserModel userModel = getCurrentUser();
        if (userModel != null) {
            // An empty token or the value "0" counts as having no messaging token, so a new one is
            // requested and handled later by tokenHandler. Otherwise the saved token is used to
            // connect right away.
            if (TextUtils.isEmpty(userModel.getRongyun_token()) || "0".equals(userModel.getRongyun_token())) {
                CWRequestUtils.getInstance().createRongToken(this, userModel.getU_id(), userModel.getName(), null, tokenHandler);
            } else {
                connectRongIM(userModel.getRongyun_token());
            }
        }
        MainApplication.getInstance().setBadgeCount(0);
        // The launching intent's extras are passed unchanged to BindDeviceFragment.
        startFragment(BindDeviceFragment.class, getIntent().getExtras());

    }



    @Override
    public void onBackPressed() {
        // Back hides the whole task instead of finishing this activity, so this screen is still
        // there when the app comes back to the front.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage postMessage) {
        io.rong.imlib.model.Message message = postMessage.getMessage();
        if (Conversation.ConversationType.SYSTEM.equals(message.getConversationType())) {
            TextMessage messageContent = (TextMessage) message.getContent();
            DeviceSysMsgBean sysMsgBean = gson.fromJson(messageContent.getExtra(),
                    DeviceSysMsgBean.class);

            if (63 == sysMsgBean.getType()) {
                UserModel userModel = getCurrentUser();
                if (userModel != null) {
                    // Type 63 logs the user out when the bean's msg differs from the user's
                    // current login token and its imei field holds this user's u_id. Messages
                    // flagged offline are skipped.
                    if (!userModel.getToken().equals(sysMsgBean.getMsg())
                            && String.valueOf(userModel.getU_id()).equals(sysMsgBean.getImei())) {
                        if (!postMessage.isOffline()) {
                            // Clearing the stored token and setting u_id to -1 makes a later
                            // restoreUserSession take the branch that opens login instead of
                            // reloading this user.
                            SettingSPUtils.getInstance().putString("token", "");
                            SettingSPUtils.getInstance().putLong("u_id", -1L);
                            //token不一致，退出登录。
                            MainApplication.getInstance().applyDeviceModel(null);
                            MainApplication.getInstance().setUserModel(null);
                            MainApplication.getInstance().getDeviceList().clear();
                            EventBus.getDefault().post(new PostMessage(100));
                            ActivityUtils.startActivity(LoginActivity.class);
                            RequestToastUtils.showRequestResultToast(25);
                        }
                    }
                }
            } else if (53 == sysMsgBean.getType()) {
                //激活用户的邀请同意
                UserModel userModel = getCurrentUser();
                if (userModel != null) {
                    // Types 53 and 56 apply only when msg equals the user's u_id as text. Each
                    // shows its own prompt and republishes the bean on EventBus so other
                    // subscribers can react.
                    if (String.valueOf(userModel.getU_id()).equals(sysMsgBean.getMsg())) {
                        XToastUtils.toast(getString(R.string.manager_agree_user_bind_prompt));
                        //发布同意
                        EventBus.getDefault().post(sysMsgBean);
                    }
                }
            } else if (56 == sysMsgBean.getType()) {
                //激活用户的邀请拒绝。
                UserModel userModel = getCurrentUser();
                if (userModel != null) {
                    if (String.valueOf(userModel.getU_id()).equals(sysMsgBean.getMsg())) {
                        XToastUtils.toast(getString(R.string.manager_refuse_user_bind_prompt));
                        EventBus.getDefault().post(sysMsgBean);
                    }
                }
            }
        }
    }
}
