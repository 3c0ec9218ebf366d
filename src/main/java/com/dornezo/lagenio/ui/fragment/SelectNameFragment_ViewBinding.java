/*
 * Binds SelectNameFragment's RecyclerView after the base binding runs, and unbind clears it before
 * the base unbind. A second unbind throws an IllegalStateException.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class SelectNameFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectNameFragment target;

  @UiThread
  public SelectNameFragment_ViewBinding(SelectNameFragment target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the layout has no recyclerview id or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
