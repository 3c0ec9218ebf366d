// Stand-in for RongCloud CallKit's SingleCallActivity: the one-to-one call screen, built in code
// (view ids are the app's rc_voip_* / tvPrompt ids, looked up by name). Opened by the RongCallClient
// stand-in with the extras "callSession" and "callAction"; incoming calls show answer and hang-up
// buttons, answering reports onCallConnected, a hang-up from either side closes the screen.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rtc.api.RCRTCConfig;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

public class SingleCallActivity extends Activity implements RongCallClient.CallListener {
    private RongCallSession callSession;
    private FrameLayout videoContainer;
    private SurfaceView localVideo;
    private View portraitView;
    private View answerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioVideoConfig();
        setContentView(buildLayout());
        callSession = getIntent().getParcelableExtra("callSession");
        RongCallClient.getInstance().setCallListener(this);
        if ("ACTION_OUTGOING_CALL".equals(getIntent().getStringExtra("callAction"))) {
            answerButton.setVisibility(View.GONE);
            onCallOutgoing(callSession, localVideo);
        }
    }

    @Override
    protected void onDestroy() {
        RongCallClient.getInstance().setCallListener(null);
        super.onDestroy();
    }

    /** Engine options before the call starts: the defaults. */
    public void audioVideoConfig() {
        RongCallClient.getInstance().setRTCConfig(RCRTCConfig.Builder.create());
    }

    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        if (callSession != null && callSession.isVideo()) {
            showVideoCallInformation();
        }
    }

    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        answerButton.setVisibility(View.GONE);
        if (callSession != null && callSession.isVideo()) {
            showVideoCallInformation();
        }
    }

    /** Video layout: the local preview replaces the portrait. */
    public void showVideoCallInformation() {
        portraitView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
    }

    public void onHangupBtnClick(View view) {
        RongCallClient.getInstance().hangUpCall();
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onCallConnected(RongCallSession session) {
        onCallConnected(session, localVideo);
    }

    @Override
    public void onCallDisconnected(RongCallSession session) {
        if (!isFinishing()) {
            finish();
        }
    }

    private int id(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView prompt = new TextView(this);
        prompt.setId(id("tvPrompt"));
        prompt.setVisibility(View.GONE);
        root.addView(prompt);

        ImageView portrait = new ImageView(this);
        portrait.setId(id("rc_voip_user_portrait"));
        portraitView = portrait;
        root.addView(portrait, new LinearLayout.LayoutParams(240, 240));

        TextView name = new TextView(this);
        name.setId(id("rc_voip_user_name"));
        root.addView(name);

        videoContainer = new FrameLayout(this);
        videoContainer.setVisibility(View.GONE);
        localVideo = new SurfaceView(this);
        videoContainer.addView(localVideo);
        root.addView(videoContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        LinearLayout handFree = new LinearLayout(this);
        handFree.setId(id("rc_voip_handfree"));
        handFree.setVisibility(View.GONE);
        ImageView handFreeButton = new ImageView(this);
        handFreeButton.setId(id("rc_voip_handfree_btn"));
        handFreeButton.setContentDescription("speaker");
        handFreeButton.setOnClickListener(v -> {
            RongCallClient.getInstance().setEnableSpeakerphone(!v.isSelected());
            v.setSelected(RongCallClient.getInstance().isSpeakerphoneEnabled());
        });
        handFree.addView(handFreeButton, new LinearLayout.LayoutParams(96, 96));
        buttons.addView(handFree);

        Button audioChat = new Button(this);
        audioChat.setId(id("rc_voip_audio_chat"));
        audioChat.setText("Audio");
        buttons.addView(audioChat);

        Button minimize = new Button(this);
        minimize.setId(id("rc_voip_call_minimize"));
        minimize.setText("Minimize");
        minimize.setOnClickListener(v -> moveTaskToBack(true));
        buttons.addView(minimize);

        Button answer = new Button(this);
        answer.setId(id("rc_voip_call_answer_btn"));
        answer.setText("Answer");
        answer.setOnClickListener(v -> RongCallClient.getInstance().acceptCall());
        answerButton = answer;
        buttons.addView(answer);

        Button hangUp = new Button(this);
        hangUp.setId(id("rc_voip_call_hang_up"));
        hangUp.setText("Hang up");
        hangUp.setOnClickListener(this::onHangupBtnClick);
        buttons.addView(hangUp);

        root.addView(buttons);
        return root;
    }
}
