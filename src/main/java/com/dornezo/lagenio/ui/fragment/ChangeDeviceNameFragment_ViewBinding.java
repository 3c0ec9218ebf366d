/*
 * Connects the inflated fragment layout to ChangeDeviceNameFragment. The constructor looks up each
 * view by id in source, stores the portrait image, the label and the text input in the fragment's
 * fields, and gives the portrait, camera and confirm views click listeners that all call the
 * fragment's one onClick with the tapped view. unbind reverses this exactly once: it clears the
 * fields and listeners, then lets the base class clear its own.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class ChangeDeviceNameFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, so it also marks whether this binding has already been cleared.
   */
  private ChangeDeviceNameFragment target;

  /**
   * Only views that get a click listener are kept, so unbind can detach them; the text views have
   * no listener and are not stored here.
   */
  private View ivPortraitView;

  private View ibCameraView;

  private View confirmBtnView;

  @UiThread
  public ChangeDeviceNameFragment_ViewBinding(final ChangeDeviceNameFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string appears in the exception thrown when ivPortrait is not in source, so
    // a missing id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'mIvPortrait' and method 'onClick'");
    // The same view serves both as the typed field and as a click source.
    target.mIvPortrait = Utils.castView(view, R.id.ivPortrait, "field 'mIvPortrait'", ImageView.class);
    ivPortraitView = view;
    // Debouncing drops a second tap that arrives before the first click has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    target.mTvInput = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'mTvInput'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibCamera, "method 'onClick'");
    ibCameraView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onClick'");
    confirmBtnView = view;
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
    ChangeDeviceNameFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPortrait = null;
    target.mTvInput = null;
    target.mEtInput = null;

    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    ibCameraView.setOnClickListener(null);
    ibCameraView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    // Called last, after this class has released its own references.
    super.unbind();
  }
}
