/*
 * Runs a one-to-one video or voice call with a device over the RTC engine and reports each step
 * through CWRequestUtils. The routed type picks the flow: 2 and 4 create the engine and join the
 * channel named by content as soon as the views are built, while 1 and 3 ring and wait for the
 * answer button, which joins the same way. Types 1 and 2 enable video; 3 and 4 are audio only.
 * Engine callbacks post their UI work to mainHandler, which only initRtcEngine creates, so the
 * call timer and video views depend on an engine having been made. Every ending path (buttons,
 * time limits, the 45-second no-answer check, system messages, the peer leaving) tears the engine
 * down and pops the page, and hungUp tells onDestroy whether an end-of-call report is still owed.
 */
package com.evdedex.activity.fragment;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evdedex.model.StatisticsInfo;
import com.belretix.ui.message.PostIMMessage;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.permissions.RxPermissions;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.PortraitUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.callkit.util.RingingMode;
import io.rong.imkit.notification.NotificationUtil;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Video and voice call page. Outgoing calls join the channel right away, incoming calls
 * show the answer buttons first and join the channel once answered.
 **/
@Page(name = "JoinChannelVideo",
        params = {
                "type",
                "content",
                "imei"
        })
public class JoinChannelVideo extends BaseFragment implements View.OnClickListener, SensorEventListener {

    // Used as the tag for both wake locks created in initWakeLocks and acquireProximityWakeLock.
    private final static String logTag = JoinChannelVideo.class.getSimpleName();
    // Holds the local camera surface; setupVideoViews empties and refills it on each remote join,
    // and onLeaveChannel and onUserOffline empty it again.
    @BindView(R.id.fl_local)
    FrameLayout fl_local;

    @BindView(R.id.fl_remote)
    FrameLayout fl_remote;

    // Holds exactly one bottom button layout at a time; initViews and setupVideoViews both remove
    // all children before adding theirs.
    @BindView(R.id.bottom_container)
    FrameLayout mButtonContainer;

    // Shows the device portrait and name from initViews; setupVideoViews empties it for video
    // types 1 and 2, while voice calls keep it.
    @BindView(R.id.top_container)
    LinearLayout mUserInfoContainer;
    // Status line reused for the invitation text, the connecting and waiting text, and the
    // unstable-network warning; initViews raises it with bringToFront.
    @BindView(R.id.remote_network_quality)
    TextView networkStats;
    // Recreated on every remote join; setZOrderMediaOverlay(true) draws it above the full-size
    // remote surface in fl_remote.
    SurfaceView localView;
    private RtcEngine rtcEngine;
    // Local user id reported by onJoinChannelSuccess.
    private long uid;
    // Created in initViews before types 2 and 4 start the engine, so the stats callbacks that
    // write into it find it set.
    StatisticsInfo statisticsInfo;
    // Main-looper handler created only in initRtcEngine; it stays null until then, and every place
    // that posts engine destroy checks it for null first.
    private Handler mainHandler;
    // Runs TimeOutRunnable 45 seconds after initViews; onDestroy and the incoming-call hang-up
    // button remove it.
    private Handler timeOutHandler;
    // Driven once per second by UpdateTimeRunnable with either the elapsed time or a time-limit
    // warning.
    @BindView(R.id.call_time)
    TextView callTime;
    // Created lazily in initMediaPlayer and only reset, not released, by stopRingtone, so a later
    // playRingtone can reuse it.
    private MediaPlayer mediaPlayer;

    private Vibrator vibrator;
    // 主要更新计时用的
    private Runnable timeUpdateRunnable;
    // Kept so the pending no-answer check can be removed from timeOutHandler.
    private Runnable timeOutRunnable;

    /**
     * 电源管理类
     */
    private PowerManager powerManager;
    /**
     * 屏幕唤醒锁，屏幕熄灭时用于点亮屏幕
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 距离感应唤醒锁，贴近耳朵时熄灭屏幕
     */
    private PowerManager.WakeLock proximityWakeLock;
    /**
     * 传感器管理类，获取传感器需要使用此组件
     */
    private SensorManager sensorManager;
    /**
     * 距离传感器
     */
    private Sensor proximitySensor;
    // Filled from the "imei" argument; used to find the matching DeviceModel for its device type,
    // portrait and id in status reports.
    @AutoWired
    String deviceImei;
    // Filled from the "content" argument; it is the channel name, the key for setPending and
    // lastTimestamps, and is compared with each system message's msg to match it to this call.
    @AutoWired
    String content;
    // Filled from the "type" argument: 1 and 3 wait for the answer button, 2 and 4 join at once; 1
    // and 2 enable video, 3 and 4 disable it. A missing argument gives 0, which matches none of
    // these branches.
    @AutoWired
    int type;
    // Set in initViews; setupVideoViews inflates with it later, so initViews must have run before
    // any remote join is handled.
    LayoutInflater layoutInflater;
    // Set when the local join succeeds; the incoming-call hang-up button reports result 4 when it
    // is true and 0 when it is false.
    private boolean joined = false;
    // Set in onUserJoined; until then onNetworkQuality returns early, so the connecting or waiting
    // text is not replaced by the quality warning.
    private boolean remoteUserJoined = false;
    // Like speakerOn, kept across the button-layout swap in setupVideoViews, which reapplies both
    // to the new buttons and to the engine.
    private boolean muted = false;
    private boolean speakerOn = true;
    // Incremented once per tick by UpdateTimeRunnable; the timer starts only on remote join, so a
    // value of 0 tells TimeOutRunnable that nobody connected.
    private long callSeconds = 0;
    private SoundPool soundPool = null;
    // Stays 13 when no device in the list matches deviceImei, which takes the default branch of
    // the encoder switch in configureAndJoinChannel.
    private int deviceType = 13;
    // Set once this page has reported or been told of the call's end; onDestroy sends a final
    // status only while it is still false.
    boolean hungUp = false;
    // Callbacks that change views post that work to mainHandler; the stats callbacks write
    // straight into statisticsInfo without posting.
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

        /**
         * 远端用户加入后，设置本地和远端视频画面，切换到通话中的按钮布局并开始计时
         */
        private void setupVideoViews(Context context, int uid) {
            // Both frames are cleared first, so a repeated onUserJoined replaces the surfaces
            // instead of stacking them.
            if (fl_remote.getChildCount() > 0) {
                fl_remote.removeAllViews();
            }
            localView = new SurfaceView(context);
            if (fl_local.getChildCount() > 0) {
                fl_local.removeAllViews();
            }
            // The engine is null after any hang-up path, and this posted runnable can run after
            // one; in that case both frames stay empty and nothing else is set up.
            if (rtcEngine == null) {
                return;
            }
            localView.setZOrderMediaOverlay(true);
            fl_local.addView(localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rtcEngine.setupLocalVideo(new VideoCanvas(localView, 1, 0));
            SurfaceView remoteView = new SurfaceView(context);
            fl_remote.addView(remoteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The remote canvas is bound to the uid from onUserJoined, so only that peer's video
            // is drawn in fl_remote.
            rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, 1, uid));
            // The timer starts at remote join rather than at local join, so callSeconds counts
            // connected time only.
            startCallTimer(callTime);
            RelativeLayout buttonLayout;
            // Types 3 and 4 get the audio-call connected layout; every other type gets the video
            // one.
            if (4 != type && 3 != type) {
                buttonLayout = (RelativeLayout) layoutInflater.inflate(R.layout.agroa_call_bottom_connected_button_layout, null);
            } else {
                buttonLayout = (RelativeLayout) layoutInflater.inflate(R.layout.agroa_audiocall_bottom_connected_button_layout, null);
            }
            ImageView handFreeImageView = (ImageView) buttonLayout.findViewById(R.id.rc_voip_handfree_btn);
            handFreeImageView.setOnClickListener(JoinChannelVideo.this);
            handFreeImageView.setSelected(speakerOn);
            rtcEngine.setEnableSpeakerphone(speakerOn);
            ImageView muteImageView = (ImageView) buttonLayout.findViewById(R.id.rc_voip_call_mute_btn);
            muteImageView.setOnClickListener(JoinChannelVideo.this);
            // A recording volume of 0 silences the microphone and 100 restores it, matching the
            // muted flag carried over from before the swap.
            rtcEngine.adjustRecordingSignalVolume(muted ? 0 : 100);
            muteImageView.setSelected(muted);
            buttonLayout.findViewById(R.id.rc_voip_camera_btn).setOnClickListener(JoinChannelVideo.this);
            buttonLayout.findViewById(R.id.rc_voip_call_hang_up).setOnClickListener(JoinChannelVideo.this);
            mButtonContainer.removeAllViews();
            mButtonContainer.addView(buttonLayout);
            // Only the video types clear the portrait header; voice calls keep showing the device
            // portrait and name.
            if (1 == type || 2 == type) {
                if (mUserInfoContainer != null) {
                    mUserInfoContainer.removeAllViews();
                }
            }
            // Ends the ringtone, vibration and any outgoing ring played through audio mixing, now
            // that the peer is connected.
            stopRingtone();
        }

        @Override
        public void onJoinChannelSuccess(final String channel, int uid, int elapsed) {
            // The uid and joined are set before posting, so the incoming-call hang-up button sees
            // joined as soon as the local join succeeds.
            JoinChannelVideo.this.uid = uid;
            joined = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (networkStats != null) {
                        networkStats.setVisibility(View.VISIBLE);
                        // Answered incoming calls (1, 3) show connecting; outgoing calls (2, 4)
                        // show waiting and play the outgoing ring through the engine's audio
                        // mixing, which stopRingtone ends with stopAudioMixing.
                        if (1 == type || 3 == type) {
                            networkStats.setText(R.string.rc_voip_call_connecting);
                        } else if (2 == type || 4 == type) {
                            if (networkStats != null) {
                                networkStats.setText(R.string.rc_voip_call_waiting);
                            }
                            if (rtcEngine != null) {
                                // A cycle count of -1 keeps the ring looping until stopAudioMixing
                                // is called.
                                rtcEngine.startAudioMixing("/assets/voip_outgoing_ring.mp3",
                                        true, -1, 0);
                                // The ring always goes to the speaker, whatever speakerOn holds.
                                rtcEngine.setEnableSpeakerphone(true);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            // Runs after leaveChannel: empties both frames and stops the timer on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (fl_local != null) {
                        fl_local.removeAllViews();
                    }
                    if (fl_remote != null) {
                        fl_remote.removeAllViews();
                    }
                    stopCallTimer();
                }
            });
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            if (!remoteUserJoined) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (networkStats == null) {
                        return;
                    }
                    // Both directions must be below 4 to hide the warning; for example tx 2 and rx
                    // 5 shows the unstable text because rx is 4 or more.
                    if (txQuality < 4 && rxQuality < 4) {
                        networkStats.setVisibility(View.INVISIBLE);
                    } else {
                        networkStats.setVisibility(View.VISIBLE);
                        networkStats.setText(R.string.rc_voip_unstable_call_connection);
                    }
                }
            });
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            statisticsInfo.setRemoteAudioStats(stats);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // A detached fragment ignores the join, and remoteUserJoined then stays false.
            Context context = getContext();
            if (context == null) {
                return;
            }
            remoteUserJoined = true;
            mainHandler.post(() -> setupVideoViews(context, uid));
        }

        @Override
        public void onWarning(int warn) {
            // Warning codes 104 and 106 end the call through the same path as the hang-up button.
            if (warn == 104 || warn == 106) {
                if (mainHandler == null) {
                    popToBack();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onHangupBtnClick(null);
                    }
                });
            }
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
        }

        @Override
        public void onAudioMixingStateChanged(int state, int reason) {
            super.onAudioMixingStateChanged(state, reason);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            statisticsInfo.setLocalAudioStats(stats);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            statisticsInfo.setRemoteVideoStats(stats);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            statisticsInfo.setRtcStats(stats);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The peer left: both canvases are unbound with a null view, the frames are emptied,
            // the timer stops and the page pops. hungUp is not set here, so onDestroy still sends
            // the end report for the call type.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcEngine != null) {
                        rtcEngine.setupRemoteVideo(new VideoCanvas(null, 1, uid));
                        rtcEngine.setupLocalVideo(new VideoCanvas(null, 1, uid));
                    }
                    fl_local.removeAllViews();
                    fl_remote.removeAllViews();
                    stopCallTimer();
                    popToBack();
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches the buttons of whichever bottom layout is currently in mButtonContainer.
        switch (v.getId()) {
            case R.id.rc_voip_camera_btn:
                onSwitchCameraClick(v);
                break;
            case R.id.rl_call_answer_btn:
                // The answer button is disabled and hidden before joining, so a second tap cannot
                // start another engine.
                v.setClickable(false);
                v.setVisibility(View.INVISIBLE);
                onReceiveBtnClick(v);
                break;
            case R.id.rc_voip_handfree_btn:
                onHandFreeButtonClick(v);
                break;
            case R.id.rc_voip_call_mute_btn:
                onMuteButtonClick(v);
                break;
            case R.id.rc_voip_call_hang_up:
                onHangupBtnClick(v);
                break;
        }
    }

    /**
     * 向当前设备发送通话状态
     */
    private void sendDeviceCallStatus(String code) {
        // When NetworkUtils.b() is false, this shows the no-network toast, stops ringing and sends
        // nothing.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            stopRingtone();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        // Without a user or a current device, nothing is sent and no toast is shown.
        if (userModel == null || deviceModel == null) {
            return;
        }
        // The code string comes from the caller ("1" and "3" when starting a video or voice call,
        // "2" and "4" when ending one); the result arrives in requestHandler.
        CWRequestUtils.getInstance().callDevice(MainApplication.getInstance(), userModel.getToken(),
                String.valueOf(deviceModel.getD_id()), deviceModel.getImei(), code, content, requestHandler);
    }

    // Only messages 104 and 105 are handled, and only while the call is on and the page open:
    // replies to the end-of-call reports have nothing left to end. For 104 with a null result the
    // call is hung up and a toast shown; any non-null 104 result falls through to the shared
    // result check below.
    private Handler requestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (hungUp || !isAdded()) {
                    return false;
                }
                if (msg.what == 104) {
                    if (msg.obj == null) {
                        onHangupBtnClick(null);
                        XToastUtils.b(R.string.request_unkonow_prompt);
                        return false;
                    } else {
                        RequestResultBean resultBean = (RequestResultBean) msg.obj;
                        resultBean.getCode();
                    }
                } else if (msg.what != 105) {
                    return false;
                }

                // Shared by 104 and 105: a null result pops the page, and a non-zero code shows
                // the device-offline toast, sets hungUp and pops. A code of 0 leaves the call
                // running. Any exception, such as an obj of another type, is swallowed.
                if (msg.obj == null) {
                    XToastUtils.b(R.string.request_unkonow_prompt);
                    popToBack();
                } else {
                    RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                    if (requestResultBean.getCode() != 0) {
                        XToastUtils.b(R.string.device_ont_online_prompt);
                        hungUp = true;
                        popToBack();
                    }
                }
            } catch (Exception e) {

            }
            return false;
        }
    });

    // Called from onCreate; onDestroy removes the listener. Needs the host activity to be
    // attached.
    private void registerProximitySensor() {
        sensorManager = (SensorManager) getHostActivity().getSystemService(Context.SENSOR_SERVICE);
        // 如果没有获取到sensorManager，直接返回，不进行获取proximitySensor操作
        if (sensorManager == null) {
            return;
        }
        // 获取控制距离传感器的proximitySensor对象
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // 将该对象注册到sensorManager上去
        sensorManager.registerListener(this,
                proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // Reports the user's action on the call: callers pass 1 or 3 when answering and 2 or 4 when
    // ending (video and audio), and result 1 on answer, 4 after joining or 0 before. imei must
    // not be null, since equals is called on it.
    private void sendCallStatus(int type, int result, String imei) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        // deviceId stays 0 when no listed device has this imei, and the report is still sent with
        // "0".
        long deviceId = 0;
        List<DeviceModel> deviceModelList = MainApplication.getInstance().getDeviceList();
        if (deviceModelList != null && deviceModelList.size() > 0) {
            for (DeviceModel deviceModel : deviceModelList) {
                if (imei.equals(deviceModel.getImei())) {
                    deviceId = deviceModel.getD_id();
                    break;
                }
            }
        }
        UserModel userModel = getCurrentUser();
        if (userModel != null) {
            CWRequestUtils.getInstance().reportDeviceCallResult(MainApplication.getInstance(),
                    userModel.getToken(), String.valueOf(deviceId), imei, type, result, content,
                    requestHandler);
        }
    }

    // Recreates the lock when releaseProximityWakeLock has nulled it; because the acquire is
    // timed, the lock drops by itself after 15000 ms unless another near reading acquires it
    // again.
    private void acquireProximityWakeLock() {
        if (proximityWakeLock == null) {
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, logTag);
        }
        // 最多持有15秒
        proximityWakeLock.acquire(15 * 1000l);
    }

    // Nulling the field makes the next near reading build a fresh lock.
    private void releaseProximityWakeLock() {
        if (proximityWakeLock != null) {
            // 将该锁的引用计数去掉，调用release方法后，可以直接释放
            proximityWakeLock.setReferenceCounted(false);
            // 释放该锁
            proximityWakeLock.release();
            proximityWakeLock = null;
        }
    }

    // The button's selected state mirrors speaker on. The engine is switched first, then the view,
    // and the new state is cached in speakerOn for layout swaps and the proximity check. Before an
    // engine exists, a tap does nothing.
    private void onHandFreeButtonClick(View v) {
        // 扬声器状态（默认是扬声器）
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(!v.isSelected());
            v.setSelected(!v.isSelected());
            speakerOn = v.isSelected();
        }
    }

    // Leaves the channel and stops preview at once, posts RtcEngine.destroy to run later on the
    // main looper, and nulls the field so every later path sees no engine. It then reports the end
    // by type: 1 sends (2, 4), 3 sends (4, 4) (result 0 instead of 4 before joining), 2 sends
    // device code "2", 4 sends "4". hungUp is set first, so onDestroy does not report again.
    private void onHangupBtnClick(View v) {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine.stopPreview();
        }
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RtcEngine.destroy();
                }
            });
        }
        rtcEngine = null;
        stopRingtone();
        hungUp = true;
        if (1 == type) {
            sendCallStatus(2, joined ? 4 : 0, deviceImei);
        } else if (3 == type) {
            sendCallStatus(4, joined ? 4 : 0, deviceImei);
        } else if (2 == type) {
            sendDeviceCallStatus("2");
        } else if (4 == type) {
            sendDeviceCallStatus("4");
        }
        popToBack();
    }

    // Selected means muted: a selected button restores volume 100, an unselected one sets 0, and
    // the state then flips and is cached in muted.
    private void onMuteButtonClick(View v) {
        if (rtcEngine != null) {
            rtcEngine.adjustRecordingSignalVolume(v.isSelected() ? 100 : 0);
            v.setSelected(!v.isSelected());
            muted = v.isSelected();
        }

    }

    // Reports the answer as (1, 1) for types 1 and 2, otherwise (3, 1), then joins. Ringing goes
    // on until the remote user joins and setupVideoViews calls stopRingtone.
    private void onReceiveBtnClick(View v) {
        if (networkStats != null) {
            networkStats.setVisibility(View.VISIBLE);
            networkStats.setText(R.string.rc_voip_connecting);
        }
        if (1 == type || 2 == type) {
            sendCallStatus(1, 1, deviceImei);
        } else {
            sendCallStatus(3, 1, deviceImei);
        }
        initRtcEngine(content);
    }

    private void onSwitchCameraClick(View v) {
        if (rtcEngine != null) {
            rtcEngine.switchCamera();
        }
    }

    // Runs once, guarded by powerManager. The dim lock with ACQUIRE_CAUSES_WAKEUP turns the screen
    // on when acquired. Both locks are not reference-counted, so one release frees each of them
    // whatever the acquire count.
    private void initWakeLocks() {
        if (powerManager == null) {
            powerManager = (PowerManager) getHostActivity()
                    .getSystemService(Context.POWER_SERVICE);
            int flags = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
            wakeLock = powerManager.newWakeLock(flags, logTag);
            wakeLock.setReferenceCounted(false);
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, logTag);
            proximityWakeLock.setReferenceCounted(false);
        }
    }

    // An empty channel name does nothing: no engine and no mainHandler. The handler is created
    // before the context check, so it exists even when a null context ends the method.
    private void initRtcEngine(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = context.getApplicationContext();
            config.mAppId = "YOUR_AGORA_APP_ID";
            config.mChannelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
            config.mEventHandler = rtcEventHandler;
            // If create or the join setup throws, the exception is logged and the page popped,
            // with rtcEngine left as it was.
            rtcEngine = RtcEngine.create(config);
            configureAndJoinChannel(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            popToBack();
        }
    }

    // Starts from 240x240 at 10 fps, bitrate 300000, fixed landscape and no mirroring, then
    // overrides these by device type. For example, type 17 gets 240x296, fixed portrait,
    // mirroring, 7 fps, bitrate 1000, a remote frame height of 360 dp and two extra engine
    // parameters.
    private void configureAndJoinChannel(String channelName) {
        if (getContext() == null) {
            return;
        }
        // deviceType is taken from the first listed device whose imei equals deviceImei; null
        // entries are skipped.
        List<DeviceModel> deviceModelList = MainApplication.getInstance().getDeviceList();
        if (deviceModelList != null && deviceModelList.size() > 0) {
            for (DeviceModel deviceModel : deviceModelList) {
                if (deviceModel != null && deviceImei.equals(deviceModel.getImei())) {
                    deviceType = deviceModel.getDevice_type();
                    break;
                }
            }
        }
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // 根据设备类型选择视频编码参数
        VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(240, 240);
        VideoEncoderConfiguration.FRAME_RATE frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
        VideoEncoderConfiguration.ORIENTATION_MODE orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
        VideoEncoderConfiguration.MIRROR_MODE_TYPE mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED;
        int width = 480;
        int height = 640;
        ViewGroup.LayoutParams layoutParams = fl_remote.getLayoutParams();
        int bitrate = 300000;
        // Type 35 gets 480x640 with mirroring; the nine-type group gets 240x280 portrait (240x296
        // for 17 and 37) at 7 fps; 19, 28 and 34 keep 240x240 landscape but share that group's
        // fps, bitrate and parameters; 15, 21, 18 and 27 get 240x280 portrait with a full-height
        // remote frame (-1 is MATCH_PARENT).
        switch (deviceType) {
            case 35:
                videoDimensions = new VideoEncoderConfiguration.VideoDimensions(width, height);
                mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED;
                layoutParams.height = DensityUtils.a(360);
                bitrate = 300000;
                break;
            case 20:
            case 7:
            case 8:
            case 4:
            case 29:
            case 30:
            case 17:
            case 36:
            case 37:
                videoDimensions = new VideoEncoderConfiguration.VideoDimensions(240, 280);
                if (deviceType == 17 || deviceType == 37) {
                    videoDimensions = new VideoEncoderConfiguration.VideoDimensions(240, 296);
                }
                orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
                mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED;
                bitrate = 1000;
                rtcEngine.setParameters("{\"che.audio.acm_ptime\":60}");
                rtcEngine.setParameters("{\"engine.video.codec_type\": \"20\"}");
                frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
                layoutParams.height = DensityUtils.a(360);
                break;
            case 19:
            case 28:
            case 34:
                bitrate = 1000;
                rtcEngine.setParameters("{\"che.audio.acm_ptime\":60}");
                rtcEngine.setParameters("{\"engine.video.codec_type\": \"20\"}");
                frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
                layoutParams.height = DensityUtils.a(360);
                break;
            case 15:
            case 21:
            case 18:
            case 27:
                videoDimensions = new VideoEncoderConfiguration.VideoDimensions(240, 280);
                orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
                mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED;
                layoutParams.height = -1;
                break;
            default:
                break;
        }
        // Every type except 35 also gets the custom payload parameter; the jitter-buffer parameter
        // below applies to all.
        if (deviceType != 35) {
            rtcEngine.setParameters("{\"che.audio.custom_payload_type\":9}");
        }
        rtcEngine.setParameters("{\"rtc.video.jb_smooth_scene\": 0}");
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(videoDimensions, frameRate, bitrate, orientationMode, mirrorMode);
        rtcEngine.setVideoEncoderConfiguration(configuration);
        // Only types 1 and 2 enable video; audio types also stretch the remote frame to full
        // height.
        if (1 == type || 2 == type) {
            rtcEngine.enableVideo();
        } else {
            layoutParams.height = -1;
            rtcEngine.disableVideo();
        }
        // setLayoutParams is needed because the height changes above were made on the existing
        // params object, and only this call makes the view apply them.
        fl_remote.setLayoutParams(layoutParams);
        rtcEngine.startPreview();
        ChannelMediaOptions channelMediaOptions = new ChannelMediaOptions();
        channelMediaOptions.autoSubscribeAudio = true;
        channelMediaOptions.autoSubscribeVideo = true;
        channelMediaOptions.publishMicrophoneTrack = true;
        channelMediaOptions.publishCameraTrack = true;
        // A uid of 0 lets the engine assign one, which onJoinChannelSuccess then stores.
        rtcEngine.joinChannel(null, channelName, 0, channelMediaOptions);
    }

    // The listener is installed once; playback loops and starts when prepareAsync completes, and
    // an IllegalStateException from start is only logged.
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    if (mp != null) {
                        try {
                            mp.setLooping(true);
                            mp.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    // Incoming uses the system default ringtone; Incoming_Custom and Outgoing use a raw resource
    // whose descriptor is closed right after setDataSource. Any other mode sets no source, so
    // prepareAsync throws and the second catch swallows it, as it does for a setDataSource on a
    // player that stopRingtone has not reset.
    public void playRingtone(RingingMode ringingMode) {
        try {
            initMediaPlayer();
            if (ringingMode == RingingMode.Incoming) {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mediaPlayer.setDataSource(getHostActivity(), ringtoneUri);
            } else if (ringingMode == RingingMode.Incoming_Custom || ringingMode == RingingMode.Outgoing) {
                int ringResId = ringingMode == RingingMode.Outgoing ? R.raw.voip_outgoing_ring : R.raw.voip_incoming_ring;
                AssetFileDescriptor file = getResources().openRawResourceFd(ringResId);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
            }
            AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
            mediaPlayer.setAudioAttributes(audioAttrib);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * 开始循环振动
     */
    protected void startVibrate() {
        // Cancels any running pattern before starting again. The pattern {500, 1000} with repeat
        // index 0 waits 500 ms, vibrates 1000 ms and repeats until cancel.
        if (vibrator == null) {
            vibrator = (Vibrator) getHostActivity().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        // The AudioAttributes overload is used only above API 21; API 21 and below take the plain
        // pattern call.
        if (Build.VERSION.SDK_INT > 21) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            vibrator.vibrate(new long[]{500, 1000}, 0, audioAttrib);
        } else {
            vibrator.vibrate(new long[]{500, 1000}, 0);
        }
    }

    /**
     * 停止铃声、振动和混音
     */
    protected void stopRingtone() {
        // stop is called only while playing, but reset always, returning the player to its idle
        // state so playRingtone can set a new source.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Audio mixing is stopped only while an engine exists; hang-up paths null rtcEngine before
        // calling this.
        if (rtcEngine != null) {
            rtcEngine.stopAudioMixing();
        }
    }

    // Any previous tick is removed so only one runnable counts. The first post has no delay, so
    // callSeconds becomes 1 at once.
    public void startCallTimer(TextView timeView) {
        try {
            if (timeUpdateRunnable != null) {
                mainHandler.removeCallbacks(timeUpdateRunnable);
            }
            timeView.setVisibility(View.VISIBLE);
            timeUpdateRunnable = new UpdateTimeRunnable(timeView);
            mainHandler.post(timeUpdateRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新当前的通话时间
     */
    private class UpdateTimeRunnable implements Runnable {
        private TextView timeView;

        public UpdateTimeRunnable(TextView timeView) {
            this.timeView = timeView;
        }

        @Override
        public void run() {
            // The count goes up before formatting, so the first text shown is 00:01.
            callSeconds++;
            // From one hour on, hours are added: 3725 seconds shows 1:02:05.
            if (callSeconds >= 3600) {
                timeView.setText(String.format("%d:%02d:%02d", callSeconds / 3600, (callSeconds % 3600) / 60, callSeconds % 60));
            } else {
                // Audio calls end at 600 s and video calls at 300 s through the hang-up path; the
                // runnable still re-posts itself and stays queued until stopCallTimer removes it.
                if (callSeconds >= 600 && (3 == type || 4 == type)) {
                    onHangupBtnClick(null);
                    mainHandler.postDelayed(this, 1000);
                    return;
                }
                if (callSeconds >= 300 && (1 == type || 2 == type)) {
                    onHangupBtnClick(null);
                    mainHandler.postDelayed(this, 1000);
                    return;
                }
                // Audio calls show the limit prompt with 2 from 480 to 490 s and with 1 from 540
                // to 550 s; video calls show it with 1 from 240 to 250 s. For example, an audio
                // call at 485 s shows the prompt instead of 08:05.
                if (3 == type || 4 == type) {
                    if (callSeconds >= 60 * 8 && callSeconds <= 60 * 8 + 10) {
                        timeView.setText(getString(R.string.video_time_prompt, 2));
                    } else if (callSeconds >= 60 * 9 && callSeconds <= 60 * 9 + 10) {
                        timeView.setText(getString(R.string.video_time_prompt, 1));
                    } else {
                        timeView.setText(String.format("%02d:%02d", (callSeconds % 3600) / 60, callSeconds % 60));
                    }
                } else {
                    if (callSeconds >= 60 * 4 && callSeconds <= 60 * 4 + 10) {
                        timeView.setText(getString(R.string.video_time_prompt, 1));
                    } else {
                        timeView.setText(String.format("%02d:%02d", (callSeconds % 3600) / 60, callSeconds % 60));
                    }
                }
            }
            mainHandler.postDelayed(this, 1000);
        }
    }

    // Fires 45 s after initViews for every type; if the timer never started (callSeconds 0), it
    // shows the no-response toast and hangs up, otherwise it does nothing.
    private class TimeOutRunnable implements Runnable {

        @Override
        public void run() {
            if (callSeconds == 0) {
                XToastUtils.b(R.string.rc_voip_mo_no_response);
                onHangupBtnClick(null);
            }

        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.video_call);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_joinchannel_video;
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        // The observer ignores the permission result, so setup goes on whether or not camera and
        // microphone access is granted.
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Marked pending for this content until onDestroy clears it with setPending(content,
        // false).
        MainApplication.getInstance().setPending(content, true);
        layoutInflater = LayoutInflater.from(getHostActivity());
        RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.agroa_call_user_info_layout, null);
        if (mUserInfoContainer != null) {
            mUserInfoContainer.removeAllViews();
            mUserInfoContainer.addView(relativeLayout);
        }
        ImageView portraitImageView = mUserInfoContainer.findViewById(R.id.rc_voip_user_portrait);
        if (portraitImageView != null) {
            TextView nameTextView = mUserInfoContainer.findViewById(R.id.rc_voip_user_name);
            MainApplication mainApplication = MainApplication.getInstance();
            if (mainApplication != null) {
                List<DeviceModel> deviceModelList = mainApplication.getDeviceList();
                DeviceModel deviceModel = null;
                // deviceModel stays null when no device matches; PortraitUtils also receives the
                // imei.
                for (DeviceModel model : deviceModelList) {
                    if (model.getImei().equals(deviceImei)) {
                        deviceModel = model;
                        break;
                    }
                }
                PortraitModel portraitModel = PortraitUtils.getInstance().getPortrait(deviceModel, deviceImei);
                if (portraitModel != null) {
                    // Device types 21 and 18 use ic_name_type_tenth as the image and every other
                    // type uses ic_device_portrait, both when a portrait is loaded and when none
                    // exists; without a portrait the name is cleared.
                    if (deviceModel != null && (deviceModel.getDevice_type() == 21 || deviceModel.getDevice_type() == 18)) {
                        ImageLoadUtils.loadImageForDevice(getHostActivity(), deviceModel,
                                portraitModel.getUrl(), R.mipmap.ic_name_type_tenth,
                                portraitImageView);
                    } else {
                        ImageLoadUtils.loadImageForDevice(getHostActivity(), deviceModel,
                                portraitModel.getUrl(), R.mipmap.ic_device_portrait,
                                portraitImageView);
                    }
                    if (nameTextView != null) {
                        nameTextView.setText(portraitModel.getName());
                    }
                } else {
                    if (deviceModel != null && (deviceModel.getDevice_type() == 21 || deviceModel.getDevice_type() == 18)) {
                        portraitImageView.setImageResource(R.mipmap.ic_name_type_tenth);
                    } else {
                        portraitImageView.setImageResource(R.mipmap.ic_device_portrait);
                    }
                    if (nameTextView != null) {
                        nameTextView.setText("");
                    }
                }
            }
        }
        // Starts with the video connected layout; type 4 swaps in the audio connected layout, and
        // types 1 and 3 the incoming layout.
        RelativeLayout bottomRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.agroa_call_bottom_connected_button_layout, null);
        if (2 == type || 4 == type) {
            if (4 == type) {
                bottomRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.agroa_audiocall_bottom_connected_button_layout, null);
            }
            // Outgoing calls start with speaker on and microphone live, and both buttons are
            // non-clickable until setupVideoViews replaces the layout on remote join.
            speakerOn = true;
            muted = false;
            ImageView muteImageView = (ImageView) bottomRelativeLayout.findViewById(R.id.rc_voip_call_mute_btn);
            muteImageView.setClickable(false);
            muteImageView.setSelected(muted);
            muteImageView.setOnClickListener(this);
            ImageView speakerImageView = (ImageView) bottomRelativeLayout.findViewById(R.id.rc_voip_handfree_btn);
            speakerImageView.setSelected(speakerOn);
            speakerImageView.setClickable(false);
            speakerImageView.setOnClickListener(this);
            bottomRelativeLayout.findViewById(R.id.rc_voip_camera_btn).setOnClickListener(this);
            bottomRelativeLayout.findViewById(R.id.rc_voip_call_hang_up).setOnClickListener(this);
        } else if (1 == type || 3 == type) {
            // An incoming call whose content has no lastTimestamps entry pops at once, though the
            // rest of this setup still runs.
            if (!MainApplication.getInstance().lastTimestamps.containsKey(content)) {
                popToBack();
            }
            bottomRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.agroa_call_bottom_incoming_button_layout, null);
            ImageView answerImageView = (ImageView) bottomRelativeLayout.findViewById(R.id.rc_voip_call_answer_btn);
            if (3 == type) {
                answerImageView.setImageResource(R.drawable.rc_voip_audio_answer_selector_new);
                networkStats.setText(R.string.rc_voip_audio_call_inviting);
            } else {
                answerImageView.setImageResource(R.drawable.rc_voip_vedio_answer_selector_new);
                networkStats.setText(R.string.rc_voip_video_call_inviting);
            }
            RelativeLayout answerLayout = (RelativeLayout) bottomRelativeLayout.findViewById(R.id.rl_call_answer_btn);
            answerLayout.setVisibility(View.VISIBLE);
            answerLayout.setClickable(true);
            answerLayout.setOnClickListener(this);
            // The same teardown as onHangupBtnClick, plus cancelling the no-answer check. The
            // report is (2 or 4, 4) after joining and (2 or 4, 0) before, with 2 for type 1 and 4
            // for type 3; declining a voice call before answering sends (4, 0).
            bottomRelativeLayout.findViewById(R.id.rc_voip_call_hang_up).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rtcEngine != null) {
                        rtcEngine.leaveChannel(); //关闭视频通道。
                        rtcEngine.stopPreview();
                    }
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RtcEngine.destroy();
                            }
                        });
                    }
                    hungUp = true;
                    if (timeOutHandler != null && timeOutRunnable != null) {
                        timeOutHandler.removeCallbacks(timeOutRunnable);
                    }
                    rtcEngine = null;
                    stopRingtone();
                    if (joined) {
                        if (1 == type || 2 == type) {
                            sendCallStatus(2, 4, deviceImei);
                        } else {
                            sendCallStatus(4, 4, deviceImei);
                        }

                    } else {
                        if (1 == type || 2 == type) {
                            sendCallStatus(2, 0, deviceImei);
                        } else {
                            sendCallStatus(4, 0, deviceImei);
                        }

                    }
                    popToBack();
                }
            });

            // Only incoming calls ring here; outgoing calls play their ring through audio mixing
            // in onJoinChannelSuccess.
            networkStats.setVisibility(View.VISIBLE);
            startRinging();
        }
        timeOutHandler = new Handler(Looper.getMainLooper());
        timeOutRunnable = new TimeOutRunnable();
        timeOutHandler.postDelayed(timeOutRunnable, 45 * 1000);
        mButtonContainer.removeAllViews();
        mButtonContainer.addView(bottomRelativeLayout);
        statisticsInfo = new StatisticsInfo();
        networkStats.bringToFront();
        // Outgoing calls start the engine and then notify the device with code "1" for video or
        // "3" for voice.
        if (2 == type) {
            initRtcEngine(content);
            sendDeviceCallStatus("1");
        } else if (4 == type) {
            initRtcEngine(content);
            sendDeviceCallStatus("3");
        }
    }

    // Silent mode does nothing, vibrate mode only vibrates, and every other mode vibrates and
    // plays the default ringtone.
    public void startRinging() {
        switch (NotificationUtil.getInstance().getRingerMode(getHostActivity())) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate();
                break;
            default:
                startVibrate();
                playRingtone(RingingMode.Incoming);
                break;
        }
    }

    // Removes the pending tick only; callSeconds keeps its value.
    public void stopCallTimer() {
        if (mainHandler != null) {
            if (timeUpdateRunnable != null) {
                mainHandler.removeCallbacks(timeUpdateRunnable);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, which surrounds the time onPostIMMessage
        // receives events.
        EventBus.getDefault().register(this);
        Window window = getHostActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        initWakeLocks();
        // The dim wake lock is taken only when the screen is off, and onDestroy releases it only
        // if it is held.
        if (!powerManager.isScreenOn()) {
            wakeLock.acquire();
        }
        registerProximitySensor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no path has set hungUp, the end is reported here with the same type mapping as
        // onHangupBtnClick.
        if (!hungUp) {
            if (1 == type) {
                sendCallStatus(2, joined ? 4 : 0, deviceImei);
            } else if (3 == type) {
                sendCallStatus(4, joined ? 4 : 0, deviceImei);
            } else if (2 == type) {
                sendDeviceCallStatus("2");
            } else if (4 == type) {
                sendDeviceCallStatus("4");
            }
        }
        MainApplication.getInstance().setPending(content, false);
        stopCallTimer();
        EventBus.getDefault().unregister(this);
        stopRingtone();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        // mainHandler is null when no engine was ever created, and the destroy post is then
        // skipped.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RtcEngine.destroy();
                }
            });
        }
        if (timeOutHandler != null && timeOutRunnable != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        rtcEngine = null;
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        if (proximityWakeLock != null) {
            if (proximityWakeLock.isHeld()) {
                try {
                    proximityWakeLock.setReferenceCounted(false);
                    proximityWakeLock.release();
                    proximityWakeLock = null;
                } catch (Exception e) {
                }

            }
        }
        // Removes the proximity listener added in registerProximitySensor.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        sensorManager = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage event) {
        // Only SYSTEM messages whose parsed extra carries a msg equal to content are handled; the
        // content must be a TextMessage. Type 105 shows the hang-up toast, 106 shows the reject
        // toast for msg_type 0 or the busy toast for 3 and ends silently for 4 and 5, and 63 ends
        // silently. Other values are ignored.
        io.rong.imlib.model.Message messagePost = event.getMessage();
        if (Conversation.ConversationType.SYSTEM.equals(messagePost.getConversationType())) {
            TextMessage textMessage = (TextMessage) messagePost.getContent();
            String extra = textMessage.getExtra();
            DeviceSysMsgBean systemMessage = gson.fromJson(extra, DeviceSysMsgBean.class);
            if (null == systemMessage) {
                return;
            }
            if (null == content) {
                return;
            }
            if (!content.equals(systemMessage.getMsg())) {
                return;
            }
            if (105 == systemMessage.getType()) {
                hungUp = true;
                XToastUtils.b(R.string.rc_voip_call_hangup);
                if (rtcEngine != null) {
                    rtcEngine.leaveChannel();
                    rtcEngine.stopPreview();
                }
                rtcEngine = null;
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RtcEngine.destroy();
                        }
                    });
                }
                popToBack();
            } else if (106 == systemMessage.getType()) {
                if (systemMessage.getMsg_type() == 0) {
                    hungUp = true;
                    XToastUtils.b(R.string.rc_voip_mt_reject);
                    if (rtcEngine != null) {
                        rtcEngine.leaveChannel();
                        rtcEngine.stopPreview();
                    }
                    rtcEngine = null;
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RtcEngine.destroy();
                            }
                        });
                    }
                    popToBack();
                } else if (systemMessage.getMsg_type() == 3) {
                    hungUp = true;
                    XToastUtils.b(R.string.rc_voip_call_busy);
                    if (rtcEngine != null) {
                        rtcEngine.leaveChannel();
                        rtcEngine.stopPreview();
                    }
                    rtcEngine = null;
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RtcEngine.destroy();
                            }
                        });
                    }
                    popToBack();
                } else if (systemMessage.getMsg_type() == 4) {
                    hungUp = true;
                    if (rtcEngine != null) {
                        rtcEngine.leaveChannel();
                        rtcEngine.stopPreview();
                    }
                    rtcEngine = null;
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RtcEngine.destroy();
                            }
                        });
                    }
                    popToBack();
                } else if (systemMessage.getMsg_type() == 5) {
                    hungUp = true;
                    if (rtcEngine != null) {
                        rtcEngine.leaveChannel();
                        rtcEngine.stopPreview();
                    }
                    rtcEngine = null;
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RtcEngine.destroy();
                            }
                        });
                    }
                    popToBack();
                }
            } else if (63 == systemMessage.getType()) {
                // Unlike the other endings here, type 63 does not set hungUp, so onDestroy still
                // sends an end report.
                if (rtcEngine != null) {
                    rtcEngine.leaveChannel();
                    rtcEngine.stopPreview();
                }
                rtcEngine = null;
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RtcEngine.destroy();
                        }
                    });
                }
                popToBack();

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 仅语音通话且未开扬声器时，根据距离传感器熄灭或点亮屏幕
        if (3 == type || 4 == type) {
            if (!speakerOn) {
                // A reading at or above the sensor's maximum range counts as far and releases the
                // lock; anything closer acquires it. For example, a reading of 0 on a sensor with
                // range 5 acquires the lock.
                if (event.values[0] >= proximitySensor.getMaximumRange()) {
                    releaseProximityWakeLock();
                } else {
                    acquireProximityWakeLock();
                }
            }
        }
    }
}
