/*
 * Wires SedentaryReminderFragment's views after the base binding has run: it looks up three
 * buttons and a RecyclerView in the source view and stores them in the fragment's fields. Each
 * button's clicks go to the fragment's single onClick method. unbind reverses this: it clears the
 * fragment's fields, removes the listeners, then hands off to the base unbind.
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

public class SedentaryReminderFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; null afterwards, which is how a second unbind is detected.
   */
  private SedentaryReminderFragment target;

  /**
   * The button views are kept here, separately from the fragment's fields, so unbind can still
   * remove their click listeners after it has nulled those fields.
   */
  private View switchBtnView;

  private View cancelBtnView;

  private View saveBtnView;

  @UiThread
  public SedentaryReminderFragment_ViewBinding(final SedentaryReminderFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the message text names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
    switchBtnView = view;
    // The debouncing listener ignores a click that arrives too soon after an earlier one, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'mCancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.saveBtn, "field 'mSaveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The RecyclerView is bound without a listener, so unbind only needs to null its field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SedentaryReminderFragment target = this.target;
    // A second call finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
    target.mCancelBtn = null;
    target.mSaveBtn = null;
    target.mRecyclerView = null;

    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    // The base class unbinds only after this class has released its own fields.
    super.unbind();
  }
}
