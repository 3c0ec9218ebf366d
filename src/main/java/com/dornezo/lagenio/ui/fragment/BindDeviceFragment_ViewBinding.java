/*
 * Connects the four clickable views of the bind-device layout to BindDeviceFragment.onClick in the
 * constructor, and detaches them in unbind. Each listener is a DebouncingOnClickListener, so a
 * click passes its debounce before reaching onClick, where the SingleClick advice applies as well.
 * The View references are kept only so that unbind can clear their listeners; the base binding
 * handles everything else.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class BindDeviceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindDeviceFragment target;

  private View tvNotFoundView;

  private View bindBtnView;

  private View tvSwitchAccountView;

  private View tvRemoveAccountView;

  @UiThread
  public BindDeviceFragment_ViewBinding(BindDeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming method 'onClick' in the message.
    view = Utils.findRequiredView(source, R.id.tvNotFound, "method 'onClick'");
    this.tvNotFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindBtn, "method 'onClick'");
    this.bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSwitchAccount, "method 'onClick'");
    this.tvSwitchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRemoveAccount, "method 'onClick'");
    this.tvRemoveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is nulled on the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from holding the fragment after unbind.
    this.tvNotFoundView.setOnClickListener(null);
    this.tvNotFoundView = null;
    this.bindBtnView.setOnClickListener(null);
    this.bindBtnView = null;
    this.tvSwitchAccountView.setOnClickListener(null);
    this.tvSwitchAccountView = null;
    this.tvRemoveAccountView.setOnClickListener(null);
    this.tvRemoveAccountView = null;

    super.unbind();
  }
}
