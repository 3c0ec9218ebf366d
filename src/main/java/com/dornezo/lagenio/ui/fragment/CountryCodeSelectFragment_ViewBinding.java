/*
 * Binds CountryCodeSelectFragment's IndexableLayout by id so that initViews can attach adapters to
 * it; a missing view throws at construction, and unbind nulls the field and throws
 * IllegalStateException if called a second time.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

import me.yokeyword.indexablerv.IndexableLayout;

public class CountryCodeSelectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CountryCodeSelectFragment target;

  @UiThread
  public CountryCodeSelectFragment_ViewBinding(CountryCodeSelectFragment target, View source) {
    super(target, source);

    this.target = target;

    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexablelayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    CountryCodeSelectFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A null target marks this binding as cleared.
    this.target = null;

    // Cleared before super.unbind, so the base binding is released after this class's own field.
    target.indexableLayout = null;

    super.unbind();
  }
}
