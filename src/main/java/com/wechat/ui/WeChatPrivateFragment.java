/*
 * Shows one chat between the current user and the selected device. Stored messages are loaded from
 * the local database into a RecyclerView, and text, emoji and recorded voice messages are sent
 * through CWRequestUtils. Each reply from CWRequestUtils comes back to messageHandler, which
 * builds a message model from the result, saves or updates it in the database, appends it to the
 * shared messages list and refreshes the adapter. EventBus events mark stored messages as looked,
 * fill in a message's URL, or append a message reported by the device. The messages list belongs
 * to this fragment and is handed to the adapter, so initViews must load it before the adapter is
 * built.
 */
package com.wechat.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.wechat.adapter.WeChatMsgAdapter;
import com.wechat.bean.WeChatMsgBean;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;
import com.wechat.utils.VoicePlayManager;
import com.wechat.utils.VoicePlayUtils;
import com.wechat.widget.ChatBottomView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.tip.ToastUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Page(name = "WeChatPrivate")
public class WeChatPrivateFragment extends BaseFragment {

    @BindView(R.id.chatbottomView)
    ChatBottomView chatBottomView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Cached once in initViews. loadMessages and the voice-click check read this copy, while the
     * handler and the send methods call getCurrentDevice() afresh each time.
     */
    private DeviceModel device;
    private UserModel user;
    /**
     * Backing list shared by reference with the adapter. loadMessages replaces this reference, so
     * it has to run before initAdapter passes the list to WeChatMsgAdapter. Otherwise the adapter
     * would keep the earlier empty list.
     */
    private List<WeChatMsgModel> messages = new ArrayList<>();
    private WeChatMsgAdapter chatAdapter;
    /**
     * Created in initAdapter. It drives the playback animation on whichever ImageView playVoice
     * hands it.
     */
    private VoicePlayUtils voicePlayUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_chat;
    }

    /**
     * One callback receives every reply posted by CWRequestUtils: sends, uploads, downloads and
     * history. msg.what picks the branch and msg.obj carries the payload. An exception thrown in
     * any branch is caught below, so that reply changes nothing further.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    // History reply: each entry of chaMsgList is stored as unread (looked false,
                    // status 0) with msg_type 1. That is the value playVoice maps to mode 1, while
                    // sent messages built in case 111 get msg_type 0.
                    case 113:
                        // 同步个人聊天信息
                        if (msg.obj != null) {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            RequestBean object = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                            DeviceModel deviceModel = getCurrentDevice();
                            UserModel userModel = getCurrentUser();
                            if (result.getCode() == 0) {
                                List chaMsgList = result.getChaMsgList();
                                int size = result.getSize();
                                if(chaMsgList != null && chaMsgList.size() != 0){
                                    for(Object obj:chaMsgList){
                                        // Each list element arrives as a generic object, so it is
                                        // turned back into JSON and parsed as WeChatMsgBean.
                                        WeChatMsgBean msgBean = gson.fromJson(gson.toJson(obj),WeChatMsgBean.class);
                                        if(msgBean != null){
                                            WeChatMsgModel msgModel = new WeChatMsgModel();
                                            String origin_content = msgBean.getMsg_content();
                                            int msg_type = msgBean.getMsg_type() ;
                                            msgModel.setLooked(false);
                                            msgModel.setOrigin_content(origin_content);
                                            msgModel.setImei(deviceModel.getImei());
                                            msgModel.setUid(deviceModel.getU_id());
                                            msgModel.setType(msg_type);
                                            msgModel.setStatus(0);
                                            msgModel.setMsg_type(1);
                                            // origin_content has the form
                                            // time_sender_receiver_body. For example,
                                            // "<time>_15_FFF123_hello" splits into four parts.
                                            // With fewer than three parts, no time, ids or content
                                            // are set on the model.
                                            String[] content =  origin_content.split("_");
                                            if(content != null && content.length >= 3){
                                                String time = content[0];
                                                // Same yyMMddHHmmss pattern that sendChatMessage and
                                                // onAudioFinished write.
                                                long msgTime = TimeUtils.parseTime(time, "yyMMddHHmmss");
                                                msgModel.setTime(msgTime);//发送时间
                                                msgModel.setSend_id(content[1]);//发送者
                                                msgModel.setReceive_id(content[2]);//接收者
                                                // Only the "time_sender_receiver_" prefix is
                                                // removed, so a body that itself contains
                                                // underscores survives whole. For example,
                                                // "<time>_15_FFF123_a_b" gives "a_b".
                                                msgModel.setContent(origin_content.replace(content[0] + "_" + content[1] + "_" + content[2] + "_", ""));
                                                if(msg_type == 3 && content.length > 3){
                                                    // Voice bodies carry the duration as the fourth
                                                    // part, e.g. "07" becomes 7.
                                                    msgModel.setDuration(Integer.valueOf(content[3]));
                                                }
                                            }
                                            // Saved before being appended, so the database row and
                                            // the list entry are the same object.
                                            msgModel.save(FlowManager.getDatabase(AppDataBase.class));
                                            messages.add(msgModel);
                                        }
                                    }
                                    // 更新UI
                                    if(chatAdapter != null){
                                        chatAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                int code = result.getCode();
                            }
                        }
                        break;
                    // Reply to a send; the echoed request is rebuilt as RequestBean through a JSON
                    // round trip. Code 0 and code 4 both record the message as looked, status 1
                    // and msg_type 0; code 4 also shows the wait-online prompt. Code 555 only
                    // shows the busy prompt. Any other code removes a stored voice record.
                    case 111:
                        if (msg.obj != null) {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            RequestBean object = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                            DeviceModel deviceModel = getCurrentDevice();
                            if (result.getCode() == 0) {
                                WeChatMsgModel msgModel = new WeChatMsgModel();
                                int msg_type = object.getMsg_type();
                                String origin_content = object.getMsg_content();
                                msgModel.setLooked(true);
                                msgModel.setOrigin_content(origin_content);
                                msgModel.setImei(object.getImei());
                                msgModel.setUid(deviceModel.getU_id());
                                msgModel.setType(msg_type);
                                msgModel.setStatus(1);
                                msgModel.setMsg_type(0);
                                String[] content =  origin_content.split("_");
                                if(content != null && content.length >= 3){
                                    String time = content[0];
                                    long msgTime = TimeUtils.parseTime(time, "yyMMddHHmmss");
                                    msgModel.setTime(msgTime);//发送时间
                                    msgModel.setSend_id(content[1]);//发送者
                                    msgModel.setReceive_id(content[2]);//接收者
                                    msgModel.setContent(origin_content.replace(content[0] + "_" + content[1] + "_" + content[2] + "_", ""));
                                    // For voice, the stored record with the same origin_content is
                                    // looked up, marked status 1 and looked, and updated. Only its
                                    // URL is copied to the new model, which is appended to the
                                    // list without a save of its own.
                                    if(msg_type == 3){
                                        msgModel.setDuration(Integer.valueOf(content[3]));
                                        WeChatMsgModel weChatMsgModel = SQLite.select().from(WeChatMsgModel.class).where(WeChatMsgModel_Table.origin_content.i(origin_content)).querySingle(FlowManager.getDatabase(AppDataBase.class));
                                        weChatMsgModel.setStatus(1);
                                        weChatMsgModel.setLooked(true);
                                        msgModel.setUrl(weChatMsgModel.getUrl());
                                        weChatMsgModel.update(FlowManager.getDatabase(AppDataBase.class));
                                    }else{
                                        msgModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                                if(messages != null){
                                    messages.add(msgModel);
                                    if(chatAdapter != null){
                                        chatAdapter.notifyDataSetChanged();
                                        if(mRecyclerView != null){
                                            // Scrolls toward the end of the list so the newest
                                            // message is in view.
                                            mRecyclerView.smoothScrollToPosition(messages.size());
                                        }
                                    }

                                }
                            } else if (result.getCode() == 4) {
                                XToastUtils.toast(R.string.wait_online_update_prompt);

                                DeviceModel deviceModel1 = getCurrentDevice();
                                WeChatMsgModel msgModel = new WeChatMsgModel();
                                int msg_type = object.getMsg_type();
                                String origin_content = object.getMsg_content();
                                msgModel.setLooked(true);
                                msgModel.setOrigin_content(origin_content);
                                msgModel.setImei(object.getImei());
                                msgModel.setUid(deviceModel1.getU_id());
                                msgModel.setType(msg_type);
                                msgModel.setStatus(1);
                                msgModel.setMsg_type(0);
                                String[] content =  origin_content.split("_");
                                if(content != null && content.length >= 3){
                                    String time = content[0];
                                    long msgTime = TimeUtils.parseTime(time, "yyMMddHHmmss");
                                    msgModel.setTime(msgTime);//发送时间
                                    msgModel.setSend_id(content[1]);//发送者
                                    msgModel.setReceive_id(content[2]);//接收者
                                    msgModel.setContent(origin_content.replace(content[0] + "_" + content[1] + "_" + content[2] + "_", ""));
                                    if(msg_type == 3){
                                        msgModel.setDuration(Integer.valueOf(content[3]));
                                        WeChatMsgModel weChatMsgModel = SQLite.select().from(WeChatMsgModel.class).where(WeChatMsgModel_Table.origin_content.i(origin_content)).querySingle(FlowManager.getDatabase(AppDataBase.class));
                                        weChatMsgModel.setStatus(1);
                                        weChatMsgModel.setLooked(true);
                                        msgModel.setUrl(weChatMsgModel.getUrl());
                                        weChatMsgModel.update(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                                // Unlike code 0, msgModel is saved here for every message type,
                                // voice included, after any stored voice record has also been
                                // updated.
                                msgModel.save(FlowManager.getDatabase(AppDataBase.class));
                                if(messages != null){
                                    messages.add(msgModel);
                                    if(chatAdapter != null){
                                        chatAdapter.notifyDataSetChanged();
                                        if(mRecyclerView != null){
                                            mRecyclerView.smoothScrollToPosition(messages.size());
                                        }
                                    }
                                }
                            } else if (result.getCode() == 555) {
                                XToastUtils.toast(R.string.request_too_busy_prompt);
                            } else {
                                // Other failure codes: for voice, the stored record matching
                                // origin_content is deleted. Text and emoji need nothing here
                                // because sendChatMessage does not save them before the reply.
                                int msg_type = object.getMsg_type();
                                String origin_content = object.getMsg_content();
                                if(msg_type == 3){
                                    WeChatMsgModel weChatMsgModel = SQLite.select().from(WeChatMsgModel.class).where(WeChatMsgModel_Table.origin_content.i(origin_content)).querySingle(FlowManager.getDatabase(AppDataBase.class));
                                    weChatMsgModel.delete(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }
                        }
                        break;
                    // Carries a model whose origin_content is already in time_sender_receiver_body
                    // form. It is resent as type 3 through sendRequest, which adds no prefix of
                    // its own.
                    case 994:
                        if (msg.obj != null) {
                            WeChatMsgModel msg_model = (WeChatMsgModel) msg.obj;
                            sendRequest(3, msg_model.getOrigin_content());
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception exception) {

            }
            // Returning false lets the Handler's own handleMessage run as well; a plain,
            // non-subclassed Handler does nothing there.
            return false;
        }
    });

    // 播放语音
    private void playVoice(WeChatMsgModel message, ImageView imageView) {
        //如果正在加载，停止并不再播放
        if (!VoicePlayManager.getInstance().isPlaying() && VoicePlayManager.getInstance().isPreparing()) {
            // A tap while the previous clip is still preparing only cancels that clip and plays
            // nothing.
            VoicePlayManager.getInstance().stop();
            return;
        }
        // Moves the animation from the previously playing bubble to the tapped one.
        voicePlayUtils.stopAnimation();
        voicePlayUtils.setPrimaryImageView(imageView);
        // Mode 2 for msg_type 0 messages, which are built from send replies; mode 1 for every
        // other message.
        int mode = message.getMsg_type() == 0 ? 2 : 1;
        voicePlayUtils.setMode(mode);
        // Tapping the bubble whose URL is already playing acts as a stop toggle.
        if (VoicePlayManager.getInstance().isCurrentUrl(message.getUrl()) && VoicePlayManager.getInstance().isPlaying()) {
            VoicePlayManager.getInstance().stop();
            return;
        } else if (VoicePlayManager.getInstance().isCurrentUrl(message.getUrl()) && !VoicePlayManager.getInstance().isPlaying()) {
            voicePlayUtils.startAnimation();
        } else {
            voicePlayUtils.startAnimation();
        }

        VoicePlayManager.getInstance().play(message.getUrl(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Normal end of a clip: playback is released and the animation stopped.
                VoicePlayManager.getInstance().stop();
                voicePlayUtils.stopAnimation();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.e(io.rong.imkit.R.string.rc_picture_audio_error);
                // On a playback error the message row is removed from the database. Returning
                // false makes MediaPlayer call the completion listener too, which stops playback
                // and the animation.
                message.delete(FlowManager.getDatabase(AppDataBase.class));
                return false;
            }
        });

    }

    // 网络请求
    private void sendRequest(int type, String content) {
        // Sends content exactly as given, so callers pass an origin_content that already has its
        // prefix. The method returns silently when there is no user, no device or empty content.
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();

        if (userModel == null || deviceModel == null || TextUtils.isEmpty(content)) {
            return;
        }
        CWRequestUtils.getInstance().sendDeviceMsg(MainApplication.getInstance(), userModel.getToken(), deviceModel.getD_id(), deviceModel.getImei(), type, content, messageHandler);
    }

    // 构建聊天发送消息格式
    private void sendChatMessage(int type, String content) {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();

        if (userModel == null || deviceModel == null || TextUtils.isEmpty(content)) {
            return;
        }
        // The sender is the user id and the receiver is "FFF" plus the device IMEI. For example,
        // user 15, IMEI 123 and text "hi" give "<time>_15_FFF123_hi", the same string the handler
        // later splits.
        String source_content = TimeUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss") + "_" + userModel.getU_id() + "_FFF" + deviceModel.getImei() + "_" + content;
        CWRequestUtils.getInstance().sendDeviceMsg(MainApplication.getInstance(), userModel.getToken(), deviceModel.getD_id(), deviceModel.getImei(), type, source_content, messageHandler);
    }

    private void initAdapter() {
        // Handler() binds to the looper of the thread running initAdapter; the animation callbacks
        // run there.
        voicePlayUtils = new VoicePlayUtils(new Handler());
        // The adapter receives the same list reference that the handler and event methods append
        // to later.
        chatAdapter = new WeChatMsgAdapter(getActivity(), messages);
        chatAdapter.setOnVoiceListener(new WeChatMsgAdapter.OnVoiceListener() {
            @Override
            public void onVoiceClick(ImageView imageView, WeChatMsgModel message) {
                if (voicePlayUtils != null) {
                    // A voice message with no URL yet is downloaded first, and the reply goes to
                    // messageHandler. Event below later copies a URL into the matching list entry,
                    // so a later tap plays it.
                    if (device != null && message != null && TextUtils.isEmpty(message.getUrl())) {
                        CWRequestUtils.getInstance().downloadVoice(message, messageHandler);
                    } else {
                        playVoice(message, imageView);
                    }
                }
                // Runs on every tap, whether the clip was played or only requested, marking the
                // message status 1 and saving it.
                message.setStatus(1);
                message.save(FlowManager.getDatabase(AppDataBase.class));
            }
        });

        chatAdapter.setOnImageClickListener(new WeChatMsgAdapter.OnImageOnClickListener() {

        });

        chatAdapter.setItemListener(new WeChatMsgAdapter.ItemListener() {
            @Override
            public void onItemClick(WeChatMsgModel messages) {

            }
        });
    }

    private void initChatBottomView() {
        if (chatBottomView == null) {
            return;
        }
        chatBottomView.setActivity(getActivity());
        // 回调接口
        chatBottomView.setCallBack(new ChatBottomView.ChatViewCallBack() {
            @Override
            public void onSendText(String content) {
                // Type 1 is plain text; the content gets the time_sender_receiver prefix in
                // sendChatMessage.
                sendChatMessage(1, content);
            }

            @Override
            public void onEmojiSelected(String key) {
                // Type 2 sends the selected emoji key in place of text.
                sendChatMessage(2, key);
            }

            @Override
            public void onStartRecord() {
                //如果正在播放停止
                if (VoicePlayManager.getInstance().isPlaying()) {
                    if (voicePlayUtils != null) {
                        voicePlayUtils.stopAnimation();
                    }
                    VoicePlayManager.getInstance().stop();
                }
            }

            @Override
            public void onEmojiHidden() {
            }

            @Override
            public void onAudioFinished(String file, float seconds) {
                UserModel userModel = getCurrentUser();
                DeviceModel deviceModel = getCurrentDevice();

                // Recordings shorter than one second are dropped. So are calls with no user, no
                // device or no file.
                if (userModel == null || deviceModel == null || TextUtils.isEmpty(file) || seconds < 1.0f) {
                    return;
                }
                String time = TimeUtils.formatDate(System.currentTimeMillis(), "yyMMddHHmmss");
                // The duration is truncated to whole seconds and zero-padded below ten. For
                // example, 7.4 s gives "07" and 12.8 s gives "12"; case 111 reads this back as
                // content[3].
                String msgVoice = time + "_" + userModel.getU_id() + "_FFF" + deviceModel.getImei() + "_" + (seconds < 10.0f ? "0" + (int) seconds : (int) seconds);
                // The upload reply arrives at messageHandler, where code 0 or code 4 completes the
                // stored voice record.
                CWRequestUtils.getInstance().uploadVoice(deviceModel.getImei(), msgVoice, file, messageHandler);
            }

            @Override
            public void onAddMore() {
            }

            @Override
            public void onRecordFinish() {

            }

            @Override
            public void onRecordInBounds() {

            }

            @Override
            public void onWantToCancel() {

            }
        });
    }

    private void loadMessages() {
        // Without a device there is nothing to match, and messages keeps its current list.
        if (device == null) {
            return;
        }
        // The filter is built from the device's IMEI and user-id columns and from both
        // sender/receiver pairings between the user id and "FFF" plus the IMEI.
        OperatorGroup operatorGroup = OperatorGroup.y(
                OperatorGroup.w()
                        .t(WeChatMsgModel_Table.imei.i(device.getImei()))
                        .t(WeChatMsgModel_Table.uid.i(device.getU_id())));
        operatorGroup = operatorGroup.t(
                OperatorGroup.y(
                        OperatorGroup.w().t(WeChatMsgModel_Table.receive_id.i(String.valueOf(device.getU_id()))).t(WeChatMsgModel_Table.send_id.i("FFF" + device.getImei()))
                ).C(
                        OperatorGroup.w().t(WeChatMsgModel_Table.receive_id.i("FFF" + device.getImei())).t(WeChatMsgModel_Table.send_id.i(String.valueOf(device.getU_id())))
                )
        );

        messages = SQLite.select().from(WeChatMsgModel.class).where(operatorGroup).x(WeChatMsgModel_Table.time, true).queryList(FlowManager.getDatabase(AppDataBase.class));
        //更新消息为已看
        for (WeChatMsgModel model : messages) {
            if (!model.isLooked()) {
                model.setLooked(true);
                model.save(FlowManager.getDatabase(AppDataBase.class));
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(chatAdapter);
        // Starts at the end of the loaded history.
        mRecyclerView.smoothScrollToPosition(messages.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WeChatMsgModel messageModel) {
        // Saves the event's model as looked. It then copies its URL onto the first list entry with
        // the same origin_content, giving that entry the URL that onVoiceClick checks.
        if (messageModel != null) {
            messageModel.setLooked(true);
            messageModel.save(FlowManager.getDatabase(AppDataBase.class));
        }
        for(int index = 0 ; index < messages.size(); index++){
            if(messages.get(index).getOrigin_content().equals(messageModel.getOrigin_content())){
                messages.get(index).setUrl(messageModel.getUrl());
                if(chatAdapter != null){
                    chatAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

    }

    @Override
    protected TitleBar initTitleBar() {
        // When a current device exists, its name is passed to the title bar from the base class.
        TitleBar titleBar = super.initTitleBar();
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            titleBar.s(deviceModel.getName());
        }

        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes the two @Subscribe methods receive events posted on EventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing the registration in onCreate so no event
        // reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean deviceSysMsgBean) {
        // Only system messages of type 71 are handled. The stored message whose origin_content
        // equals the event text is marked looked, saved and appended to the list.
        if (71 == deviceSysMsgBean.getType()) {
            WeChatMsgModel model = SQLite.select().from(WeChatMsgModel.class).where(WeChatMsgModel_Table.origin_content.i(deviceSysMsgBean.getMsg())).querySingle(FlowManager.getDatabase(AppDataBase.class));
            if (model != null) {
                model.setLooked(true);
                model.save(FlowManager.getDatabase(AppDataBase.class));
                if(messages != null){
                    messages.add(model);
                    if(chatAdapter != null){
                        chatAdapter.notifyDataSetChanged();
                        if(mRecyclerView != null){
                            mRecyclerView.smoothScrollToPosition(messages.size());
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops both the animation and playback, so no clip keeps playing in
        // the background.
        if (voicePlayUtils != null) {
            voicePlayUtils.stopAnimation();
        }
        VoicePlayManager.getInstance().stop();
    }

    @Override
    protected void initViews() {
        // device and user are cached first because loadMessages reads device. The calls after it
        // depend on their order: the adapter wraps the loaded list, and the RecyclerView needs the
        // adapter.
        device = MainApplication.getInstance().getDeviceModel();
        user = MainApplication.getInstance().getUserModel();
        // 获取数据库信息
        loadMessages();
        initChatBottomView();
        initAdapter();
        initRecyclerView();
    }
}
