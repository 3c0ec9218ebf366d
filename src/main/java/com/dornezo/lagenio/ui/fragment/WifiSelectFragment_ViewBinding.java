/*
 * Sets the fragment's refresh layout and recycler view fields from the inflated view after the
 * base binding has done its own part, and clears them again on unbind. Because the target
 * reference is nulled on unbind, a second unbind throws.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WifiSelectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WifiSelectFragment target;

  @UiThread
  public WifiSelectFragment_ViewBinding(WifiSelectFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a missing id or a view of the wrong type fails here with an
    // exception rather than later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
