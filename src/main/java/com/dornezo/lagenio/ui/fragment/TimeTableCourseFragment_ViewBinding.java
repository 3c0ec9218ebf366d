/*
 * Wires TimeTableCourseFragment to its inflated layout: it finds switchBtn and the RecyclerView,
 * stores them in the fragment's fields, and forwards switchBtn clicks to the fragment's onClick.
 * The required-view lookups fail if an id is missing from the layout. unbind reverses all of this
 * and may be called only once.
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

public class TimeTableCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TimeTableCourseFragment target;

  private View switchBtnView;

  @UiThread
  public TimeTableCourseFragment_ViewBinding(final TimeTableCourseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    switchBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick, which then
    // applies its own SingleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeTableCourseFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
    target.mRecyclerView = null;

    // Removes the listener so the button no longer holds a reference to the fragment.
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;

    super.unbind();
  }
}
