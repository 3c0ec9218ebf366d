/*
 * Looks up the member list's RecyclerView and prompt TextView in the fragment's fields when its
 * view is bound, and nulls them again in unbind. No click listeners are attached.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class BindMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindMemberFragment target;

  @UiThread
  public BindMemberFragment_ViewBinding(BindMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tvPrompt, "field 'mTvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    BindMemberFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPrompt = null;

    super.unbind();
  }
}
