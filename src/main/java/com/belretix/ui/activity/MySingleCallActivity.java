/*
 * Customizes the one-to-one call screen. onCreate allows only one call screen at a time by using
 * an application-wide pending flag, colours the status bar and fills in the caller's portrait and
 * name from the app's device list. Outgoing calls start on speakerphone. Two device models get the
 * hardware encoder turned off. Once a call connects, a five-minute timer shows prompts with two
 * and one minutes left and then hangs up. onDestroy clears the pending flag and cancels the timer,
 * and PostMessage types 100 and 102 also hang up.
 */
package com.belretix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rtc.api.RCRTCConfig;

import com.xuexiang.xui.utils.StatusBarUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.PortraitUtils;

import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySingleCallActivity extends SingleCallActivity {
    private boolean timerStarted;
    private TextView promptView;
    private boolean pendingSet;

    /**
     * 根据手机型号关闭硬件编码
     *
     */
    @Override
    public void audioVideoConfig() {
        super.audioVideoConfig();
        // Other devices keep the settings from super. On the two matched model strings, an RTC
        // config with the hardware encoder disabled is applied, and nothing happens if the call
        // client is unavailable.
        String model = Build.MODEL;
        if ("NUU B30 Pro".equals(model)) {
            RCRTCConfig.Builder configBuilder = RCRTCConfig.Builder.create()
                    .enableHardwareEncoder(false);
            RongCallClient client = RongCallClient.getInstance();
            if (client != null) {
                client.setRTCConfig(configBuilder);
            }
        } else if ("Pixel 8 Pro".equals(model)) {
            RCRTCConfig.Builder configBuilder = RCRTCConfig.Builder.create()
                    .enableHardwareEncoder(false);
            RongCallClient client = RongCallClient.getInstance();
            if (client != null) {
                client.setRTCConfig(configBuilder);
            }
        }
    }
    /**
     * 倒计时
     */
    private CountDownTimer callTimer = new CountDownTimer(300000, 60000) { //总时间5分钟，间隔1分钟

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks land slightly under whole minutes, so the remaining time is rounded. For
            // example, 119990 ms gives 1.9998, which rounds to 2 and shows the two-minute prompt;
            // about 60000 ms gives the one-minute prompt, and other counts show nothing.
            int count = Math.round(millisUntilFinished / 60000.f);
            if (count == 1 && promptView != null) {
                promptView.setText(getString(R.string.video_time_prompt, 1));
                promptView.setVisibility(View.VISIBLE);
                // The prompt hides itself ten seconds after it appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        promptView.setVisibility(View.GONE);
                    }
                }, 1000 * 10);
            } else if (count == 2 && promptView != null) {
                promptView.setText(getString(R.string.video_time_prompt, 2));
                promptView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        promptView.setVisibility(View.GONE);
                    }
                }, 1000 * 10);
            }
        }

        @Override
        public void onFinish() {
            onHangupBtnClick(null);
        }
    };

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        super.onCallConnected(callSession, localVideo);
        // The flag ensures the timer starts only once per activity even if this callback repeats,
        // since restarting it would reset the five-minute limit.
        if (!timerStarted) {
            timerStarted = true;
            callTimer.start();
        }
        //连接后更新状态
        RongCallClient.getInstance().setEnableSpeakerphone(RongCallClient.getInstance().isSpeakerphoneEnabled());
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        super.onCallOutgoing(callSession, localVideo);
        //呼叫中默认使用免提功能
        RongCallClient.getInstance().setEnableSpeakerphone(true);
        // The hands-free button's selected state is read back from the client so it reflects the
        // actual setting.
        findViewById(R.id.rc_voip_handfree_btn).setSelected(RongCallClient.getInstance().isSpeakerphoneEnabled());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a call screen is already pending, this call is hung up and the screen closes.
        // Otherwise the flag is set under "rongyun" and stays set until onDestroy.
        if (MainApplication.getInstance().isPending()) {
            RongCallClient.getInstance().hangUpCall();
            finish();
            return;
        } else {
            MainApplication.getInstance().setPending("rongyun", true);
            pendingSet = true;
        }
        StatusBarUtils.l(this);
        StatusBarUtils.k(this, Color.parseColor("#55BEBE"));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        promptView = findViewById(R.id.tvPrompt);
        Intent intent = getIntent();
        // The inviter id of the session passed in the intent is matched against the IMEIs in the
        // app's device list to find the caller's device.
        if (intent != null && intent.getParcelableExtra("callSession") != null) {
            RongCallSession callSession = intent.getParcelableExtra("callSession");
            if (callSession != null) {
                // 获取用户 ID
                String inviterId = callSession.getInviterUserId();
                // 获取好友头像和昵称并展示
                if (!TextUtils.isEmpty(inviterId)) {
                    ImageView mImageView = (ImageView) findViewById(R.id.rc_voip_user_portrait);
                    if (mImageView != null) {
                        TextView mUserName = (TextView) findViewById(R.id.rc_voip_user_name);
                        int defaultPortrait = R.mipmap.ic_device_portrait;
                        if (MainApplication.getInstance() != null) {
                            DeviceModel deviceModel = null;
                            for (DeviceModel device : MainApplication.getInstance().getDeviceList()) {
                                if (device != null && !TextUtils.isEmpty(device.getImei()) &&
                                        device.getImei().equals(inviterId)) {
                                    deviceModel = device;
                                    break;
                                }
                            }
                            // Devices with type 91, 6 or 11 get a different default portrait from
                            // the rest.
                            if (deviceModel != null &&
                                    (deviceModel.getDevice_type() == 91 || deviceModel.getDevice_type() == 6 ||
                                            deviceModel.getDevice_type() == 11)) {
                                defaultPortrait = R.mipmap.ic_name_type_tenth;
                            }
                            // The portrait lookup runs even when no device matched. When it
                            // returns a model, its URL and name fill the screen and the method
                            // returns, skipping the fallback below.
                            PortraitModel portraitModel = PortraitUtils.getInstance().getPortrait(deviceModel, inviterId);
                            if (portraitModel != null) {
                                //更新头像昵称
                                if (TextUtils.isEmpty(portraitModel.getUrl())) {
                                    mImageView.setImageResource(defaultPortrait);
                                } else {
                                    ImageLoadUtils.loadImageWithImei(this, inviterId, portraitModel.getUrl(), defaultPortrait, mImageView);
                                }
                                if (mUserName != null) mUserName.setText(portraitModel.getName());
                                return;
                            }
                        }
                        //默认状态
                        mImageView.setImageResource(defaultPortrait);
                        //清空名称
                        if (mUserName != null) mUserName.setText("");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The pending flag is cleared so a new call screen can open. The timer is cancelled so its
        // onFinish cannot hang up after the screen is gone.
        if (pendingSet) {
            MainApplication.getInstance().setPending("rongyun", false);
        }
        EventBus.getDefault().unregister(this);
        callTimer.cancel();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message) {
        // Types 100 and 102 end the call through the same path as the hang-up button.
        if (100 == message.getType() || 102 == message.getType()) {
            onHangupBtnClick(null);
        }
    }


    /**
     * 视频通话时显示免提按钮，隐藏切换语音和最小化按钮
     */
    @Override
    public void showVideoCallInformation() {
        // After super lays out the video screen, the hands-free button is shown with its selected
        // state matched to the speakerphone, and the switch-to-audio and minimize buttons are
        // hidden.
        super.showVideoCallInformation();
        findViewById(R.id.rc_voip_handfree).setVisibility(View.VISIBLE);
        findViewById(R.id.rc_voip_handfree_btn).setSelected(RongCallClient.getInstance().isSpeakerphoneEnabled());
        findViewById(R.id.rc_voip_audio_chat).setVisibility(View.GONE);
        findViewById(R.id.rc_voip_call_minimize).setVisibility(View.GONE);
    }
}
