/*
 * Binds ChangeWifiCorrectFragment's save button and RecyclerView from the inflated view after the
 * base class has bound its own views, and sends each button click to the fragment's onClick
 * through a debouncing listener. unbind nulls those fields, removes the click listener and then
 * unbinds the base class; a second unbind throws IllegalStateException.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class ChangeWifiCorrectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChangeWifiCorrectFragment target;

  private View viewSwitchBtn;

  @UiThread
  public ChangeWifiCorrectFragment_ViewBinding(final ChangeWifiCorrectFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the layout lacks switchBtn this throws, and the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    // Kept so that unbind can remove the click listener.
    viewSwitchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeWifiCorrectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
    target.mRecyclerView = null;

    viewSwitchBtn.setOnClickListener(null);
    viewSwitchBtn = null;

    super.unbind();
  }
}
