package com.dornezo.lagenio.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;
import com.wechat.ui.WechatGroupActivity;
import com.wechat.ui.WechatPrivateActivity;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.adapter.ChatAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-聊天: the chats with the current watch, the family group chat (type 1) and the private chat
 * with the watch (type 0), with the latest message, its time and the unread count. Device types
 * 2-5 and device model 35 chat through the Wechat activities (WeChatMsgModel rows), the others
 * through RongCloud conversations keyed by the imei.
 */
@Page(name = "ChatDevice")
public class ChatDeviceFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private ChatAdapter adapter;
    private List<SectionItem> sectionItems = new ArrayList<>();
    private BaseItemBean groupRow;

    @Override
    protected TitleBar initTitleBar() {
        mTitleBar.p(R.string.chat);
        mTitleBar.o(0);
        mTitleBar.q(mTitleBar.getCenterText().getTextSize());
        mTitleBar.getLeftText().getPaint().setFakeBoldText(true);
        return mTitleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recycler_view;
    }

    @Override
    protected void initViews() {
        adapter = new ChatAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        refreshConversations();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat: its messages are read now.
        refreshConversations();
    }

    /** 101 follows a device switch, 108 a cleared cache. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message) {
        if (message.getType() == 101 || message.getType() == 108) {
            refreshConversations();
        }
    }

    private static boolean usesWechat(DeviceModel device) {
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        return deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5
                || (device != null && device.getDevice_type() == 35);
    }

    private String getChatName() {
        DeviceInfoModel deviceInfo = getDeviceInfoModel();
        return deviceInfo == null || TextUtils.isEmpty(deviceInfo.getNickname()) ? getString(R.string.baby) : deviceInfo.getNickname();
    }

    /** Rebuilds the rows of the current watch's chats and the chat tab's unread badge. */
    public void refreshConversations() {
        if (adapter == null || !isAdded()) {
            return;
        }
        sectionItems.clear();
        DeviceModel device = getCurrentDevice();
        if (device == null) {
            adapter.notifyDataSetChanged();
            updateTabBadge(0);
            return;
        }
        DeviceInfoModel deviceInfo = getDeviceInfoModel();
        String head = deviceInfo == null || TextUtils.isEmpty(deviceInfo.getHead()) ? null : deviceInfo.getHead();

        BaseItemBean group = new BaseItemBean(1, getString(R.string.family_group_chat));
        group.setBgDrawable(R.drawable.btn_custom_top_radius);
        BaseItemBean single = new BaseItemBean(0, getChatName());
        single.setObject(head);
        single.setBgDrawable(R.drawable.btn_custom_bottom_radius);

        int unread;
        if (usesWechat(device)) {
            unread = fillFromWechat(device, group, single);
        } else {
            unread = fillFromRong(device, group, single);
        }
        sectionItems.add(new SectionItem(true, null));
        sectionItems.add(new SectionItem(group));
        sectionItems.add(new SectionItem(single));
        groupRow = group;
        adapter.notifyDataSetChanged();
        updateTabBadge(unread);
    }

    /** Local WeChatMsgModel rows: receive id "1" is the family group, the rest the private chat. */
    private int fillFromWechat(DeviceModel device, BaseItemBean group, BaseItemBean single) {
        List<WeChatMsgModel> rows = SQLite.select().from(WeChatMsgModel.class)
                .where(OperatorGroup.y(OperatorGroup.w()
                        .t(WeChatMsgModel_Table.imei.i(device.getImei()))
                        .t(WeChatMsgModel_Table.uid.i(device.getU_id()))))
                .x(WeChatMsgModel_Table.time, true)
                .queryList(FlowManager.getDatabase(AppDataBase.class));
        WeChatMsgModel lastGroup = null, lastSingle = null;
        int groupUnread = 0, singleUnread = 0;
        if (rows != null) {
            for (WeChatMsgModel row : rows) {
                if ("1".equals(row.getReceive_id())) {
                    lastGroup = row;
                    if (!row.isLooked()) groupUnread++;
                } else {
                    lastSingle = row;
                    if (!row.isLooked()) singleUnread++;
                }
            }
        }
        showRow(group, lastGroup == null ? null : wechatSummary(lastGroup), lastGroup == null ? 0 : lastGroup.getTime(), groupUnread);
        showRow(single, lastSingle == null ? null : wechatSummary(lastSingle), lastSingle == null ? 0 : lastSingle.getTime(), singleUnread);
        return groupUnread + singleUnread;
    }

    private CharSequence wechatSummary(WeChatMsgModel model) {
        // The kind is getType (1 text, 2 emoji, 3 voice); getMsg_type is the direction (0 sent,
        // 1 received). Voice shows as voice with its length (as the IM rows do), an emoji (whose
        // content is its number) as an emoji, text as its text.
        switch (model.getType()) {
            case 3:
                return getString(R.string.chat_summary_voice, model.getDuration());
            case 2:
                return getString(R.string.chat_summary_emoji);
            default:
                return model.getContent();
        }
    }

    /** RongCloud conversations whose target is the watch's imei. */
    private int fillFromRong(final DeviceModel device, final BaseItemBean group, final BaseItemBean single) {
        final int[] unread = {0};
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations == null) return;
                for (Conversation c : conversations) {
                    if (!device.getImei().equals(c.getTargetId())) continue;
                    BaseItemBean bean = Conversation.ConversationType.GROUP.equals(c.getConversationType()) ? group : single;
                    CharSequence summary = c.getLatestMessage() == null ? null : StringUtils.buildMessageSummary(getContext(), c.getLatestMessage());
                    showRow(bean, summary, c.getSentTime(), c.getUnreadMessageCount());
                    unread[0] += c.getUnreadMessageCount();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
        return unread[0];
    }

    private static void showRow(BaseItemBean bean, CharSequence summary, long time, int unread) {
        if (summary != null) {
            bean.setSpanString(summary);
        }
        bean.setGroup(time <= 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        // ChatAdapter shows the type of a selected row as its badge number.
        bean.setSelect(unread > 0);
        if (unread > 0) {
            bean.setType(unread);
        }
    }

    private void updateTabBadge(int unread) {
        if (getActivity() instanceof MainActivity) {
            BadgeView badge = ((MainActivity) getActivity()).getChatBadge();
            if (badge != null) {
                badge.setBadgeNumber(unread);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (position < 0 || position >= sectionItems.size() || sectionItems.get(position).t == null) {
            return;
        }
        DeviceModel device = getCurrentDevice();
        if (device == null) {
            return;
        }
        // The row's type holds the unread count once it has unread messages, so the row is told
        // apart by identity.
        boolean isGroup = sectionItems.get(position).t == groupRow;
        // The same choice as MainActivity's chat notification (PostMessage 107).
        if (isGroup) {
            if (usesWechat(device)) {
                startActivity(new Intent(getContext(), WechatGroupActivity.class));
            } else {
                RongIM.getInstance().startGroupChat(getContext(), device.getImei(), getString(R.string.family_group_chat));
            }
        } else {
            if (usesWechat(device)) {
                startActivity(new Intent(getContext(), WechatPrivateActivity.class));
            } else {
                RongIM.getInstance().startPrivateChat(getContext(), device.getImei(), getChatName());
            }
        }
    }
}
