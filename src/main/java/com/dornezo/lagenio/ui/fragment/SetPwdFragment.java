/*
 * Lets a user choose a password to finish signing up, then drives the follow-on requests through
 * one Handler. The complete button validates the text and calls register with the routed fields
 * and the handler. Each case in the handler stores what its result carries and, where the chain
 * goes on, starts the next request with the same handler. The chain ends by opening the
 * bound-device screen or the main screen, and most failures show a toast and open the Login page.
 * The routed fields are filled in initArgs and must be set before a click uses them.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RegularUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@Page(name = "SetPwd",
        params = {"type", "username", "countryCode", "verificationCode"})
public class SetPwdFragment extends BaseFragment {

    @BindView(R.id.etPwd)
    TextView mEtPwd;

    // Sent to register as text through String.valueOf, so 2 becomes "2"; it is 0 when the argument
    // was absent.
    @AutoWired
    int type;

    @AutoWired
    String username;

    @AutoWired
    String verificationCode;

    @AutoWired
    String countryCode;

    // Built with the Looper of the thread that constructs the fragment, so the results posted to
    // it are handled one at a time, in order.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            // Any exception in a step, such as a failed cast or a null username or password, is
            // caught, so the chain stops with a generic prompt and returns to the Login page.
            try {
                // msg.what picks the step; any value other than 5, 4 or 1 matches no case and the
                // message is ignored.
                switch (msg.what) {
                    // Final step, driven by the device list: on code 0 it replaces the user's
                    // stored devices, picks a current device and opens the next screen; a non-zero
                    // code shows its toast and returns to Login.
                    case 5: {
                        Object object = msg.obj;
                        if (object == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            openPage("Login", null);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) object;
                            if (resultBean.getCode() == 0) {
                                XToastUtils.toast(R.string.login_success_prompt);
                                // getRequestObject() returns a plain Object, so it is serialised
                                // to JSON and parsed again to get a typed RequestBean.
                                RequestBean reqBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // If no user is stored under the echoed u_id, or the app already
                                // holds a user model, this case does nothing more: nothing is
                                // saved and no screen is opened.
                                UserModel userModel = SQLite
                                        .select()
                                        .from(UserModel.class)
                                        .where(UserModel_Table.u_id.i(reqBean.getU_id()))
                                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                if (userModel != null) {
                                    if (MainApplication.getInstance().getUserModel() == null) {
                                        // Only on this path are the u_id and the AES-encrypted
                                        // token written to the settings.
                                        SettingSPUtils.getInstance().put("u_id", reqBean.getU_id());
                                        SettingSPUtils.getInstance().putString("token", AesUtil.encrypt(reqBean.getToken()));

                                        // All stored devices for this user are deleted before the
                                        // server list is saved, so afterwards the table holds only
                                        // the devices in this response.
                                        SQLite.delete(DeviceModel.class)
                                                .where(DeviceModel_Table.u_id.i(userModel.getU_id()))
                                                .execute(FlowManager.getDatabase(AppDataBase.class));
                                        // A null selection becomes "", so the equals check below
                                        // cannot throw, and then no device matches it.
                                        String selectImei = userModel.getSelectImei() != null ? userModel.getSelectImei() : "";

                                        List<DeviceModel> deviceModelList = new ArrayList<>();

                                        //保存DeviceList
                                        if (resultBean.getDeviceList() != null) {
                                            // Each device has its ip cached by u_id and IMEI, is
                                            // tagged with the user's u_id, saved and collected,
                                            // and is applied as current if its IMEI matches the
                                            // previous selection.
                                            for (Object deviceObject : resultBean.getDeviceList()) {
                                                DeviceModel deviceModel = gson.fromJson(gson.toJson(deviceObject), DeviceModel.class);
                                                saveDeviceIp(reqBean.getU_id(), deviceModel.getImei(), deviceModel.getIp());//缓存服务器设备的ip
                                                deviceModel.setU_id(reqBean.getU_id());
                                                deviceModel.save(FlowManager.getDatabase(AppDataBase.class));
                                                deviceModelList.add(deviceModel);

                                                if (selectImei.equals(deviceModel.getImei())) {
                                                    MainApplication.getInstance().applyDeviceModel(deviceModel);
                                                }
                                            }

                                            // When no current device was set by the loop, the
                                            // first one becomes current and its IMEI is saved on
                                            // the user; for example, selection "" with devices A
                                            // and B picks A.
                                            if (getCurrentDevice() == null && deviceModelList.size() > 0) {
                                                MainApplication.getInstance().applyDeviceModel(deviceModelList.get(0));
                                                userModel.setSelectImei(getCurrentDevice().getImei());
                                                userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                            }
                                        }

                                        //重新加载User
                                        MainApplication.getInstance().setUserModel(userModel);
                                        // The list returned by getDeviceList() is refilled in
                                        // place rather than replaced.
                                        getDeviceList().clear();
                                        getDeviceList().addAll(deviceModelList);
                                        EventBus.getDefault().post("/user/login");
                                        EventBus.getDefault().post(new PostMessage(100));
                                        // An empty device list sends the user to bind a device;
                                        // otherwise the main screen opens.
                                        if (getDeviceList().size() == 0) {
                                            //当前用户绑定的设备不存在, 去绑定页面
                                            ActivityUtils.startActivity(BindDeviceActivity.class);
                                        } else {
                                            //当前用户绑定的设备存在，跳到首页
                                            ActivityUtils.startActivity(MainActivity.class);
                                        }
                                    }
                                }
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                                openPage("Login", null);
                            }
                        }
                        break;
                    }
                    // Registration step: on code 0 it saves the returned credentials and, when
                    // NetworkUtils.b() is true, calls login with them. A null result or a non-zero
                    // code only shows a toast and stays on this page.
                    case 4: {
                        Object object = msg.obj;
                        if (object == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) object;
                            if (resultBean.getCode() == 0) {
                                XToastUtils.toast(R.string.register_success_prompt);
                                RequestBean reqBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // These locals hide the fragment fields of the same names and come
                                // from the request echoed back in the result.
                                String username = reqBean.getUsername();
                                String password = reqBean.getPwd();
                                String loginType = reqBean.getType();
                                String countryCode = reqBean.getCountry();
                                // An empty value is stored as it is and any other is
                                // AES-encrypted; the same pair goes under both the plain keys and
                                // the _login keys.
                                SettingSPUtils.getInstance().putString("username", username.equals("") ? username : AesUtil.encrypt(username));
                                SettingSPUtils.getInstance().putString("password", password.equals("") ? password : AesUtil.encrypt(password));
                                SettingSPUtils.getInstance().putString("username_login", username.equals("") ? username : AesUtil.encrypt(username));
                                SettingSPUtils.getInstance().putString("password_login", password.equals("") ? password : AesUtil.encrypt(password));
                                SettingSPUtils.getInstance().putString("loginType", loginType);
                                // The country code is kept only for login type "2", while the
                                // login step below stores it for any type.
                                if ("2".equals(loginType))
                                    SettingSPUtils.getInstance().putString("countryCode", countryCode);

                                //发送消息
                                EventBus.getDefault().post("/user/register");
                                if (NetworkUtils.b()) {
                                    // A saved "languages" setting wins. Otherwise the device
                                    // locale is used: Chinese is split by country into "zh" for CN
                                    // and "tw" for any other country, and Indonesian "id" becomes
                                    // "in".
                                    String languageCode = SettingSPUtils.getInstance().getString("languages", "");
                                    if (TextUtils.isEmpty(languageCode)) {
                                        if ("zh".equals(Locale.getDefault().getLanguage())) {
                                            if ("CN".equals(Locale.getDefault().getCountry())) {
                                                languageCode = "zh";
                                            } else {
                                                languageCode = "tw";
                                            }
                                        } else if ("id".equals(Locale.getDefault().getLanguage())) {
                                            languageCode = "in";
                                        } else {
                                            languageCode = Locale.getDefault().getLanguage();
                                        }
                                    }
                                    // Maps the language code to the number string that login
                                    // takes, defaulting to "3" for any code not listed; for
                                    // example, locale zh_TW with no saved setting gives "tw" and
                                    // then "2".
                                    String language = "3";
                                    if ("zh".equals(languageCode)) {
                                        language = "1";
                                    } else if ("tw".equals(languageCode)) {
                                        language = "2";
                                    } else if ("in".equals(languageCode)) {
                                        language = "4";
                                    } else if ("pt".equals(languageCode)) {
                                        language = "5";
                                    } else if ("es".equals(languageCode)) {
                                        language = "6";
                                    } else if ("vi".equals(languageCode)) {
                                        language = "7";
                                    } else if ("ar".equals(languageCode)) {
                                        language = "8";
                                    } else if ("ru".equals(languageCode)) {
                                        language = "9";
                                    } else if ("fr".equals(languageCode)) {
                                        language = "10";
                                    } else if ("ja".equals(languageCode)) {
                                        language = "11";
                                    } else if ("nl".equals(languageCode)) {
                                        language = "23";
                                    } else if ("de".equals(languageCode)) {
                                        language = "12";
                                    } else if ("cs".equals(languageCode)) {
                                        language = "13";
                                    } else if ("pl".equals(languageCode)) {
                                        language = "14";
                                    } else if ("tr".equals(languageCode)) {
                                        language = "15";
                                    } else if ("it".equals(languageCode)) {
                                        language = "16";
                                    } else if ("th".equals(languageCode)) {
                                        language = "21";
                                    } else if ("bn".equals(languageCode)) {
                                        language = "22";
                                    } else if ("el".equals(languageCode)) {
                                        language = "24";
                                    } else if ("ro".equals(languageCode)) {
                                        language = "25";
                                    } else if ("af".equals(languageCode)) {
                                        language = "26";
                                    } else if ("sr".equals(languageCode)) {
                                        language = "27";
                                    } else if ("bg".equals(languageCode)) {
                                        language = "28";
                                    } else if ("fil".equals(languageCode)) {
                                        language = "29";
                                    }
                                    //用户注册成功，自动登陆
                                    CWRequestUtils.getInstance().login(activity, countryCode, username, password, loginType, language, handler);
                                } else {
                                    RequestToastUtils.showNetworkErrorToast();
                                    openPage("Login", null);
                                }
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    }
                    // Login step: on code 0 it saves the credentials and the user record, then
                    // requests the bound-device list when NetworkUtils.b() is true. A null result,
                    // a non-zero code or a false check each return to Login.
                    case 1:
                        Object object = msg.obj;
                        if (object == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            openPage("Login", null);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) object;
                            if (resultBean.getCode() == 0) {
                                RequestBean reqBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                SettingSPUtils.getInstance().putString("username", reqBean.getUsername().equals("") ? reqBean.getUsername() : AesUtil.encrypt(reqBean.getUsername()));
                                SettingSPUtils.getInstance().putString("password", reqBean.getPwd().equals("") ? reqBean.getPwd() : AesUtil.encrypt(reqBean.getPwd()));
                                SettingSPUtils.getInstance().putString("username_login", reqBean.getUsername().equals("") ? reqBean.getUsername() : AesUtil.encrypt(reqBean.getUsername()));
                                SettingSPUtils.getInstance().putString("password_login", reqBean.getPwd().equals("") ? reqBean.getPwd() : AesUtil.encrypt(reqBean.getPwd()));
                                SettingSPUtils.getInstance().putString("loginType", reqBean.getType());
                                // Unlike the registration step, the country code is written
                                // whatever the login type is.
                                SettingSPUtils.getInstance().putString("countryCode", reqBean.getCountry());

                                // The user record comes from getResultBean(), not from the echoed
                                // request, and is converted through the same JSON round trip.
                                UserModel userModel = gson.fromJson(gson.toJson(resultBean.getResultBean()), UserModel.class);
                                // A row already stored for this u_id passes on its selected IMEI,
                                // so saving the fresh record keeps the user's device choice.
                                UserModel cacheModel = SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(userModel.getU_id())).querySingle(FlowManager.getDatabase(AppDataBase.class));
                                if (cacheModel != null) {
                                    userModel.setSelectImei(cacheModel.getSelectImei());
                                }
                                userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                if (NetworkUtils.b()) {
                                    CWRequestUtils.getInstance().getBindDeviceList(activity, userModel.getU_id(), userModel.getToken(),  1, handler);
                                } else {
                                    RequestToastUtils.showNetworkErrorToast();
                                    openPage("Login", null);
                                }
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                                openPage("Login", null);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                XToastUtils.toast(R.string.request_unkonow_prompt);
                openPage("Login", null);
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s("");
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_pwd;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initArgs() {
        // Fills the @AutoWired fields from the arguments; onClick reads them, so this must run
        // first.
        XRouter.getInstance().inject(this);
    }

    @SingleClick
    @OnClick({R.id.completeBtn, R.id.ibPwdShow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.completeBtn:
                // Surrounding spaces are trimmed first, so "  abc  " is sent as "abc" and a
                // password of only spaces counts as empty.
                String password = mEtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    // The field's hint text doubles as the prompt for an empty password.
                    XToastUtils.toast(mEtPwd.getHint().toString());
                    mEtPwd.requestFocus();
                } else if (!RegularUtils.isValidPassword(password)) {
                    XToastUtils.toast(R.string.set_pwd_prompt);
                    mEtPwd.requestFocus();
                } else {
                    if (NetworkUtils.b()) {
                        //注册，调用注册接口
                        CWRequestUtils.getInstance().register(activity, countryCode, username, password, verificationCode, String.valueOf(type), handler);
                    } else {
                        RequestToastUtils.showNetworkErrorToast();
                    }
                }
                break;

            case R.id.ibPwdShow:
                // The button's selected state holds the show or hide choice: each tap flips it,
                // and the flipped state picks the transformation.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    //选中，显示密码
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示文本
                } else {
                    //未选中，隐藏密码
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

}
