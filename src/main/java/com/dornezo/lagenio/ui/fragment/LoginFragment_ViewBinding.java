package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LoginFragment target;

    private View tvForgotPwdView;

    private View tvEmailRegisterView;

    private View tvMobileRegisterView;

    private View loginBtnView;

    private View clCountryView;

    private View clServerView;

    private View clLanguageView;

    private View ibPwdShowView;

    private View tvSwitchTypeView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'mEtUsername'", EditText.class);
        target.mTvForgotPwd = Utils.findRequiredViewAsType(source, R.id.tvForgotPwd, "field 'mTvForgotPwd'", XUIAlphaTextView.class);
        target.mTvEmailRegister = Utils.findRequiredViewAsType(source, R.id.tvEmailRegister, "field 'mTvEmailRegister'", XUIAlphaTextView.class);
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'mLoginBtn'", Button.class);
        target.mCountryView = Utils.findRequiredViewAsType(source, R.id.clCountry, "field 'mCountryView'", View.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
        target.mTvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'mTvCountryCode'", TextView.class);
        target.mTvSelectCountry = Utils.findRequiredViewAsType(source, R.id.tvSelectCountry, "field 'mTvSelectCountry'", TextView.class);
        target.mTvSelectServer = Utils.findRequiredViewAsType(source, R.id.tvSelectServer, "field 'mTvSelectServer'", TextView.class);
        target.mTvSelectLanguage = Utils.findRequiredViewAsType(source, R.id.tvSelectLanguage, "field 'mTvSelectLanguage'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'mTvPwd'", TextView.class);
        target.mTvServer = Utils.findRequiredViewAsType(source, R.id.tvServer, "field 'mTvServer'", TextView.class);
        target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'mTvLanguage'", TextView.class);
        target.mTvSwitchType = Utils.findRequiredViewAsType(source, R.id.tvSwitchType, "field 'mTvSwitchType'", XUIAlphaTextView.class);
        view = Utils.findRequiredView(source, R.id.tvForgotPwd, "method 'onClick'");
        tvForgotPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEmailRegister, "method 'onClick'");
        tvEmailRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMobileRegister, "method 'onClick'");
        tvMobileRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginBtn, "method 'onClick'");
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clCountry, "method 'onClick'");
        clCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clServer, "method 'onClick'");
        clServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clLanguage, "method 'onClick'");
        clLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibPwdShow, "method 'onClick'");
        ibPwdShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSwitchType, "method 'onClick'");
        tvSwitchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtUsername = null;
        target.mTvForgotPwd = null;
        target.mTvEmailRegister = null;
        target.mLoginBtn = null;
        target.mCountryView = null;
        target.mEtPwd = null;
        target.mTvCountryCode = null;
        target.mTvSelectCountry = null;
        target.mTvSelectServer = null;
        target.mTvSelectLanguage = null;
        target.mTvTitle = null;
        target.mTvPwd = null;
        target.mTvServer = null;
        target.mTvLanguage = null;
        target.mTvSwitchType = null;

        tvForgotPwdView.setOnClickListener(null);
        tvForgotPwdView = null;
        tvEmailRegisterView.setOnClickListener(null);
        tvEmailRegisterView = null;
        tvMobileRegisterView.setOnClickListener(null);
        tvMobileRegisterView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        clCountryView.setOnClickListener(null);
        clCountryView = null;
        clServerView.setOnClickListener(null);
        clServerView = null;
        clLanguageView.setOnClickListener(null);
        clLanguageView = null;
        ibPwdShowView.setOnClickListener(null);
        ibPwdShowView = null;
        tvSwitchTypeView.setOnClickListener(null);
        tvSwitchTypeView = null;

        super.unbind();
    }
}
