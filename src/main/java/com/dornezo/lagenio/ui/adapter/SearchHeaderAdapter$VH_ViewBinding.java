/*
 * ButterKnife view binding for SearchHeaderAdapter.VH. The constructor finds the searchBar view in
 * the given layout and stores it on the holder, and unbind clears it again. Only one unbind is
 * allowed; a second call throws IllegalStateException.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.dornezo.lagenio.R;

public class SearchHeaderAdapter$VH_ViewBinding implements Unbinder {
  private SearchHeaderAdapter.VH target;

  @UiThread
  public SearchHeaderAdapter$VH_ViewBinding(SearchHeaderAdapter.VH target, View source) {
    this.target = target;

    // Throws if the layout has no view with the searchBar id that is a MaterialSearchBar.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", MaterialSearchBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHeaderAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
  }
}
