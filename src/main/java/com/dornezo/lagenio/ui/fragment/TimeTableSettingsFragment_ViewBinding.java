/*
 * Finds the required RecyclerView in the inflated layout and stores it in
 * TimeTableSettingsFragment's mRecyclerView. unbind clears that field again and throws
 * IllegalStateException if it is called after the bindings are cleared.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class TimeTableSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TimeTableSettingsFragment target;

  @UiThread
  public TimeTableSettingsFragment_ViewBinding(TimeTableSettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeTableSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first so that a later unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
