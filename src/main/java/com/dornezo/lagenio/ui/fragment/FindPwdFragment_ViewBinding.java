/*
 * Binds FindPwdFragment's prompt, country row, country and input labels, input field, confirm
 * button and switch-type text from a source view. Clicks on the country row, the confirm button
 * and the switch-type text all reach the fragment's single onClick. The three clickable views are
 * also kept in this object, so unbind can remove their listeners after nulling the fragment's
 * fields.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class FindPwdFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FindPwdFragment target;

  private View countryView;

  private View confirmBtnView;

  private View switchTypeView;

  @UiThread
  public FindPwdFragment_ViewBinding(final FindPwdFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitlePrompt = Utils.findRequiredViewAsType(source, R.id.tvTitlePrompt, "field 'mTvTitlePrompt'", TextView.class);
    // The same view serves both as the fragment's mCountryView and as a click target, so the error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.clCountry, "field 'mCountryView' and method 'onClick'");
    target.mCountryView = view;
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSelectCountry = Utils.findRequiredViewAsType(source, R.id.tvSelectCountry, "field 'mTvSelectCountry'", TextView.class);
    target.mTvInput = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'mTvInput'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onClick'");
    // castView throws if the found view is not a Button, while the uncast view is kept for
    // removing the listener later.
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSwitchType, "field 'mTvSwitchType' and method 'onClick'");
    target.mTvSwitchType = Utils.castView(view, R.id.tvSwitchType, "field 'mTvSwitchType'", XUIAlphaTextView.class);
    switchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views from a destroyed layout.
    target.mTvTitlePrompt = null;
    target.mCountryView = null;
    target.mTvSelectCountry = null;
    target.mTvInput = null;
    target.mEtInput = null;
    target.mConfirmBtn = null;
    target.mTvSwitchType = null;

    // Only these three views had listeners set, so only they need clearing here.
    countryView.setOnClickListener(null);
    countryView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    switchTypeView.setOnClickListener(null);
    switchTypeView = null;

    super.unbind();
  }
}
