/*
 * Binds FenceMapFragment's radius seek bar, radius label and map scale view from a source view. It
 * sends clicks on the zoom-in, zoom-out, mobile and device controls to the fragment's single
 * onClick, which can tell them apart by the view it receives. The constructor looks up every view
 * at once. It keeps the four clickable views in its own fields so unbind can detach their
 * listeners later. unbind clears all of this and then hands off to the base binding.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class FenceMapFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which uses that null to detect a second unbind call.
   */
  private FenceMapFragment target;

  private View zoomInView;

  private View zoomOutView;

  private View mobileView;

  private View deviceView;

  @UiThread
  public FenceMapFragment_ViewBinding(final FenceMapFragment target, View source) {
    // The base binding binds its own views first, and unbind releases them last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.mSbRadius = Utils.findRequiredViewAsType(source, R.id.sbRadius, "field 'mSbRadius'", SeekBar.class);
    target.mTvRadius = Utils.findRequiredViewAsType(source, R.id.tvRadius, "field 'mTvRadius'", TextView.class);
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scaleView, "field 'mScaleView'", MapScaleView.class);
    view = Utils.findRequiredView(source, R.id.clZoomIn, "method 'onClick'");
    zoomInView = view;
    // The debouncing listener ignores a repeat tap that arrives before the main thread has moved
    // on, so one tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clZoomOut, "method 'onClick'");
    zoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibMobile, "method 'onClick'");
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibDevice, "method 'onClick'");
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FenceMapFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbRadius = null;
    target.mTvRadius = null;
    target.mScaleView = null;

    // Removing the listener stops the view from keeping a reference to the fragment after unbind.
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;

    super.unbind();
  }
}
