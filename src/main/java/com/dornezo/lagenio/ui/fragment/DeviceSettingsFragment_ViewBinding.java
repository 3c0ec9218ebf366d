/*
 * Writes the settings fragment's recycler view, found by id, into its field when the layout is
 * bound, and clears it on unbind; the target field acts as a once-only guard, so a second unbind
 * throws IllegalStateException.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class DeviceSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private DeviceSettingsFragment target;

    @UiThread
    public DeviceSettingsFragment_ViewBinding(DeviceSettingsFragment target, View view) {
        super(target, view);
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and set to null before the other fields are cleared, so
        // any repeated call reaches the throw below.
        DeviceSettingsFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
