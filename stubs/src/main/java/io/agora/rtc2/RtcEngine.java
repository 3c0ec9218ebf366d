// Stand-in for Agora RTC's RtcEngine: no media and no network. One engine at a time (create
// replaces the previous one); joining a channel calls back onJoinChannelSuccess (on the main
// looper) with a local uid, leaving calls back onLeaveChannel. The watch's side is handed in with
// remoteUserJoined/remoteUserOffline, which call back onUserJoined/onUserOffline.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static final String TAG = "RtcEngine";
    private static RtcEngine instance;
    private static int nextUid = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int localUid;
    private int clientRole;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean speakerphone;
    private int recordingVolume = 100;
    private String audioMixingFile;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;

    private RtcEngine(RtcEngineConfig config) {
        handler = config.mEventHandler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (instance != null) {
            instance.leaveChannel();
        }
        instance = new RtcEngine(config);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /** The engine now in a channel, or null. */
    public static synchronized RtcEngine getInstance() {
        return instance;
    }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        if (channelName == null || channelName.isEmpty()) return -2;
        channel = channelName;
        localUid = uid != 0 ? uid : nextUid++;
        final int joinedUid = localUid;
        final String joinedChannel = channelName;
        Log.i(TAG, "joined channel " + channelName + " as " + joinedUid);
        mainHandler.post(() -> {
            if (handler != null && joinedChannel.equals(channel)) handler.onJoinChannelSuccess(joinedChannel, joinedUid, 0);
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        stopAudioMixing();
        mainHandler.post(() -> {
            if (handler != null) handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        });
        return 0;
    }

    /** Hands in the watch joining this engine's channel. */
    public void remoteUserJoined(final int uid) {
        if (channel == null) return;
        mainHandler.post(() -> {
            if (handler != null) handler.onUserJoined(uid, 0);
        });
    }

    /** Hands in the watch leaving this engine's channel. */
    public void remoteUserOffline(final int uid, final int reason) {
        if (channel == null) return;
        mainHandler.post(() -> {
            if (handler != null) handler.onUserOffline(uid, reason);
        });
    }

    public String getChannel() {
        return channel;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        audioMixingFile = filePath;
        return 0;
    }

    public int stopAudioMixing() {
        audioMixingFile = null;
        return 0;
    }
}
