/*
 * Binds the RecyclerView field of an AboutFragment on top of the base binding and clears it again
 * on unbind, which may run only once.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class AboutFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AboutFragment target;

    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no recyclerview id or that view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw above.
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
