/*
 * Binds the member-edit layout to BindMemberEditFragment: it stores views in the fragment's fields
 * and routes six clickable views to its onClick through debounced listeners. The portrait,
 * transfer button, unbind button and phone row are both stored and clickable. The three text views
 * are only stored, and the camera button and name row are only clickable. unbind reverses all of
 * this, clearing the fragment's fields and every listener before handing off to the base binding.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class BindMemberEditFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindMemberEditFragment target;

  private View ivPortraitView;

  private View transferBtnView;

  private View unBindBtnView;

  private View clPhoneView;

  private View ibCameraView;

  private View clNameView;

  @UiThread
  public BindMemberEditFragment_ViewBinding(BindMemberEditFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'mIvPortrait' and method 'onClick'");
    target.mIvPortrait = Utils.castView(view, R.id.ivPortrait, "field 'mIvPortrait'", ImageView.class);
    this.ivPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only text views get fields but no listeners.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mTvPhoneContent = Utils.findRequiredViewAsType(source, R.id.tvPhoneContent, "field 'mTvPhoneContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transferBtn, "field 'mTransferBtn' and method 'onClick'");
    target.mTransferBtn = Utils.castView(view, R.id.transferBtn, "field 'mTransferBtn'", Button.class);
    this.transferBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unBindBtn, "field 'mUnBindBtn' and method 'onClick'");
    target.mUnBindBtn = Utils.castView(view, R.id.unBindBtn, "field 'mUnBindBtn'", Button.class);
    this.unBindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPhone, "field 'mClPhone' and method 'onClick'");
    target.mClPhone = Utils.castView(view, R.id.clPhone, "field 'mClPhone'", ConstraintLayout.class);
    this.clPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The camera button and name row get listeners only, so the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.ibCamera, "method 'onClick'");
    this.ibCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clName, "method 'onClick'");
    this.clNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling it, so that the fields can still be cleared and a
    // repeated unbind fails.
    BindMemberEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone.
    target.mIvPortrait = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvPhoneContent = null;
    target.mTransferBtn = null;
    target.mUnBindBtn = null;
    target.mClPhone = null;

    // Each listener is removed so the views no longer hold the fragment.
    this.ivPortraitView.setOnClickListener(null);
    this.ivPortraitView = null;
    this.transferBtnView.setOnClickListener(null);
    this.transferBtnView = null;
    this.unBindBtnView.setOnClickListener(null);
    this.unBindBtnView = null;
    this.clPhoneView.setOnClickListener(null);
    this.clPhoneView = null;
    this.ibCameraView.setOnClickListener(null);
    this.ibCameraView = null;
    this.clNameView.setOnClickListener(null);
    this.clNameView = null;

    super.unbind();
  }
}
