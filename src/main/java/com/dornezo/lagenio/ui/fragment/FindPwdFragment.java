package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xutil.common.RegexUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RegularUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 找回密码: 先输入邮箱或手机号, 验证码页面 (1001) 返回验证码后输入新密码并重置
 */
@Page(name = "FindPwd")
public class FindPwdFragment extends BaseFragment {

    @BindView(R.id.tvTitlePrompt)
    TextView mTvTitlePrompt;
    @BindView(R.id.clCountry)
    View mCountryView;
    @BindView(R.id.tvSelectCountry)
    TextView mTvSelectCountry;
    @BindView(R.id.tvInput)
    TextView mTvInput;
    @BindView(R.id.etInput)
    EditText mEtInput;
    @BindView(R.id.confirmBtn)
    Button mConfirmBtn;
    @BindView(R.id.tvSwitchType)
    XUIAlphaTextView mTvSwitchType;

    /**
     * 账户：1->邮箱、2->手机号
     */
    private int type = 2;
    private String countryCode;
    private String username;
    /**
     * 验证通过的验证码, 不为空时页面处于输入新密码的步骤
     */
    private String verificationCode;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 10) {
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        if (result.getCode() == 0) {
                            XToastUtils.toast(R.string.update_success_prompt);
                            String pwd = mEtInput.getText().toString().trim();
                            SettingSPUtils.getInstance().putString("username_login", AesUtil.encrypt(username));
                            SettingSPUtils.getInstance().putString("password_login", AesUtil.encrypt(pwd));
                            SettingSPUtils.getInstance().putString("loginType", String.valueOf(type));
                            popToBack();
                        } else {
                            RequestToastUtils.showRequestResultToast(result.getCode());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pwd;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s("");
        return titleBar;
    }

    @Override
    protected void initViews() {
        type = "1".equals(SettingSPUtils.getInstance().getString("loginType", "2")) ? 1 : 2;
        String savedCode = SettingSPUtils.getInstance().getString("countryCode", "");
        countryCode = TextUtils.isEmpty(savedCode) ? getString(R.string.china_mobile_code) : "+" + savedCode;
        updateInputs();
    }

    private void updateInputs() {
        mEtInput.setText("");
        if (type == 1) {
            mCountryView.setVisibility(View.GONE);
            mTvInput.setText(R.string.email);
            mEtInput.setHint(R.string.email_hint);
            mEtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mTvSwitchType.setText(R.string.login_mobile);
        } else {
            mCountryView.setVisibility(View.VISIBLE);
            mTvInput.setText(countryCode);
            mEtInput.setHint(R.string.mobile_hint);
            mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            mTvSwitchType.setText(R.string.login_email);
        }
    }

    @OnClick({R.id.clCountry, R.id.confirmBtn, R.id.tvSwitchType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clCountry:
                openPageForResult(CountryCodeSelectFragment.class, 1000);
                break;
            case R.id.tvSwitchType:
                type = type == 1 ? 2 : 1;
                updateInputs();
                break;
            case R.id.confirmBtn:
                String input = mEtInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    XToastUtils.toast(mEtInput.getHint().toString());
                    mEtInput.requestFocus();
                } else if (verificationCode == null) {
                    if (type == 1 && !RegexUtils.a(input)) {
                        XToastUtils.toast(R.string.input_true_email_prompt);
                    } else if (type == 2 && !RegexUtils.c(input)) {
                        XToastUtils.toast(R.string.input_true_mobile_prompt);
                    } else {
                        username = input;
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        bundle.putString("username", username);
                        bundle.putString("countryCode", type == 2 ? countryCode.substring(1) : null);
                        bundle.putBoolean("find", true);
                        openPageWithBundleForResult(VerificationCodeFragment.class, bundle, 1001);
                    }
                } else if (!RegularUtils.isValidPassword(input)) {
                    XToastUtils.toast(R.string.pwd_error_prompt);
                    mEtInput.requestFocus();
                } else if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                } else {
                    CWRequestUtils.getInstance().findPassword(activity, type == 2 ? countryCode.substring(1) : null,
                            username, input, verificationCode, String.valueOf(type), handler);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (requestCode == 1000) {
            countryCode = bundle.getString("countryCode");
            mTvSelectCountry.setText(bundle.getString("countryName"));
            if (type == 2) {
                mTvInput.setText(countryCode);
            }
        } else if (requestCode == 1001) {
            //验证通过, 输入新密码
            verificationCode = bundle.getString("verificationCode");
            mTvTitlePrompt.setText(R.string.set_pwd_prompt);
            mCountryView.setVisibility(View.GONE);
            mTvSwitchType.setVisibility(View.GONE);
            mTvInput.setText(R.string.pwd);
            mEtInput.setText("");
            mEtInput.setHint(R.string.pwd_hint);
            mEtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mConfirmBtn.setText(R.string.confirm);
        }
    }
}
