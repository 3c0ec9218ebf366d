/*
 * Binds the RecyclerView with id recyclerview from the inflated view into mRecyclerView after the
 * base binding runs, and throws if the layout lacks it; unbind clears that field and the base
 * bindings.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class CustomSwitchSubFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustomSwitchSubFragment target;

  @UiThread
  public CustomSwitchSubFragment_ViewBinding(CustomSwitchSubFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomSwitchSubFragment target = this.target;
    if(target == null) {
      // A second unbind finds the target already cleared and throws instead of clearing again.
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
