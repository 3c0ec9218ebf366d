/*
 * Finds FenceFragment's button and RecyclerView in the inflated layout and routes button clicks to
 * onClick through DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears both
 * fields and the listener, and may run only once.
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

public class FenceFragment_ViewBinding extends BaseFragment_ViewBinding {

  private FenceFragment fragmentTarget;

  private View switchBtnView;

  @UiThread
  public FenceFragment_ViewBinding(final FenceFragment target, View source) {
    super(target, source);
    fragmentTarget = target;

    View v1;
    // The description string is used in the error thrown if the layout lacks this view.
    v1 = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(v1, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    switchBtnView = v1;
    v1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FenceFragment target = fragmentTarget;
    // A second unbind throws, because fragmentTarget was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    fragmentTarget = null;

    target.mSwitchBtn = null;
    target.mRecyclerView = null;

    // Detaching the listener keeps the view from holding a reference to the fragment.
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;

    super.unbind();
  }
}
