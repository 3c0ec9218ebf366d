package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.RegexUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.ui.widget.textview.QMUISpanTouchFixTextView;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

/**
 * 注册第一步: 输入邮箱或手机号(type 1 邮箱, 2 手机号), 同意协议后进入验证码页面
 */
@Page(name = "Register", params = "type")
public class RegisterFragment extends BaseFragment {

    @BindView(R.id.clCountry)
    View mCountryView;
    @BindView(R.id.tvRegister)
    TextView mTvRegister;
    @BindView(R.id.tvRegisterPrompt)
    TextView mTvRegisterPrompt;
    @BindView(R.id.tvSelectCountry)
    TextView mTvSelectCountry;
    @BindView(R.id.tvCountryCode)
    TextView mTvCountryCode;
    @BindView(R.id.etUsername)
    EditText mEtUsername;
    @BindView(R.id.cbProtocol)
    CheckBox mCbProtocol;
    @BindView(R.id.cbJoin)
    CheckBox mCbJoin;
    @BindView(R.id.tvRegisterProtocol)
    QMUISpanTouchFixTextView mTVRegisterProtocol;
    @BindView(R.id.registerBtn)
    Button mRegisterBtn;
    @BindView(R.id.clExperience)
    View mExperienceView;
    @BindView(R.id.clExperienceSecond)
    View mExperienceSecondView;
    @BindView(R.id.tvExperienceSecond)
    QMUISpanTouchFixTextView mTVExperienceSecond;

    private int type = 1;
    private String countryCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 1);
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s("");
        return titleBar;
    }

    @Override
    protected void initViews() {
        if (type == 1) {
            mTvRegister.setText(R.string.register_email);
            mCountryView.setVisibility(View.GONE);
            mTvCountryCode.setText(R.string.email);
            mEtUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtUsername.setHint(R.string.email_hint);
        } else {
            String savedCode = SettingSPUtils.getInstance().getString("countryCode", "");
            countryCode = TextUtils.isEmpty(savedCode) ? getString(R.string.china_mobile_code) : "+" + savedCode;
            mCountryView.setVisibility(View.VISIBLE);
            mTvCountryCode.setText(countryCode);
            mEtUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtUsername.setHint(R.string.mobile_hint);
        }
    }

    @OnClick({R.id.clCountry, R.id.registerBtn, R.id.tvAgreement, R.id.tvProtocol, R.id.tvExperience})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clCountry:
                openPageForResult(CountryCodeSelectFragment.class, 1000);
                break;
            case R.id.tvAgreement:
                openWeb(R.string.about_user_service, "https://www.appvendor.example/User-Agreement.html");
                break;
            case R.id.tvProtocol:
                openWeb(R.string.about_privacy_protocol, "https://www.appvendor.example/privacypolicy.html");
                break;
            case R.id.tvExperience:
                openWeb(R.string.about_user_experience, "https://www.appvendor.example/privacypolicy.html");
                break;
            case R.id.registerBtn:
                String username = mEtUsername.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    XToastUtils.toast(mEtUsername.getHint().toString());
                    mEtUsername.requestFocus();
                } else if (type == 1 && !RegexUtils.a(username)) {
                    XToastUtils.toast(R.string.input_true_email_prompt);
                    mEtUsername.requestFocus();
                } else if (type == 2 && !RegexUtils.c(username)) {
                    XToastUtils.toast(R.string.input_true_mobile_prompt);
                    mEtUsername.requestFocus();
                } else if (!mCbProtocol.isChecked()) {
                    XToastUtils.toast(R.string.agree_protocol_prompt);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("username", username);
                    // 国家码去掉前面的 "+" 后发给服务器, 邮箱注册不带国家码
                    bundle.putString("countryCode", type == 2 ? countryCode.substring(1) : null);
                    openPageWithBundle(VerificationCodeFragment.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void openWeb(int titleRes, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(titleRes));
        bundle.putString("url", url);
        openPageWithBundle(WebFragment.class, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            countryCode = bundle.getString("countryCode");
            mTvSelectCountry.setText(bundle.getString("countryName"));
            mTvCountryCode.setText(countryCode);
        }
    }
}
