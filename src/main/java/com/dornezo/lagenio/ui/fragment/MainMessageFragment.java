/*
 * Shows the message list for the selected device. Stored system messages are read from the local
 * DBFlow database and turned into dated section headers and rows, which reach DeviceMessageAdapter
 * through the shared sectionItems list. New data comes from CWRequestUtils.getWatchMsg, whose
 * reply arrives on the handler. Each returned entry is saved to the database and the list is then
 * rebuilt from the database, so every row is built by loadMessagesFromDb. EventBus events for the
 * current device send a request at once when the navFind tab is selected, or set needsRefresh so
 * that refreshIfNeeded can send it later. Pull-to-refresh and a one-off request six seconds after
 * initViews also send requests.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.belretix.ui.message.PostIMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.adapter.DeviceMessageAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-消息
 *
 */
@Page(name = "MainMessage")
public class MainMessageFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Set in onActivityCreated and null before that; both event handlers check it for null before
     * they read the selected bottom tab.
     */
    private MainActivity mainActivity;
    /**
     * Set when a message for the current device arrives while the navFind tab is not selected. It
     * is cleared only by requestMessages, and only when a request is actually sent.
     */
    private boolean needsRefresh;

    private DeviceMessageAdapter messageAdapter;
    /**
     * The adapter is given this same list in initAdapter, so any clear or add here shows on screen
     * only after notifyDataSetChanged. It holds header entries, each followed by its message
     * entries, in the order loadMessagesFromDb built them.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    @Override
    protected TitleBar initTitleBar() {
        mTitleBar.p(R.string.main_message);
        mTitleBar.o(0);
        float originalTextSize = mTitleBar.getCenterText().getTextSize();
        mTitleBar.q(originalTextSize);
        mTitleBar.getLeftText().getPaint().setFakeBoldText(true);
        return mTitleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_refresh_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration lasts the whole fragment lifetime, not just the view's, and is paired with
        // the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        //注册一个事件到接收页面
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending six-second request and any queued reply so that neither runs after the
        // view is gone; handleMessage also returns early when getView() is null.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Ignores types 3, 52, 66, 62 and 63, and any message whose imei differs from the current
     * device's. A matching message sends a request at once only while navFind is selected;
     * otherwise the request is deferred. Example: type 19 for the current device while another tab
     * is shown sets needsRefresh to true and sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean msg) {
        int messageType = msg.getType();
        if (messageType == 3 ||
                messageType == 52 ||
                messageType == 66 ||
                messageType == 62 ||
                messageType == 63) {
            return;
        }

        DeviceModel currentDevice = getCurrentDevice();
        if (currentDevice != null && currentDevice.getImei() != null && currentDevice.getImei().equals(msg.getImei())) {
            if (mainActivity != null && mainActivity.getBottomNavigationView() != null &&
                    mainActivity.getBottomNavigationView().getSelectedItemId() == R.id.navFind) {
                requestMessages();
            } else {
                needsRefresh = true;
            }
        }
    }

    /**
     * Only SYSTEM conversation messages are handled: the content is cast to TextMessage and its
     * extra JSON is parsed as DeviceSysMsgBean. This skip list also contains type 100. When
     * navFind is selected and the stored device_type is 4 or 5, nothing is requested and
     * needsRefresh is left as it was. When mainActivity is null, the request is deferred.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage msg) {
        io.rong.imlib.model.Message message = msg.getMessage();
        if (Conversation.ConversationType.SYSTEM.equals(message.getConversationType())) {

            TextMessage textMessage = (TextMessage) message.getContent();
            String extra = textMessage.getExtra();
            DeviceSysMsgBean bean = gson.fromJson(extra, DeviceSysMsgBean.class);
            if (bean != null) {
                int type = bean.getType();
                if (type == 3 ||
                        type == 52 ||
                        type == 66 ||
                        type == 100 ||
                        type == 62 ||
                        type == 63) {
                    return;
                }

                //消息属于当前设备
                DeviceModel currentDevice = getCurrentDevice();
                if (currentDevice != null && currentDevice.getImei() != null && currentDevice.getImei().equals(bean.getImei())) {
                    if (mainActivity != null) {
                        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                        if (mainActivity != null && mainActivity.getBottomNavigationView() != null &&
                                mainActivity.getBottomNavigationView().getSelectedItemId() == R.id.navFind) {
                            if (deviceType == 4 || deviceType == 5) {//此类设备不刷新消息
                                return;
                            } else {
                                requestMessages();
                            }
                        } else {
                            needsRefresh = true;
                        }
                    } else {
                        needsRefresh = true;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage postMessage) {
        // Type 101 first rebuilds the list from the database, so stored rows show while the
        // request runs, and then requests fresh data. Type 108 empties the list without reloading
        // it. Both clear first because loadMessagesFromDb only appends.
        if (101 == postMessage.getType()) {
            sectionItems.clear();
            loadMessagesFromDb();
            messageAdapter.notifyDataSetChanged();
            requestMessages();
        } else if (108 == postMessage.getType()) {
            sectionItems.clear();
            messageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the deferred request only when an earlier event set needsRefresh; otherwise it does
     * nothing.
     */
    public void refreshIfNeeded() {
        if (needsRefresh) {
            requestMessages();
        }
    }

    /**
     * Order matters here. The list is filled from the database before the adapter is created and
     * attached, so stored messages show without waiting for the network.
     */
    @Override
    protected void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.colorLayoutBackground);
        mRefreshLayout.y(false);
        loadMessagesFromDb();
        initAdapter();
        initRecyclerView();
        initEmptyView();

        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            // The imei is captured now so the delayed task can tell whether the device was
            // switched during the six seconds. Example: device A is current at start and the user
            // switches to B within six seconds; B's imei differs, so no request is sent.
            String imei = deviceModel.getImei();
            //延迟6秒后主动请求消息
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceModel deviceModel = getCurrentDevice();
                    //设备未切换
                    if (deviceModel != null && imei.equals(deviceModel.getImei())) {
                        requestMessages();
                    }
                }
            }, 6 * 1000);
        }
    }

    private void initAdapter() {
        messageAdapter = new DeviceMessageAdapter(sectionItems);
    }

    /**
     * 页面监听
     */
    @Override
    protected void initListeners() {
        // onRefresh stops the indicator itself when NetworkUtils.b() returns false, because no
        // request is sent and so no reply will stop it.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    refreshLayout.finishRefresh();
                    return;
                }
                requestMessages();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 请求消息数据
     */
    private void requestMessages() {
        // needsRefresh is cleared before the request goes out, so any later event defers again.
        // With no user or no device, nothing is sent and the indicator is stopped at once, since
        // no reply will ever stop it.
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            needsRefresh = false;
            CWRequestUtils.getInstance().getWatchMsg(getContext(), user.getToken(), device.getD_id(), handler);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs the
     * fragment. This same handler is passed to getWatchMsg in requestMessages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (getView() == null) {
                return false;
            }

            try {
                // Only what 26 is handled. Any other message falls through and returns false
                // without touching the list.
                switch (msg.what) {
                    case 26:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            int code = result.getCode();
                            // Only code 0 changes the list; any other code keeps the current rows
                            // and just stops the indicator. The list is cleared before the saves
                            // because loadMessagesFromDb appends, and rows are rebuilt from the
                            // database, so messages stored earlier appear along with the new ones.
                            if (code == 0) {
                                sectionItems.clear();
                                List<Object> msgList = result.getMsgList();
                                if (msgList != null) {
                                    for (Object object : msgList) {
                                        //先转为json格式
                                        String json = gson.toJson(object);
                                        DeviceSysMsgModel sysMessage = gson.fromJson(json, DeviceSysMsgModel.class);
                                        sysMessage.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }

                                loadMessagesFromDb();
                                messageAdapter.notifyDataSetChanged();
                            }
                        }
                        // The refresh indicator is stopped for both null and non-null results. If
                        // an exception is thrown before this line, the catch below stops it.
                        mRefreshLayout.finishRefresh();
                        break;
                }
            } catch (Exception e) {
                // Any exception while parsing or saving lands here. The list is redrawn with
                // whatever it holds, which may be a partly rebuilt list, and the indicator is
                // stopped.
                messageAdapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                XToastUtils.toast(R.string.request_unkonow_prompt);
            }

            return false;
        }
    });

    /**
     * 加载数据库里面的消息
     */
    private void loadMessagesFromDb() {
        // With no current device, nothing is added. Rows are appended to sectionItems without
        // clearing, so callers clear first. Rows are handled in the order the query returns them,
        // and the grouping in buildMessageItem depends on that order.
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            List<DeviceSysMsgModel> sysMsgList = SQLite.select().from(DeviceSysMsgModel.class)
                    .where(DeviceSysMsgModel_Table.imei.i(deviceModel.getImei())).x(DeviceSysMsgModel_Table.createtime, false)
                    .queryList(FlowManager.getDatabase(AppDataBase.class));
            for (DeviceSysMsgModel sysMessage : sysMsgList) {
                buildMessageItem(sysMessage);
            }
        }
    }

    /**
     * 根据系统消息生成列表项
     */
    private void buildMessageItem(DeviceSysMsgModel sysMessage) {

        // A header is added when this message's group differs from the group of the last message
        // entry, and then one message entry is appended. Example: groups today, today, yesterday
        // give header today, item, item, header yesterday, item. Because only the last entry is
        // compared, a group that comes back later after a different one gets a second header.
        long timeStamp = TimeUtils.parseTime(sysMessage.getCreatetime(), null);
        String messageGroup = TimeUtils.getGroupDate(activity, timeStamp);
        boolean groupExists = false;
        //只比较最后一个有内容的条目的分组
        for (int index = sectionItems.size() - 1; index >= 0; index--) {
            SectionItem sectionItem = sectionItems.get(index);
            // Entries whose t is null are passed over, so the comparison reaches the nearest entry
            // that carries a BaseItemBean.
            BaseItemBean item = sectionItem.t;
            if (item == null) {
                continue;
            }
            if (messageGroup.equals(item.getGroup())) {
                groupExists = true;
            }
            break;
        }

        if (!groupExists) {
            sectionItems.add(new SectionItem(true, messageGroup));
        }

        BaseItemBean itemBean = new BaseItemBean();
        itemBean.setGroup(messageGroup);
        itemBean.setTitle(sysMessage.getIntroduction());
        // The row shows only the HH:mm time; the date part is carried by the group header.
        String createTime = TimeUtils.formatDate(sysMessage.getCreatetime(), "HH:mm");
        itemBean.setContent(createTime);

        // Read once per item. Types 0, 2, 3, 4 and 7 get the plain strings, and any other value
        // gets the msg_device_* variants. An unset value gives 0, so it takes the plain strings.
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);

        switch (sysMessage.getType()) {
            case 2://SOS
                itemBean.setImgDrawable(R.mipmap.ic_sos);
                itemBean.setTitle(getString(R.string.msg_sos));
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    String introduction = sysMessage.getIntroduction();
                    if (!TextUtils.isEmpty(introduction)) {
                        // The introduction is split on a fixed separator and used only when it
                        // yields exactly three parts: name, flag and code. Flag "1" puts the name
                        // in the title. Flag "0" with code "2" or "3" picks msg_sos_1 or
                        // msg_sos_2, and any other code keeps the msg_sos title set above. A wrong
                        // part count or any empty part gives msg_sos.
                        String[] strArray = introduction.split("U87acP3z");
                        if (strArray != null && strArray.length == 3) {
                            String sosName = strArray[0];
                            String namedFlag = strArray[1];
                            String sosCode = strArray[2];
                            if (TextUtils.isEmpty(namedFlag) || TextUtils.isEmpty(sosName) ||
                                    TextUtils.isEmpty(sosCode)) {
                                itemBean.setTitle(getString(R.string.msg_sos));
                            } else {
                                if (namedFlag.equals("1")) {
                                    itemBean.setTitle(getString(R.string.msg_sos_0, sosName));
                                } else if (namedFlag.equals("0")) {
                                    if (sosCode.equals("2")) {
                                        itemBean.setTitle(getString(R.string.msg_sos_1));
                                    } else if (sosCode.equals("3")) {
                                        itemBean.setTitle(getString(R.string.msg_sos_2));
                                    }
                                } else {
                                    itemBean.setTitle(getString(R.string.msg_sos));
                                }
                            }
                        } else {
                            itemBean.setTitle(getString(R.string.msg_sos));
                        }
                    }
                } else {
                    itemBean.setTitle(getString(R.string.msg_device_sos));
                }
                break;
            case 19://关机
                itemBean.setImgDrawable(R.mipmap.ic_power_off);
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    itemBean.setTitle(getString(R.string.msg_shutdown));
                } else {
                    itemBean.setTitle(getString(R.string.msg_device_shutdown));
                }
                break;
            case 26://电子围栏
                itemBean.setImgDrawable(R.mipmap.ic_settings_fence);
                String fenceNotice = sysMessage.getIntroduction();
                if (TextUtils.isEmpty(fenceNotice)) {
                    fenceNotice = "";
                }
                // Example "1_School": the parts are "1" and "School", the first part is "1" so the
                // entry text is used, and the title gets substring(2), which is "School". Any
                // other first part gives the leave text. Because the text after the first two
                // characters is used whole, underscores inside the name are kept. Fewer than two
                // parts gives the unknown title.
                String[] fenceParts = fenceNotice.split("_");
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    if (fenceParts.length < 2) {
                        itemBean.setTitle(getString(R.string.unknow));
                    } else {
                        if ("1".equals(fenceParts[0])) {
                            itemBean.setTitle(getString(R.string.msg_entry_fence, fenceNotice.substring(2)));
                        } else {
                            itemBean.setTitle(getString(R.string.msg_leave_fence, fenceNotice.substring(2)));
                        }
                    }
                } else {
                    if (fenceParts.length < 2) {
                        itemBean.setTitle(getString(R.string.unknow));
                    } else {
                        if ("1".equals(fenceParts[0])) {
                            itemBean.setTitle(getString(R.string.msg_device_entry_fence, fenceNotice.substring(2)));
                        } else {
                            itemBean.setTitle(getString(R.string.msg_device_leave_fence, fenceNotice.substring(2)));
                        }
                    }
                }
                break;
            case 12://Wifi
                itemBean.setImgDrawable(R.mipmap.ic_family_wifi);
                String wifiNotice = sysMessage.getIntroduction();
                if (TextUtils.isEmpty(wifiNotice)) {
                    wifiNotice = "";
                }
                // Same layout as the fence text: a first part of "1" picks the success string, any
                // other value the plain one, and the text after two characters is the name.
                String[] wifiParts = wifiNotice.split("_");
                if (wifiParts.length < 2) {
                    itemBean.setTitle(getString(R.string.unknow));
                } else {
                    if ("1".equals(wifiParts[0])) {
                        itemBean.setTitle(getString(R.string.msg_wifi_success, wifiNotice.substring(2)));
                    } else {
                        itemBean.setTitle(getString(R.string.msg_wifi, wifiNotice.substring(2)));
                    }
                }
                break;
            case 6://照片
                itemBean.setImgDrawable(R.mipmap.ic_upload_photo);
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    itemBean.setTitle(getString(R.string.msg_photo));
                } else {
                    itemBean.setTitle(getString(R.string.msg_device_photo));
                }
                break;
            case 7://通话记录
                itemBean.setImgDrawable(R.mipmap.ic_call_record_log);
                String phoneRecords = sysMessage.getIntroduction();

                if (TextUtils.isEmpty(phoneRecords)) {
                    phoneRecords = "";
                }
                // The last underscore-separated part is split off, and everything before the last
                // underscore is taken as the number. Example "555_12": the last part is "12", and
                // 6 - 2 - 1 = 3 gives "555". For "0_12" or "_12" the number is empty or "0", so
                // the title shows strange_number(12). With no underscore, strange_number is shown
                // alone.
                String[] callRecordParts = phoneRecords.split("_");
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    if (callRecordParts.length < 2) {
                        itemBean.setTitle(getString(R.string.msg_call_record, getString(R.string.strange_number)));
                    } else {
                        String phoneStr = phoneRecords.substring(0, phoneRecords.length() - callRecordParts[callRecordParts.length - 1].length() - 1);
                        if (TextUtils.isEmpty(phoneStr) || "0".equals(phoneStr)) {
                            itemBean.setTitle(getString(R.string.msg_call_record, String.format("%s(%s)", getString(R.string.strange_number), callRecordParts[callRecordParts.length - 1])));
                        } else {
                            itemBean.setTitle(getString(R.string.msg_call_record, phoneStr));
                        }
                    }
                } else {
                    if (callRecordParts.length < 2) {
                        itemBean.setTitle(getString(R.string.msg_device_call_record, getString(R.string.strange_number)));
                    } else {
                        String phoneStr = phoneRecords.substring(0, phoneRecords.length() - callRecordParts[callRecordParts.length - 1].length() - 1);
                        if (TextUtils.isEmpty(phoneStr) || "0".equals(phoneStr)) {
                            itemBean.setTitle(getString(R.string.msg_device_call_record, String.format("%s(%s)", getString(R.string.strange_number), callRecordParts[callRecordParts.length - 1])));
                        } else {
                            itemBean.setTitle(getString(R.string.msg_device_call_record, phoneStr));
                        }
                    }
                }
                break;
            case 9://版本更新
                itemBean.setImgDrawable(R.mipmap.ic_settings_update);
                itemBean.setTitle(getString(R.string.msg_update_version));
                break;
            case 68://步数目标
                itemBean.setImgDrawable(R.mipmap.ic_settings_sport);
                itemBean.setTitle(getString(R.string.msg_step_target));
                break;
            case 101://佩戴状态
                itemBean.setImgDrawable(R.mipmap.ic_message_fall_off);
                String status = sysMessage.getIntroduction();
                // Only a first character of "1" gives the fall-off title; an empty string or any
                // other first character gives put-on.
                if (!TextUtils.isEmpty(status) && "1".equals(status.substring(0, 1))) {
                    itemBean.setTitle(getString(R.string.msg_deivce_fall_off));
                } else {
                    itemBean.setTitle(getString(R.string.msg_deivce_put_on));
                }
                break;

            case 90://健康数据
                itemBean.setImgDrawable(R.mipmap.ic_message_health);
                String healthData = sysMessage.getIntroduction();
                StringBuilder sb = new StringBuilder();
                // An empty string or exactly "0,0,0,0,0" gives the test-failed text. Otherwise the
                // comma-separated fields are, in order, heart rate, blood oxygen, blood pressure
                // high and low, and temperature, and any empty or "0" field is left out. Example
                // "72,0,120,80": heart rate 72 and pressure 120/80 are shown, oxygen is skipped,
                // and there is no fifth field.
                if (TextUtils.isEmpty(healthData) || "0,0,0,0,0".equals(healthData)) {
                    sb.append(getString(R.string.msg_health_data_test_fail));
                } else {
                    sb.append(getString(R.string.msg_health_data));
                    String[] dataArray = healthData.split(",");
                    if (dataArray.length > 0 && !TextUtils.isEmpty(dataArray[0]) && !"0".equals(dataArray[0])) {
                        sb.append(",").append(getString(R.string.heart_rate)).append(":").append(dataArray[0]).append(getString(R.string.heart_rate_unit));
                    }
                    if (dataArray.length > 1 && !TextUtils.isEmpty(dataArray[1]) && !"0".equals(dataArray[1])) {
                        sb.append(",").append(getString(R.string.blood_oxygen)).append(":").append(dataArray[1]).append("%");
                    }

                    // The pressure pair needs at least four fields, but only the first value is
                    // checked for empty or zero; the second is printed as it is.
                    if (dataArray.length > 3 && !TextUtils.isEmpty(dataArray[2]) && !"0".equals(dataArray[2])) {
                        sb.append(",").append(getString(R.string.blood_pressure)).append(":").append(dataArray[2]).append("/").append(dataArray[3]).append(getString(R.string.blood_pressure_unit));
                    }
                    if (dataArray.length > 4 && !TextUtils.isEmpty(dataArray[4]) && !"0".equals(dataArray[4])) {
                        // Temperature arrives in tenths of a degree, so "365" is shown as 36.5. A
                        // field that is not an integer is left out.
                        try {
                            float temperature = Integer.parseInt(dataArray[4]) / 10.0f;
                            sb.append(",").append(getString(R.string.temperature)).append(":").append(temperature).append(getString(R.string.temperature_unit));
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                itemBean.setTitle(sb.toString());
                break;
            case 4://联系人更新
                itemBean.setImgDrawable(R.mipmap.ic_add_new_friend);
                String familyName = sysMessage.getIntroduction();
                if (TextUtils.isEmpty(familyName)) {
                    familyName = "";
                }
                String showName = "";
                // A name longer than 16 characters shows only the text after its first 16; a
                // shorter one shows with its underscores removed, so "ab_c" becomes "abc".
                if (familyName.length() > 16) {
                    showName = familyName.substring(16);
                } else {
                    showName = familyName.replace("_", "");
                }
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    itemBean.setTitle(getString(R.string.msg_update_contancts) + "(" + showName + ")");
                } else {
                    itemBean.setTitle(getString(R.string.msg_device_update_contancts) + "(" + showName + ")");
                }
                break;

            case 59://开启失联保护
                itemBean.setImgDrawable(R.mipmap.ic_device_lost);
                String openLostMessage = sysMessage.getIntroduction();
                openLostMessage = TextUtils.isEmpty(openLostMessage) ? "" : openLostMessage;
                itemBean.setTitle(getString(R.string.msg_open_loss, openLostMessage));
                break;
            case 60://推送关闭失联保护
                itemBean.setImgDrawable(R.mipmap.ic_device_lost);
                String closeLostMessage = sysMessage.getIntroduction();
                closeLostMessage = TextUtils.isEmpty(closeLostMessage) ? "" : closeLostMessage;
                itemBean.setTitle(getString(R.string.msg_close_loss, closeLostMessage));
                break;
            case 58://推送转移管理员
                itemBean.setImgDrawable(R.mipmap.ic_transfer_manager);
                String replaceManager = sysMessage.getIntroduction();
                replaceManager = TextUtils.isEmpty(replaceManager) ? "" : replaceManager;
                itemBean.setTitle(getString(R.string.msg_transfer_manager, replaceManager));
                break;
            case 57://解绑
                itemBean.setImgDrawable(R.mipmap.ic_manager_unbind);
                String unbindName = sysMessage.getIntroduction();
                unbindName = TextUtils.isEmpty(unbindName) ? "" : unbindName;
                itemBean.setTitle(getString(R.string.msg_unbind, unbindName));
                break;
            case 56://拒绝绑定
                itemBean.setImgDrawable(R.mipmap.ic_refuse_bind);
                String refuseBindName = sysMessage.getIntroduction();
                refuseBindName = TextUtils.isEmpty(refuseBindName) ? "" : refuseBindName;
                itemBean.setTitle(getString(R.string.msg_refuse_bind, refuseBindName));
                break;
            case 55://预留电量
                itemBean.setImgDrawable(R.mipmap.ic_power_save);
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    itemBean.setTitle(getString(R.string.msg_reserved_electric));
                } else {
                    itemBean.setTitle(getString(R.string.msg_device_reserved_electric));
                }

                break;
            case 54://低电量
                itemBean.setImgDrawable(R.mipmap.ic_entry_reserved_electric);
                String remainPercent = sysMessage.getIntroduction();
                // An empty introduction is shown as "0".
                remainPercent = TextUtils.isEmpty(remainPercent) ? "0" : remainPercent;
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                        deviceType == 4 || deviceType == 7) {
                    itemBean.setTitle(getString(R.string.msg_low_energy, remainPercent));
                } else {
                    itemBean.setTitle(getString(R.string.msg_device_low_energy, remainPercent));
                }
                break;
            case 53://同意绑定
                itemBean.setImgDrawable(R.mipmap.ic_agree_bind);
                String agreeBindName = sysMessage.getIntroduction();
                agreeBindName = TextUtils.isEmpty(agreeBindName) ? "" : agreeBindName;
                itemBean.setTitle(getString(R.string.msg_agree_bind, agreeBindName));
                break;
            case 52://请求绑定
                itemBean.setImgDrawable(R.mipmap.ic_manager_bind);
                String requestBindName = sysMessage.getIntroduction();
                requestBindName = TextUtils.isEmpty(requestBindName) ? "" : requestBindName;
                itemBean.setTitle(getString(R.string.msg_request_bind, requestBindName));
                break;
            case 62://管理员解绑
                itemBean.setImgDrawable(R.mipmap.ic_manager_unbind);
                itemBean.setTitle(getString(R.string.msg_manager_unbind));
                break;
            case 61://密码解锁
                itemBean.setImgDrawable(R.mipmap.ic_pwd_open_device);
                String status_desc = sysMessage.getIntroduction();
                // Only the exact text "1" counts as success; anything else, null included, gives
                // the plain unlock title.
                if ("1".equals(status_desc)) {//解锁成功
                    itemBean.setTitle(getString(R.string.msg_pwd_unlock_success));
                } else {
                    itemBean.setTitle(getString(R.string.msg_pwd_unlock));
                }
                break;
            case 69://修改设备名称
                itemBean.setImgDrawable(R.mipmap.ic_message_type_other);
                String changeName = sysMessage.getIntroduction();
                changeName = TextUtils.isEmpty(changeName) ? "" : changeName;
                itemBean.setTitle(getString(R.string.msg_change_device_name, changeName));
                break;
            // Any type not listed gets the generic icon and the unknown title. Like every branch,
            // it replaces the title that was set from the introduction before the switch.
            default:
                itemBean.setImgDrawable(R.mipmap.ic_message_type_other);
                itemBean.setTitle(getString(R.string.unknow));
                break;
        }

        // Appended after any header added above, so each header comes directly before its first
        // message.
        sectionItems.add(new SectionItem(itemBean));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(messageAdapter);
    }

    /**
     * 初始化空view
     */
    private void initEmptyView() {
        // Inflated against mRecyclerView for layout params without being attached to it, then
        // handed to the adapter together with the no-message prompt.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.ivEmpty);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        ivEmpty.setImageResource(R.mipmap.ic_no_query_data);
        tvEmpty.setText(R.string.no_message_prompt);
        messageAdapter.setEmptyView(view);
    }
}
