/*
 * Binds the notification-settings views of a MessageNotifyFragment and routes clicks on the
 * clNotify view to the fragment's onClick. The view holding the listener is kept in notifyView so
 * unbind can detach it later. unbind works once per binding: a second call finds the fragment
 * reference null and throws.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class MessageNotifyFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MessageNotifyFragment fragment;
    private View notifyView;

    @UiThread
    public MessageNotifyFragment_ViewBinding(final MessageNotifyFragment fragment, final View source) {
        super(fragment, source);
        this.fragment = fragment;
        fragment.mTvNotifySwitch = Utils.findRequiredViewAsType(source, R.id.tvNotifySwitch, "field 'mTvNotifySwitch'", TextView.class);
        fragment.mSbRingtone = Utils.findRequiredViewAsType(source, R.id.sbRingtone, "field 'mSbRingtone'", SwitchButton.class);
        fragment.mSbVibrate = Utils.findRequiredViewAsType(source, R.id.sbVibrate, "field 'mSbVibrate'", SwitchButton.class);
        // The description names only the method, since this view is not stored on the fragment; it
        // appears in the error if the id is missing.
        View notify = Utils.findRequiredView(source, R.id.clNotify, "method 'onClick'");
        this.notifyView = notify;
        notify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        MessageNotifyFragment messageNotifyFragment = this.fragment;
        if (messageNotifyFragment != null) {
            this.fragment = null;
            messageNotifyFragment.mTvNotifySwitch = null;
            messageNotifyFragment.mSbRingtone = null;
            messageNotifyFragment.mSbVibrate = null;
            // Removing the listener cuts the link from the view back to the fragment, so a view
            // that outlives this binding no longer calls its onClick.
            this.notifyView.setOnClickListener(null);
            this.notifyView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
