/*
 * Binds the fragment's switch button and recycler view from the inflated layout and routes button
 * clicks to onClick; unbind undoes both.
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

public class DeviceWifiCorrectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DeviceWifiCorrectFragment target;

  private View switchView;

  @UiThread
  public DeviceWifiCorrectFragment_ViewBinding(final DeviceWifiCorrectFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the given description if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    switchView = view;
    // The debouncing listener forwards the click to onClick, which still passes through the
    // SingleClick aspect.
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
    DeviceWifiCorrectFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
    target.mRecyclerView = null;

    // Removes the listener so that the view no longer holds a reference back to the fragment.
    switchView.setOnClickListener(null);
    switchView = null;

    super.unbind();
  }
}
