/*
 * Shows the current device's system messages as a list grouped into dated sections. Each message
 * becomes an icon, a localized title and an HH:mm time. Data flows one way: a server reply arrives
 * in messageHandler and is saved to the app database. The list is then rebuilt only from the
 * database, through loadMessagesFromDb and addMessageItem. sectionItems is the list the adapter
 * was built with, so each rebuild clears it, refills it and then calls notifyDataSetChanged.
 * Pull-to-refresh and a PostMessage of type 101 both start a new request, and the refresh is
 * finished on success, error, exception, and when there is no user or device.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.DeviceMessageAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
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
 * 设备消息
 */
@Page(name = "DeviceMessage")
public class DeviceMessageFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Created in initViews by initAdapter, so it is null before the view is set up.
     */
    private DeviceMessageAdapter adapter;

    /**
     * Holds group rows and message rows in display order. It is cleared and refilled rather than
     * reassigned, because initAdapter builds the adapter over this list.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    /**
     * Runs on the looper of the thread that constructs the fragment. Only messages with what == 26
     * are handled; any other what passes through with no effect.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 26) {
                    // A null obj means there is no parsed reply: a generic prompt is shown, and
                    // the refresh is still finished below.
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean resultBean = (RequestResultBean) msg.obj;
                        // Code 0 is the success path; any other code is turned into a toast by
                        // RequestToastUtils.
                        if (resultBean.getCode() == 0) {
                            // 清空集合
                            sectionItems.clear();

                            // 添加到数据库
                            if (resultBean.getMsgList() != null) {
                                // The list entries are untyped objects. Serialising each one back
                                // to JSON and parsing it as DeviceSysMsgModel converts it into the
                                // database model before it is saved.
                                for (Object deviceSysMsgObj : resultBean.getMsgList()) {
                                    DeviceSysMsgModel deviceSysMsgModel = gson.fromJson(gson.toJson(deviceSysMsgObj), DeviceSysMsgModel.class);
                                    deviceSysMsgModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }

                            // The rows are rebuilt from stored data for the current device rather
                            // than from the reply itself. The clear above prevents each row from
                            // appearing twice.
                            loadMessagesFromDb();

                            // 刷新列表
                            adapter.notifyDataSetChanged();
                        } else {
                            RequestToastUtils.showRequestResultToast(resultBean.getCode());
                        }
                    }

                    // Reached for null, success and error replies alike, so the pull-to-refresh
                    // always ends.
                    mRefreshLayout.finishRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing, saving or building rows throws, the list may be only partly rebuilt.
                // The adapter is still told to show what it holds, and the refresh is ended.
                if (msg.what == 26) {
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.finishRefresh();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, following
            // android.os.Handler dispatch.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_layout;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.device_message);
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistration in onDestroy, because the bus
        // keeps a reference to each registered subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the list and the adapter can be changed directly. Type 101
     * shows stored messages at once and then asks the server for newer ones. Type 108 empties the
     * list without touching the database, and type 103 leaves the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage postMessage) {
        if (101 == postMessage.getType()) {
            // 先加载本地数据
            sectionItems.clear();
            loadMessagesFromDb();

            // 刷新列表
            adapter.notifyDataSetChanged();

            // 请求最新数据
            requestDeviceMessages();
        } else if (108 == postMessage.getType()) {
            sectionItems.clear();
            adapter.notifyDataSetChanged();
        } else if (103 == postMessage.getType()) {
            popToBack();
        }
    }

    /**
     * 请求设备消息
     */
    private void requestDeviceMessages() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        // Without a user or a device there is nothing to query. The method returns without sending
        // a request, so any running refresh is finished here.
        if (userModel == null || deviceModel == null) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            return;
        }

        // The user token and the device id select the messages. messageHandler is passed along so
        // that the reply can reach the callback above.
        CWRequestUtils.getInstance().getWatchMsg(getContext(), userModel.getToken(),
                deviceModel.getD_id(), messageHandler);
    }

    /**
     * Order matters here. The list is filled from the database before the adapter is built over
     * it, and the adapter must exist before the RecyclerView and the empty view use it. The
     * network request goes out last.
     */
    @Override
    protected void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.colorLayoutBackground);
        mRefreshLayout.y(false);

        // 加载本地数据库数据
        loadMessagesFromDb();

        initAdapter();
        initRecyclerView();
        initEmptyView();

        requestDeviceMessages();
    }

    private void initEmptyView() {
        // Inflated against mRecyclerView to get layout params, but with attachToRoot false; the
        // view is handed to the adapter instead.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        emptyView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        ImageView ivEmpty = emptyView.findViewById(R.id.ivEmpty);
        TextView tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        ivEmpty.setImageResource(R.mipmap.ic_no_query_data);
        tvEmpty.setText(R.string.no_message_prompt);
        adapter.setEmptyView(emptyView);
    }

    private void initAdapter() {
        // Built over sectionItems, which the fragment keeps changing in place and then reports
        // with notifyDataSetChanged.
        adapter = new DeviceMessageAdapter(sectionItems);
    }

    /**
     * 加载本地数据库
     */
    private void loadMessagesFromDb() {
        // Without a current device nothing is added, and the list stays as the caller left it.
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            // Reads only messages whose imei matches the current device, and appends them in query
            // order. The grouping in addMessageItem relies on this order to keep each group
            // together.
            List<DeviceSysMsgModel> deviceSysMsgModelList = SQLite.select()
                    .from(DeviceSysMsgModel.class)
                    .where(DeviceSysMsgModel_Table.imei.i(deviceModel.getImei())) // imei
                    .x(DeviceSysMsgModel_Table.createtime, false) // 时间降序
                    .queryList(FlowManager.getDatabase(AppDataBase.class));
            for (DeviceSysMsgModel deviceSysMsgModel : deviceSysMsgModelList) {
                addMessageItem(deviceSysMsgModel);
            }
        }
    }

    /**
     * 添加消息
     */
    private void addMessageItem(DeviceSysMsgModel deviceSysMsgModel) {
        // The group label comes from the message's creation time; consecutive messages with equal
        // labels share one header row.
        String group = TimeUtils.getGroupDate(activity, TimeUtils.parseTime(deviceSysMsgModel.getCreatetime(), null));
        boolean hasGroup = false;
        // Walks back from the end and stops at the first row whose t is non-null, so only the most
        // recently added message is compared. Example: after [header A, msg A], another msg A adds
        // no header, while a msg B adds header B. A later msg A would then get a second header A,
        // which is why input must arrive ordered.
        for (int i = sectionItems.size() - 1; i >= 0; i--) {
            BaseItemBean baseItemBean = sectionItems.get(i).t;
            if (baseItemBean == null) {
                continue;
            }
            // 只与最后一条消息的分组比较
            if (group.equals(baseItemBean.getGroup())) {
                hasGroup = true;
            }
            break;
        }
        // An empty list, or one whose rows all have a null t, also gets a header here.
        if (!hasGroup) {
            sectionItems.add(new SectionItem(true, group));
        }

        // 添加新消息
        BaseItemBean baseItemBean = new BaseItemBean();
        baseItemBean.setGroup(group);

        // Default title, which most cases below overwrite.
        baseItemBean.setTitle(deviceSysMsgModel.getIntroduction());
        // A row shows only hours and minutes, because the date is carried by the group header.
        baseItemBean.setContent(TimeUtils.formatDate(deviceSysMsgModel.getCreatetime(), "HH:mm"));
        // Read once per message from settings, with a default of 0. Many cases choose between a
        // plain string and a device string, depending on whether this value is 0, 2, 3, 4 or 7;
        // with nothing stored, 0 selects the plain string.
        int deviceModelType = SettingSPUtils.getInstance().getInt("device_type", 0);
        switch (deviceSysMsgModel.getType()) {
            case 2: // SOS报警
                baseItemBean.setImgDrawable(R.mipmap.ic_sos);
                baseItemBean.setTitle(getString(R.string.msg_sos));
                // Types outside 0, 2, 3, 4 and 7 get a fixed title, while the others parse the
                // introduction. An empty introduction keeps the msg_sos title set above.
                if (deviceModelType != 0 && deviceModelType != 2 && deviceModelType != 3 && deviceModelType != 4 && deviceModelType != 7) {
                    baseItemBean.setTitle(getString(R.string.msg_device_sos));
                } else {
                    String sosText = deviceSysMsgModel.getIntroduction();
                    if (!TextUtils.isEmpty(sosText)) {
                        // Splits the introduction on a fixed separator into name, flag and code.
                        // Any count other than three falls back to msg_sos.
                        String[] values = sosText.split("U87acP3z");
                        if (values != null && values.length == 3) {
                            String name = values[0];
                            String namedFlag = values[1];
                            String sosCode = values[2];
                            if (TextUtils.isEmpty(namedFlag) || TextUtils.isEmpty(name) || TextUtils.isEmpty(sosCode)) {
                                baseItemBean.setTitle(getString(R.string.msg_sos));
                            } else {
                                // Flag 1 puts the name into the title. Flag 0 chooses a title by
                                // code 2 or 3, and any other code keeps msg_sos from above; any
                                // other flag also falls back to msg_sos.
                                if (namedFlag.equals("1")) {
                                    baseItemBean.setTitle(getString(R.string.msg_sos_0, name));
                                } else if (namedFlag.equals("0")) {
                                    if (sosCode.equals("2")) {
                                        baseItemBean.setTitle(getString(R.string.msg_sos_1));
                                    } else if (sosCode.equals("3")) {
                                        baseItemBean.setTitle(getString(R.string.msg_sos_2));
                                    }
                                } else {
                                    baseItemBean.setTitle(getString(R.string.msg_sos));
                                }
                            }
                        } else {
                            baseItemBean.setTitle(getString(R.string.msg_sos));
                        }

                    }
                }
                break;
            case 4: // 更新联系人
                baseItemBean.setImgDrawable(R.mipmap.ic_add_new_friend);
                String introduction = deviceSysMsgModel.getIntroduction();
                if (TextUtils.isEmpty(introduction)) {
                    introduction = "";
                }

                // An introduction longer than 16 characters keeps everything from index 16; a
                // shorter one has its underscores removed, e.g. abc_d becomes abcd. The result
                // follows the title in parentheses.
                String friendName = "";
                if (introduction.length() > 16) {
                    friendName = introduction.substring(16);
                } else {
                    friendName = introduction.replace("_", "");
                }
                if (deviceModelType == 0 || deviceModelType == 2 || deviceModelType == 3 || deviceModelType == 4 || deviceModelType == 7) {
                    baseItemBean.setTitle(getString(R.string.msg_update_contancts) + "(" + friendName + ")");
                } else {
                    baseItemBean.setTitle(getString(R.string.msg_device_update_contancts) + "(" + friendName + ")");
                }
                break;
            case 6: // 拍照
                baseItemBean.setImgDrawable(R.mipmap.ic_upload_photo);
                if (deviceModelType == 0 || deviceModelType == 2 || deviceModelType == 3 || deviceModelType == 4 || deviceModelType == 7) {
                    baseItemBean.setTitle(getString(R.string.msg_photo));
                } else {
                    baseItemBean.setTitle(getString(R.string.msg_device_photo));
                }
                break;
            case 7: // 呼叫
                baseItemBean.setImgDrawable(R.mipmap.ic_call_record_log);
                String callRecord = deviceSysMsgModel.getIntroduction();
                if (TextUtils.isEmpty(callRecord)) {
                    callRecord = "";
                }
                // split drops trailing empty fields, so 123_ yields one field and is shown as a
                // strange number.
                String[] values = callRecord.split("_");
                if (deviceModelType == 0 || deviceModelType == 2 || deviceModelType == 3 || deviceModelType == 4 || deviceModelType == 7) {
                    if (values.length < 2) {
                        baseItemBean.setTitle(getString(R.string.msg_call_record, getString(R.string.strange_number)));
                    } else {
                        // The phone number is everything before the last underscore. Example:
                        // 138_5 gives 138, while a_b_7 gives a_b. A result of 0_12 gives 0, which
                        // is shown as a strange number followed by (12).
                        String phoneNumber = callRecord.substring(0, callRecord.length() - values[values.length - 1].length() - 1);
                        if (!TextUtils.isEmpty(phoneNumber) && !"0".equals(phoneNumber)) {
                            baseItemBean.setTitle(getString(R.string.msg_call_record, phoneNumber));
                        } else {
                            baseItemBean.setTitle(getString(R.string.msg_call_record, String.format("%s(%s)", getString(R.string.strange_number), values[values.length - 1])));
                        }
                    }
                } else {
                    if (values.length < 2) {
                        baseItemBean.setTitle(getString(R.string.msg_device_call_record, getString(R.string.strange_number)));
                    } else {
                        String phoneNumber = callRecord.substring(0, callRecord.length() - values[values.length - 1].length() - 1);
                        if (!TextUtils.isEmpty(phoneNumber) && !"0".equals(phoneNumber)) {
                            baseItemBean.setTitle(getString(R.string.msg_device_call_record, phoneNumber));
                        } else {
                            baseItemBean.setTitle(getString(R.string.msg_device_call_record, String.format("%s(%s)", getString(R.string.strange_number), values[values.length - 1])));
                        }
                    }
                }
                break;
            case 9: // 版本更新
                baseItemBean.setImgDrawable(R.mipmap.ic_settings_update);
                baseItemBean.setTitle(getString(R.string.msg_update_version));
                break;
            case 12: // WiFi
                baseItemBean.setImgDrawable(R.mipmap.ic_family_wifi);
                String wifiMessage = deviceSysMsgModel.getIntroduction();
                if (TextUtils.isEmpty(wifiMessage)) {
                    wifiMessage = "";
                }

                // Needs at least two underscore fields, otherwise the title is unknow. A first
                // field of 1 selects the success string, and the name is the text from index 2,
                // e.g. 1_Home yields Home.
                String[] wifi = wifiMessage.split("_");
                if (wifi.length < 2) {
                    baseItemBean.setTitle(getString(R.string.unknow));
                } else {
                    if ("1".equals(wifi[0])) {
                        baseItemBean.setTitle(getString(R.string.msg_wifi_success, wifiMessage.substring(2)));
                    } else {
                        baseItemBean.setTitle(getString(R.string.msg_wifi, wifiMessage.substring(2)));
                    }
                }
                break;
            case 19: // 关机提醒
                baseItemBean.setImgDrawable(R.mipmap.ic_power_off);
                if (deviceModelType == 0 || deviceModelType == 2 || deviceModelType == 3 || deviceModelType == 4 || deviceModelType == 7) {
                    baseItemBean.setTitle(getString(R.string.msg_shutdown));
                } else {
                    baseItemBean.setTitle(getString(R.string.msg_device_shutdown));
                }
                break;
            case 26: // 进出围栏
                baseItemBean.setImgDrawable(R.mipmap.ic_settings_fence);
                String fenceMessage = deviceSysMsgModel.getIntroduction();
                if (TextUtils.isEmpty(fenceMessage)) {
                    fenceMessage = "";
                }
                // Same layout as the WiFi case: 1_Park shows Park with the entry string, and any
                // other first field uses the leave string. Fewer than two fields show unknow.
                String[] fence = fenceMessage.split("_");
                if (deviceModelType == 0 || deviceModelType == 2 || deviceModelType == 3 || deviceModelType == 4 || deviceModelType == 7) {
                    if (fence.length < 2) {
                        baseItemBean.setTitle(getString(R.string.unknow));
                    } else {
                        if ("1".equals(fence[0])) {
                            baseItemBean.setTitle(getString(R.string.msg_entry_fence, fenceMessage.substring(2)));
                        } else {
                            baseItemBean.setTitle(getString(R.string.msg_leave_fence, fenceMessage.substring(2)));
                        }
                    }
                } else {
                    if (fence.length < 2) {
                        baseItemBean.setTitle(getString(R.string.unknow));
                    } else {
                        if ("1".equals(fence[0])) {
                            baseItemBean.setTitle(getString(R.string.msg_device_entry_fence, fenceMessage.substring(2)));
                        } else {
                            baseItemBean.setTitle(getString(R.string.msg_device_leave_fence, fenceMessage.substring(2)));
                        }
                    }
                }
                break;
            case 68: // 设置运动目标
                baseItemBean.setImgDrawable(R.mipmap.ic_settings_sport);
                baseItemBean.setTitle(getString(R.string.msg_step_target));
                break;
            case 69: // 修改设备名称
                baseItemBean.setImgDrawable(R.mipmap.ic_message_type_other);
                // An empty introduction is replaced by an empty string so the format always
                // receives an argument.
                baseItemBean.setTitle(getString(R.string.msg_change_device_name, !TextUtils.isEmpty(deviceSysMsgModel.getIntroduction()) ? deviceSysMsgModel.getIntroduction() : ""));
                break;

            case 52: // 申请绑定
                baseItemBean.setImgDrawable(R.mipmap.ic_manager_bind);
                String applicantName = deviceSysMsgModel.getIntroduction();
                baseItemBean.setTitle(getString(R.string.msg_request_bind, !TextUtils.isEmpty(applicantName) ? applicantName : ""));
                break;
            case 53: // 同意绑定
                baseItemBean.setImgDrawable(R.mipmap.ic_agree_bind);
                String managerName = deviceSysMsgModel.getIntroduction();
                baseItemBean.setTitle(getString(R.string.msg_agree_bind, !TextUtils.isEmpty(managerName) ? managerName : ""));
                break;
            case 54: // 低电量
                baseItemBean.setImgDrawable(R.mipmap.ic_entry_reserved_electric);
                String remainPercent = deviceSysMsgModel.getIntroduction();
                if (TextUtils.isEmpty(remainPercent)) {
                    // An empty introduction is shown as 0.
                    remainPercent = "0";
                }

                if (deviceModelType == 0 || deviceModelType == 2 || deviceModelType == 3 || deviceModelType == 4 || deviceModelType == 7) {
                    baseItemBean.setTitle(getString(R.string.msg_low_energy, remainPercent));
                } else {
                    baseItemBean.setTitle(getString(R.string.msg_device_low_energy, remainPercent));
                }
                break;
            case 55: // 预留电量
                baseItemBean.setImgDrawable(R.mipmap.ic_power_save);
                if (deviceModelType == 0 || deviceModelType == 2 || deviceModelType == 3 || deviceModelType == 4 || deviceModelType == 7) {
                    baseItemBean.setTitle(getString(R.string.msg_reserved_electric));
                } else {
                    baseItemBean.setTitle(getString(R.string.msg_device_reserved_electric));
                }
                break;
            case 56: // 拒绝绑定
                baseItemBean.setImgDrawable(R.mipmap.ic_refuse_bind);
                String rejectManagerName = deviceSysMsgModel.getIntroduction();
                baseItemBean.setTitle(getString(R.string.msg_refuse_bind, !TextUtils.isEmpty(rejectManagerName) ? rejectManagerName : ""));
                break;
            case 57: // 解除绑定
                baseItemBean.setImgDrawable(R.mipmap.ic_manager_unbind);
                String unbindName = deviceSysMsgModel.getIntroduction();
                baseItemBean.setTitle(getString(R.string.msg_unbind, !TextUtils.isEmpty(unbindName) ? unbindName : ""));
                break;
            case 58: // 转让管理员
                baseItemBean.setImgDrawable(R.mipmap.ic_transfer_manager);
                String newManagerName = deviceSysMsgModel.getIntroduction();
                baseItemBean.setTitle(getString(R.string.msg_transfer_manager, !TextUtils.isEmpty(newManagerName) ? newManagerName : ""));
                break;
            case 59: // 打开丢失模式
                baseItemBean.setImgDrawable(R.mipmap.ic_device_lost);
                String openLostModelName = deviceSysMsgModel.getIntroduction();
                baseItemBean.setTitle(getString(R.string.msg_open_loss, !TextUtils.isEmpty(openLostModelName) ? openLostModelName : ""));
                break;
            case 60: // 关闭丢失模式
                baseItemBean.setImgDrawable(R.mipmap.ic_device_lost);
                String closeLostModelName = deviceSysMsgModel.getIntroduction();
                baseItemBean.setTitle(getString(R.string.msg_close_loss, !TextUtils.isEmpty(closeLostModelName) ? closeLostModelName : ""));
                break;
            case 61:// 密码开门
                baseItemBean.setImgDrawable(R.mipmap.ic_pwd_open_device);
                String isPwdOpen = deviceSysMsgModel.getIntroduction();// 1 成功
                // Only exactly 1 gives the success title; anything else, including null, gives the
                // other title.
                if ("1".equals(isPwdOpen)) {
                    baseItemBean.setTitle(getString(R.string.msg_pwd_unlock_success));
                } else {
                    baseItemBean.setTitle(getString(R.string.msg_pwd_unlock));
                }
                break;
            case 62: // 管理员解绑定
                baseItemBean.setImgDrawable(R.mipmap.ic_manager_unbind);
                baseItemBean.setTitle(getString(R.string.msg_manager_unbind));
                break;
            case 90: // 健康数据
                baseItemBean.setImgDrawable(R.mipmap.ic_message_health);
                String healthData = deviceSysMsgModel.getIntroduction();
                StringBuilder sb = new StringBuilder();
                // An empty value, or all five fields at 0, counts as a failed test. Otherwise each
                // non-empty, non-zero field adds a part. Example: 72,98,120,80,365 gives heart
                // rate 72, blood oxygen 98%, blood pressure 120/80 and temperature 36.5.
                if (TextUtils.isEmpty(healthData) || "0,0,0,0,0".equals(healthData)) {
                    sb.append(getString(R.string.msg_health_data_test_fail));
                } else {
                    sb.append(getString(R.string.msg_health_data));
                    String[] healthValues = healthData.split(",");
                    if (healthValues.length > 0 && !TextUtils.isEmpty(healthValues[0])
                            && !"0".equals(healthValues[0])) {
                        sb.append(",");
                        sb.append(getString(R.string.heart_rate));
                        sb.append(":");
                        sb.append(healthValues[0]);
                        sb.append(getString(R.string.heart_rate_unit));
                    }
                    if (healthValues.length > 1 && !TextUtils.isEmpty(healthValues[1])
                            && !"0".equals(healthValues[1])) {
                        sb.append(",");
                        sb.append(getString(R.string.blood_oxygen));
                        sb.append(":");
                        sb.append(healthValues[1]);
                        sb.append("%");
                    }
                    // Blood pressure reads both index 2 and index 3, hence the length > 3 check;
                    // only index 2 is tested for zero.
                    if (healthValues.length > 3 && !TextUtils.isEmpty(healthValues[2])
                            && !"0".equals(healthValues[2])) {
                        sb.append(",");
                        sb.append(getString(R.string.blood_pressure));
                        sb.append(":");
                        sb.append(healthValues[2]);
                        sb.append("/");
                        sb.append(healthValues[3]);
                        sb.append(getString(R.string.blood_pressure_unit));
                    }
                    if (healthValues.length > 4 && !TextUtils.isEmpty(healthValues[4])
                            && !"0".equals(healthValues[4])) {
                        // Temperature is stored in tenths of a degree: 365 / 10f = 36.5. A field
                        // that is not an integer is left out.
                        try {
                            float temperature = Integer.parseInt(healthValues[4]) / 10f;
                            sb.append(",");
                            sb.append(getString(R.string.temperature));
                            sb.append(":");
                            sb.append(temperature);
                            sb.append(getString(R.string.temperature_unit));
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                baseItemBean.setTitle(sb.toString());
                break;
            case 101: // 佩戴状态

                baseItemBean.setImgDrawable(R.mipmap.ic_message_fall_off);
                String fallOffMessage = deviceSysMsgModel.getIntroduction();
                // Only the first character is tested: 1 selects the fall-off title. An empty
                // introduction, or any other first character, selects the put-on title.
                if (!TextUtils.isEmpty(fallOffMessage) && "1".equals(fallOffMessage.substring(0, 1))) {
                    baseItemBean.setTitle(getString(R.string.msg_deivce_fall_off));
                } else {
                    baseItemBean.setTitle(getString(R.string.msg_deivce_put_on));
                }
                break;
            default: // 其它消息
                // Any type not listed above gets the generic icon and the unknow title.
                baseItemBean.setImgDrawable(R.mipmap.ic_message_type_other);
                baseItemBean.setTitle(getString(R.string.unknow));
                break;
        }

        // Appended after any header added above, so the row sits under its group.
        sectionItems.add(new SectionItem(baseItemBean));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // 设置监听
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            // Load-more is left empty, so only pull-to-refresh triggers work.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When this check fails, no request is made and the refresh is finished at once;
                // otherwise it would never end.
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    refreshLayout.finishRefresh();
                    return;
                }

                // The refresh is ended later, either by messageHandler or by the early return in
                // requestDeviceMessages.
                requestDeviceMessages();
            }
        });
    }
}
