/*
 * Binds the register screen's views to a RegisterFragment's fields and routes clicks on five of
 * those views to the fragment's onClick method, using ButterKnife's lookup helpers. The
 * constructor finds each required view in the source hierarchy and assigns it to the target. It
 * also keeps the clickable views in private fields so their listeners can be removed later. unbind
 * may run only once: it clears the target's fields, detaches the five listeners, then calls the
 * base binding's unbind.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;
import com.dornezo.lagenio.ui.widget.textview.QMUISpanTouchFixTextView;

public class RegisterFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, so a null value marks the binding as already cleared.
   */
  private RegisterFragment target;

  /**
   * Held only so unbind can detach this view's listener, as are the four view fields below.
   */
  private View countryView;

  private View registerBtnView;

  private View agreementView;

  private View protocolView;

  private View experienceView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    // The base binding binds its views first; unbind releases them last, mirroring this order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the missing
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.clCountry, "field 'mCountryView' and method 'onClick'");
    target.mCountryView = view;
    countryView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'mTvRegister'", TextView.class);
    target.mTvRegisterPrompt = Utils.findRequiredViewAsType(source, R.id.tvRegisterPrompt, "field 'mTvRegisterPrompt'", TextView.class);
    target.mTvSelectCountry = Utils.findRequiredViewAsType(source, R.id.tvSelectCountry, "field 'mTvSelectCountry'", TextView.class);
    target.mTvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'mTvCountryCode'", TextView.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'mEtUsername'", EditText.class);
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cbProtocol, "field 'mCbProtocol'", CheckBox.class);
    target.mCbJoin = Utils.findRequiredViewAsType(source, R.id.cbJoin, "field 'mCbJoin'", CheckBox.class);
    target.mTVRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tvRegisterProtocol, "field 'mTVRegisterProtocol'", QMUISpanTouchFixTextView.class);
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'mRegisterBtn' and method 'onClick'");
    // The raw view is kept for the listener, while castView checks that it is a Button before
    // assigning the field.
    target.mRegisterBtn = Utils.castView(view, R.id.registerBtn, "field 'mRegisterBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are looked up for field assignment only and get no listener.
    target.mExperienceView = Utils.findRequiredView(source, R.id.clExperience, "field 'mExperienceView'");
    target.mExperienceSecondView = Utils.findRequiredView(source, R.id.clExperienceSecond, "field 'mExperienceSecondView'");
    target.mTVExperienceSecond = Utils.findRequiredViewAsType(source, R.id.tvExperienceSecond, "field 'mTVExperienceSecond'", QMUISpanTouchFixTextView.class);
    // This view is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExperience, "method 'onClick'");
    experienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryView = null;
    target.mTvRegister = null;
    target.mTvRegisterPrompt = null;
    target.mTvSelectCountry = null;
    target.mTvCountryCode = null;
    target.mEtUsername = null;
    target.mCbProtocol = null;
    target.mCbJoin = null;
    target.mTVRegisterProtocol = null;
    target.mRegisterBtn = null;
    target.mExperienceView = null;
    target.mExperienceSecondView = null;
    target.mTVExperienceSecond = null;

    // Each listener captures target, so clearing them stops the views from keeping the fragment
    // reachable after unbind.
    countryView.setOnClickListener(null);
    countryView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    experienceView.setOnClickListener(null);
    experienceView = null;

    super.unbind();
  }
}
