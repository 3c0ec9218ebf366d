/*
 * Binds WifiAddFragment's two text fields and its confirm button from the inflated view, routes
 * debounced confirm clicks to the fragment's onClick, and on unbind clears all of them before
 * letting the base binding clear its own views.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WifiAddFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WifiAddFragment target;

  private View viewConfirmBtn;

  @UiThread
  public WifiAddFragment_ViewBinding(final WifiAddFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
    // Kept in a field so unbind can detach the listener later; the description string is what a
    // missing-view error names.
    viewConfirmBtn = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onClick'");
    viewConfirmBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiAddFragment target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPwd = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;

    super.unbind();
  }
}
