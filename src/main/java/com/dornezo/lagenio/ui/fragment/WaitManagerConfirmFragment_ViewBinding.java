/*
 * Looks up four required views (an icon, a title, a prompt and a confirm button) in the fragment's
 * inflated layout and assigns them to its fields, with no click handling. unbind nulls those
 * fields and then hands off to the base binding, and calling it a second time throws
 * IllegalStateException.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WaitManagerConfirmFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WaitManagerConfirmFragment target;

  @UiThread
  public WaitManagerConfirmFragment_ViewBinding(WaitManagerConfirmFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup both finds and casts its view, so a missing id or a wrong view type fails here,
    // when the binding is created.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTitlePrompt = Utils.findRequiredViewAsType(source, R.id.tvTitlePrompt, "field 'mTvTitlePrompt'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    WaitManagerConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast at the check above.
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvTitlePrompt = null;
    target.mConfirmBtn = null;

    super.unbind();
  }
}
