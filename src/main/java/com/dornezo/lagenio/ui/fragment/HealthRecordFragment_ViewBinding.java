/*
 * Binds HealthRecordFragment's refresh layout and recycler view from the inflated layout after the
 * base binding runs, and clears both in unbind. Each id must exist with the expected type or
 * construction fails.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class HealthRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Nulled by unbind; a second unbind call then finds it null and throws.
   */
  private HealthRecordFragment target;

  @UiThread
  public HealthRecordFragment_ViewBinding(HealthRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthRecordFragment target = this.target;
    // Guards against a repeated unbind, which would otherwise clear fields of a fragment this
    // binding no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
