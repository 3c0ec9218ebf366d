package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.VerificationCodeModel;
import com.dornezo.lagenio.dbflow.VerificationCodeModel_Table;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 验证码页面: type 1 邮箱, 2 手机号. 注册时验证通过后进入设置密码页面;
 * find 为 true (找回密码) 时把验证码作为结果返回给打开者.
 */
@Page(name = "VerificationCode", params = {"type", "username", "countryCode", "find"})
public class VerificationCodeFragment extends BaseFragment {

    private static final int COUNT_DOWN_SECONDS = 60;

    @BindView(R.id.etVerificationCode)
    TextView mEtVerificationCode;
    @BindView(R.id.verificationCodeBtn)
    TextView mVerificationCodeBtn;

    private int type = 1;
    private String username;
    private String countryCode;
    private boolean find;
    private int secondsLeft;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (mVerificationCodeBtn == null) {
                return;
            }
            if (secondsLeft > 0) {
                mVerificationCodeBtn.setEnabled(false);
                mVerificationCodeBtn.setText(getString(R.string.verification_code_countdown, secondsLeft));
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else {
                mVerificationCodeBtn.setEnabled(true);
                mVerificationCodeBtn.setText(R.string.get_verification_code);
            }
        }
    };

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    //获取验证码结果: 2 手机注册, 3 邮箱注册, 8 邮箱找回, 9 手机找回
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            stopCountDown();
                        } else {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            if (result.getCode() == 0) {
                                XToastUtils.toast(R.string.request_success_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(result.getCode());
                                stopCountDown();
                            }
                        }
                        break;
                    //校验验证码结果
                    case 120:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            if (result.getCode() == 0) {
                                onCodeVerified(mEtVerificationCode.getText().toString().trim());
                            } else {
                                RequestToastUtils.showRequestResultToast(result.getCode());
                            }
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verification_code;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 1);
            username = args.getString("username");
            countryCode = args.getString("countryCode");
            find = args.getBoolean("find");
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(username == null ? "" : username);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // 同一账号上次获取验证码不足60秒时继续倒计时
        VerificationCodeModel model = SQLite.select().from(VerificationCodeModel.class)
                .where(VerificationCodeModel_Table.username.i(username))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
        if (model != null) {
            long passed = (System.currentTimeMillis() - model.getCreatetime()) / 1000;
            if (passed >= 0 && passed < COUNT_DOWN_SECONDS) {
                startCountDown(COUNT_DOWN_SECONDS - (int) passed);
            }
        }
    }

    @OnClick({R.id.verificationCodeBtn, R.id.nextStepBtn, R.id.tvNoReceive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verificationCodeBtn:
                requestCode();
                break;
            case R.id.nextStepBtn:
                String code = mEtVerificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    XToastUtils.toast(R.string.verification_code_input_error_prompt);
                    mEtVerificationCode.requestFocus();
                } else if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                } else {
                    CWRequestUtils.getInstance().verifyCode(activity, username, code, type, handler);
                }
                break;
            case R.id.tvNoReceive:
                // TextFragment: 0 手机收不到验证码, 1 邮箱收不到验证码
                Bundle bundle = new Bundle();
                bundle.putString("title", ((TextView) view).getText().toString());
                bundle.putInt("type", type == 2 ? 0 : 1);
                openPageWithBundle(TextFragment.class, bundle);
                break;
            default:
                break;
        }
    }

    private void requestCode() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        if (type == 2) {
            if (find) {
                CWRequestUtils.getInstance().findPwdAuthCode(activity, countryCode, username, handler);
            } else {
                CWRequestUtils.getInstance().getAuthCode(activity, countryCode, username, handler);
            }
        } else {
            if (find) {
                CWRequestUtils.getInstance().getFindPwdMailCode(activity, username, getLanguageType(), handler);
            } else {
                CWRequestUtils.getInstance().getRegisterMailCode(activity, username, getLanguageType(), handler);
            }
        }
        VerificationCodeModel model = SQLite.select().from(VerificationCodeModel.class)
                .where(VerificationCodeModel_Table.username.i(username))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
        if (model == null) {
            model = new VerificationCodeModel();
            model.setUsername(username);
            model.setVerificationCode("");
        }
        model.setCreatetime(System.currentTimeMillis());
        model.setCount(model.getCount() + 1);
        model.save(FlowManager.getDatabase(AppDataBase.class));
        startCountDown(COUNT_DOWN_SECONDS);
    }

    private void onCodeVerified(String code) {
        if (find) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("verificationCode", code);
            intent.putExtras(bundle);
            setFragmentResult(Activity.RESULT_OK, intent);
            popToBack();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("username", username);
            bundle.putString("countryCode", countryCode);
            bundle.putString("verificationCode", code);
            openPageWithBundle(SetPwdFragment.class, bundle);
        }
    }

    private void startCountDown(int seconds) {
        handler.removeCallbacks(countDown);
        secondsLeft = seconds;
        countDown.run();
    }

    private void stopCountDown() {
        secondsLeft = 0;
        handler.removeCallbacks(countDown);
        countDown.run();
    }

    /**
     * 服务器的语言编号, 与登录时的对应关系相同, 未列出的语言为3
     */
    private static String getLanguageType() {
        String tag = SettingSPUtils.getInstance().getString("languages", "");
        if (TextUtils.isEmpty(tag)) {
            String language = Locale.getDefault().getLanguage();
            if ("zh".equals(language)) {
                tag = "CN".equals(Locale.getDefault().getCountry()) ? "zh" : "tw";
            } else if ("id".equals(language)) {
                tag = "in";
            } else {
                tag = language;
            }
        }
        String[] tags = {"zh", "tw", "in", "pt", "es", "vi", "ar", "ru", "fr", "ja", "de", "cs", "pl", "tr", "it", "th", "bn", "nl", "el", "ro", "af", "sr", "bg", "fil"};
        String[] types = {"1", "2", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "21", "22", "23", "24", "25", "26", "27", "28", "29"};
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(tag)) {
                return types[i];
            }
        }
        return "3";
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(countDown);
        super.onDestroyView();
    }
}
