/*
 * Binds a MoreFragment's title bar and recycler view from its layout and clears both on unbind,
 * after which the base class unbinds; calling unbind twice throws IllegalStateException.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class MoreFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MoreFragment fragment;

    @UiThread
    public MoreFragment_ViewBinding(MoreFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreFragment moreFragment = this.fragment;
        // Clearing this.fragment first marks the binding as spent, so the throw below is reached
        // only on a repeated unbind.
        if (moreFragment != null) {
            this.fragment = null;
            moreFragment.mTitleBar = null;
            moreFragment.mRecyclerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
