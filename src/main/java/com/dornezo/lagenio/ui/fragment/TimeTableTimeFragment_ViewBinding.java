/*
 * Binds the recyclerview view from the layout to TimeTableTimeFragment.mRecyclerView and clears it
 * again on unbind, leaving the base binding to handle its own views.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class TimeTableTimeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TimeTableTimeFragment target;

  @UiThread
  public TimeTableTimeFragment_ViewBinding(TimeTableTimeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeTableTimeFragment target = this.target;
    // A second unbind fails at once, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
