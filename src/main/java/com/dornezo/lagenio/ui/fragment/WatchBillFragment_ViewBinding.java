/*
 * Connects a WatchBillFragment to its layout: the constructor looks up each view by id, stores
 * four of them in fragment fields, and gives six views debouncing click listeners that all forward
 * to the fragment's onClick. The binding keeps its own references to those six views so that
 * unbind can detach their listeners later. A second call to unbind throws.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WatchBillFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private WatchBillFragment target;

  private View delView;

  private View sendButton;

  private View moreButton;

  private View keyboardButton;

  private View queryBillButton;

  private View queryFlowButton;

  @UiThread
  public WatchBillFragment_ViewBinding(final  WatchBillFragment target, View view) {
    super(target, view);
    this.target = target;

    View clDelView;
    // findRequiredView fails if the layout has no clDel view, and its error names this field and
    // method, so a missing id breaks construction instead of causing a null access later.
    clDelView = Utils.findRequiredView(view, R.id.clDel, "field 'mDelView' and method 'onClick'");
    target.mDelView = clDelView;
    delView = clDelView;
    // Each listener captures the fragment and passes it the clicked view, which is how one onClick
    // handler serves all six views; the debouncing base class suppresses rapid repeat clicks.
    clDelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mKeyboardView = Utils.findRequiredView(view, R.id.clKeyboard, "field 'mKeyboardView'");
    target.mInstructView = Utils.findRequiredView(view, R.id.clInstruct, "field 'mInstructView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View sendBtnView;
    // This view is used only as a click source, so the binding holds it but no fragment field
    // stores it.
    sendBtnView = Utils.findRequiredView(view, R.id.sendBtn, "method 'onClick'");
    sendButton = sendBtnView;
    sendBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View ibMoreView;
    ibMoreView = Utils.findRequiredView(view, R.id.ibMore, "method 'onClick'");
    moreButton = ibMoreView;
    ibMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View ibKeyboardView;
    ibKeyboardView = Utils.findRequiredView(view, R.id.ibKeyboard, "method 'onClick'");
    keyboardButton = ibKeyboardView;
    ibKeyboardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View queryBillBtnView;
    queryBillBtnView = Utils.findRequiredView(view, R.id.queryBillBtn, "method 'onClick'");
    queryBillButton = queryBillBtnView;
    queryBillBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View queryFlowBtnView;
    queryFlowBtnView = Utils.findRequiredView(view, R.id.queryFlowBtn, "method 'onClick'");
    queryFlowButton = queryFlowBtnView;
    queryFlowBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    WatchBillFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Because target is nulled before any clearing, a later call hits the exception above.
    this.target = null;

    target.mDelView = null;
    target.mKeyboardView = null;
    target.mInstructView = null;
    target.mRecyclerView = null;

    // Removing each listener drops its captured reference to the fragment.
    delView.setOnClickListener(null);
    delView = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
    moreButton.setOnClickListener(null);
    moreButton = null;
    keyboardButton.setOnClickListener(null);
    keyboardButton = null;
    queryBillButton.setOnClickListener(null);
    queryBillButton = null;
    queryFlowButton.setOnClickListener(null);
    queryFlowButton = null;
    // The base class clears its own bindings after this subclass has cleared its fields.
    super.unbind();
  }
}
