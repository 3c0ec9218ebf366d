/*
 * Runs the group chat screen for the current device: it loads this chat's stored messages from the
 * local database, asks the server for pending ones and shows them all in a RecyclerView backed by
 * msgList. Outgoing text, emoji and voice content is an underscore-joined string of a yyMMddHHmmss
 * stamp, the user id, "1" and the payload, sent through CWRequestUtils. Replies come back to
 * requestHandler, which saves them and appends them to msgList. EventBus events add or update
 * entries in the same list. Voice plays through VoicePlayManager, and the proximity sensor
 * switches between loudspeaker and earpiece while audio plays. onCreate must call initData before
 * initAdapter, because initData replaces msgList and the adapter keeps the list it was given.
 */
package com.wechat.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.google.gson.Gson;
import com.belretix.ui.activity.TitleBaseActivity;
import com.belretix.ui.view.AnnouceView;
import com.belretix.ui.view.SealTitleBar;
import com.socks.library.KLog;
import com.wechat.adapter.WeChatMsgAdapter;
import com.wechat.bean.WeChatMsgBean;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;
import com.wechat.utils.VoicePlayManager;
import com.wechat.utils.VoicePlayUtils;
import com.wechat.widget.ChatBottomView;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xui.widget.slideback.SlideBack;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.tip.ToastUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.ChatGroupMemberActivity;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the proximity sensor listener; onSensorChanged picks speaker or earpiece from the
 * sensor readings.
 */
public class WechatGroupActivity extends TitleBaseActivity implements SensorEventListener {
    ChatBottomView chatBottomView;
    RecyclerView recyclerView;
    SealTitleBar titleBar;
    private AnnouceView announceView;
    private DeviceModel device;
    private UserModel user;
    private WeChatMsgAdapter msgAdapter;
    /**
     * Shared with msgAdapter. initData swaps in a new list, and every reply or event handler
     * appends to whatever list is current and then notifies the adapter.
     */
    private List<WeChatMsgModel> msgList = new ArrayList<>();
    private VoicePlayUtils voicePlayUtils;

    /**
     * Conditions built in initData for this device's group rows; in the code shown it is read only
     * there.
     */
    private OperatorGroup msgQuery = null;
    /**
     * Re-types untyped reply objects: each one is serialised to JSON and parsed back as a
     * RequestBean or WeChatMsgBean, so fields can be read by name.
     */
    private Gson gson = new Gson();

    private AudioManager audioManager;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private PowerManager powerManager;
    /**
     * Created lazily by acquireWakeLock and set back to null by releaseWakeLock, so null means no
     * lock object exists.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * The last voice message started and its icon. onSensorChanged uses them to replay that
     * message from the start once the earpiece is chosen.
     */
    private ImageView playingImageView;
    private WeChatMsgModel playingMsgModel;

    /**
     * Builds the adapter around the current msgList, so it must run after initData has replaced
     * that list. A voice tap plays at once when the message has a url; otherwise the voice is
     * downloaded first and played when the 995 reply arrives.
     */
    private void initAdapter() {

        if (voicePlayUtils == null) {
            voicePlayUtils = new VoicePlayUtils(new Handler());
        }

        msgAdapter = new WeChatMsgAdapter(this, msgList);
        msgAdapter.setOnVoiceListener(new WeChatMsgAdapter.OnVoiceListener() {
            @Override
            public void onVoiceClick(ImageView imageView, WeChatMsgModel msgModel) {
                if (null == voicePlayUtils) {
                    return;
                }

                // A non-empty url plays straight away. A null device or a null model also takes
                // this branch, which keeps the download call below from running without them.
                if (null == device || null == msgModel || !TextUtils.isEmpty(msgModel.getUrl())) {
                    playingMsgModel = msgModel;
                    playingImageView = imageView;
                    playVoice(msgModel, imageView);
                } else {
                    // One-off Handler for this download. Only a 995 message with a model in obj
                    // starts playback, and it plays and records the model from msg.obj rather than
                    // the tapped one.
                    Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            if (995 == msg.what) {
                                if (null != msg.obj) {
                                    playingMsgModel = (WeChatMsgModel) msg.obj;
                                    playingImageView = imageView;
                                    playVoice(playingMsgModel, imageView);
                                }
                            }
                            return false;
                        }
                    });

                    CWRequestUtils.getInstance().downloadVoice(msgModel, handler);
                }
            }
        });
        msgAdapter.setOnImageClickListener(new WeChatMsgAdapter.OnImageOnClickListener() {


        });
        // Tapping a message row only closes the soft keyboard.
        msgAdapter.setItemListener(new WeChatMsgAdapter.ItemListener() {
            @Override
            public void onItemClick(WeChatMsgModel msgModel) {
                hideSoftInput();
            }
        });
    }

    private void initAnnounce() {
        announceView = findViewById(R.id.view_annouce);
        // The hint banner shows until the user closes it once. The flag defaults to true, so the
        // banner appears when nothing has been stored yet.
        if (SettingSPUtils.getInstance().getBoolean("first_chat_notify", true)) {
            announceView.setVisibility(View.VISIBLE);
        } else {
            announceView.setVisibility(View.GONE);
        }
        announceView.setAnnounce(getString(R.string.chat_input_hint), "");
        // The leading icon is hidden, and the arrow slot is reused as a close button showing the
        // rc_cs_close drawable.
        announceView.findViewById(R.id.iv_announce).setVisibility(View.GONE);
        ImageView imClose = announceView.findViewById(R.id.iv_announce_arrow);
        imClose.setVisibility(View.VISIBLE);
        imClose.setImageResource(io.rong.imkit.R.drawable.rc_cs_close);
        announceView.setClickable(true);
        announceView.setFocusable(true);
        announceView.setOnAnnounceClickListener(new AnnouceView.OnAnnounceClickListener() {
            @Override
            public void onAnnounceClick(View view, String announce) {
                // Closing hides the banner and stores false, so later openings of the chat start
                // with it gone.
                announceView.setVisibility(View.GONE);
                SettingSPUtils.getInstance().putBoolean("first_chat_notify", false);

            }
        });
    }

    /**
     * Wires the input bar. Text and emoji go out through sendTextMessage, and a finished recording
     * is uploaded with its reply routed to requestHandler. If the view is missing from the layout,
     * none of this is set up.
     */
    private void initChatBottomView() {
        if (chatBottomView == null) {
            KLog.c("chatBottomView == null");
            return;
        }

        chatBottomView.setActivity(this);
        chatBottomView.setCallBack(new ChatBottomView.ChatViewCallBack() {
            @Override
            public void onRecordInBounds() {

            }

            @Override
            public void onWantToCancel() {

            }

            @Override
            public void onStartRecord() {
                // A voice that is playing is stopped and its animation reset before recording
                // begins, so playback does not overlap the recording.
                if (VoicePlayManager.getInstance().isPlaying()) {
                    if (voicePlayUtils != null) {
                        voicePlayUtils.stopAnimation();
                    }
                    VoicePlayManager.getInstance().stop();
                }
            }

            @Override
            public void onRecordFinish() {

            }

            @Override
            public void onAudioFinished(String path, float duration) {
                // Recordings under one second, with no path, or made while user or device is
                // missing are dropped.
                if (null == user || null == device || TextUtils.isEmpty(path) || duration < 1) {
                    return;
                }

                String formatTime = TimeUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss");
                // Voice content is stamp_userId_1_seconds, with the seconds truncated and padded
                // to two digits. For user 42, a 7.6 s recording gives "T_42_1_07" and a 12.3 s one
                // gives "T_42_1_12", where T is the yyMMddHHmmss stamp.
                String content = formatTime + "_" + user.getU_id() + "_1_" + (duration < 10 ? "0" + (int) duration : (int) duration);

                CWRequestUtils.getInstance().uploadVoice(device.getImei(), content, path, requestHandler);
            }

            @Override
            public void onEmojiSelected(String key) {
                // Emoji go out as message type 2 with the key as the payload; typed text uses type
                // 1.
                sendTextMessage(2, key);
            }

            @Override
            public void onEmojiHidden() {
                // After the emoji panel closes, scrollHandler scrolls to the last message 200 ms
                // later.
                if (scrollHandler != null) {
                    scrollHandler.sendEmptyMessageDelayed(0, 200);
                }
            }

            @Override
            public void onAddMore() {

            }

            @Override
            public void onSendText(String text) {
                sendTextMessage(1, text);
            }
        });
    }

    /**
     * Ignores what the message carries: any message scrolls to the last item, provided the list is
     * not empty.
     */
    private Handler scrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (recyclerView != null && msgList.size() > 0) {
                recyclerView.scrollToPosition(msgList.size() - 1);
            }
            return false;
        }
    });

    /**
     * Dispatches CWRequestUtils replies by msg.what. 112 carries a RequestResultBean for a sent
     * message, 113 a RequestResultBean holding a message list, and 994 a WeChatMsgModel to send as
     * voice. Replies are ignored once onDestroy has nulled user or device.
     */
    private Handler requestHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (null == user || null == device) {
                return false;
            }

            try {
                switch (msg.what) {
                    case 112:
                        if (null != msg.obj) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;

                            // The echoed request is parsed again from JSON to recover the
                            // msg_type, msg_content and imei of what was sent.
                            RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                            // With code 0, the sent message is rebuilt as an outgoing entry
                            // (msg_type 0, status 1, looked) and appended, and the list then
                            // scrolls to it.
                            if (0 == resultBean.getCode()) {
                                WeChatMsgModel msgModel = new WeChatMsgModel();
                                int msgType = requestBean.getMsg_type();
                                String msg_content = requestBean.getMsg_content();

                                msgModel.setLooked(true);
                                msgModel.setOrigin_content(msg_content);
                                msgModel.setImei(requestBean.getImei());
                                msgModel.setUid(device.getU_id());
                                msgModel.setType(msgType);
                                msgModel.setStatus(1);
                                msgModel.setMsg_type(0);

                                // msg_content has the form stamp_sender_receiver_payload. For
                                // example, "T_42_1_hi_there" splits into T, 42, 1, hi and there,
                                // and removing the first three fields with their underscores
                                // leaves "hi_there" as the shown content.
                                String[] splits = msg_content.split("_");
                                if (null != splits && splits.length >= 3) {
                                    msgModel.setTime(TimeUtils.parseTime(splits[0], "yyMMddHHmmss"));
                                    msgModel.setSend_id(splits[1]);
                                    msgModel.setReceive_id(splits[2]);
                                    msgModel.setContent(msg_content.replace(splits[0] + "_" + splits[1] + "_" + splits[2] + "_", ""));

                                    // For voice (type 3), the fourth field holds the seconds, so
                                    // "07" becomes 7. The url is copied from the stored row whose
                                    // origin_content equals this content.
                                    if (3 == msgType) {
                                        msgModel.setDuration(Integer.valueOf(splits[3]));
                                        WeChatMsgModel query = SQLite.select().from(WeChatMsgModel.class)
                                                .where(WeChatMsgModel_Table.origin_content.i(msg_content))
                                                .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                        query.setStatus(1);
                                        query.setLooked(true);
                                        msgModel.setUrl(query.getUrl());
                                    }
                                }

                                if (null != msgList) {
                                    msgList.add(msgModel);

                                    if (null != msgAdapter) {
                                        msgAdapter.notifyDataSetChanged();

                                        if (recyclerView != null && msgList.size() > 0) {
                                            recyclerView.scrollToPosition(msgList.size() - 1);
                                        }
                                    }
                                }
                            } else if (4 == resultBean.getCode()) {
                                XToastUtils.toast(R.string.device_ont_online_prompt);
                                // Code 4 shows a prompt but still stores and shows the message.
                                // For voice, it also marks the stored row with the same content as
                                // sent (status 1) and looked.
                                WeChatMsgModel msgModel = new WeChatMsgModel();
                                int msgType = requestBean.getMsg_type();
                                String msg_content = requestBean.getMsg_content();

                                msgModel.setLooked(true);
                                msgModel.setOrigin_content(msg_content);
                                msgModel.setImei(requestBean.getImei());
                                msgModel.setUid(device.getU_id());
                                msgModel.setType(msgType);
                                msgModel.setStatus(1);
                                msgModel.setMsg_type(0);

                                String[] splits = msg_content.split("_");
                                if (null != splits && splits.length >= 3) {
                                    msgModel.setTime(TimeUtils.parseTime(splits[0], "yyMMddHHmmss"));
                                    msgModel.setSend_id(splits[1]);
                                    msgModel.setReceive_id(splits[2]);
                                    msgModel.setContent(msg_content.replace(splits[0] + "_" + splits[1] + "_" + splits[2] + "_", ""));

                                    if (3 == msgType) {
                                        msgModel.setDuration(Integer.valueOf(splits[3]));
                                        WeChatMsgModel query = SQLite.select().from(WeChatMsgModel.class)
                                                .where(WeChatMsgModel_Table.origin_content.i(msg_content))
                                                .querySingle(FlowManager.getDatabase(AppDataBase.class));

                                        query.setStatus(1);
                                        query.setLooked(true);
                                        msgModel.setUrl(query.getUrl());
                                        query.update(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                                msgModel.save(FlowManager.getDatabase(AppDataBase.class));
                                if (null != msgList) {
                                    msgList.add(msgModel);

                                    if (null != msgAdapter) {
                                        msgAdapter.notifyDataSetChanged();
                                        if (recyclerView != null && msgList.size() > 0) {
                                            recyclerView.scrollToPosition(msgList.size() - 1);
                                        }
                                    }
                                }
                            } else if (555 == resultBean.getCode()) {
                                // Code 555 only shows a prompt; nothing is stored or shown.
                                XToastUtils.toast(R.string.request_too_busy_prompt);
                            } else {
                                // Any other code shows a send error. For voice, it also deletes
                                // the stored row with this content, so no row stays behind for a
                                // message that was not sent.
                                XToastUtils.toast(R.string.send_error_prompt);

                                int msgType = requestBean.getMsg_type();
                                String msg_content = requestBean.getMsg_content();
                                if (3 == msgType) {
                                    WeChatMsgModel msgModel = SQLite.select().from(WeChatMsgModel.class)
                                            .where(WeChatMsgModel_Table.origin_content.i(msg_content))
                                            .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                    if (null != msgModel) {
                                        msgModel.delete(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                            }
                        } else {
                            // A 112 reply without a result object only shows the unknown-result
                            // prompt.
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }
                        break;
                    case 113:
                        if (null != msg.obj) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                            if (0 == resultBean.getCode()) {
                                List list = resultBean.getChaMsgList();
                                resultBean.getSize();
                                // A code 0 reply with a missing or empty list ends handling
                                // without touching the adapter.
                                if (null == list || 0 == list.size()) {

                                    return false;
                                }

                                for (Object object : list) {
                                    WeChatMsgBean msgBean = gson.fromJson(gson.toJson(object), WeChatMsgBean.class);
                                    if (null != msgBean) {
                                        // Each entry becomes an incoming model: unread (looked
                                        // false), status 0, msg_type 1, with the imei and u_id
                                        // taken from the current device.
                                        WeChatMsgModel msgModel = new WeChatMsgModel();
                                        String msg_content = msgBean.getMsg_content();
                                        int msgType = msgBean.getMsg_type();

                                        msgModel.setLooked(false);
                                        msgModel.setOrigin_content(msg_content);
                                        msgModel.setImei(device.getImei());
                                        msgModel.setUid(device.getU_id());
                                        msgModel.setType(msgType);
                                        msgModel.setStatus(0);
                                        msgModel.setMsg_type(1);

                                        String[] splits = msg_content.split("_");
                                        if (null != splits && splits.length >= 3) {
                                            msgModel.setTime(TimeUtils.parseTime(splits[0], "yyMMddHHmmss"));
                                            msgModel.setSend_id(splits[1]);
                                            msgModel.setReceive_id(splits[2]);
                                            msgModel.setContent(msg_content.replace(splits[0] + "_" + splits[1] + "_" + splits[2] + "_", ""));

                                            // Unlike the send path, the duration is read only when
                                            // a fourth field exists, so a three-field voice entry
                                            // keeps its default duration.
                                            if (3 == msgType && splits.length > 3) {
                                                msgModel.setDuration(Integer.valueOf(splits[3]));
                                            }
                                        }

                                        // The list has the watch's messages for this user from
                                        // both chats, and also ones already stored here (had
                                        // live from the IM cloud, or fetched when the chat was
                                        // opened before) that initData has shown: only the
                                        // group's new ones are saved and shown.
                                        if (!"1".equals(msgModel.getReceive_id()) || (msgList != null && msgList.stream().anyMatch(shown -> msg_content.equals(shown.getOrigin_content())))) {
                                            continue;
                                        }
                                        // New rows are appended in the order of the reply's list.
                                        // The list is not re-sorted here and, unlike the 112 path,
                                        // not scrolled.
                                        msgModel.save(FlowManager.getDatabase(AppDataBase.class));

                                        if (null != msgList) {
                                            msgList.add(msgModel);
                                        }
                                    }
                                }

                                if (null != msgAdapter) {
                                    msgAdapter.notifyDataSetChanged();
                                }
                            } else {
                                resultBean.getCode();
                            }
                        }

                        break;
                    case 994:
                        if (null != msg.obj) {
                            WeChatMsgModel msgModel = (WeChatMsgModel) msg.obj;

                            // The model's origin_content is sent unchanged as a type-3 group
                            // message, and its 112 reply then adds it to the chat.
                            sendMessage(3, msgModel.getOrigin_content());
                        } else {
                            XToastUtils.toast(R.string.send_error_prompt);
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }

            return false;
        }
    });

    /**
     * Attaches the adapter with a vertical linear layout and opens at the last item, so the newest
     * loaded row is in view.
     */
    private void initRecyclerView() {
        if (recyclerView != null) {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(msgAdapter);
            if (null != msgList && msgList.size() > 0) {
                recyclerView.scrollToPosition(msgList.size() - 1);
            }
        }
    }

    private boolean isHeadsetPlugged() {
        if (audioManager == null) {
            return false;
        }
        // On API 23 and up, every audio device is scanned for a wired headset or wired headphones;
        // older versions fall back to isWiredHeadsetOn. Only those two wired types count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
                int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    return true;
                }
            }
        } else {
            return audioManager.isWiredHeadsetOn();
        }
        return false;
    }

    /**
     * Marks the message as played (status 1) and saves it before anything else, so even a tap that
     * only stops playback records it. The url must already be set.
     */
    private void playVoice(WeChatMsgModel model, ImageView imageView) {
        model.setStatus(1);
        model.save(FlowManager.getDatabase(AppDataBase.class));
        // If the player is still preparing and not yet playing, a tap stops it and starts nothing
        // new.
        if (!VoicePlayManager.getInstance().isPlaying() && VoicePlayManager.getInstance().isPreparing()) {
            VoicePlayManager.getInstance().stop();
            return;
        }

        // Resets any running animation and moves it to the tapped icon. The mode is 2 for own
        // messages (msg_type 0) and 1 for incoming ones.
        voicePlayUtils.stopAnimation();
        voicePlayUtils.setPrimaryImageView(imageView);
        voicePlayUtils.setMode(model.getMsg_type() == 0 ? 2 : 1);
        // Tapping the message whose url is playing stops it, so a second tap acts as a toggle.
        if (VoicePlayManager.getInstance().isCurrentUrl(model.getUrl()) && VoicePlayManager.getInstance().isPlaying()) {
            VoicePlayManager.getInstance().stop();
            return;
        }

        if (VoicePlayManager.getInstance().isCurrentUrl(model.getUrl()) && !VoicePlayManager.getInstance().isPlaying()) {
            voicePlayUtils.startAnimation();
        } else {
            voicePlayUtils.startAnimation();
        }
        // On completion, playback and the animation stop. On error, a toast shows and the stored
        // row is deleted; returning false lets MediaPlayer call the completion listener afterwards
        // as well.
        VoicePlayManager.getInstance().play(model.getUrl(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                VoicePlayManager.getInstance().stop();
                voicePlayUtils.stopAnimation();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                ToastUtils.e(io.rong.imkit.R.string.rc_picture_audio_error);
                model.delete(FlowManager.getDatabase(AppDataBase.class));

                return false;
            }
        });
    }

    /**
     * Looks up the default proximity sensor and starts listening. If the sensor service is
     * missing, sensorManager stays null, and onPause and onResume check for that.
     */
    private void registerProximitySensor() {
        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        if (sensorManager == null) {
            return;
        }
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unlike sendTextMessage, it adds no prefix: msg_content must already carry its stamp and ids.
     */
    private void sendMessage(int msg_type, String msg_content) {
        if (null == user || null == device || TextUtils.isEmpty(msg_content)) {
            return;
        }

        CWRequestUtils.getInstance().sendGroupMsg(MainApplication.getInstance(), user.getToken(), device.getD_id(), device.getImei(), msg_type, msg_content, requestHandler);
    }

    /**
     * Prefixes the text with stamp_userId_1_. The "1" is the receive id that initData, the 113
     * handler and onWeChatMsgModel use to tell this group's messages apart, so user 42 sending
     * "hi" produces "T_42_1_hi".
     */
    private void sendTextMessage(int msg_type, String text) {
        if (null == user || null == device || TextUtils.isEmpty(text)) {
            return;
        }

        String formatTime = TimeUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss");
        String content = formatTime + "_" + user.getU_id() + "_1_" + text;

        CWRequestUtils.getInstance().sendGroupMsg(MainApplication.getInstance(), user.getToken(), device.getD_id(), device.getImei(), msg_type, content, requestHandler);
    }

    /**
     * Uses a proximity wake lock, which turns the screen off while something is close to the
     * sensor. Each acquire times out after 15 s. powerManager is assigned in onCreate, so this
     * must not run before then.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = this.powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "watchapp:WechatGroup");
        }
        wakeLock.acquire(15 * 1000);
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // Reference counting is turned off first, so a single release frees the lock however
            // many times enterEarpieceMode acquired it.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * With a wired headset plugged in, the loudspeaker is only switched off. Otherwise, while
     * audio plays, a reading at the sensor's maximum range selects the speaker and anything closer
     * selects the earpiece; with a 5 cm range, a 0 cm reading means earpiece. Choosing the
     * earpiece restarts the current voice from the start. When nothing is playing, speaker mode is
     * restored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (audioManager == null) {
            return;
        }
        if (isHeadsetPlugged()) {
            setSpeakerOff();
            return;
        }
        float distance = event.values[0];
        if (VoicePlayManager.getInstance().isPlaying() == true) {
            float range = proximitySensor.getMaximumRange();
            if (distance >= range) {
                this.enterSpeakerMode();
            } else {
                enterEarpieceMode();
                if (null != playingMsgModel && null != playingImageView) {
                    VoicePlayManager.getInstance().stop();
                    if (voicePlayUtils != null) {
                        voicePlayUtils.stopAnimation();
                    }

                    playVoice(playingMsgModel, playingImageView);
                }
            }
        } else {
            enterSpeakerMode();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Loads this device's group rows, marks each unread one as looked and saves it, then asks the
     * server for pending messages, whose 113 reply adds the new ones. Without a device, the list
     * stays empty.
     */
    private void initData() {
        if (null == device) {
            return;
        }

        msgQuery = OperatorGroup.w();
        // The conditions use the device's imei and u_id and the receive id "1", which keeps the
        // device's other chats off this screen.
        msgQuery = OperatorGroup.y(msgQuery
                .t(WeChatMsgModel_Table.imei.i(device.getImei()))
                .t(WeChatMsgModel_Table.uid.i(device.getU_id()))
                .t(WeChatMsgModel_Table.receive_id.i("1")));
        if (null == msgQuery) {
            return;
        }

        // The query result replaces msgList outright; an adapter built before this call would keep
        // showing the old list.
        msgList = SQLite.select()
                .from(WeChatMsgModel.class)
                .where(msgQuery)
                .x(WeChatMsgModel_Table.time, true)
                .queryList(FlowManager.getDatabase(AppDataBase.class));
        if (null == msgList) {
            return;
        }

        // Every row loaded here counts as read once the chat is opened.
        for (WeChatMsgModel viewModel : msgList) {
            if (null != viewModel) {
                if (!viewModel.isLooked()) {
                    viewModel.setLooked(true);
                    viewModel.save(FlowManager.getDatabase(AppDataBase.class));
                }
            }
        }

        if (null != msgAdapter) {
            msgAdapter.notifyDataSetChanged();
        }

        // Messages the watch left on the server (for instance while the app was closed): the
        // reply (113) saves and shows them.
        if (null != user) {
            CWRequestUtils.getInstance().getVoiceList(MainApplication.getInstance(), device.getImei(),
                    user.getU_id(), user.getToken(), device.getD_id(), 0, requestHandler);
        }
    }

    /**
     * Looks up the input bar and the list view and takes the title bar. These must exist before
     * onCreate configures them.
     */
    private void initView() {
        chatBottomView = (ChatBottomView) findViewById(R.id.chatbottomView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        titleBar = getTitleBar();
        initAnnounce();
    }

    /**
     * Only turns the speakerphone off; the audio mode and wake lock stay as they are.
     */
    public void setSpeakerOff() {
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Acquires the wake lock even when audioManager is null. It then switches to
     * MODE_IN_COMMUNICATION with the speakerphone off, and sets STREAM_MUSIC to its maximum with
     * flags 0, so no volume panel is shown.
     */
    public void enterEarpieceMode() {
        acquireWakeLock();
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0);
    }

    /**
     * Releases the proximity wake lock so the screen stays on, then returns to MODE_NORMAL with
     * the loudspeaker on.
     */
    public void enterSpeakerMode() {
        releaseWakeLock();
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Slide-back is on when there is no SwitchBean extra or when c() yields null. Otherwise the
     * key_support_slide_back flag decides, and it defaults to true.
     */
    protected boolean isSlideBackEnabled() {
        CoreSwitchBean data = getIntent().getParcelableExtra("SwitchBean");
        if (data == null || data.c() == null) {
            return true;
        } else {
            return data.c().getBoolean("key_support_slide_back", true);
        }
    }

    /**
     * Pops a fragment when more than one entry is on the back stack, hopping to the UI thread if
     * called from elsewhere. With one entry or none, the activity finishes.
     */
    public void goBack() {
        if (isFinishing()) {
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (isMainThread()) {
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().popBackStackImmediate();
                    }
                });
            }
        } else {
            finish();
        }
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Without a device or a user, it returns after initView, leaving the title, list and input bar
     * unset. The steps after that depend on order: initData must replace msgList before
     * initAdapter wraps it, and the audio and power services are fetched afterwards, before the
     * sensor can report.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler_view_chat2);

        initView();
        device = MainApplication.getInstance().getDeviceModel();

        user = MainApplication.getInstance().getUserModel();
        if (null == device || null == user) {
            return;
        }

        EventBus.getDefault().register(this);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleBar.getBtnLeft().setCompoundDrawables(drawable, null, null, null);
        titleBar.setTitle(getString(R.string.family_group_chat));

        // The right button opens the member list for this device's imei, started as a new task.
        titleBar.getBtnRight().setImageResource(R.mipmap.ic_more);
        titleBar.setOnBtnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WechatGroupActivity.this, ChatGroupMemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imei", device.getImei());
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtils.startActivity(intent);
            }
        });

        initData();
        initAdapter();
        initRecyclerView();
        initChatBottomView();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        registerProximitySensor();

        if (isSlideBackEnabled()) {
            // Slide-back gestures route to goBack, so a fragment is popped before the activity
            // closes.
            SlideBack.b(this).f(true).d(() -> {
                this.goBack();
            }).g();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling device and user makes requestHandler ignore replies that arrive later. The audio
        // mode is reset to normal so earpiece mode does not outlive the screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        device = null;
        user = null;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        sensorManager = null;
        releaseWakeLock();
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean bean) {
        if (72 == bean.getType()) {
            WeChatMsgModel msgModel = SQLite.select().from(WeChatMsgModel.class)
                    .where(WeChatMsgModel_Table.origin_content.i(bean.getMsg()))
                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
            if (null != msgModel) {
                msgModel.setLooked(true);
                msgModel.save(FlowManager.getDatabase(AppDataBase.class));

                if (null != msgList) {
                    msgList.add(msgModel);

                    if (null != msgAdapter) {
                        msgAdapter.notifyDataSetChanged();

                        if (recyclerView != null && msgList.size() > 0) {
                            recyclerView.scrollToPosition(msgList.size() - 1);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        // Stops playback and its animation and stops the sensor while the screen is not in front,
        // so the earpiece switch cannot fire in the background.
        super.onPause();
        if (voicePlayUtils != null) {
            voicePlayUtils.stopAnimation();
        }
        VoicePlayManager.getInstance().stop();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onResume() {
        // Listens to the sensor again only when registerProximitySensor found the service and a
        // proximity sensor.
        super.onResume();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatMsgModel(WeChatMsgModel model) {
        if (null != model) {
            if (!model.getReceive_id().equals("1")) {
                model.save(FlowManager.getDatabase(AppDataBase.class));
                return;
            } else {
                model.setLooked(true);
                model.save(FlowManager.getDatabase(AppDataBase.class));
            }
        }

        if (null == msgList) {
            return;
        }

        for (int i = 0; i < msgList.size(); i++) {
            if (null != msgList.get(i)) {
                if (msgList.get(i).getOrigin_content().equals(model.getOrigin_content())) {
                    msgList.get(i).setUrl(model.getUrl());
                    if (null != msgAdapter) {
                        msgAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
