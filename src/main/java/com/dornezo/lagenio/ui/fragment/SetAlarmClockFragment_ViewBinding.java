/*
 * Looks up the fragment's switch button and recycler view in the given layout and stores them in
 * its fields, sending button clicks through a debouncing listener to the fragment's onClick.
 * unbind undoes all of this, so it must follow construction and may run only once.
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

public class SetAlarmClockFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SetAlarmClockFragment target;

  private View switchBtnView;

  @UiThread
  public SetAlarmClockFragment_ViewBinding(final SetAlarmClockFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    // The view is kept here so that unbind can detach the click listener after the fragment's
    // field is cleared.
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
    SetAlarmClockFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw rather than run again.
    this.target = null;

    target.mSwitchBtn = null;
    target.mRecyclerView = null;

    switchBtnView.setOnClickListener(null);
    switchBtnView = null;

    // Base-class bindings are released after this subclass's own.
    super.unbind();
  }
}
