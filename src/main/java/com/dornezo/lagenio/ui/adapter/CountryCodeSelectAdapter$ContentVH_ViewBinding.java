/*
 * Butter Knife binding for the country row holder. The constructor finds the name and code
 * TextViews in the row view and stores them on the holder, and unbind clears them. A binding can
 * be unbound only once.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;

public class CountryCodeSelectAdapter$ContentVH_ViewBinding implements Unbinder {
  private CountryCodeSelectAdapter.ContentVH target;

  @UiThread
  public CountryCodeSelectAdapter$ContentVH_ViewBinding(CountryCodeSelectAdapter.ContentVH target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvItemCountryName, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvItemCountryCode, "field 'tvMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeSelectAdapter.ContentVH target = this.target;
    // The target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
  }
}
