/*
 * Connects the inflated password-change layout to ChangePwdFragment. The constructor stores the
 * old, new and confirm password inputs in the fragment's fields. It then gives five views a click
 * listener: the complete button, the question text and the three show-password toggles. Each
 * listener calls the fragment's single onClick with the tapped view. unbind must run at most once;
 * it clears those fields and listeners before the base class cleans up.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class ChangePwdFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, so it doubles as the cleared flag that makes a second call throw.
   */
  private ChangePwdFragment target;

  /**
   * Only the five clickable views are kept, so unbind can remove their listeners; the three inputs
   * are reached through the fragment's fields instead.
   */
  private View completeBtnView;

  private View tvQuestionView;

  private View ibOldPwdShowView;

  private View ibNewPwdShowView;

  private View ibConfirmPwdShowView;

  @UiThread
  public ChangePwdFragment_ViewBinding(final ChangePwdFragment target, View source) {
    // The base binding is set up first, so its fields are ready before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // If any of these ids is missing from source or has the wrong type, binding throws at once,
    // naming the field.
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.etOldPwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.etConfirmPwd, "field 'mEtConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.completeBtn, "method 'onClick'");
    completeBtnView = view;
    // Every listener forwards to the same onClick, so the fragment must tell the sources apart by
    // the view it is given.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.tvQuestion, "method 'onClick'");
    tvQuestionView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The three show toggles are bound separately, one for each password input.
    view = Utils.findRequiredView(source, R.id.ibOldPwdShow, "method 'onClick'");
    ibOldPwdShowView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.ibNewPwdShow, "method 'onClick'");
    ibNewPwdShowView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.ibConfirmPwdShow, "method 'onClick'");
    ibConfirmPwdShowView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind() {
    ChangePwdFragment target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtConfirmPwd = null;

    // Listeners are detached before each view reference is dropped, so a view that outlives the
    // fragment no longer calls back into it.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    tvQuestionView.setOnClickListener(null);
    tvQuestionView = null;
    ibOldPwdShowView.setOnClickListener(null);
    ibOldPwdShowView = null;
    ibNewPwdShowView.setOnClickListener(null);
    ibNewPwdShowView = null;
    ibConfirmPwdShowView.setOnClickListener(null);
    ibConfirmPwdShowView = null;

    // Called last, so the base class cleans up only after this class is done.
    super.unbind();
  }
}
