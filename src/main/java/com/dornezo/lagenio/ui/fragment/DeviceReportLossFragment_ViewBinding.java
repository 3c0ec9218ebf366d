/*
 * Connects the report-loss fragment to its inflated layout. The constructor finds the switch
 * button and recycler view by id and writes them into the fragment's fields, and sends button
 * clicks through a debouncing listener to onClick. unbind reverses this, clearing the fields and
 * the listener. It works once; a second call throws IllegalStateException.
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

public class DeviceReportLossFragment_ViewBinding extends BaseFragment_ViewBinding {
    private DeviceReportLossFragment target;
    private View switchBtnView;

    @UiThread
    public DeviceReportLossFragment_ViewBinding(final DeviceReportLossFragment target, View view) {
        super(target, view);
        this.target = target;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method in that error.
        View view2 = Utils.findRequiredView(view, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
        target.mSwitchBtn = Utils.castView(view2, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
        this.switchBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceReportLossFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mSwitchBtn = null;
            target.mRecyclerView = null;
            // Removing the listener drops the anonymous listener, which holds a reference to the
            // fragment through the captured target.
            this.switchBtnView.setOnClickListener(null);
            this.switchBtnView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
