/*
 * Binds the single recycler view of a PersonalCenterFragment and clears it on unbind, which then
 * defers to the base binding and throws IllegalStateException if called again.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class PersonalCenterFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PersonalCenterFragment fragment;

    @UiThread
    public PersonalCenterFragment_ViewBinding(PersonalCenterFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        // The lookup fails with an exception naming mRecyclerView when the layout has no
        // recyclerview id or that view is not a RecyclerView.
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalCenterFragment personalCenterFragment = this.fragment;
        if (personalCenterFragment != null) {
            this.fragment = null;
            personalCenterFragment.mRecyclerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
