/*
 * Binds BindSuccessFragment's image, text and button fields to the inflated layout and sends
 * confirm button clicks to its onClick; unbind undoes all of this and may be called only once.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class BindSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindSuccessFragment target;

  private View confirmBtnView;

  @UiThread
  public BindSuccessFragment_ViewBinding(final BindSuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTitlePrompt = Utils.findRequiredViewAsType(source, R.id.tvTitlePrompt, "field 'mTvTitlePrompt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps before target.onClick, which then also
    // goes through the SingleClick aspect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindSuccessFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvTitlePrompt = null;
    target.mConfirmBtn = null;

    // Removing the listener stops the button from keeping this binding and its fragment reachable
    // after unbind.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    super.unbind();
  }
}
