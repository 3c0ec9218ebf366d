/*
 * Binds the views of LocationFragment: its title bar, info texts and icons, scale view and the map
 * controls. Six views route their clicks to one onClick on the fragment. Two of them, refresh and
 * navigation, are also stored as fields; switch, more, zoom in and zoom out keep only a listener.
 * unbind nulls every field and listener, and it may be called once.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class LocationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocationFragment target;

  private View mClRefreshView;

  private View clNaviView;

  private View clSwitchView;

  private View clMoreView;

  private View clZoomInView;

  private View clZoomOutView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view has another type, so
    // binding fails early.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mIvElectric = Utils.findRequiredViewAsType(source, R.id.ivElectric, "field 'mIvElectric'", ImageView.class);
    target.mTvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'mTvInfoTitle'", TextView.class);
    target.mIvLocationType = Utils.findRequiredViewAsType(source, R.id.ivLocationType, "field 'mIvLocationType'", ImageView.class);
    target.mTvLocationInfo = Utils.findRequiredViewAsType(source, R.id.tvLocationInfo, "field 'mTvLocationInfo'", TextView.class);
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'mIvPortrait'", ImageView.class);
    View view;
    // The refresh view is stored as both a field and a click source; the description string names
    // both for error messages.
    view = Utils.findRequiredView(source, R.id.clRefresh, "field 'mClRefresh' and method 'onClick'");
    target.mClRefresh = view;
    mClRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'mTvRefresh'", TextView.class);
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scaleView, "field 'mScaleView'", MapScaleView.class);
    view = Utils.findRequiredView(source, R.id.clNavi, "field 'clNavi' and method 'onClick'");
    // castView checks that the already found view is a ConstraintLayout before storing it in
    // clNavi.
    target.clNavi = Utils.castView(view, R.id.clNavi, "field 'clNavi'", ConstraintLayout.class);
    clNaviView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivRefresh is looked up after clNavi, but it is a plain field with no click.
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", AppCompatImageView.class);
    // From here on, the controls are kept only to clear their listeners; the fragment gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.clSwitch, "method 'onClick'");
    clSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clMore, "method 'onClick'");
    clMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clZoomIn, "method 'onClick'");
    clZoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clZoomOut, "method 'onClick'");
    clZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields lets its released views be collected.
    target.mTitleBar = null;
    target.mIvElectric = null;
    target.mTvInfoTitle = null;
    target.mIvLocationType = null;
    target.mTvLocationInfo = null;
    target.mIvPortrait = null;
    target.mClRefresh = null;
    target.mTvRefresh = null;
    target.mScaleView = null;
    target.clNavi = null;
    target.ivRefresh = null;

    // Each listener is cleared before its reference, so old views no longer call into the
    // fragment.
    mClRefreshView.setOnClickListener(null);
    mClRefreshView = null;
    clNaviView.setOnClickListener(null);
    clNaviView = null;
    clSwitchView.setOnClickListener(null);
    clSwitchView = null;
    clMoreView.setOnClickListener(null);
    clMoreView = null;
    clZoomInView.setOnClickListener(null);
    clZoomInView = null;
    clZoomOutView.setOnClickListener(null);
    clZoomOutView = null;

    super.unbind();
  }
}
