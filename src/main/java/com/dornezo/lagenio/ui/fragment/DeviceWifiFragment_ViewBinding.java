/*
 * Connects DeviceWifiFragment to its inflated layout: it finds the switch button and RecyclerView
 * in source, assigns them to the fragment's fields, and wires the button to onClick through a
 * DebouncingOnClickListener. unbind reverses this by nulling the fields and the listener, then
 * lets the base binding release its own views; calling it a second time throws.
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

public class DeviceWifiFragment_ViewBinding extends BaseFragment_ViewBinding{
    private DeviceWifiFragment target;
    private View switchBtnView;

    @UiThread
    public DeviceWifiFragment_ViewBinding(final DeviceWifiFragment target, View source) {
        super(target,source);
        this.target = target;
        // findRequiredView throws if the id is missing, naming the field and method in its
        // message.
        View view = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
        target.mSwitchBtn = Utils.castView(view, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
        switchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceWifiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwitchBtn = null;
        target.mRecyclerView = null;
        // Removing the listener stops later clicks from reaching the fragment after unbind.
        switchBtnView.setOnClickListener(null);
        switchBtnView = null;
        super.unbind();
    }
}
