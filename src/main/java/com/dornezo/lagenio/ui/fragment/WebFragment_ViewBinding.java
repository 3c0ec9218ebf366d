/*
 * Binds the llContainer LinearLayout into WebFragment's mContainer and fails at construction if
 * the layout lacks that view or it has another type. unbind clears the field and throws if it is
 * called twice.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WebFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View view) {
    super(target, view);
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(view, R.id.llContainer, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mContainer = null;

    super.unbind();
  }
}
