/*
 * Looks up the fragment's switch button and recycler view in the given layout, stores them in its
 * fields, and sends debounced button clicks to its onClick. unbind clears these references and may
 * run only once per instance.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class RefuseStrangersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RefuseStrangersFragment target;

  private View switchBtnView;

  @UiThread
  public RefuseStrangersFragment_ViewBinding(final RefuseStrangersFragment target, View view) {
    super(target, view);
    this.target = target;
    // Throws if the layout lacks switchBtn; the string names the field and method for that error.
    View switchBtnView = Utils.findRequiredView(view, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(switchBtnView, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    // Kept so unbind can later remove the click listener.
    this.switchBtnView = switchBtnView;
    switchBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefuseStrangersFragment target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.mSwitchBtn=null;
    target.mRecyclerView=null;
    switchBtnView.setOnClickListener(null);
    switchBtnView=null;
    // The base class's bindings are cleared after this class's own.
    super.unbind();
  }
}
