/*
 * Binds the RecyclerView of LocateModeExplainFragment and clears it on unbind. The view is
 * required, so a layout without that id fails at bind time.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class LocateModeExplainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocateModeExplainFragment target;

  @UiThread
  public LocateModeExplainFragment_ViewBinding(LocateModeExplainFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocateModeExplainFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
