/*
 * Binds and releases AppSettingsFragment's view field through ButterKnife: the constructor runs
 * the base binding, then looks up the required R.id.recyclerview RecyclerView into mRecyclerView;
 * unbind nulls the field before the base unbind.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class AppSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AppSettingsFragment target;

  @UiThread
  public AppSettingsFragment_ViewBinding(AppSettingsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppSettingsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
