/*
 * Shows and sends the chat between the signed-in user and one watch. Stored rows are loaded into
 * msgList and shown through WeChatMsgAdapter in a RecyclerView. New text, emoji and voice messages
 * go out through CWRequestUtils, and the replies come back to requestHandler. Every message
 * carries an origin_content string of the form time_sender_receiver_payload, where the time is
 * yyMMddHHmmss and the watch side is written "FFF" plus its IMEI; the handlers split that string
 * to fill the model and use it whole to find stored rows. EventBus events update or append stored
 * rows while the screen is open, and the proximity sensor moves voice playback between the
 * loudspeaker and the earpiece.
 */
package com.wechat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.google.gson.Gson;
import com.belretix.ui.activity.TitleBaseActivity;
import com.belretix.ui.view.AnnouceView;
import com.belretix.ui.view.SealTitleBar;
import com.wechat.adapter.WeChatMsgAdapter;
import com.wechat.bean.WeChatMsgBean;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;
import com.wechat.utils.VoicePlayManager;
import com.wechat.utils.VoicePlayUtils;
import com.wechat.widget.ChatBottomView;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xui.widget.slideback.SlideBack;
import com.xuexiang.xutil.tip.ToastUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceInfoModel_Table;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Activity for a single user-watch chat that registers itself both as the proximity sensor
 * listener and as an EventBus subscriber, so onPause and onDestroy undo those registrations.
 */
public class WechatPrivateActivity extends TitleBaseActivity implements SensorEventListener  {


    private RecyclerView recyclerView ;
    private  SealTitleBar titleBar;
    private ChatBottomView chatBottomView;
    /** dbflow 查询语句*/
    private OperatorGroup chatCondition = null;
    /**
     * Rows on screen, in the order they were added. initData replaces this list with the query
     * result, and the reply and event handlers append to it. Each entry's origin_content is the
     * key used to spot duplicates and to find its stored row.
     */
    private List<WeChatMsgModel> msgList = new ArrayList<>();
    private WeChatMsgAdapter msgAdapter;
    /**
     * Set from MainApplication in onCreate and nulled in onDestroy; the send paths check both for
     * null first.
     */
    private DeviceModel deviceModel;
    /**
     * Converts reply objects between types by writing them to JSON and reading them back.
     */
    private Gson gson = new Gson();
    private UserModel userModel;
    /*********************************  语音播放管理  ********************************************/
    /**
     * 语音播放
     */
    private VoicePlayUtils voicePlayUtils;
    /**
     * 当前播放语音view
     */
    private ImageView playingImageView;
    /**
     * 当前播放数据model
     */
    private WeChatMsgModel currentVoiceModel;

    private AnnouceView announceView;

    /**
     * 语音点亮屏幕
     */
    private AudioManager audioManager;
    private PowerManager powerManager;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Created lazily by acquireWakeLock and set back to null by releaseWakeLock, so the next
     * acquire after a release builds a fresh lock.
     */
    private PowerManager.WakeLock wakeLock;



    /**
     * Finished loading the interface and slide down to the bottom
     */
    private Handler scrollHandler = new Handler(new  Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Any message scrolls to the last row. Only onEmojiHidden posts one, and the null and
            // size checks cover a message that arrives before setup or while the list is empty.
            if (recyclerView != null) {
                if (msgList.size() > 0) {
                    recyclerView.scrollToPosition(msgList.size() - 1);
                }
            }
            return false;
        }
    });

    /**
     * 请求状态管理
     */
    private  Handler requestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {

            // Dispatches on message.what inside one try, so any exception, for example from a cast
            // or a parse, ends handling quietly, and the callback still returns false.
            try{
                RequestResultBean requestResultBean;
                RequestBean requestBean;
                switch (message.what) {
                    case 111:
                        if(message.obj!=null){
                            requestResultBean = (RequestResultBean) message.obj;
                            // Round-trips the request object through JSON so that whatever type
                            // getRequestObject holds is read as a RequestBean with msg_type,
                            // msg_content and imei.
                            requestBean =  gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            // Code 0: a sent row is built from the request. Looked true, status 1
                            // and msg_type 0 mark it as the user's own message.
                            if (requestResultBean.getCode() == 0) {
                                //发送成功
                                 WeChatMsgModel msgBean = new WeChatMsgModel();
                                int mType = requestBean.getMsg_type();
                                String mc = requestBean.getMsg_content();
                                msgBean.setLooked(true);

                                msgBean.setOrigin_content(mc);

                                msgBean.setImei(requestBean.getImei());
                                msgBean.setUid(deviceModel.getU_id());
                                msgBean.setType(mType);
                                 msgBean.setStatus(1);
                                msgBean.setMsg_type(0);
                                // For content T_42_FFF123_hi_there, where T is the 12-digit time,
                                // split gives [T, 42, FFF123, hi, there]. Time, send_id and
                                // receive_id come from the first three parts, and removing the
                                // prefix T_42_FFF123_ leaves hi_there, so underscores inside the
                                // text survive.
                                String[] res = mc.split("_");
                                if(res!=null&&res.length>=3){
                                    msgBean.setTime(TimeUtils.parseTime(res[0],"yyMMddHHmmss"));
                                    msgBean.setSend_id(res[1]);
                                    msgBean.setReceive_id(res[2]);
                                    msgBean.setContent(mc.replace(res[0]+"_"+res[1]+"_"+res[2]+"_",""));
                                    // For voice, part 3 is the two-digit length that
                                    // onAudioFinished builds, so 07 gives 7. The row already
                                    // stored with the same origin_content supplies the URL.
                                    if(mType==3){
                                        //语音 时长
                                        msgBean.setDuration(Integer.valueOf(res[3]));
                                        WeChatMsgModel getMsg =
                                                SQLite.select().from(WeChatMsgModel.class)
                                                        .where(WeChatMsgModel_Table.origin_content.i(mc))
                                                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                        getMsg.setStatus(1);
                                        getMsg.setLooked(true);

                                        msgBean.setUrl(getMsg.getUrl());

                                    }

                                }

                                // The new row is appended, and the list jumps to it once the
                                // adapter has been told.
                                if (msgList != null) {
                                    msgList.add(msgBean);

                                    if (msgAdapter != null) {
                                        msgAdapter.notifyDataSetChanged();

                                        if (recyclerView != null) {
                                            if (msgList.size() > 0) {
                                                recyclerView.scrollToPosition(msgList.size() - 1);
                                            }

                                        }
                                    }
                                }

                            } else if(requestResultBean.getCode() == 4){
                                // Code 4: a prompt is shown, but the message is still built the
                                // same way, shown, and written to the database. For voice, the
                                // matching stored row is also updated to status 1 and looked.
                                XToastUtils.toast(R.string.device_ont_online_prompt);

                                WeChatMsgModel msgBean = new WeChatMsgModel();
                                int mType = requestBean.getMsg_type();
                                String mc = requestBean.getMsg_content();
                                msgBean.setLooked(true);

                                msgBean.setOrigin_content(mc);

                                msgBean.setImei(requestBean.getImei());
                                msgBean.setUid(deviceModel.getU_id());
                                msgBean.setType(mType);
                                msgBean.setStatus(1);
                                msgBean.setMsg_type(0);
                                String[] res = mc.split("_");
                                if(res!=null&&res.length>=3){
                                    msgBean.setTime(TimeUtils.parseTime(res[0],"yyMMddHHmmss"));
                                    msgBean.setSend_id(res[1]);
                                    msgBean.setReceive_id(res[2]);
                                    msgBean.setContent(mc.replace(res[0]+"_"+res[1]+"_"+res[2]+"_",""));
                                    if(mType==3){
                                        //语音 时长
                                        msgBean.setDuration(Integer.valueOf(res[3]));
                                        WeChatMsgModel getMsg =
                                                SQLite.select().from(WeChatMsgModel.class)
                                                        .where(WeChatMsgModel_Table.origin_content.i(mc))
                                                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                        getMsg.setStatus(1);
                                        getMsg.setLooked(true);

                                        msgBean.setUrl(getMsg.getUrl());
                                        getMsg.update(FlowManager.getDatabase(AppDataBase.class));

                                    }
                                }
                                msgBean.save(FlowManager.getDatabase(AppDataBase.class));

                                if (msgList != null) {
                                    msgList.add(msgBean);

                                    if (msgAdapter != null) {
                                        msgAdapter.notifyDataSetChanged();

                                        if (recyclerView != null) {
                                            if (msgList.size() > 0) {
                                                recyclerView.scrollToPosition(msgList.size() - 1);
                                            }

                                        }
                                    }
                                }


                            }
                            else if(requestResultBean.getCode() == 555){
                                // Code 555 only shows a prompt; nothing is added, saved or
                                // removed.
                                XToastUtils.toast(R.string.request_too_busy_prompt);
                            }
                            else{
                                // Any other code: nothing is shown in the list, and for voice the
                                // stored row with this origin_content is deleted from the
                                // database.
                                XToastUtils.toast(R.string.send_error_prompt);

                                int mType = requestBean.getMsg_type();
                                String mc = requestBean.getMsg_content();

                                if(mType==3){
                                    WeChatMsgModel getMsg =
                                            SQLite.select().from(WeChatMsgModel.class)
                                                    .where(WeChatMsgModel_Table.origin_content.i(mc))
                                                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                    getMsg.delete(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }

                        } else {
                            // A reply without an object only shows a prompt.
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }

                        break;
                    case 113:
                        if(message.obj!=null) {
                            requestResultBean = (RequestResultBean) message.obj;
                            requestBean =  gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            if (requestResultBean.getCode() == 0) {
                                // Each item in the server list is turned into a WeChatMsgBean by a
                                // JSON round trip and becomes a received row with looked false,
                                // status 0 and msg_type 1.
                                List<?> results = requestResultBean.getChaMsgList();
                                requestResultBean.getSize();
                                if (results == null || results.size() == 0) {
                                    // An empty or missing list ends handling here, with the same
                                    // false result the callback gives at its end.
                                    return false;
                                }
                                for(Object result:results ) {

                                    WeChatMsgBean bean = gson.fromJson(gson.toJson(result), WeChatMsgBean.class);

                                    if (bean != null) {
                                        //收到消息
                                        WeChatMsgModel msgBean = new WeChatMsgModel();
                                        String ms = bean.getMsg_content();
                                        int mType = bean.getMsg_type();

                                        msgBean.setLooked(false);

                                        msgBean.setOrigin_content(ms);

                                        // The imei and uid come from the current device rather
                                        // than from the item, so saved rows match the columns that
                                        // initData queries by.
                                        msgBean.setImei(deviceModel.getImei());
                                        msgBean.setUid(deviceModel.getU_id());
                                        msgBean.setType(mType);
                                        msgBean.setStatus(0);
                                        msgBean.setMsg_type(1);
                                        String[] res = ms.split("_");
                                        if (res != null && res.length >= 3) {
                                            msgBean.setTime(TimeUtils.parseTime(res[0],"yyMMddHHmmss"));
                                            msgBean.setSend_id(res[1]);
                                            msgBean.setReceive_id(res[2]);
                                            msgBean.setContent(ms.replace(res[0] + "_" + res[1] + "_" + res[2] + "_", ""));

                                            // Unlike the send path, the duration is read only when
                                            // a fourth part exists; a voice item without one keeps
                                            // the model's default duration.
                                            if (mType == 3 && res.length > 3) {
                                                //语音 时长
                                                msgBean.setDuration(Integer.valueOf(res[3]));

                                            }

                                        }
                                        // The list has the watch's messages for this user from
                                        // both chats, and also ones already stored here (had
                                        // live from the IM cloud, or fetched when the chat was
                                        // opened before) that initData has shown: only this
                                        // chat's new ones are saved and shown.
                                        if (!isThisChat(msgBean) || (msgList != null && msgList.stream().anyMatch(shown -> ms.equals(shown.getOrigin_content())))) {
                                            continue;
                                        }
                                        // Saving comes after the filter, so items that were
                                        // skipped are never written to the database.
                                        msgBean.save(FlowManager.getDatabase(AppDataBase.class));

                                        if (msgList != null) {
                                            msgList.add(msgBean);
                                        }

                                    }
                                }

                                // The adapter is refreshed once for the whole batch, and unlike
                                // the other paths this one does not scroll.
                                if(msgAdapter!=null){
                                    msgAdapter.notifyDataSetChanged();
                                }



                            }

                        }
                        break;

                    // The object is a stored voice row, and its origin_content is sent again
                    // unchanged as type 3.
                    case 994:
                        if(message.obj!=null) {
                            WeChatMsgModel msgBean = (WeChatMsgModel) message.obj;
                            sendRawMessage(3,msgBean.getOrigin_content());
                        } else{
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

    /** A message of this chat: between the user and the watch ("FFF" + imei), as initData selects them. */
    private boolean isThisChat(WeChatMsgModel msg) {
        // With u_id 42 and imei 123, a row sent from FFF123 to 42, or from 42 to FFF123, matches.
        // Any other pairing does not, including a null id, because equals on a null argument
        // returns false.
        String user = String.valueOf(deviceModel.getU_id()), watch = "FFF" + deviceModel.getImei();
        return (user.equals(msg.getReceive_id()) && watch.equals(msg.getSend_id()))
                || (watch.equals(msg.getReceive_id()) && user.equals(msg.getSend_id()));
    }

    /**
     * Must run after initData, because the adapter is given msgList as it stands at that moment.
     * The voice, image and item listeners are attached here.
     */
    private void setupAdapter() {
    /*********************************  语音播放管理  ********************************************/

        voicePlayUtils = new VoicePlayUtils(new Handler());
        msgAdapter = new WeChatMsgAdapter(this, msgList);
        //消息适配器
        msgAdapter.setOnVoiceListener(new WeChatMsgAdapter.OnVoiceListener() {
            @Override
            public void onVoiceClick(ImageView imageView, WeChatMsgModel msgModel) {
                if (voicePlayUtils != null) {
                    // A row without a URL is downloaded first. The download reply with what 995
                    // carries the filled-in model, which is then remembered and played. A row that
                    // already has a URL is played at once.
                    if (deviceModel != null && msgModel != null && TextUtils.isEmpty(msgModel.getUrl())) {
                        //获取音频数据
                        CWRequestUtils.getInstance().downloadVoice(msgModel, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message message) {

                                if (message.what == 995) {
                                    if (message.obj != null) {
                                        // currentVoiceModel and playingImageView let
                                        // onSensorChanged restart this clip through the earpiece.
                                        currentVoiceModel = (WeChatMsgModel) message.obj;
                                        playingImageView = imageView;
                                        //播放语音
                                        playVoice(currentVoiceModel, imageView);
                                    }
                                }
                                return false;
                            }
                        }));
                    } else {
                        currentVoiceModel = msgModel;
                        playingImageView = imageView;
                        //播放语音
                        playVoice(msgModel, imageView);
                    }

                }
            }
        });
        msgAdapter.setOnImageClickListener(new WeChatMsgAdapter.OnImageOnClickListener() {
        });
        msgAdapter.setItemListener(new WeChatMsgAdapter.ItemListener() {
            @Override
            public void onItemClick(WeChatMsgModel msgModel) {
                // Tapping a row only closes the soft keyboard.
                hideSoftInput();

            }
        });
    }

    private void initAnnounce() {
        // 初始化警告
        announceView = findViewById(R.id.view_annouce);
        //初始化聊天信息警告
        if (SettingSPUtils.getInstance().getBoolean("first_chat_notify", true)) {
            announceView.setVisibility(View.VISIBLE);
        } else {
            announceView.setVisibility(View.GONE);
        }
        announceView.setAnnounce(getString(R.string.chat_input_hint), "");
        // The leading icon is hidden, and the arrow slot is reused to show a close icon.
        announceView.findViewById(R.id.iv_announce).setVisibility(View.GONE);
        //箭头和关闭
        ImageView imageView = (ImageView) announceView.findViewById(R.id.iv_announce_arrow);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(io.rong.imkit.R.drawable.rc_cs_close);
        announceView.setClickable(true);
        announceView.setFocusable(true);
        announceView.setOnAnnounceClickListener(new AnnouceView.OnAnnounceClickListener() {
            @Override
            public void onAnnounceClick(View v, String content) {
                announceView.setVisibility(View.GONE);
                SettingSPUtils.getInstance().putBoolean("first_chat_notify", false);
            }
        });
    }
    /**
     * 设置底部发送消息管理
     */
    private void setupChatBottomView() {
        // When the layout provides no bottom view, no input callbacks are attached.
        if (null == chatBottomView) {
            return;
        }
        chatBottomView.setActivity(this);
        chatBottomView.setCallBack(new ChatBottomView.ChatViewCallBack() {
            @Override
            public void onStartRecord() {
                // Starting a recording stops any clip that is playing, together with its
                // animation.
                if (VoicePlayManager.getInstance().isPlaying()) {
                    //释放语音
                    if (voicePlayUtils != null) {
                        voicePlayUtils.stopAnimation();
                    }
                    VoicePlayManager.getInstance().stop();
                }
            }

            @Override
            public void onRecordInBounds() {

            }

            @Override
            public void onWantToCancel() {

            }

            @Override
            public void onAudioFinished(String audioFile, float audioTime) {
                if (userModel != null && deviceModel != null) {
                    // A recording with no file, or one shorter than one second, is dropped without
                    // sending.
                    if (!TextUtils.isEmpty(audioFile) && audioTime >= 1.0f) {
                        String devicePrefix = "FFF";
                        String send_id = String.valueOf(userModel.getU_id());
                        String receive_id = deviceModel.getImei();
                        String currentTime = TimeUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss");
                        StringBuilder builder = new StringBuilder();
                        builder.append(currentTime).append("_");
                        builder.append(send_id).append("_");
                        builder.append(devicePrefix).append(receive_id).append("_");
                        // The length is truncated and padded to two digits: 7.6 s becomes 07 and
                        // 12.3 s becomes 12. That gives content such as T_42_FFF123_07, whose last
                        // part the reply handler reads as the duration.
                        if (audioTime < 10.0f) {
                            builder.append("0").append((int) audioTime);
                        } else {
                            builder.append((int) audioTime);
                        }
                        // requestHandler is passed so that the upload reply is handled by the same
                        // code as the text sends.
                        CWRequestUtils.getInstance().uploadVoice(deviceModel.getImei(),builder.toString(), audioFile, requestHandler);

                    }
                }
            }

            @Override
            public void onRecordFinish() {

            }

            @Override
            public void onSendText(String text) {
                // Text is sent as type 1 and emoji as type 2; both use the same content format.
                sendTextMessage(1, text);

            }

            @Override
            public void onEmojiSelected(String text) {
                sendTextMessage(2, text);

            }

            @Override
            public void onAddMore() {


            }
            @Override
            public void onEmojiHidden(){
                if(scrollHandler!=null) {
                    // Through scrollHandler, the list moves to its last row 200 ms after the emoji
                    // panel is hidden.
                    scrollHandler.sendEmptyMessageDelayed(0, 200);
                }

            }
        });
    }

    /**
     * 设置recyclerview
     */
    private void setupRecyclerView() {
        // Does nothing when the view was not found; otherwise it sets up a vertical list that
        // opens at the newest row.
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);


            recyclerView.setAdapter(msgAdapter);
            if (msgList != null && msgList.size() > 0) {
                recyclerView.scrollToPosition(msgList.size() - 1);
            }

        }
    }



    @SuppressLint("ObsoleteSdkInt")
    private boolean isHeadsetConnected() {
        // Only wired headphones or headsets count. On API 23 and above the full device list is
        // scanned; older systems fall back to isWiredHeadsetOn.
        if (audioManager == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo deviceInfo : audioDevices) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true;
                }
            }
            return false;
        } else {
            return audioManager.isWiredHeadsetOn();
        }
    }

    /**
     * 播放语音
     */
    private void playVoice(WeChatMsgModel msgModel,  ImageView voiceView) {
        // Every play request first marks the row status 1 and saves it, even when the call then
        // only stops playback.
        msgModel.setStatus(1);
        msgModel.save(FlowManager.getDatabase(AppDataBase.class));
        // A tap while the player is still preparing cancels that playback instead of starting a
        // second clip.
        if (!VoicePlayManager.getInstance().isPlaying() && VoicePlayManager.getInstance().isPreparing()) {
            VoicePlayManager.getInstance().stop();
            return;
        }
        voicePlayUtils.stopAnimation();
        voicePlayUtils.setPrimaryImageView(voiceView);
        // Sent rows (msg_type 0) use mode 2 in VoicePlayUtils, and received rows use mode 1.
        voicePlayUtils.setMode(msgModel.getMsg_type() == 0 ? 2 : 1);
        // Tapping the clip that is already playing stops it, so the same tap toggles playback off.
        if (VoicePlayManager.getInstance().isCurrentUrl(msgModel.getUrl()) && VoicePlayManager.getInstance().isPlaying()) {

            VoicePlayManager.getInstance().stop();

            return;
        }

        // Both branches start the animation, so every case that gets this far plays the clip.
        if (VoicePlayManager.getInstance().isCurrentUrl(msgModel.getUrl()) && !VoicePlayManager.getInstance().isPlaying()) {
            voicePlayUtils.startAnimation();
        } else {
            voicePlayUtils.startAnimation();
            //设置正在播放
        }

        // On completion the player and the animation stop. On error a toast is shown and the row
        // is deleted from the database, while msgList keeps it.
        VoicePlayManager.getInstance().play(msgModel.getUrl(), new MediaPlayer.OnCompletionListener() {
            /**
             * 完成监听
             */
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                VoicePlayManager.getInstance().stop();
                voicePlayUtils.stopAnimation();
            }
        }, new MediaPlayer.OnErrorListener() {
            /**
             * 异常监听
             */
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.e(io.rong.imkit.R.string.rc_picture_audio_error);

                msgModel.delete(FlowManager.getDatabase(AppDataBase.class));
                return false;
            }
        });
    }

    private void registerProximitySensor() {
        // The sensor is stored so that onResume can register it again; getDefaultSensor gives null
        // on devices that have none.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager == null)
            return;
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    private void sendRawMessage(int msgType,String msg){
        // Sends content that already has its time_sender_receiver prefix, as the resend path does.
        // Nothing is sent without a user, a device and non-empty content.
        if(userModel!=null&&deviceModel!=null&&!TextUtils.isEmpty(msg)){
            CWRequestUtils.getInstance().sendDeviceMsg(MainApplication.getInstance(),userModel.getToken(),
                    deviceModel.getD_id(),deviceModel.getImei(),msgType,msg,requestHandler);
        }
    }
    private void sendTextMessage(int msgType, String msg){
        // Prefixes the current time and both ids: user 42 sending hi to imei 123 gives
        // T_42_FFF123_hi, where T is the yyMMddHHmmss time.
        if( userModel!=null&&deviceModel!=null&&!TextUtils.isEmpty(msg)){
            String devicePrefix = "FFF";
            String send_id = String.valueOf(userModel.getU_id());
            String receive_id = deviceModel.getImei();
            String currentTime = TimeUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss");
            StringBuilder builder = new StringBuilder();
            builder.append(currentTime).append("_");
            builder.append(send_id).append("_");
            builder.append(devicePrefix).append(receive_id).append("_");
            builder.append(msg);

            CWRequestUtils.getInstance().sendDeviceMsg(MainApplication.getInstance(),userModel.getToken(),
                    deviceModel.getD_id(),deviceModel.getImei(),msgType,builder.toString(),requestHandler);

        }


    }
    /*********************************  语音点亮屏幕管理  ********************************************/

    /**
     * 获取 PowerManager.WakeLock 可以控制屏幕状态
     **/
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            // The lock is created once and reused. PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen
            // off while something is near the sensor.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "masstelhero:WechatPrivate");
        }
        // Each acquire times out after 15 000 ms, so the lock lapses if no release arrives.
        wakeLock.acquire(15 * 1000L);
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // Turning off reference counting lets a single release free the lock, however many
            // times enableCallMode acquired it.
            wakeLock.setReferenceCounted(false);

            wakeLock.release();

            wakeLock = null;
        }
    }
    private void initData(){
        // Without a device nothing is loaded, and msgList stays the empty list it started as.
        if(deviceModel==null) return;

        // Combines the device's imei and uid columns with the two send_id and receive_id pairings
        // that isThisChat accepts: user id to FFF plus imei, and the reverse.
        chatCondition = OperatorGroup.y(OperatorGroup.w().t(WeChatMsgModel_Table.imei.i(deviceModel.getImei()))
                .t(WeChatMsgModel_Table.uid.i(deviceModel.getU_id())));
        chatCondition = chatCondition.t(OperatorGroup.y(OperatorGroup.w()
                        .t(WeChatMsgModel_Table.receive_id.i(String.valueOf(deviceModel.getU_id())))
                        .t(WeChatMsgModel_Table.send_id.i("FFF" + deviceModel.getImei())))
                .C(OperatorGroup.w().t(WeChatMsgModel_Table.receive_id.i("FFF" + deviceModel.getImei()))
                        .t(WeChatMsgModel_Table.send_id.i(String.valueOf(deviceModel.getU_id())))));
        if (chatCondition == null) {
            return;
        }

        msgList = SQLite.select().from(WeChatMsgModel.class).where(chatCondition)
                .x(WeChatMsgModel_Table.time, true).queryList(FlowManager.getDatabase(AppDataBase.class));

        if (msgList == null) {
            return;
        }
        //设置未读信息为已读
        for (WeChatMsgModel getMsg : msgList) {
            // Opening the chat marks every loaded unread row as looked and saves each one
            // individually.
            if (getMsg != null && !getMsg.isLooked()) {
                getMsg.setLooked(true);
                getMsg.save(FlowManager.getDatabase(AppDataBase.class));
            }
        }
        // Messages the watch left on the server (for instance while the app was closed): the
        // reply (113) saves and shows them.
        if (userModel != null) {
            CWRequestUtils.getInstance().getVoiceList(MainApplication.getInstance(), deviceModel.getImei(),
                    userModel.getU_id(), userModel.getToken(), deviceModel.getD_id(), 0, requestHandler);
        }
    }
    private void initView() {

        // Only looks up views. The layout must already be set, and initAnnounce depends on that as
        // well.
        chatBottomView = (ChatBottomView) findViewById(R.id.chatbottomView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        titleBar = getTitleBar();

        //初始化警告
        initAnnounce();

    }
    /**
     * 切换扬声器模式
     */
    public void switchToEarpiece() {
        if (audioManager == null) return;
        // Only turns the speakerphone off; the audio mode is left unchanged.
        audioManager.setSpeakerphoneOn(false);
    }

    public void enableCallMode() {
        // The wake lock is taken before the null check, so the screen-off lock is held even
        // without an AudioManager.
        acquireWakeLock();

        if (audioManager == null) return;
        audioManager.setSpeakerphoneOn(false);
        // Communication mode with the speakerphone off routes playback to the earpiece. The music
        // stream is then set to its maximum, with flags 0 so no volume UI is shown.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);





    }

    public void enableSpeakerMode() {
        // Releases the screen-off lock and goes back to normal mode with the loudspeaker on.
        releaseWakeLock();

        if(audioManager==null)return;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);



    }


    protected boolean isSlideBackEnabled() {
        CoreSwitchBean coreSwitchBean = getIntent().getParcelableExtra("SwitchBean");
        // Slide-back stays on when the SwitchBean extra is missing, when its c() value is null, or
        // when key_support_slide_back read from that value is true, which is the default.
        return coreSwitchBean == null ||
                coreSwitchBean.c() == null ||
                coreSwitchBean.c().getBoolean("key_support_slide_back", true);
    }

    /**
     * 弹出栈中的fragment或关闭Activity
     */
    public void popFragmentOrFinish() {
        if (isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        // With more than one back-stack entry the top fragment is popped; otherwise the activity
        // finishes. popBackStackImmediate must run on the main thread, so callers on other threads
        // post it there.
        if (backStackEntryCount > 1) {
            if (isOnMainThread()) {
                fm.popBackStackImmediate();
            } else {
                this.runOnUiThread(new Runnable() {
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

    private boolean isOnMainThread() {
        // The main thread is identified by the thread that owns the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_recycler_view_chat2);

        // Registered before the early return below, so the unregister in onDestroy always has a
        // matching register.
        EventBus.getDefault().register(this);
        initView();

        deviceModel = MainApplication.getInstance().getDeviceModel();
        userModel = MainApplication.getInstance().getUserModel();
        // Without a device or a user the screen stops here. No data, adapter, input, audio or
        // sensor is set up, and the later handlers find those fields null.
        if(deviceModel==null||userModel==null) return;
        DeviceInfoModel deviceInfoModel = null;
        if (deviceModel != null && userModel != null) {
            // The title shows the nickname stored for this user and imei, when there is one.
            OperatorGroup condition = OperatorGroup.y(OperatorGroup.w().t(DeviceInfoModel_Table.u_id.i(userModel.getU_id()))
                    .t(DeviceInfoModel_Table.imei.i(deviceModel.getImei())));
            deviceInfoModel = SQLite.select().from(DeviceInfoModel.class).where(condition).querySingle(FlowManager.getDatabase(AppDataBase.class));
        }
        if (deviceInfoModel != null) {
            if (!TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                titleBar.setTitle(deviceInfoModel.getNickname());
            }
        }

        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        // setCompoundDrawables uses the drawable's current bounds, so they are set from its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleBar.getBtnLeft().setCompoundDrawables(drawable, null, null, null);

        // Order matters: initData fills msgList, setupAdapter wraps it, and setupRecyclerView
        // attaches the adapter and scrolls to the end.
        initData();
        setupAdapter();
        setupRecyclerView();
        setupChatBottomView();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        registerProximitySensor();
        if (isSlideBackEnabled()) {
            SlideBack.b(this).f(true).d(this::popFragmentOrFinish).g();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus and sensor registrations, drops the wake lock, and leaves the audio
        // mode at MODE_NORMAL.
        EventBus.getDefault().unregister(this);
        deviceModel = null;
        userModel = null;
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
    public void onDeviceSysMsg(DeviceSysMsgBean msgBean){
        // Type 71 carries an origin_content. The matching stored row is marked looked, saved and
        // appended to the list; nothing happens when no row matches.
        if(71 ==msgBean.getType()) {
            WeChatMsgModel weChatMsgModel = SQLite.select().from(WeChatMsgModel.class)
                    .where(WeChatMsgModel_Table.origin_content.i(msgBean.getMsg()))
                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
            if(weChatMsgModel!=null) {

                weChatMsgModel.setLooked(true);
                weChatMsgModel.save(FlowManager.getDatabase(AppDataBase.class));
                if (msgList != null) {
                    msgList.add(weChatMsgModel);
                    if (msgAdapter != null) {
                        msgAdapter.notifyDataSetChanged();

                        if (recyclerView != null) {
                            if (msgList.size() > 0) {
                                recyclerView.scrollToPosition(msgList.size() - 1);
                            }
                        }
                    }
                }
            }

        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any clip and its animation, and stops sensor updates until
        // onResume.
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
        super.onResume();
        // Registers again only when a proximity sensor was found.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (audioManager == null) return;
        // With a wired headset connected, only the speakerphone is turned off, whatever the
        // distance reading.
        if (isHeadsetConnected()) {
            switchToEarpiece();
        } else {
            if (VoicePlayManager.getInstance().isPlaying()) {
                // While a clip plays, a reading at the sensor's maximum range means nothing is
                // near, so the loudspeaker is used.
                if (event.values[0] >= proximitySensor.getMaximumRange()) {
                    enableSpeakerMode();

                } else {
                    // A nearer reading switches to call mode and restarts the current clip through
                    // the earpiece.
                    enableCallMode();
                    if (currentVoiceModel != null && playingImageView != null) {
                        VoicePlayManager.getInstance().stop();
                        if (voicePlayUtils != null) {
                            voicePlayUtils.stopAnimation();
                        }
                        // stop() runs first, so isPlaying is false and the same-URL toggle in
                        // playVoice does not fire; the clip plays again from the start.
                        playVoice(currentVoiceModel, playingImageView);
                    }
                }
            } else {

                // With nothing playing, speaker mode is restored and the wake lock is released.
                enableSpeakerMode();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatMsgModel(WeChatMsgModel msgModel) {
        if (msgModel != null) {
            // A row whose receive_id is 1 is only saved. It is not marked looked and is not
            // matched against the list.
            if(msgModel.getReceive_id().equals("1")){
                msgModel.save(FlowManager.getDatabase(AppDataBase.class));
                return;
            }
            // Any other row is saved as looked, and the first shown row with the same
            // origin_content takes its URL. Nothing is appended here.
            msgModel.setLooked(true);
            msgModel.save(FlowManager.getDatabase(AppDataBase.class));

        }
        if (msgList == null) {
            return;
        }
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i) != null && msgList.get(i).getOrigin_content().equals(msgModel.getOrigin_content())) {
                msgList.get(i).setUrl(msgModel.getUrl());
                if (msgAdapter != null) {
                    msgAdapter.notifyDataSetChanged();
                }
                return;
            }
        }

    }


}
