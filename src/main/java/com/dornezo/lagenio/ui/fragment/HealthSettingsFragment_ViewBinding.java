/*
 * Binds HealthSettingsFragment's recycler view after the base binding, and nulls it on unbind
 * before letting the base clear its own views.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class HealthSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind, which is what makes a repeated unbind throw.
   */
  private HealthSettingsFragment target;

  @UiThread
  public HealthSettingsFragment_ViewBinding(HealthSettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the fragment's reference to the destroyed layout's list view.
    target.mRecyclerView = null;

    super.unbind();
  }
}
