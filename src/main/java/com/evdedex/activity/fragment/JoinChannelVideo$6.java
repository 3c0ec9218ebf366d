/*
 * Shows message as a long toast on the application context, and does nothing once the fragment has
 * no context.
 */
package com.evdedex.activity.fragment;

import android.widget.Toast;

class JoinChannelVideo$6
        implements Runnable {
    JoinChannelVideo fragment;
    String message;


    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        Toast.makeText(fragment.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
