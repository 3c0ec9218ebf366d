/*
 * Binds the map fragment's views. It looks up the scale view into mScaleView and attaches click
 * listeners to the two zoom controls and the two locate buttons, each forwarding to onClick. The
 * view references are kept so unbind can detach the listeners and clear the fields; a second
 * unbind throws.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WifiSelectMapFragment_ViewBinding extends BaseFragment_ViewBinding {
    private WifiSelectMapFragment target;
    private View clZoomInView;
    private View clZoomOutView;
    private View ibMobileView;
    private View ibDeviceView;

    @UiThread
    public WifiSelectMapFragment_ViewBinding(final WifiSelectMapFragment target, View source) {
        super(target, source);
        this.target = target;
        // These lookups are required: a missing id fails here, and the quoted text names the
        // member in the error.
        target.mScaleView = (MapScaleView) Utils.findRequiredViewAsType(source, R.id.scaleView, "field 'mScaleView'", MapScaleView.class);
        View view = Utils.findRequiredView(source, R.id.clZoomIn, "method 'onClick'");
        this.clZoomInView = view;
        // Repeated clicks are debounced here before onClick, which applies its own SingleClick
        // filter on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.clZoomOut, "method 'onClick'");
        this.clZoomOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibMobile, "method 'onClick'");
        this.ibMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibDevice, "method 'onClick'");
        this.ibDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a repeated unbind reaches the IllegalStateException
        // below.
        WifiSelectMapFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mScaleView = null;
            this.clZoomInView.setOnClickListener(null);
            this.clZoomInView = null;
            this.clZoomOutView.setOnClickListener(null);
            this.clZoomOutView = null;
            this.ibMobileView.setOnClickListener(null);
            this.ibMobileView = null;
            this.ibDeviceView.setOnClickListener(null);
            this.ibDeviceView = null;
            // Parent bindings are released only after this class has released its own views and
            // listeners.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
