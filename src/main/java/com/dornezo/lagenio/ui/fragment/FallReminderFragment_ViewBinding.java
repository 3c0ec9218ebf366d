/*
 * Binds the fragment's switch button and recycler view from the inflated layout and sends button
 * taps to onClick. unbind clears these references and the listener, and it may run only once: a
 * second call throws IllegalStateException.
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

public class FallReminderFragment_ViewBinding extends BaseFragment_ViewBinding {
    private FallReminderFragment target;
    private View switchBtnView;

    @UiThread
    public FallReminderFragment_ViewBinding(FallReminderFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the layout has no switchBtn, and the description string is
        // used in that error.
        View switchBtnResource = Utils.findRequiredView(source, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
        target.mSwitchBtn = Utils.castView(switchBtnResource, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
        this.switchBtnView = switchBtnResource;
        // This butterknife debouncing runs before the single-click aspect inside onClick, so a tap
        // has to pass both.
        switchBtnResource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets target be nulled first, so that a repeated unbind reaches the
        // exception.
        FallReminderFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mSwitchBtn = null;
            target.mRecyclerView = null;
            this.switchBtnView.setOnClickListener(null);
            this.switchBtnView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
