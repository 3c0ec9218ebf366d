/*
 * Binds views in a fragment's layout to the fragment's fields, and sends clicks on the delete and
 * switch views to the fragment's onClick with debouncing. The constructor runs the parent binding
 * first, then looks up each required view in the source layout. It also keeps the two clickable
 * views so unbind can detach their listeners. unbind clears the fields, removes the listeners,
 * then lets the parent unbind.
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

public class SmsCollectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SmsCollectionFragment target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's field is
   * cleared.
   */
  private View delClickView;

  private View switchClickView;

  @UiThread
  public SmsCollectionFragment_ViewBinding(SmsCollectionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBottomView = Utils.findRequiredView(source, R.id.clBottom, "field 'mBottomView'");
    View delView = Utils.findRequiredView(source, R.id.clDel, "field 'mDelView' and method 'onClick'");
    target.mDelView = delView;
    delClickView = delView;
    delView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View switchView = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    // castView fails if the view under switchBtn is not a Button, so that layout id must stay a
    // Button.
    target.mSwitchBtn = Utils.castView(switchView, R.id.switchBtn, "field 'mSwitchBtn'",
        Button.class);
    switchClickView = switchView;
    switchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.clEmpty, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    SmsCollectionFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBottomView = null;
    target.mDelView = null;
    target.mSwitchBtn = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    delClickView.setOnClickListener(null);
    delClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;

    // The parent unbinds last, after this class has released its own views and listeners.
    super.unbind();
  }
}
