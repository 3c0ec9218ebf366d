/*
 * Binds a MainMessageFragment's title bar, refresh layout and recycler view from its inflated
 * layout, and clears them again on unbind. The constructor fills the fragment's fields, and unbind
 * nulls them before calling the base unbind. A second unbind call throws, because the stored
 * fragment reference is already null.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class MainMessageFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MainMessageFragment fragment;

    @UiThread
    public MainMessageFragment_ViewBinding(MainMessageFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class, so a layout missing any of these fails at bind time.
        fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainMessageFragment mainMessageFragment = this.fragment;
        if (mainMessageFragment != null) {
            this.fragment = null;
            mainMessageFragment.mTitleBar = null;
            mainMessageFragment.mRefreshLayout = null;
            mainMessageFragment.mRecyclerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
