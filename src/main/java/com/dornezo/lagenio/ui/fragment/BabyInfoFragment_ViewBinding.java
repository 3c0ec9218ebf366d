package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class BabyInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BabyInfoFragment target;

  @UiThread
  public BabyInfoFragment_ViewBinding(BabyInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BabyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
