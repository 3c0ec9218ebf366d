/*
 * Wires TimeSwitchFragment's three buttons and its RecyclerView from the fragment's root view.
 * Clicks on all three buttons go to the single target.onClick, which must tell them apart by the
 * view it receives. Each button view is also kept in a field so unbind can detach its listener
 * later. unbind clears the fragment's fields, then removes the listeners, then calls the base
 * unbind, and it can run only once per binding.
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

public class TimeSwitchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TimeSwitchFragment target;

  private View switchBtnView;

  private View cancelBtnView;

  private View saveBtnView;

  @UiThread
  public TimeSwitchFragment_ViewBinding(final TimeSwitchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView then throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    switchBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset is posted back on the
    // main thread, so a quick double tap usually calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'mCancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.saveBtn, "field 'mSaveBtn'", Button.class);
    saveBtnView = view;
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
    TimeSwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
    target.mCancelBtn = null;
    target.mSaveBtn = null;
    target.mRecyclerView = null;

    // The listeners are removed through the kept views, because the fragment's button fields were
    // already set to null above.
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    super.unbind();
  }
}
