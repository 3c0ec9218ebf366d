/*
 * Connects the fragment to its inflated layout: it finds the required switch button and recycler
 * view, stores them in the fragment's fields and sends switch clicks to onClick. unbind drops
 * these references and the listener; calling it a second time throws IllegalStateException.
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

public class ReservedElectricFragment_ViewBinding extends BaseFragment_ViewBinding
{
    private ReservedElectricFragment boundFragment;
    private View switchBtnView;

    @UiThread
    public ReservedElectricFragment_ViewBinding(final ReservedElectricFragment target, View view) {
        super(target, view);
        this.boundFragment = target;
        View switchBtn = Utils.findRequiredView(view, R.id.switchBtn, "field 'mSwitchBtn' and method 'onClick'");
        target.mSwitchBtn = Utils.castView(switchBtn, R.id.switchBtn, "field 'mSwitchBtn'", Button.class);
        this.switchBtnView = switchBtn;
        // ButterKnife's debouncing listener sits in front of onClick, which adds its own
        // single-click advice.
        switchBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReservedElectricFragment target = this.boundFragment;
        if (target != null) {
            this.boundFragment = null;
            target.mSwitchBtn = null;
            target.mRecyclerView = null;
            // The listener is removed before the view reference is dropped, so the view no longer
            // calls into the fragment.
            this.switchBtnView.setOnClickListener(null);
            this.switchBtnView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
