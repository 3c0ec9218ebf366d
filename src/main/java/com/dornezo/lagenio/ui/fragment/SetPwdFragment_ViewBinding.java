/*
 * Wires SetPwdFragment to its inflated layout. The constructor finds the etPwd view and stores it
 * in mEtPwd, and sends clicks on completeBtn and ibPwdShow through debouncing listeners to the
 * fragment's onClick. unbind undoes this, clearing the field and both listeners before the base
 * class unbinds.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class SetPwdFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SetPwdFragment target;

    private View ibPwdShowView;

    private View completeBtnView;

    @UiThread
    public SetPwdFragment_ViewBinding(final SetPwdFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.completeBtn, "method 'onClick'");
        completeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibPwdShow, "method 'onClick'");
        ibPwdShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SetPwdFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of clearing
        // everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPwd = null;

        completeBtnView.setOnClickListener(null);
        completeBtnView = null;
        ibPwdShowView.setOnClickListener(null);
        ibPwdShowView = null;

        super.unbind();
    }
}
