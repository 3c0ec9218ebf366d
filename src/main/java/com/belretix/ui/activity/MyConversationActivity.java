/*
 * Hosts a chat with one target. onCreate reads targetId, ConversationType and title from the
 * intent extras, places ConversationFragmentEx in the layout, then builds the title bar and the
 * one-time hint banner. It then makes sure the IM client is connected: if it is neither connected
 * nor connecting, a stored token is used, or a new one is requested from the server. The reply to
 * that request arrives in callbackHandler, which saves the token, connects and pushes the token
 * into the user info. The activity stays subscribed to EventBus from onCreate to onDestroy so some
 * PostMessage types can close it.
 */
package com.belretix.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.dbflow5.config.FlowManager;
import com.google.gson.Gson;
import com.belretix.ui.view.AnnouceView;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.ChatGroupMemberActivity;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MyConversationActivity extends TitleBaseActivity {

    /**
     * 聊天对象id
     */
    private String targetId;
    /**
     * 会话类型
     */
    private Conversation.ConversationType conversationType;
    /**
     * 聊天标题
     */
    private String title;
    /**
     * 公告
     */
    private AnnouceView announceView;

    /**
     * Receives the server reply to createRongToken on the looper of the thread that built the
     * activity. Exceptions thrown while reading the reply are caught and logged.
     */
    private Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 999) {
                    if (msg.obj != null) {
                        RequestResultBean bean = (RequestResultBean) msg.obj;
                        if (bean.getCode() == 200) {
                            UserModel userModel = MainApplication.getInstance().getUserModel();
                            Gson gson = new Gson();
                            // The request object is round-tripped through JSON so it can be read
                            // as a RequestBean whatever its runtime type; the result below is read
                            // the same way.
                            RequestBean requestBean = gson.fromJson(gson.toJson(bean.getRequestObject()), RequestBean.class);
                            if (requestBean.getU_id() == userModel.getU_id()) {   //是本人账户申请的token
                                RequestBean resultBean = gson.fromJson(gson.toJson(bean.getResultBean()), RequestBean.class);
                                //更新用户rongyun token到本地数据库
                                userModel.setRongyun_token(resultBean.getToken());
                                // The token is stored before connecting, so a later onCreate finds
                                // it and connects directly instead of requesting another.
                                userModel.save(FlowManager.getDatabase(AppDataBase.class));

                                //连接融云
                                connectRongIM(resultBean.getToken());

                                //同步更新用户信息里的融云token
                                String username = SettingSPUtils.getInstance().getString("username", "");
                                CWRequestUtils.getInstance().updateUserInfo(MyConversationActivity.this,
                                        userModel.getToken(), SettingSPUtils.getInstance().getString("loginType", "2"),
                                        username.equals("") ? username : AesUtil.decrypt(username),
                                        userModel.getRongyun_token(), "", String.valueOf(userModel.getId()), null);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Log.e("MyConversationActivity", "Failed to handle token reply", e);
            }

            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });


    /**
     * 打开聊天群的成员界面
     *
     */
    private void openGroupMembers(Conversation.ConversationType type, String target) {
        // Only group conversations have a member screen. The target id is passed under the "imei"
        // key, and FLAG_ACTIVITY_NEW_TASK is added before the intent is handed to ActivityUtils.b.
        if (type == Conversation.ConversationType.GROUP) {
            Intent intent = new Intent(this, ChatGroupMemberActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imei", target);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(intent);
        }
    }


    /**
     * Depends on targetId, conversationType and title already being read from the intent, so
     * onCreate calls it only after those assignments.
     */
    private void initView() {
        initTitleBar(conversationType, targetId, title);
        initAnnounce();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and some view holds focus
        // with a window token to hide from.
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initAnnounce() {
        announceView = (AnnouceView) findViewById(R.id.view_annouce);
        // The banner shows until it is dismissed once. The click handler below writes false to
        // "first_chat_notify", which hides it in every later conversation.
        if (SettingSPUtils.getInstance().getBoolean("first_chat_notify", true)) {
            announceView.setVisibility(View.VISIBLE);
        } else {
            announceView.setVisibility(View.GONE);
        }
        String des = getString(R.string.chat_input_hint);
        announceView.setAnnounce(des, "");
        // The banner's arrow is reused as a close button by swapping in the library's close
        // drawable.
        ImageView image = (ImageView) announceView.findViewById(R.id.iv_announce_arrow);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(io.rong.imkit.R.drawable.rc_cs_close);
        announceView.setClickable(true);
        announceView.setFocusable(true);

        announceView.setOnAnnounceClickListener(new AnnouceView.OnAnnounceClickListener() {
            @Override
            public void onAnnounceClick(View view, String content) {
                announceView.setVisibility(View.GONE);
                SettingSPUtils.getInstance().putBoolean("first_chat_notify", false);
            }
        });

    }

    private void initTitleBar(final Conversation.ConversationType type, final String target, String title) {
        if (!TextUtils.b(title)) {
            getTitleBar().getTvTitle().setText(title);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the back icon has no area to draw in.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getTitleBar().getBtnLeft().setCompoundDrawables(drawable, null, null, null);
        // The click listener is attached for every type, but the button stays visible only for
        // GROUP, and openGroupMembers checks the type again.
        getTitleBar().getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开群成员
                openGroupMembers(type, target);
            }
        });
        if (type.equals(Conversation.ConversationType.GROUP)) {
            getTitleBar().getBtnRight().setImageDrawable(getResources().getDrawable(R.mipmap.ic_more));
        } else {
            getTitleBar().getBtnRight().setVisibility(View.GONE);
        }
        // Replaces the base class's finish-only back handler so the keyboard is hidden before the
        // screen closes.
        getTitleBar().setOnBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                MyConversationActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through TitleBaseActivity's setContentView, so the conversation layout is inflated
        // into the base frame's container below the title bar instead of replacing it.
        super.setContentView(R.layout.conversation_activity_conversation);
        Intent intent = getIntent();
        // Without extras there is no target to chat with, so the activity closes before any state
        // is read.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        targetId = intent.getStringExtra("targetId");
        // The extra is upper-cased with Locale.US so a value such as "group" maps to the GROUP
        // constant whatever the device language.
        conversationType = Conversation.ConversationType.valueOf(intent.getStringExtra("ConversationType").toUpperCase(Locale.US));

        title = intent.getExtras().getString("title");
        //加载自定义会话界面
        ConversationFragmentEx fragment = new ConversationFragmentEx();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into R.id.container, which the conversation layout supplies.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        initView();

        UserModel userModel = MainApplication.getInstance().getUserModel();
        if (userModel != null) {
            // A connection that is already up or in progress is left alone, so no token request or
            // second connect is issued.
            if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                    || RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING
            ) {
                return;
            }
            // A missing token, or the value "0", triggers a server request whose reply arrives in
            // callbackHandler; any other stored value is used to connect right away.
            if (TextUtils.b(userModel.getRongyun_token()) || "0".equals(userModel.getRongyun_token())) {  //本地没有rongyun的token则向服务器申请
                CWRequestUtils.getInstance().createRongToken(this, userModel.getU_id(), userModel.getName(), null, callbackHandler);
            } else {
                connectRongIM(userModel.getRongyun_token());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription taken in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; PostMessage types 100 and 102 close the conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message) {
        if (100 == message.getType() || 102 == message.getType()) {
            this.finish();
        }
    }

    private void connectRongIM(String token) {
        // None of the callbacks act on the outcome, so the screen stays as it is whether or not
        // the connection succeeds.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                //连接成功
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {

            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();


    }
}
