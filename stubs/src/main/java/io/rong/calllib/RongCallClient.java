// Stand-in for RongCloud CallLib's RongCallClient: no media. An incoming call handed in through
// receiveCall() opens the app's single-call screen (intent action SINGLEVIDEO/SINGLEAUDIO below,
// extras "callSession" and "callAction"); accept and hang-up are reported to that screen.
package io.rong.calllib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.rongcloud.rtc.api.RCRTCConfig;

public class RongCallClient {
    public static final String ACTION_SINGLE_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";
    public static final String ACTION_SINGLE_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";

    /** What the call screen is told. */
    public interface CallListener {
        void onCallConnected(RongCallSession session);

        void onCallDisconnected(RongCallSession session);
    }

    private static final RongCallClient INSTANCE = new RongCallClient();
    private RCRTCConfig.Builder rtcConfig;
    private boolean speakerphone;
    private RongCallSession callSession;
    private CallListener callListener;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setRTCConfig(RCRTCConfig.Builder config) {
        rtcConfig = config;
    }

    public void setEnableSpeakerphone(boolean enable) {
        speakerphone = enable;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public void setCallListener(CallListener listener) {
        callListener = listener;
    }

    /** Hands an incoming call in: it becomes the live call and the call screen opens. */
    public void receiveCall(Context context, RongCallSession session) {
        callSession = session;
        Intent intent = new Intent(session.isVideo() ? ACTION_SINGLE_VIDEO : ACTION_SINGLE_AUDIO);
        intent.setPackage(context.getPackageName());
        intent.putExtra("callSession", session);
        intent.putExtra("callAction", "ACTION_INCOMING_CALL");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("RongCallClient", "no activity for " + intent.getAction());
        }
    }

    public void acceptCall() {
        if (callSession != null && callListener != null) {
            callListener.onCallConnected(callSession);
        }
    }

    public void hangUpCall() {
        RongCallSession ended = callSession;
        callSession = null;
        if (ended != null && callListener != null) {
            callListener.onCallDisconnected(ended);
        }
    }
}
