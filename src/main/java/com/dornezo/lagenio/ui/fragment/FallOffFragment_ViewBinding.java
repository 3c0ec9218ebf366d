package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

/**
 * Wires FallOffFragment's views. The switch button is found and stored in mSwitchBtn, and its
 * clicks go through a DebouncingOnClickListener to onClick. mRecyclerView is bound too. unbind
 * nulls both fields and detaches the click listener.
 */
public class FallOffFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FallOffFragment target;

  private View switchBtnView;

  @UiThread
  public FallOffFragment_ViewBinding(final FallOffFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    // Kept so unbind can still reach the button and remove its listener after target's fields are
    // cleared.
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FallOffFragment target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
    target.mRecyclerView = null;

    switchBtnView.setOnClickListener(null);
    switchBtnView = null;

    super.unbind();
  }
}
