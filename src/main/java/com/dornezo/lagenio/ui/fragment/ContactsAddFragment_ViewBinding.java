/*
 * Binds the views of ContactsAddFragment's layout onto its fields and wires its click handling,
 * and unbind undoes both. The constructor looks each view up by id in the source view; if a
 * required view is absent, ButterKnife throws an error naming the field or method from the
 * description string. Six views, including the save button and the guard view, get a
 * DebouncingOnClickListener that passes the click to the single target.onClick, so that method
 * must tell them apart by view id. These six click views are kept in fields here because unbind
 * must remove their listeners after it clears the target's fields.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class ContactsAddFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind runs; a null value marks the binding as already
   * cleared.
   */
  private ContactsAddFragment target;

  private View viewAddShortNumber;

  private View viewName;

  private View viewShortNumberButton;

  private View viewMobileButton;

  private View viewSaveButton;

  private View viewGuard;

  @UiThread
  public ContactsAddFragment_ViewBinding(final ContactsAddFragment target, View source) {
    super(target, source);

    this.target = target;

    // Scratch holder for each view returned by findRequiredView, kept until the view is stored and
    // given a listener.
    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvSelectName, "field 'mTvName'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", AppCompatEditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'mEtMobile'", EditText.class);
    target.mEtShortNumber = Utils.findRequiredViewAsType(source, R.id.etShortNumber, "field 'mEtShortNumber'", EditText.class);
    // clAddShortNumber is both a target field and a click source, so it is assigned to the target
    // and also kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.clAddShortNumber, "field 'mClAddShortNumber' and method 'onClick'");
    target.mClAddShortNumber = view;
    viewAddShortNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // clShortNumber only fills a field; no listener is attached to it, so unbind has nothing to
    // detach for this view.
    view = Utils.findRequiredView(source, R.id.clShortNumber, "field \'mClShortNumber\'");
    target.mClShortNumber = view;
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'mIvCheck'", ImageView.class);
    target.mClar = Utils.findRequiredViewAsType(source, R.id.cl_ar, "field 'mClar'", AppCompatImageView.class);
    // The views from here on are click sources only and are never stored on the target.
    view = Utils.findRequiredView(source, R.id.clName, "method 'onClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibShortNumber, "method 'onClick'");
    viewShortNumberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibMobile, "method 'onClick'");
    viewMobileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onClick'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guardView, "method 'onClick'");
    viewGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind call
    // throws instead of clearing the views again.
    ContactsAddFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvName = null;
    target.mEtName = null;
    target.mEtMobile = null;
    target.mEtShortNumber = null;
    target.mClAddShortNumber = null;
    target.mClShortNumber = null;
    target.mIvCheck = null;
    target.mClar = null;

    // The anonymous listeners capture the target, so removing them stops these views from keeping
    // the fragment reachable.
    viewAddShortNumber.setOnClickListener(null);
    viewAddShortNumber = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewShortNumberButton.setOnClickListener(null);
    viewShortNumberButton = null;
    viewMobileButton.setOnClickListener(null);
    viewMobileButton = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewGuard.setOnClickListener(null);
    viewGuard = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
