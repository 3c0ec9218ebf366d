/*
 * Uses the remote audio quality stored in statisticsInfo: 4 or more shows the unstable-connection
 * text, anything lower hides it, and a null stats object, stats field or view skips both.
 */
package com.evdedex.activity.fragment;

import android.view.View;

import com.dornezo.lagenio.R;

class JoinChannelVideo$5
        implements Runnable {
    JoinChannelVideo videoFragment;

    @Override
    public void run() {
        if (videoFragment.statisticsInfo != null) {
            if (videoFragment.networkStats != null && videoFragment.statisticsInfo.remoteAudioStats != null) {

                if (videoFragment.statisticsInfo.remoteAudioStats.quality >= 4) {
                    videoFragment.networkStats.setVisibility(View.VISIBLE);
                    videoFragment.networkStats.setText(R.string.rc_voip_unstable_call_connection);
                } else {
                    videoFragment.networkStats.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
