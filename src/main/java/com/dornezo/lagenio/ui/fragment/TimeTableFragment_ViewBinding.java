/*
 * Wires TimeTableFragment to its inflated layout: it stores the TimetableView and the fabEdit
 * button in the fragment's fields and forwards the button's clicks to the fragment's onClick. The
 * lookups fail if either id is missing from the layout. unbind clears the fields and the listener,
 * and throws if it is called again after the bindings are cleared.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;
import com.zhuangfei.timetable.TimetableView;

public class TimeTableFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TimeTableFragment target;

  private View fabEditView;

  @UiThread
  public TimeTableFragment_ViewBinding(final TimeTableFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTimetableView = Utils.findRequiredViewAsType(source, R.id.id_timetableView, "field 'mTimetableView'", TimetableView.class);
    view = Utils.findRequiredView(source, R.id.fabEdit, "field 'floatingActionButton' and method 'onClick'");
    target.floatingActionButton = Utils.castView(view, R.id.fabEdit, "field 'floatingActionButton'", FloatingActionButton.class);
    fabEditView = view;
    // Repeat taps in quick succession are dropped by DebouncingOnClickListener before onClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TimeTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimetableView = null;
    target.floatingActionButton = null;

    // Removes the listener so the button no longer holds a reference to the fragment.
    fabEditView.setOnClickListener(null);
    fabEditView = null;

    super.unbind();
  }
}
