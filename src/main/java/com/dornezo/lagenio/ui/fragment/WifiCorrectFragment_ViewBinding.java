/*
 * Binds WifiCorrectFragment's scale view and two layouts from the inflated layout into its fields.
 * It also wires the zoom-in and zoom-out views to the fragment's onClick through debouncing click
 * listeners. The constructor has to run before the fragment reads those fields. unbind clears the
 * fields, detaches both listeners, and then lets the base binding release its own views.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WifiCorrectFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so unbind can null the fragment's fields; it is set to null there, so a second unbind
   * throws instead of touching a released fragment.
   */
  private WifiCorrectFragment target;

  /**
   * The zoom-in and zoom-out views are kept only so unbind can remove their click listeners.
   */
  private View view37;

  private View view38;

  @UiThread
  public WifiCorrectFragment_ViewBinding(final WifiCorrectFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scaleView, "field 'mScaleView'", MapScaleView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", ConstraintLayout.class);
    // Both zoom views call the same target.onClick, so the fragment has to tell them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.clZoomIn, "method 'onClick'");
    view37 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clZoomOut, "method 'onClick'");
    view38 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiCorrectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScaleView = null;
    target.emptyView = null;
    target.mapView = null;

    view37.setOnClickListener(null);
    view37 = null;
    view38.setOnClickListener(null);
    view38 = null;

    super.unbind();
  }
}
