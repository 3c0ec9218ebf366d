/*
 * Butter Knife binding for the index title holder. The constructor finds the index TextView and
 * stores it in the holder's tv field, and unbind nulls both the target and that field.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;

public class CountryCodeSelectAdapter$IndexVH_ViewBinding implements Unbinder {
  private CountryCodeSelectAdapter.IndexVH target;

  @UiThread
  public CountryCodeSelectAdapter$IndexVH_ViewBinding(CountryCodeSelectAdapter.IndexVH target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tvItemSort, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeSelectAdapter.IndexVH target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
