/*
 * Binds the fragment's refresh layout and recycler view by id when constructed, failing if either
 * is missing, and clears both references on unbind before the base binding unbinds.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class DeviceAddressBookFragment_ViewBinding extends BaseFragment_ViewBinding {
    private DeviceAddressBookFragment target;

    @UiThread
    public DeviceAddressBookFragment_ViewBinding(DeviceAddressBookFragment target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required, so an absent id or a wrong view type fails here instead of
        // leaving a null field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceAddressBookFragment target = this.target;
        // The target is cleared after the first call, so a second unbind throws instead of
        // clearing anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
