/*
 * Binds NaviFragment's info title, tab control, map scale, play and info panels, and progress and
 * speed seek bars, and wires three views to the fragment's single onClick handler. The play button
 * is both a field and a click source, while the two zoom views only receive listeners. This
 * binding keeps each of the three clickable views in its own field so the listeners can be
 * detached later. unbind clears the eight fragment fields, removes the three listeners, then calls
 * the base unbind, and it works once per binding.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.xuexiang.xui.widget.tabbar.TabControlView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class NaviFragment_ViewBinding extends BaseFragment_ViewBinding {
    private NaviFragment fragment;
    private View playButton;
    private View zoomInView;
    private View zoomOutView;

    @UiThread
    public NaviFragment_ViewBinding(final NaviFragment fragment, final View source) {
        super(fragment, source);
        this.fragment = fragment;
        fragment.mTvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'mTvInfoTitle'", TextView.class);
        fragment.mTabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'mTabView'", TabControlView.class);
        fragment.mScaleView = Utils.findRequiredViewAsType(source, R.id.scaleView, "field 'mScaleView'", MapScaleView.class);
        // mPlayView and mInfoView are looked up without a type, so the fragment holds them as
        // plain View.
        fragment.mPlayView = Utils.findRequiredView(source, R.id.xllPlay, "field 'mPlayView'");
        fragment.mInfoView = Utils.findRequiredView(source, R.id.xllInfo, "field 'mInfoView'");
        // One lookup serves both the field and the listener, and the description names both so an
        // error for a missing id covers each use.
        View playBtnView = Utils.findRequiredView(source, R.id.playBtn, "field 'mPlayBtn' and method 'onClick'");
        // castView checks that the found view is an ImageButton and throws otherwise, so a layout
        // with another widget at playBtn fails here.
        fragment.mPlayBtn = Utils.castView(playBtnView, R.id.playBtn, "field 'mPlayBtn'", ImageButton.class);
        this.playButton = playBtnView;
        // All three listeners forward to the same fragment.onClick, which receives playBtn,
        // clZoomIn or clZoomOut as its argument and must tell them apart from it.
        playBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        fragment.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'mSbProgress'", SeekBar.class);
        fragment.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sbSpeed, "field 'mSbSpeed'", SeekBar.class);
        View zoomIn = Utils.findRequiredView(source, R.id.clZoomIn, "method 'onClick'");
        this.zoomInView = zoomIn;
        zoomIn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        View zoomOut = Utils.findRequiredView(source, R.id.clZoomOut, "method 'onClick'");
        this.zoomOutView = zoomOut;
        zoomOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        NaviFragment naviFragment = this.fragment;
        if (naviFragment != null) {
            this.fragment = null;
            naviFragment.mTvInfoTitle = null;
            naviFragment.mTabView = null;
            naviFragment.mScaleView = null;
            naviFragment.mPlayView = null;
            naviFragment.mInfoView = null;
            naviFragment.mPlayBtn = null;
            naviFragment.mSbProgress = null;
            naviFragment.mSbSpeed = null;
            // Each listener is removed before its reference is dropped, since after nulling there
            // is no handle left to detach it with.
            this.playButton.setOnClickListener(null);
            this.playButton = null;
            this.zoomInView.setOnClickListener(null);
            this.zoomInView = null;
            this.zoomOutView.setOnClickListener(null);
            this.zoomOutView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
