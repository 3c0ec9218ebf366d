/*
 * Binds the fragment's code input and code button from its inflated layout, and routes clicks on
 * three views to the fragment's single onClick handler through debouncing listeners. The
 * constructor runs on the UI thread after the base binding has bound its own views. unbind undoes
 * this work in reverse, clearing fields and listeners before delegating to the base binding, and a
 * second call throws.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class VerificationCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VerificationCodeFragment target;

  private View verificationCodeBtnView;

  private View nextStepBtnView;

  private View tvNoReceiveView;

  @UiThread
  public VerificationCodeFragment_ViewBinding(final VerificationCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.etVerificationCode, "field 'mEtVerificationCode'", TextView.class);
    // This view is both a field and a click source, so it is looked up once, then cast, and its
    // reference is kept so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.verificationCodeBtn, "field 'mVerificationCodeBtn' and method 'onClick'");
    target.mVerificationCodeBtn = Utils.castView(view, R.id.verificationCodeBtn, "field 'mVerificationCodeBtn'", TextView.class);
    verificationCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // nextStepBtn and tvNoReceive only take clicks and have no fragment field, so only the view
    // reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.nextStepBtn, "method 'onClick'");
    nextStepBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoReceive, "method 'onClick'");
    tvNoReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing work makes any later unbind stop at the check above
    // instead of touching views that were already released.
    this.target = null;

    target.mEtVerificationCode = null;
    target.mVerificationCodeBtn = null;

    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    nextStepBtnView.setOnClickListener(null);
    nextStepBtnView = null;
    tvNoReceiveView.setOnClickListener(null);
    tvNoReceiveView = null;

    // The base binding is released last, after this subclass's fields and listeners.
    super.unbind();
  }
}
