/*
 * Binds the IMEI field and two click targets of InputImeiFragment to views in its layout, and
 * clears them again on unbind. Both taps go to the fragment's onClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class InputImeiFragment_ViewBinding extends BaseFragment_ViewBinding {
  private InputImeiFragment target;

  private View bindBtnView;

  private View tvNotFoundView;

  @UiThread
  public InputImeiFragment_ViewBinding(InputImeiFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout lacks this id or the view is of another type.
    target.mEtImei = Utils.findRequiredViewAsType(source, R.id.etImei, "field 'mEtImei'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bindBtn, "method 'onClick'");
    bindBtnView = view;
    // The debouncing listener drops rapid repeat taps before onClick is reached, adding to the
    // single-click aspect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotFound, "method 'onClick'");
    tvNotFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputImeiFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtImei = null;

    // Removing the listeners stops taps from reaching a fragment whose views were released.
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
    tvNotFoundView.setOnClickListener(null);
    tvNotFoundView = null;

    super.unbind();
  }
}
