/*
 * Drives the password login screen: it restores saved account, language and server settings,
 * validates the form and sends a login request answered through loginHandler. Clicks go through
 * onClick, which wraps handleViewClick in an AspectJ closure for SingleClickAspectJ. loginHandler
 * dispatches on msg.what: a successful what-1 reply stores credentials and the user row, then
 * requests the bound-device list with the same handler; a what-5 reply rebuilds local device rows
 * and opens the next activity. The loginInProgress and loggedIn flags, shared by clicks, the
 * handler and the EventBus subscriber, keep a second request from starting.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.RegexUtils;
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
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.LanguageUtils;
import com.dornezo.lagenio.utils.RegularUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 密码登录页面
 */
@Page(name = "Login", anim = CoreAnim.none)
public class LoginFragment extends BaseFragment {

    /**
     * Static join-point descriptor for onClick. The static initializer builds it once through
     * initJoinPoints, and every click's join point is made from it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * SingleClick annotation of onClick, read by reflection on the first click and cached here so
     * later clicks skip the lookup.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.etUsername)
    EditText mEtUsername;
    @BindView(R.id.tvForgotPwd)
    XUIAlphaTextView mTvForgotPwd;
    @BindView(R.id.tvEmailRegister)
    XUIAlphaTextView mTvEmailRegister;
    @BindView(R.id.loginBtn)
    Button mLoginBtn;
    @BindView(R.id.clCountry)
    View mCountryView;

    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.tvCountryCode)
    TextView mTvCountryCode;
    @BindView(R.id.tvSelectCountry)
    TextView mTvSelectCountry;
    @BindView(R.id.tvSelectServer)
    TextView mTvSelectServer;
    @BindView(R.id.tvSelectLanguage)
    TextView mTvSelectLanguage;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tvPwd)
    TextView mTvPwd;
    @BindView(R.id.tvServer)
    TextView mTvServer;
    @BindView(R.id.tvLanguage)
    TextView mTvLanguage;
    @BindView(R.id.tvSwitchType)
    XUIAlphaTextView mTvSwitchType;

    /**
     * 账户：1->邮箱、2->手机号
     */
    private int loginType = 1;
    /**
     * Selected dialing code including its leading plus sign, such as "+44". initViews rebuilds it
     * from stored digits and the country picker replaces it. The login button strips the first
     * character before sending.
     */
    private String countryCode;
    /**
     * Set once a login has completed, either by a successful device-list reply or by a
     * "/user/login" event. While it is true the login button sends nothing and a later device-list
     * reply does not navigate again. Nothing in this class clears it.
     */
    private boolean loggedIn;
    /**
     * True from the moment a login request is sent until the handler finishes with it. The failure
     * branches, the end of the what-5 branch and the catch block each reset it.
     */
    private boolean loginInProgress;

    static {
        // Builds onClickJoinPoint before any instance exists, so onClick always has a static part
        // to build its join point from.
        initJoinPoints();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titlebar = super.initTitleBar();
        String title = "";
        titlebar.s(title);
        titlebar.n(null);
        return titlebar;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime so onResultSuccess receives events; the
        // unregister in onDestroy must stay paired with it, or the bus keeps a reference to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Closes a loader left open by a request that has not answered yet, so it does not outlive
        // the fragment.
        if (getMessageLoader() != null && getMessageLoader().isLoading()) {
            getMessageLoader().dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread for string events. "/user/login" marks the session logged in once.
     * "/user/register" refills the form from stored settings by running initViews again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSuccess(String actionStr) {
        if ("/user/login".equals(actionStr) && !loggedIn) {
            loggedIn = true;
        } else if ("/user/register".equals(actionStr)) {
            initViews();
        }
    }

    /**
     * Fills the form from stored settings each time it runs, and the order of steps matters.
     * updateLoginInputs clears both text fields, so it must run before the saved username and
     * password are written back. countryCode must also be resolved before the country list is
     * searched.
     */
    @Override
    protected void initViews() {
        // Resets the stored "device_type" setting to 0 whenever the form is built.
        SettingSPUtils.getInstance().putInt("device_type", 0);

        String loginTypeStr = SettingSPUtils.getInstance().getString("loginType", "2");
        // Any stored value other than "1", including the default "2", selects phone login. After a
        // successful login the request's type is written back under this key.
        loginType = "1".equals(loginTypeStr) ? 1 : 2;
        updateLoginInputs();

        countryCode = SettingSPUtils.getInstance().getString("countryCode", "");
        // A stored code is kept without its plus sign, so one is prepended. With none stored, the
        // china_mobile_code resource is used unchanged.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getString(R.string.china_mobile_code);
        } else {
            countryCode = "+" + countryCode;
        }
        String username_login = SettingSPUtils.getInstance().getString("username_login", "");
        // Non-empty saved credentials are stored encrypted with AesUtil and empty ones as is, so
        // only a non-empty value is decrypted.
        if (!username_login.equals("")) {
            username_login = AesUtil.decrypt(username_login);
        }
        mEtUsername.setText(username_login);
        String password_login = SettingSPUtils.getInstance().getString("password_login", "");
        if (!password_login.equals("")) {
            password_login = AesUtil.decrypt(password_login);
        }
        mEtPwd.setText(password_login);

        // With no stored choice, the language comes from the device locale: Chinese in country CN
        // gives "zh", other Chinese gives "tw", Indonesian "id" gives "in", and anything else
        // keeps its language code, so fr_FR gives "fr". The same derivation is repeated for the
        // login request and the language picker, and the copies must stay in step.
        String smallLanguage = SettingSPUtils.getInstance().getString("languages", "");
        if (TextUtils.isEmpty(smallLanguage)) {
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                if ("CN".equals(Locale.getDefault().getCountry())) {
                    smallLanguage = "zh";
                } else {
                    smallLanguage = "tw";
                }
            } else if ("id".equals(Locale.getDefault().getLanguage())) {
                smallLanguage = "in";
            } else {
                smallLanguage = Locale.getDefault().getLanguage();
            }
        }
        // Each code picks its display string; "en" and any code not listed fall through to
        // language_type_second. The resource names do not follow the code order: "tr" uses
        // language_type_thirteen while "pl" uses fourteen.
        if ("zh".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_first);
        } else if ("tw".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_sixth);
        } else if ("in".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_third);
        } else if ("pt".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_fourth);
        } else if ("es".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_fifth);
        } else if ("vi".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_seventh);
        } else if ("ar".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_tenth);
        } else if ("ru".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_ninth);
        } else if ("fr".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_twelfth);
        } else if ("ja".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_eighth);
        } else if ("de".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_eleventh);
        } else if ("tr".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_thirteen);
        } else if ("pl".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_fourteen);
        } else if ("cs".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_fifteen);
        } else if ("it".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_sixteen);
        } else if ("th".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_seventeen);
        } else if ("bn".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_eighteen);
        } else if ("nl".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_nineteen);
        } else if ("el".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_twenty);
        } else if ("ro".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_twenty_one);
        } else if ("af".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_twenty_two);
        } else if ("sr".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_twenty_three);
        } else if ("bg".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_twenty_four);
        } else if ("fil".equals(smallLanguage)) {
            mTvSelectLanguage.setText(R.string.language_type_twenty_five);
        } else {
            mTvSelectLanguage.setText(R.string.language_type_second);
        }

        // The server index defaults to 5. Index 5 and index 4 show named regions, 6 shows "TEST1",
        // and every other value shows "TEST2". onFragmentResult repeats the same table.
        int server_address = SettingSPUtils.getInstance().getInt("server_address", 5);
        if (server_address == 5) {
            mTvSelectServer.setText(R.string.country_en_two);
        } else if (server_address == 4) {
            mTvSelectServer.setText(R.string.country_asia_two);
        } else if (server_address == 6) {
            mTvSelectServer.setText("TEST1");
        } else {
            mTvSelectServer.setText("TEST2");
        }

        String[] countries;
        // Which country list resource is used depends on whether the device country is CN. Each
        // entry is a name and a dialing code separated by "*", and the code is compared with the
        // plus-prefixed countryCode.
        if ("CN".equals(Locale.getDefault().getCountry())) {
            countries = getResources().getStringArray(R.array.country_code_list_ch);
        } else {
            countries = getResources().getStringArray(R.array.country_code_list_tw);
        }
        // Stops at the first entry whose code matches, showing its name and, in phone mode, the
        // code; the early return skips the fallback below.
        for (String country : countries) {
            String[] cc = country.split("\\*");
            String countryName = cc[0];
            String countryCC = cc[1];
            if (countryCC.equals(countryCode)) {
                if (2 == loginType) {
                    mTvCountryCode.setText(countryCode);
                }
                mTvSelectCountry.setText(countryName);
                return;
            }
        }
        // No entry matched, so the selection falls back to the china_mobile_code resource and the
        // china name, replacing the unmatched stored code.
        countryCode = getString(R.string.china_mobile_code);
        if (2 == loginType) {
            mTvCountryCode.setText(countryCode);
        }
        mTvSelectCountry.setText(R.string.china);
    }

    /**
     * Creates the method-execution static part that describes the public onClick(View) method
     * carrying the SingleClick annotation.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LoginFragment.java", LoginFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.LoginFragment", "android.view.View", "v", "",
                        "void"), 249);
    }

    /**
     * 点击事件
     *
     * @param view 控件
     */
    @SingleClick
    @OnClick({R.id.tvForgotPwd, R.id.tvEmailRegister, R.id.tvMobileRegister, R.id.loginBtn, R.id.clCountry, R.id.clServer, R.id.clLanguage, R.id.ibPwdShow, R.id.tvSwitchType})
    public void onClick(View view) {
        // Builds a join point for this call and packs this fragment, the view and the join point
        // into a closure. It then hands the closure and the SingleClick annotation to the around
        // advice of SingleClickAspectJ. handleViewClick runs only if the advice proceeds, through
        // the closure's run method.
        try {
            //经由SingleClick切面执行handleViewClick
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LoginFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The lookup runs lazily and is cached in the static field; two threads racing here
            // would only repeat the lookup and store the same annotation.
            if (annotation == null) {
                annotation = LoginFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Any Throwable from the advice, checked or not, leaves onClick unchanged instead of
            // being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Does the click handling for the fragment passed in by the closure. The method is static, so
     * every field is reached through fragment rather than this.
     */
    static final void handleViewClick(LoginFragment fragment, View view, JoinPoint joinPoint) {
        // Dispatches on the clicked view's id; ids that are not listed reach default and do
        // nothing.
        switch (view.getId()) {
            case R.id.tvForgotPwd://忘记密码
                fragment.openPage(FindPwdFragment.class);
                break;
            case R.id.tvEmailRegister://邮箱注册
            case R.id.tvMobileRegister://手机注册
                Bundle bundle = new Bundle();
                // The register page gets the same type encoding as loginType: 2 for the mobile
                // link and 1 for the email link.
                bundle.putInt("type", view.getId() == R.id.tvMobileRegister ? 2 : 1);
                fragment.openPageWithBundle(RegisterFragment.class, bundle);
                break;
            case R.id.loginBtn://登录
                // Both fields are trimmed, so surrounding spaces never reach validation or the
                // request.
                final String userName = fragment.mEtUsername.getText().toString().trim();
                final String userPwd = fragment.mEtPwd.getText().toString().trim();
                // The country code is sent only in phone mode and stays null for email login.
                // substring(1) drops the first character of the shown code, so "+44" becomes "44".
                String noCCCountryCode = null;
                if (2 == fragment.loginType) {
                    noCCCountryCode = fragment.mTvCountryCode.getText().toString().substring(1);
                }

                // The checks run in order and stop at the first failure with a toast and focus on
                // the field at fault. The order is: empty name (its hint text becomes the toast),
                // empty password, the type-specific check of the name, the password rule, and then
                // connectivity.
                if (TextUtils.isEmpty(userName)) {
                    XToastUtils.toast(fragment.mEtUsername.getHint().toString());
                    fragment.mEtUsername.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(userPwd)) {
                    XToastUtils.toast(fragment.mEtPwd.getHint().toString());
                    fragment.mEtPwd.requestFocus();
                    return;
                }

                if (fragment.loginType == 1 && !RegexUtils.a(userName)) {
                    XToastUtils.toastWithContext(fragment.getContext(), R.string.input_true_email_prompt);
                    fragment.mEtUsername.requestFocus();
                    return;
                }

                if (fragment.loginType == 2 && !RegexUtils.c(userName)) {
                    XToastUtils.toastWithContext(fragment.getContext(), R.string.input_true_mobile_prompt);
                    fragment.mEtUsername.requestFocus();
                    return;
                }

                if (!RegularUtils.isValidPassword(userPwd)) {
                    XToastUtils.toastWithContext(fragment.getContext(), R.string.pwd_error_prompt);
                    fragment.mEtPwd.requestFocus();
                    return;
                }

                //检测网络
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToastWithContext(fragment.getContext());
                    return;
                }

                // Ignores the press while a request is pending or once logged in. The flag is set
                // before anything else, so a repeated press cannot start a second request.
                if (!fragment.loginInProgress && !fragment.loggedIn) {
                    fragment.loginInProgress = true;
                    // Uses the same locale fallback as initViews, so the request language matches
                    // the one shown in the form.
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
                    //请求所用的语言编号，未列出的语言为3
                    String languageType = "3";
                    // For example, "fr" gives "10" and "th" gives "21". These numbers differ from
                    // the picker indexes read in onFragmentResult, where "fr" is 9.
                    if ("zh".equals(language)) {
                        languageType = "1";
                    } else if ("tw".equals(language)) {
                        languageType = "2";
                    } else if ("in".equals(language)) {
                        languageType = "4";
                    } else if ("pt".equals(language)) {
                        languageType = "5";
                    } else if ("es".equals(language)) {
                        languageType = "6";
                    } else if ("vi".equals(language)) {
                        languageType = "7";
                    } else if ("ar".equals(language)) {
                        languageType = "8";
                    } else if ("ru".equals(language)) {
                        languageType = "9";
                    } else if ("fr".equals(language)) {
                        languageType = "10";
                    } else if ("ja".equals(language)) {
                        languageType = "11";
                    } else if ("de".equals(language)) {
                        languageType = "12";
                    } else if ("cs".equals(language)) {
                        languageType = "13";
                    } else if ("pl".equals(language)) {
                        languageType = "14";
                    } else if ("tr".equals(language)) {
                        languageType = "15";
                    } else if ("it".equals(language)) {
                        languageType = "16";
                    } else if ("th".equals(language)) {
                        languageType = "21";
                    } else if ("bn".equals(language)) {
                        languageType = "22";
                    } else if ("nl".equals(language)) {
                        languageType = "23";
                    } else if ("el".equals(language)) {
                        languageType = "24";
                    } else if ("ro".equals(language)) {
                        languageType = "25";
                    } else if ("af".equals(language)) {
                        languageType = "26";
                    } else if ("sr".equals(language)) {
                        languageType = "27";
                    } else if ("bg".equals(language)) {
                        languageType = "28";
                    } else if ("fil".equals(language)) {
                        languageType = "29";
                    }

                    // The button stays unclickable until the handler finishes. The handler's
                    // failure paths, its catch block and the what-5 branch make it clickable again
                    // and close the loader shown here.
                    fragment.mLoginBtn.setClickable(false);
                    fragment.showMessageLoader(fragment.getString(R.string.logining)).show();
                    // The reply goes to loginHandler. The type is sent as "1" or "2", and the
                    // country code is null in email mode.
                    CWRequestUtils.getInstance().login(fragment.activity, noCCCountryCode, userName, userPwd, String.valueOf(fragment.loginType), languageType, fragment.loginHandler);
                }
                break;

            case R.id.clCountry:
                if (2 == fragment.loginType) {
                    // The country picker opens only in phone mode; its answer comes back to
                    // onFragmentResult under request code 1000.
                    fragment.openPageForResult(CountryCodeSelectFragment.class, 1000);
                }
                break;

            case R.id.clLanguage:
                // Passes the current language code, derived with the same locale fallback, as the
                // picker's preselected content. The reply arrives under request code 1022 with the
                // chosen index in "type".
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
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 4);

                bundle1.putString("title", fragment.getString(R.string.select_language));
                bundle1.putString("content", languageCode);
                fragment.openPageWithBundleForResult(CustomSelectorFragment.class, bundle1, 1022);
                break;
            case R.id.clServer:
                Bundle bundle2 = new Bundle();
                // Selector type 5 lists servers. The current index (default 5) is passed as a
                // string, and the reply arrives under request code 1023.
                bundle2.putInt("type", 5);
                bundle2.putString("title", fragment.getString(R.string.country_select_server));
                int server_address = SettingSPUtils.getInstance().getInt("server_address", 5);
                bundle2.putString("content", String.valueOf(server_address));
                fragment.openPageWithBundleForResult(CustomSelectorFragment.class, bundle2, 1023);
                break;

            case R.id.tvSwitchType://切换邮箱/手机号登录
                // Flips between 1 and 2. updateLoginInputs then clears both fields, so anything
                // typed is lost on a switch.
                fragment.loginType = fragment.loginType == 1 ? 2 : 1;
                fragment.updateLoginInputs();
                break;

            case R.id.ibPwdShow:
                // The view's selected state doubles as the visibility toggle: selected shows the
                // password as plain text, and unselected masks it again.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    fragment.mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    fragment.mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Receives the replies to both the login request and the device-list request started from it.
     * The catch block treats any exception, such as a failed cast of msg.obj, like an unknown
     * error: it resets the flag, shows a toast, and restores the loader and button.
     */
    private Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                int i = msg.what;
                if (i == 1) {
                    Object obj = msg.obj;
                    // A missing result object counts as an unknown error: the flag is reset, a
                    // toast is shown, the loader is closed and the button is re-enabled.
                    if (obj == null) {
                        loginInProgress = false;
                        XToastUtils.toastWithContext(getContext(), R.string.request_unkonow_prompt);
                        if (getMessageLoader() != null && getMessageLoader().isLoading()) {
                            getMessageLoader().dismiss();
                        }
                        mLoginBtn.setClickable(true);
                    } else {
                        RequestResultBean requestResultBean = (RequestResultBean) obj;
                        if (requestResultBean.getCode() == 0) {
                            // The request and result objects become beans by serializing them back
                            // to JSON with gson and parsing again. Credentials are saved under two
                            // key pairs, "username"/"password" and
                            // "username_login"/"password_login" (the pair initViews reads).
                            // Non-empty values are encrypted with AesUtil and empty ones stored as
                            // is. Saving the login type and country lets initViews restore the
                            // same mode.
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            //记住密码
                            SettingSPUtils.getInstance().putString("username", requestBean.getUsername().equals("") ? requestBean.getUsername() : AesUtil.encrypt(requestBean.getUsername()));
                            SettingSPUtils.getInstance().putString("password", requestBean.getPwd().equals("") ? requestBean.getPwd() : AesUtil.encrypt(requestBean.getPwd()));
                            SettingSPUtils.getInstance().putString("username_login", requestBean.getUsername().equals("") ? requestBean.getUsername() : AesUtil.encrypt(requestBean.getUsername()));
                            SettingSPUtils.getInstance().putString("password_login", requestBean.getPwd().equals("") ? requestBean.getPwd() : AesUtil.encrypt(requestBean.getPwd()));
                            SettingSPUtils.getInstance().putString("loginType", requestBean.getType());
                            SettingSPUtils.getInstance().putString("countryCode", requestBean.getCountry());
                            //保存用户到本地数据库
                            UserModel userModel = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), UserModel.class);
                            // Looks up any existing row for this user id, so the previously
                            // selected device imei survives being replaced by the fresh model from
                            // the server.
                            UserModel model = SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(userModel.getU_id())).querySingle(FlowManager.getDatabase(AppDataBase.class));
                            if (model != null) {
                                userModel.setSelectImei(model.getSelectImei());
                            }
                            userModel.save(FlowManager.getDatabase(AppDataBase.class));
                            // Connectivity is checked again before the second request; on failure
                            // the attempt ends like any other failure and returns early.
                            if (!NetworkUtils.b()) {
                                RequestToastUtils.showNetworkErrorToastWithContext(getContext());
                                loginInProgress = false;
                                if (getMessageLoader() != null && getMessageLoader().isLoading()) {
                                    getMessageLoader().dismiss();
                                }
                                mLoginBtn.setClickable(true);
                                return false;
                            }
                            // Requests the bound-device list with this same handler. The button
                            // stays disabled, the loader keeps showing, and loginInProgress stays
                            // true until that reply or an error.
                            CWRequestUtils.getInstance().getBindDeviceList(activity, userModel.getU_id(), userModel.getToken(), 1, loginHandler);
                        } else {
                            // A non-zero code ends the attempt with that code's toast from
                            // RequestToastUtils.
                            loginInProgress = false;
                            RequestToastUtils.showRequestResultToastWithContext(getContext(), requestResultBean.getCode());
                            if (getMessageLoader() != null && getMessageLoader().isLoading()) {
                                getMessageLoader().dismiss();
                            }
                            mLoginBtn.setClickable(true);
                        }
                    }
                } else if (i == 5) {
                    // The loader and button are restored first, so they recover whatever this
                    // reply contains.
                    if (getMessageLoader() != null && getMessageLoader().isLoading()) {
                        getMessageLoader().dismiss();
                    }
                    mLoginBtn.setClickable(true);
                    Object obj = msg.obj;
                    if (obj == null) {
                        XToastUtils.toastWithContext(getContext(), R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean requestResultBean = (RequestResultBean) obj;
                        if (requestResultBean.getCode() == 0) {
                            // The success toast comes before the stored user is looked up, so it
                            // also appears when no navigation follows.
                            XToastUtils.toastWithContext(getContext(), R.string.login_success_prompt);
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            //设置当前登录的用户模型
                            UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(requestBean.getU_id())).querySingle(FlowManager.getDatabase(AppDataBase.class));
                            if (userModel != null && !loggedIn) {
                                loggedIn = true;
                                // Saves the id and the AesUtil-encrypted token. It then deletes
                                // this user's stored device rows so the list below replaces them
                                // completely.
                                SettingSPUtils.getInstance().putLong("u_id", requestBean.getU_id());
                                SettingSPUtils.getInstance().putString("token", AesUtil.encrypt(requestBean.getToken()));
                                SQLite.delete(DeviceModel.class).where(DeviceModel_Table.u_id.i(userModel.getU_id())).execute(FlowManager.getDatabase(AppDataBase.class));
                                // A null selected imei becomes an empty string, so the comparison
                                // below needs no null check.
                                String currentImei = userModel.getSelectImei() == null ? "" : userModel.getSelectImei();
                                List<DeviceModel> models = new ArrayList<>();
                                if (requestResultBean.getDeviceList() != null) {
                                    // Each device is converted, its ip is saved through
                                    // saveDeviceIp, and it is tagged with the user id and saved.
                                    // The device whose imei equals the selected one is applied as
                                    // current.
                                    for (Object json : requestResultBean.getDeviceList()) {
                                        DeviceModel model = gson.fromJson(gson.toJson(json), DeviceModel.class);
                                        saveDeviceIp(requestBean.getU_id(), model.getImei(), model.getIp());
                                        model.setU_id(requestBean.getU_id());
                                        model.save(FlowManager.getDatabase(AppDataBase.class));
                                        models.add(model);
                                        if (currentImei.equals(model.getImei())) {
                                            MainApplication.getInstance().applyDeviceModel(model);
                                        }
                                    }
                                    // When getCurrentDevice() returns null after the loop and the
                                    // list is not empty, the first device becomes current. Its
                                    // imei is then stored on the user row, so the next login
                                    // selects it again.
                                    if (getCurrentDevice() == null && models.size() > 0) {
                                        MainApplication.getInstance().applyDeviceModel(models.get(0));
                                        userModel.setSelectImei(getCurrentDevice().getImei());
                                        userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                                // Publishes the user model, replaces the contents of the shared
                                // device list, and posts PostMessage(100) before leaving the page.
                                MainApplication.getInstance().setUserModel(userModel);
                                getDeviceList().clear();
                                getDeviceList().addAll(models);
                                EventBus.getDefault().post(new PostMessage(100));
                                // An empty list sends the user to bind a device; otherwise the
                                // main screen opens.
                                if (models.size() == 0) {
                                    ActivityUtils.startActivity(BindDeviceActivity.class);
                                } else {
                                    ActivityUtils.startActivity(new Intent(getContext(), MainActivity.class).putExtra("type", "1"));//直接跳转首页, type 1: MainActivity refreshes devices and bind requests
                                }
                            }
                        } else {
                            RequestToastUtils.showRequestResultToastWithContext(getContext(), requestResultBean.getCode());
                        }
                    }
                    // Reached for every what-5 outcome except an exception, which the catch block
                    // handles.
                    loginInProgress = false;
                }
            } catch (Exception ignored) {
                loginInProgress = false;
                XToastUtils.toastWithContext(getContext(), R.string.request_unkonow_prompt);
                if (getMessageLoader() != null && getMessageLoader().isLoading()) {
                    getMessageLoader().dismiss();
                }
                mLoginBtn.setClickable(true);
            }
            // Returning false lets the Handler's own handleMessage run as well; this plain Handler
            // does not override it, so that call does nothing.
            return false;
        }
    });

    /**
     * 更新账户类型的相关输入框控件
     */
    private void updateLoginInputs() {
        // Email mode uses an email keyboard, puts the email label where the country code goes, and
        // hides the country row with INVISIBLE, which keeps its space in the layout. Phone mode
        // uses a number keyboard and shows countryCode. Both modes clear the username and
        // password.
        if (loginType == 1) {
            mEtUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtUsername.setHint(R.string.email_hint);
            mTvCountryCode.setText(R.string.email);
            mEtUsername.setText("");
            mEtPwd.setText("");
            mCountryView.setVisibility(View.INVISIBLE);
            mTvSwitchType.setText(R.string.login_mobile);
        } else {
            mEtUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtUsername.setHint(R.string.mobile_hint);
            mTvCountryCode.setText(countryCode);
            mEtUsername.setText("");
            mEtPwd.setText("");
            mCountryView.setVisibility(View.VISIBLE);
            mTvSwitchType.setText(R.string.login_email);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled pickers and replies without extras are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (requestCode == 1000) {//国家和地区

            // A country reply is applied only in phone mode, and countryCode is stored exactly as
            // the picker returned it. It is not written to settings here.
            if (2 == loginType) {
                countryCode = bundle.getString("countryCode");
                mTvSelectCountry.setText(bundle.getString("countryName"));
                mTvCountryCode.setText(countryCode);
            }

        } else if (requestCode == 1022) {//切换语言
            // Maps the picker index to a language code; index 1 and any unlisted index give "en".
            // For example, index 5 gives "tw" and index 12 gives "pl".
            int languageType = bundle.getInt("type");
            String smallLanguage = "en";
            if (languageType == 0) {
                smallLanguage = "zh";
            } else if (languageType == 2) {
                smallLanguage = "in";
            } else if (languageType == 3) {
                smallLanguage = "pt";
            } else if (languageType == 4) {
                smallLanguage = "es";
            } else if (languageType == 5) {
                smallLanguage = "tw";
            } else if (languageType == 6) {
                smallLanguage = "vi";
            } else if (languageType == 7) {
                smallLanguage = "ar";
            } else if (languageType == 8) {
                smallLanguage = "ru";
            } else if (languageType == 9) {
                smallLanguage = "fr";
            } else if (languageType == 10) {
                smallLanguage = "ja";
            } else if (languageType == 11) {
                smallLanguage = "de";
            } else if (languageType == 12) {
                smallLanguage = "pl";
            } else if (languageType == 13) {
                smallLanguage = "cs";
            } else if (languageType == 14) {
                smallLanguage = "it";
            } else if (languageType == 15) {
                smallLanguage = "tr";
            } else if (languageType == 16) {
                smallLanguage = "th";
            } else if (languageType == 17) {
                smallLanguage = "bn";
            } else if (languageType == 18) {
                smallLanguage = "nl";
            } else if (languageType == 19) {
                smallLanguage = "el";
            } else if (languageType == 20) {
                smallLanguage = "ro";
            } else if (languageType == 21) {
                smallLanguage = "af";
            } else if (languageType == 22) {
                smallLanguage = "sr";
            } else if (languageType == 23) {
                smallLanguage = "bg";
            } else if (languageType == 24) {
                smallLanguage = "fil";
            }
            // Persists and applies the chosen language, then shows the picker's label for it.
            SettingSPUtils.getInstance().putString("languages", smallLanguage);
            LanguageUtils.setLanguage(MainApplication.getInstance(),smallLanguage);
            mTvSelectLanguage.setText(bundle.getString("content"));
            // Below Android 7.0 (API 24) the form is refreshed in place: every label is set again
            // from resources, and the language label is chosen from the index, replacing the one
            // just set. From API 24 on, the typed credentials are saved for initViews to restore,
            // PostMessage(100) is posted and LoginActivity is started.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (languageType == 0) {
                    mTvSelectLanguage.setText(R.string.language_type_first);
                } else if (languageType == 2) {
                    mTvSelectLanguage.setText(R.string.language_type_third);
                } else if (languageType == 3) {
                    mTvSelectLanguage.setText(R.string.language_type_fourth);
                } else if (languageType == 4) {
                    mTvSelectLanguage.setText(R.string.language_type_fifth);
                } else if (languageType == 5) {
                    mTvSelectLanguage.setText(R.string.language_type_sixth);
                } else if (languageType == 6) {
                    mTvSelectLanguage.setText(R.string.language_type_seventh);
                } else if (languageType == 7) {
                    mTvSelectLanguage.setText(R.string.language_type_tenth);
                } else if (languageType == 8) {
                    mTvSelectLanguage.setText(R.string.language_type_ninth);
                } else if (languageType == 9) {
                    mTvSelectLanguage.setText(R.string.language_type_twelfth);
                } else if (languageType == 10) {
                    mTvSelectLanguage.setText(R.string.language_type_eighth);
                } else if (languageType == 11) {
                    mTvSelectLanguage.setText(R.string.language_type_eleventh);
                } else if (languageType == 12) {
                    mTvSelectLanguage.setText(R.string.language_type_fourteen);
                } else if (languageType == 13) {
                    mTvSelectLanguage.setText(R.string.language_type_fifteen);
                } else if (languageType == 14) {
                    mTvSelectLanguage.setText(R.string.language_type_sixteen);
                } else if (languageType == 15) {
                    mTvSelectLanguage.setText(R.string.language_type_thirteen);
                } else if (languageType == 16) {
                    mTvSelectLanguage.setText(R.string.language_type_seventeen);
                } else if (languageType == 17) {
                    mTvSelectLanguage.setText(R.string.language_type_eighteen);
                } else if (languageType == 18) {
                    mTvSelectLanguage.setText(R.string.language_type_nineteen);
                } else if (languageType == 19) {
                    mTvSelectLanguage.setText(R.string.language_type_twenty);
                } else if (languageType == 20) {
                    mTvSelectLanguage.setText(R.string.language_type_twenty_one);
                } else if (languageType == 21) {
                    mTvSelectLanguage.setText(R.string.language_type_twenty_two);
                } else if (languageType == 22) {
                    mTvSelectLanguage.setText(R.string.language_type_twenty_three);
                } else if (languageType == 23) {
                    mTvSelectLanguage.setText(R.string.language_type_twenty_four);
                } else if (languageType == 24) {
                    mTvSelectLanguage.setText(R.string.language_type_twenty_five);
                } else {
                    mTvSelectLanguage.setText(R.string.language_type_second);
                }

                // Uses the same server label table as initViews.
                int server_address = SettingSPUtils.getInstance().getInt("server_address", 5);
                if (server_address == 5) {
                    mTvSelectServer.setText(R.string.country_en_two);
                } else if (server_address == 4) {
                    mTvSelectServer.setText(R.string.country_asia_two);
                } else if (server_address == 6) {
                    mTvSelectServer.setText("TEST1");
                } else {
                    mTvSelectServer.setText("TEST2");
                }

                // Resets the hints and switch text for the current mode. Input type, typed values
                // and, in phone mode, the country code label are left as they are.
                if (loginType == 1) {
                    mEtUsername.setHint(R.string.email_hint);
                    mTvCountryCode.setText(R.string.email);
                    mTvSwitchType.setText(R.string.login_mobile);
                } else {
                    mEtUsername.setHint(R.string.mobile_hint);
                    mTvSwitchType.setText(R.string.login_email);
                }

                mEtPwd.setHint(R.string.pwd_hint);
                mTvTitle.setText(R.string.login_and_register);
                mTvPwd.setText(R.string.pwd);
                mTvLanguage.setText(R.string.language);
                mTvServer.setText(R.string.country_server);
                mLoginBtn.setText(R.string.login);
                mLoginBtn.setClickable(true);
                mTvForgotPwd.setText(R.string.forgot_pwd);
                mTvEmailRegister.setText(R.string.register_email);
            } else {
                // Saves under the same keys that initViews reads: empty values are stored as is,
                // and others are encrypted with AesUtil.
                String username_login = mEtUsername.getText().toString();
                SettingSPUtils.getInstance().putString("username_login", username_login.equals("") ? username_login : AesUtil.encrypt(username_login));
                String password_login = mEtPwd.getText().toString();
                SettingSPUtils.getInstance().putString("password_login", password_login.equals("") ? password_login : AesUtil.encrypt(password_login));
                EventBus.getDefault().post(new PostMessage(100));
                ActivityUtils.startActivity(LoginActivity.class);
            }
        } else if (requestCode == 1023) {//切换服务器
            int serverAddress = bundle.getInt("type");
            // Stores the chosen index as the new "server_address" and shows its label. The next
            // server selector and initViews read the index from there.
            SettingSPUtils.getInstance().putInt("server_address", serverAddress);
            mTvSelectServer.setText(bundle.getString("content"));
        }
    }
}
