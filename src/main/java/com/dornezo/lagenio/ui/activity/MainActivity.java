/*
 * Hosts the main tabbed screen. It restores the signed-in user and the selected device, then
 * builds a four-page ViewPager whose pages and bottom-navigation labels depend on the stored
 * device_type. It also keeps badges, device state and local tables in step with server replies and
 * IM push messages. Every CWRequestUtils call passes messageHandler, so replies come back there
 * keyed by msg.what, and dialog buttons return the same way with the dialog's request code in
 * arg1. The current user, current device and device list live in MainApplication, so each device
 * switch updates that shared state, saves selectImei on the user row and posts PostMessage 101,
 * which handlePostMessage turns into a refresh.
 */
package com.dornezo.lagenio.ui.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evdedex.activity.fragment.JoinChannelVideo;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.belretix.ui.activity.MyConversationActivity;
import com.belretix.ui.message.PostIMMessage;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;
import com.wechat.ui.WechatGroupActivity;
import com.wechat.ui.WechatPrivateActivity;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.DeviceUtils;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.app.IntentUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.MsgListBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.UserBean;
import com.dornezo.lagenio.bean.UserListBean;
import com.dornezo.lagenio.dbflow.AlbumModel;
import com.dornezo.lagenio.dbflow.AlbumModel_Table;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.AppMsgModel;
import com.dornezo.lagenio.dbflow.AppMsgModel_Table;
import com.dornezo.lagenio.dbflow.CallRecordModel;
import com.dornezo.lagenio.dbflow.CallRecordModel_Table;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceInfoModel_Table;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel_Table;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel;
import com.dornezo.lagenio.dbflow.DeviceSysMsgModel_Table;
import com.dornezo.lagenio.dbflow.HealthHourModel;
import com.dornezo.lagenio.dbflow.HealthHourModel_Table;
import com.dornezo.lagenio.dbflow.HealthModel;
import com.dornezo.lagenio.dbflow.HealthModel_Table;
import com.dornezo.lagenio.dbflow.HealthRecordModel;
import com.dornezo.lagenio.dbflow.HealthRecordModel_Table;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.PortraitModel_Table;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.dbflow.SmsModel_Table;
import com.dornezo.lagenio.dbflow.StepModel;
import com.dornezo.lagenio.dbflow.StepModel_Table;
import com.dornezo.lagenio.dbflow.TrackModel;
import com.dornezo.lagenio.dbflow.TrackModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.adapter.MainFragmentAdapter;
import com.dornezo.lagenio.ui.base.BaseActivity;
import com.dornezo.lagenio.ui.fragment.BindMemberFragment;
import com.dornezo.lagenio.ui.fragment.ChatDeviceFragment;
import com.dornezo.lagenio.ui.fragment.ContactsAddFragment;
import com.dornezo.lagenio.ui.fragment.CustomInputSecondFragment;
import com.dornezo.lagenio.ui.fragment.DeviceMessageFragment;
import com.dornezo.lagenio.ui.fragment.HealthFragment;
import com.dornezo.lagenio.ui.fragment.LocationFragment;
import com.dornezo.lagenio.ui.fragment.MainMessageFragment;
import com.dornezo.lagenio.ui.fragment.MessageNotifyFragment;
import com.dornezo.lagenio.ui.fragment.MoreFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.LanguageUtils;
import com.dornezo.lagenio.utils.NotificationUtils;
import com.dornezo.lagenio.utils.PermissionUtils;
import com.dornezo.lagenio.utils.PortraitUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.StringUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import io.rong.callkit.util.ActivityStartCheckUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Pages shown by the ViewPager, in page order. setupTabsForDeviceType clears and refills it
     * with four fragments from fragmentCache. Several handlers scan it with instanceof to reach
     * one page, so a page type the current device_type doesn't use is simply not found and nothing
     * is called.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Device type the tabs were last built for. Starting at -1 makes the first
     * setupTabsForDeviceType call always build, because stored types are read with a default of 0.
     * onConfigurationChanged resets it to -1 to force a rebuild.
     */
    private int currentDeviceType = -1;
    /**
     * Fragment instances keyed by getTabFragment's index (0 to 4). Switching device types reuses
     * the same page objects instead of creating new ones.
     */
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    /**
     * Wraps the fragments list. setupTabsForDeviceType calls notifyDataSetChanged on it after
     * refilling that list.
     */
    private MainFragmentAdapter pagerAdapter;

    /**
     * Navigation with five items: navChat, navLocation, navCall, navFind and navMore. Only four of
     * them map to pager pages; navCall starts a phone call instead.
     */
    @BindView(R.id.bottomNavigation)
    BottomNavigationViewEx mBottomNavigation;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Created once by setupTabsForDeviceType and rebound to a different navigation item on each
     * rebuild. Device types 3 and 6 also set its number to 0.
     */
    private BadgeView chatBadge;
    /**
     * Bound to mBottomNavigation.i(4) and recreated on every setupContent call. refreshBindBadge
     * and message case 27 set it from the stored type-27 AppMsgModel rows.
     */
    private BadgeView moreBadge;
    /**
     * Set by loadUserSession when it has redirected to login or device binding and finished.
     * onCreate checks it to skip building the screen.
     */
    private boolean needsFinish;
    /**
     * Cancelled, purged and cleared in onPause whenever it is non-null.
     */
    private Timer refreshTimer;

    /**
     * Restores the session only when MainApplication holds no user. A stored u_id below 0 sends
     * the app to LoginActivity; otherwise the UserModel and DeviceModel rows for that id are
     * loaded. The device whose imei equals the user's selectImei becomes current, and with no
     * match the first device is chosen and saved back to the user. An empty device list sends the
     * app to BindDeviceActivity. Posting PostMessage 100 before finish reaches
     * handlePostMessage, which also finishes.
     */
    private void loadUserSession() {
        UserModel activeUser = getCurrentUser();
        // A user already held by MainApplication means the session is loaded, so nothing is read
        // from storage.
        if (activeUser != null) return;
        
        long savedUserId = SettingSPUtils.getInstance().getLong("u_id", -1L);
        // An absent key yields the -1 default. Event 63 also writes -1 when it signs the account
        // out, so both cases land on the login screen.
        if (savedUserId < 0) {
            needsFinish = true;
            EventBus.getDefault().post(new PostMessage(100));
            ActivityUtils.startActivity(LoginActivity.class);
            finish();
            return;
        }

        // User row looked up by the stored id. If no row comes back, LoginActivity is started.
        UserModel user = SQLite.select().from(UserModel.class)
            .where(UserModel_Table.u_id.i(savedUserId))
            .querySingle(FlowManager.getDatabase(AppDataBase.class));
        if (user == null) {
            needsFinish = true;
            ActivityUtils.startActivity(LoginActivity.class);
            finish();
            return;
        }

        // All device rows saved for this user id. This list becomes MainApplication's device list
        // below.
        List<DeviceModel> devices = SQLite.select().from(DeviceModel.class)
            .where(DeviceModel_Table.u_id.i(savedUserId))
            .queryList(FlowManager.getDatabase(AppDataBase.class));

        // A null selectImei becomes empty so equals can run against each device imei. The loop
        // does not stop on a match, so if two rows share an imei the last one wins.
        String selectedImei = user.getSelectImei();
        if (selectedImei == null) selectedImei = "";
        for (DeviceModel device : devices) if (selectedImei.equals(device.getImei()))
            MainApplication.getInstance().applyDeviceModel(device);

        // Fallback when no row matched: the first device is chosen and its imei saved, so the next
        // launch matches it directly. Example: devices A and B with selectImei naming a removed
        // device C selects A and stores A's imei. The fallback is skipped if MainApplication
        // already held a current device.
        if (MainApplication.getInstance().getDeviceModel() == null && devices.size() > 0) {
            MainApplication.getInstance().applyDeviceModel(devices.get(0));
            user.setSelectImei(MainApplication.getInstance().getDeviceModel().getImei());
            user.save(FlowManager.getDatabase(AppDataBase.class));
        }

        // The user and list are stored before the empty check, so the next screen sees the user
        // and an empty device list.
        MainApplication.getInstance().setUserModel(user);
        MainApplication.getInstance().setDeviceList(devices);

        // No bound devices: needsFinish makes onCreate stop, and the redirect goes to device
        // binding instead of the main tabs.
        if (devices.size() == 0) {
            needsFinish = true;
            EventBus.getDefault().post(new PostMessage(100));
            ActivityUtils.startActivity(BindDeviceActivity.class);
            finish();
        }
    }

    /**
     * Builds everything that depends on the stored device_type and starts the first round of
     * server requests. The adapter is created before setupTabsForDeviceType, which notifies it.
     * chatBadge is styled only after that method has created it. Requests are staggered with
     * postDelayed: account info at 1500 ms, read/write keys at 3000 ms and time zone at 4000 ms
     * (types 2 to 6 only), and the device list at 4500 ms when the intent carries type "1". It runs
     * again on every configuration change.
     */
    private void setupContent() {
        pagerAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        setupTabsForDeviceType();

        chatBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
        chatBadge.setGravityOffset(16, 4, true);

        // A new moreBadge is made on every call, so after a configuration change getMoreBadge
        // returns the new badge, not the earlier one. The earlier badge is detached first.
        if (moreBadge != null) {
            ((ViewGroup) moreBadge.getParent()).removeView(moreBadge);
        }
        moreBadge = new BadgeView(this);
        moreBadge.bindTarget(mBottomNavigation.i(4));
        moreBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
        moreBadge.setGravityOffset(16, 4, true);

        mViewPager.setAdapter(pagerAdapter);
        // With four pages the limit is 3, so the pager keeps every page created. The fragments in
        // the list therefore stay the live pages that other methods call into.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);

        DeviceModel deviceModel = getDevice();
        // For device type 92 the screen opens on the location tab (page 1) and asks
        // LocationFragment to refresh. Event 111 repeats this after a tab rebuild.
        if (deviceModel != null && deviceModel.getDevice_type() == 92) {
            mBottomNavigation.setSelectedItemId(R.id.navLocation);
            mViewPager.setCurrentItem(1, false);
            for (Fragment fg : fragments) {
                if (fg instanceof LocationFragment) {
                    ((LocationFragment) fg).refreshLocation();
                    break;
                }
            }
        }

        mBottomNavigation.setItemIconTintList(null);
        // Writes false to the device_settings flag in shared preferences on every setup.
        SettingSPUtils.getInstance().putBoolean("device_settings", false);
        // Badge and device state come from local data and immediate requests; the remaining
        // requests are delayed below.
        refreshBindBadge();
        fetchBindUsers();
        fetchPhonebook();

        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        // Only device types 2, 3, 4, 5 and 6 fetch read/write keys and the time zone. Event 101 uses
        // the same set to decide on fetchTimeZone.
        if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchReadWriteKeys();
                }
            }, 3000);

            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchTimeZone();
                }
            }, 4000);
        }

        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAccountInfo();
            }
        }, 1500);

        // Intent extras holding type "1" also refresh the bind-user list. Other values, or no
        // extras at all, skip that request.
        Bundle intentData = super.getIntent().getExtras();
        if (intentData != null && "1".equals(intentData.getString("type", ""))) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchDeviceList();
                }
            }, 4500);
        }
    }

    /**
     * Handles the 19993 dialog callback for a bind-request message (arg1 11). When
     * NetworkUtils.b() returns false, only the network error is shown. Otherwise it runs the
     * SQLite.b statement on AppMsgModel for this user, the message's imei and send_id, and type
     * 27. It then updates whichever indicator is showing and finally calls readBindMessage. The
     * local step runs first, so the badge refresh reads the table after it without waiting for the
     * server.
     */
    private void handleBindMessageRead(AppMsgModel msg) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToastWithContext(this);
            return;
        }
        UserModel user = getCurrentUser();
        if (user != null) {
            SQLite.delete(AppMsgModel.class).where(
                OperatorGroup.y(OperatorGroup.w()
                    .t(AppMsgModel_Table.u_id.i(user.getU_id()))
                    .t(AppMsgModel_Table.imei.i(msg.getImei()))
                    .t(AppMsgModel_Table.send_id.i(msg.getSend_id()))
                    .t(AppMsgModel_Table.type.i(27))
                )
            ).execute(FlowManager.getDatabase(AppDataBase.class));

            // The More tab's own unread badge is updated only when that tab is selected and the
            // message is for the current device. Every other case goes to refreshBindBadge, which
            // recomputes moreBadge for the current device. Example: a message for device B while
            // device A is current goes to refreshBindBadge, which looks only at A's rows.
            DeviceModel activeDevice = getDevice();
            if (activeDevice == null || !activeDevice.getImei().equals(msg.getImei())
                || mBottomNavigation.getSelectedItemId() != R.id.navMore) {
                refreshBindBadge();
            } else {
                for (Fragment fg : fragments) {
                    if (fg instanceof MoreFragment) {
                        ((MoreFragment) fg).updateUnreadBadge();
                        break;
                    }
                }
            }
            // send_id is sent as text, and the server's reply comes back to messageHandler.
            CWRequestUtils.getInstance().refuseBind(this, user.getToken(), String.valueOf(msg.getSend_id()), msg.getImei(), messageHandler);
        }
    }

    /**
     * Prompts the user to add contacts only when the current device settings are missing or have
     * an empty phonebook. The dialog uses request code 18, and its 19991 callback opens
     * ContactsAddFragment. It is called from event 109 and after case 52 saves a phonebook, so a
     * non-empty phonebook from the server suppresses the prompt.
     */
    private void showBindContactsDialog() {
        DeviceSettingsModel settings = getDeviceSettings();
        if (settings == null || TextUtils.isEmpty(settings.getPhonebook())) {
            dialog = DialogUtils.showPromptDialog(this, dialog,
                getString(R.string.prompt),
                getString(R.string.bind_success_contacts_prompt),
                getString(R.string.confirm),
                getString(R.string.cancel),
                null, 18, messageHandler);
        }
    }

    /**
     * Prompt with request code 19. Its 19991 callback opens CustomInputSecondFragment with type 9,
     * the phone_number title and empty content. Case 106 calls it when the server returns no phone
     * or code 2.
     */
    private void showChangeMobileDialog() {
        dialog = DialogUtils.showPromptDialog(this, dialog, getString(R.string.prompt),
            getString(R.string.change_user_mobile_prompt),
            getString(R.string.confirm), getString(R.string.cancel), null, 19, messageHandler);
    }

    /**
     * Rebuilds the four pages and relabels the navigation for the stored device_type, returning at
     * once when the type is unchanged. Layouts by type: 1 gives health, location, chat, more; 2, 3
     * and the default give chat, location, message, more; 4, 5 and 7 give chat, location, health,
     * more; 6 gives health, location, message, more. Menu items 0, 1 and 3 are retitled to match.
     * chatBadge goes to item 3 for type 1 and to item 0 otherwise.
     */
    @SuppressLint("RestrictedApi")
    private void setupTabsForDeviceType() {
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        if (currentDeviceType == deviceType) return;
        currentDeviceType = deviceType;

        // The badge is kept across rebuilds. An existing one is detached from its parent view
        // before being bound again, since an Android view can belong to only one parent.
        if (chatBadge == null) {
            chatBadge = new BadgeView(this);
        } else {
            ((ViewGroup) chatBadge.getParent()).removeView(chatBadge);
        }

        fragments.clear();
        // Type 1 puts HealthFragment on page 0 and ChatDeviceFragment on page 2. Menu item 0
        // therefore shows health, item 3 shows chat, and the chat badge follows chat to item 3.
        // onNavigationItemSelected mirrors this mapping.
        if (currentDeviceType == 1) {
            fragments.add(getTabFragment(4));
            fragments.add(getTabFragment(1));
            fragments.add(getTabFragment(0));
            fragments.add(getTabFragment(3));

            Menu menu = mBottomNavigation.getMenu();
            MenuItem healthTab = menu.getItem(0);
            healthTab.setTitle(R.string.health);
            healthTab.setIcon(R.drawable.ic_menu_health);
            healthTab.setEnabled(true);

            MenuItem locationTab = menu.getItem(1);
            locationTab.setTitle(R.string.location);
            locationTab.setIcon(R.drawable.ic_menu_location);

            MenuItem chatTab = menu.getItem(3);
            chatTab.setTitle(R.string.chat);
            chatTab.setIcon(R.drawable.ic_menu_chat);

            chatBadge.bindTarget(mBottomNavigation.i(3));
        } else if (currentDeviceType == 2) {
            fragments.add(getTabFragment(0));
            fragments.add(getTabFragment(1));
            fragments.add(getTabFragment(2));
            fragments.add(getTabFragment(3));

            Menu menu = mBottomNavigation.getMenu();
            MenuItem chatTab = menu.getItem(0);
            chatTab.setTitle(R.string.chat);
            chatTab.setIcon(R.drawable.ic_menu_chat);
            chatTab.setEnabled(true);

            MenuItem locationTab = menu.getItem(1);
            locationTab.setTitle(R.string.location);
            locationTab.setIcon(R.drawable.ic_menu_location);

            MenuItem messageTab = menu.getItem(3);
            messageTab.setTitle(R.string.main_message);
            messageTab.setIcon(R.drawable.ic_menu_find);

            chatBadge.bindTarget(mBottomNavigation.i(0));
        } else if (currentDeviceType == 3) {
            fragments.add(getTabFragment(0));
            fragments.add(getTabFragment(1));
            fragments.add(getTabFragment(2));
            fragments.add(getTabFragment(3));

            Menu menu = mBottomNavigation.getMenu();
            MenuItem emptyTab = menu.getItem(0);
            emptyTab.setTitle("");
            emptyTab.setIcon(R.drawable.bg_white);
            emptyTab.setEnabled(false);

            MenuItem locationTab = menu.getItem(1);
            locationTab.setTitle(R.string.location);
            locationTab.setIcon(R.drawable.ic_menu_location);

            MenuItem messageTab = menu.getItem(3);
            messageTab.setTitle(R.string.main_message);
            messageTab.setIcon(R.drawable.ic_menu_find);

            chatBadge.bindTarget(mBottomNavigation.i(0));
            chatBadge.setBadgeNumber(0);
        } else {
            // Types 4, 5 and 7 put HealthFragment on page 2 and label item 3 as health, so navFind
            // leads to health.
            if (currentDeviceType == 4 || currentDeviceType == 5 || currentDeviceType == 7) {
                fragments.add(getTabFragment(0));
                fragments.add(getTabFragment(1));
                fragments.add(getTabFragment(4));
                fragments.add(getTabFragment(3));

                Menu menu = mBottomNavigation.getMenu();
                MenuItem chatTab = menu.getItem(0);
                chatTab.setTitle(R.string.chat);
                chatTab.setIcon(R.drawable.ic_menu_chat);
                chatTab.setEnabled(true);

                MenuItem locationTab = menu.getItem(1);
                locationTab.setTitle(R.string.location);
                locationTab.setIcon(R.drawable.ic_menu_location);

                MenuItem healthTab = menu.getItem(3);
                healthTab.setTitle(R.string.health);
                healthTab.setIcon(R.drawable.ic_menu_health);

                chatBadge.bindTarget(mBottomNavigation.i(0));
            } else if (currentDeviceType == 6) {
                fragments.add(getTabFragment(4));
                fragments.add(getTabFragment(1));
                fragments.add(getTabFragment(2));
                fragments.add(getTabFragment(3));

                Menu menu = mBottomNavigation.getMenu();
                MenuItem healthTab = menu.getItem(0);
                healthTab.setTitle(R.string.health);
                healthTab.setIcon(R.drawable.ic_menu_health);
                healthTab.setEnabled(true);

                MenuItem locationTab = menu.getItem(1);
                locationTab.setTitle(R.string.location);
                locationTab.setIcon(R.drawable.ic_menu_location);

                MenuItem messageTab = menu.getItem(3);
                messageTab.setTitle(R.string.main_message);
                messageTab.setIcon(R.drawable.ic_menu_find);

                chatBadge.bindTarget(mBottomNavigation.i(0));
                chatBadge.setBadgeNumber(0);
            } else {
                fragments.add(getTabFragment(0));
                fragments.add(getTabFragment(1));
                fragments.add(getTabFragment(2));
                fragments.add(getTabFragment(3));

                Menu menu = mBottomNavigation.getMenu();
                MenuItem chatTab = menu.getItem(0);
                chatTab.setTitle(R.string.chat);
                chatTab.setIcon(R.drawable.ic_menu_chat);
                chatTab.setEnabled(true);

                MenuItem locationTab = menu.getItem(1);
                locationTab.setTitle(R.string.location);
                locationTab.setIcon(R.drawable.ic_menu_location);

                MenuItem messageTab = menu.getItem(3);
                messageTab.setTitle(R.string.main_message);
                messageTab.setIcon(R.drawable.ic_menu_find);

                chatBadge.bindTarget(mBottomNavigation.i(0));
            }
        }

        // Tells the adapter that the list was refilled. The check guards the case where no adapter
        // has been created.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets moreBadge from local data only. A stored type-27 AppMsgModel row for the current user
     * and current device sets the badge text. No row, or no user or device, sets the number to 0.
     * Only the current device is checked, so bind requests for other devices don't show here. It
     * runs after setup, on event 101, and after a bind message is handled while the More tab isn't
     * showing.
     */
    private void refreshBindBadge() {
        UserModel user = getCurrentUser();
        DeviceModel device = getDevice();
        AppMsgModel bindMsg = null;
        if (user != null && device != null) {
            bindMsg = SQLite.select().from(AppMsgModel.class).where(
                OperatorGroup.y(OperatorGroup.w()
                    .t(AppMsgModel_Table.u_id.i(user.getU_id()))
                    .t(AppMsgModel_Table.imei.i(device.getImei()))
                    .t(AppMsgModel_Table.type.i(27))
                )).querySingle(FlowManager.getDatabase(AppDataBase.class));
        }
        if (bindMsg == null) {
            moreBadge.setBadgeNumber(0);
        } else {
            moreBadge.setBadgeText("");
        }
    }

    /**
     * Counterpart of handleBindMessageRead for the 19991 callback with arg1 11. It does the same
     * network check, local SQLite.b statement and badge update, but calls ackBindMessage on the
     * server. Both paths use the message's own imei and send_id, not the current device's.
     */
    private void handleBindMessageAck(AppMsgModel msg) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToastWithContext(this);
            return;
        }
        UserModel user = getCurrentUser();
        if (user != null) {
            SQLite.delete(AppMsgModel.class).where(
                OperatorGroup.y(OperatorGroup.w()
                    .t(AppMsgModel_Table.u_id.i(user.getU_id()))
                    .t(AppMsgModel_Table.imei.i(msg.getImei()))
                    .t(AppMsgModel_Table.send_id.i(msg.getSend_id()))
                    .t(AppMsgModel_Table.type.i(27))
                )
            ).execute(FlowManager.getDatabase(AppDataBase.class));

            DeviceModel activeDevice = getDevice();
            if (activeDevice == null || !activeDevice.getImei().equals(msg.getImei())
                || mBottomNavigation.getSelectedItemId() != R.id.navMore) {
                refreshBindBadge();
            } else {
                for (Fragment fg : fragments) {
                    if (fg instanceof MoreFragment) {
                        ((MoreFragment) fg).updateUnreadBadge();
                        break;
                    }
                }
            }
            CWRequestUtils.getInstance().agreeBind(this, user.getToken(), String.valueOf(msg.getSend_id()), msg.getImei(), messageHandler);
        }
    }

    /**
     * Returns the page for an index, creating it once and caching it: 0 ChatDeviceFragment, 1
     * LocationFragment, 2 MainMessageFragment, 3 MoreFragment, 4 HealthFragment. An unknown index
     * also gets a ChatDeviceFragment, cached under that index, so it is a separate instance from
     * index 0.
     */
    private Fragment getTabFragment(int idx) {
        Fragment cached = fragmentCache.get(idx);
        if (cached == null) {
            switch (idx) {
                case 0:
                    cached = new ChatDeviceFragment();
                    break;
                case 1:
                    cached = new LocationFragment();
                    break;
                case 2:
                    cached = new MainMessageFragment();
                    break;
                case 3:
                    cached = new MoreFragment();
                    break;
                case 4:
                    cached = new HealthFragment();
                    break;
                default:
                    cached = new ChatDeviceFragment();
                    break;
            }
            fragmentCache.put(idx, cached);
        }
        return cached;
    }

    /**
     * Requests account info with the user's token and sends nothing without a user. It runs 1500
     * ms after setup and on system message 52.
     */
    private void fetchAccountInfo() {
        UserModel user = getCurrentUser();
        if (user != null) {
            CWRequestUtils.getInstance().getUserNamePhone(this, user.getToken(), messageHandler);
        }
    }

    /**
     * Requests the device list for the user, passing the stored device_model (default 1). It runs
     * after setup when the intent carried type "1", and on system message 53 naming this user.
     */
    private void fetchDeviceList() {
        UserModel user = getCurrentUser();
        if (user != null) {
            int deviceModel = SettingSPUtils.getInstance().getInt("device_model", 1);
            CWRequestUtils.getInstance().getBindDeviceList(this, user.getU_id(), user.getToken(), deviceModel, messageHandler);
        }
    }

    /**
     * Requests the current device's phonebook by d_id, from the server getRequestTag() names.
     * Both a user and a device are required.
     */
    private void fetchPhonebook() {
        UserModel user = getCurrentUser();
        DeviceModel device = getDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getPhonebook(this, getRequestTag(), user.getToken(), device.getD_id(), messageHandler);
        }
    }

    /**
     * Unlike the other fetch methods, this one checks NetworkUtils.b() first and shows the network
     * error when it returns false. It asks getAdminBindUsers for the current device's imei, at
     * setup and on every event 101.
     */
    private void fetchBindUsers() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToastWithContext(this);
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getAdminBindUsers(this, user.getToken(), device.getImei(), messageHandler);
        }
    }

    /**
     * Maps an imei to a display name from MainApplication's device list, falling back to the imei
     * itself when nothing matches. With duplicate imeis the last entry wins, because the loop
     * doesn't stop. It labels IM notifications.
     */
    private String getDeviceNameByImei(String imei) {
        String name = imei;
        for (DeviceModel device : MainApplication.getInstance().getDeviceList()) {
            if (imei.equals(device.getImei())) {
                name = device.getName();
            }
        }
        return name;
    }

    /**
     * Requests the current device's time zone by d_id. It is scheduled only for device types 2
     * to 6.
     */
    private void fetchTimeZone() {
        UserModel user = getCurrentUser();
        DeviceModel device = getDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getTimeZone(this, user.getToken(), device.getD_id(), messageHandler);
        }
    }

    /**
     * Requests the storage read/write keys with only the user's token.
     */
    private void fetchReadWriteKeys() {
        UserModel user = getCurrentUser();
        if (user != null) {
            CWRequestUtils.getInstance().getKeyReadWrite(this, user.getToken(), messageHandler);
        }
    }

    /**
     * Called once from onCreate. onConfigurationChanged reruns setupContent but not this styling.
     */
    private void styleBottomNavigation() {
        mBottomNavigation.f(false);
        mBottomNavigation.h(false);
        mBottomNavigation.g(false);
        mBottomNavigation.t(9);
        mBottomNavigation.s(9);
        mBottomNavigation.q(2, 40, 40);
        mBottomNavigation.p(2, DensityUtils.a(8));
    }

    /**
     * Registers this activity as the item-selected listener and gives each of the five items a
     * long-click listener that returns true. Returning true consumes the long press, so the item's
     * default long-click handling does not run. Items are found by id inside the navigation's
     * first child, so every id must exist in the menu or findViewById returns null.
     */
    private void disableNavLongClick() {
        mBottomNavigation.setOnNavigationItemSelectedListener(this);
        mBottomNavigation.getChildAt(0).findViewById(R.id.navChat).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mBottomNavigation.getChildAt(0).findViewById(R.id.navLocation).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mBottomNavigation.getChildAt(0).findViewById(R.id.navCall).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mBottomNavigation.getChildAt(0).findViewById(R.id.navFind).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mBottomNavigation.getChildAt(0).findViewById(R.id.navMore).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * Single callback target for every request in this class and for its dialogs. It is built in
     * an instance initializer so it exists before onCreate passes it on, and a Handler made this
     * way uses the looper of the thread that constructs the activity.
     */
    private Handler messageHandler;

    {
        // Receives request results and dialog button callbacks, keyed by message code
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NotNull Message msg) {
                // An exception thrown while handling any message, such as a failed cast or a
                // missing map entry, is caught below. The rest of that message is skipped and the
                // method returns false.
                try {
                    RequestResultBean result;
                    RequestBean requestBean;
                    UserModel user;
                    DeviceModel device;

                    switch (msg.what) {
                        // Case 6 carries the bind-user list for a device. Code 0 with users
                        // refills MainApplication's bind-user list, saves portraits and updates
                        // the status of the signed-in user's own entry. Code 0 with no users, or
                        // code 2, drops the device named in the request from the local list.
                        case 6:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    List userItems = result.getUserList();
                                    user = getCurrentUser();
                                    device = getDevice();

                                    // The PortraitModel statement built from the current device's
                                    // imei runs, and the shared bind-user list is emptied, before
                                    // either is refilled from this reply.
                                    if (device != null) {
                                        SQLite.delete(PortraitModel.class).where(OperatorGroup.y(OperatorGroup.w()
                                            .t(PortraitModel_Table.userId.p(device.getImei()))
                                            .t(PortraitModel_Table.imei.i(device.getImei())))).execute(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                    MainApplication.getInstance().getUserList().clear();

                                    // Empty user list: the device named in the echoed request is
                                    // found in getDevices(), the DeviceModel statement for this
                                    // user and its d_id runs, and it is removed from the list.
                                    // Without a user, handling stops here.
                                    if (userItems == null || userItems.size() == 0) {
                                        if (user == null) break;
                                        requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                        List models = getDevices();
                                        for (int i = 0; i < models.size(); ++i) {
                                            DeviceModel f = (DeviceModel) models.get(i);
                                            if (f.getImei().equals(requestBean.getImei())) {
                                                SQLite.delete(DeviceModel.class).where(OperatorGroup.y(OperatorGroup.w()
                                                    .t(DeviceModel_Table.u_id.i(user.getU_id()))
                                                    .t(DeviceModel_Table.d_id.i(f.getD_id())))).execute(FlowManager.getDatabase(AppDataBase.class));
                                                models.remove(i);
                                                break;
                                            }
                                        }
                                        // No devices left: the current device is cleared,
                                        // PostMessage 100 finishes this activity and
                                        // BindDeviceActivity starts. Otherwise the first remaining
                                        // device becomes current and is saved as selectImei. 102
                                        // is posted first only when the removed device was
                                        // current, and 101 follows. Example: devices [A, B] with A
                                        // current and A removed posts 102, selects B, then posts
                                        // 101.
                                        if (models.size() == 0) {
                                            MainApplication.getInstance().applyDeviceModel(null);
                                            EventBus.getDefault().post(new PostMessage(100));
                                            ActivityUtils.startActivity(BindDeviceActivity.class);
                                        } else {
                                            if (device != null && device.getImei().equals(requestBean.getImei())) {
                                                EventBus.getDefault().post(new PostMessage(102));
                                            }
                                            MainApplication.getInstance().applyDeviceModel((DeviceModel) models.get(0));
                                            user.setSelectImei(getDevice().getImei());
                                            user.save(FlowManager.getDatabase(AppDataBase.class));
                                            EventBus.getDefault().post(new PostMessage(101));
                                        }
                                        // Returning here skips the user-list parsing below.
                                        return false;
                                    }
                                    // Each item is read again from the parsed UserListBean at the
                                    // same index, while the loop count comes from the raw list.
                                    UserListBean userList = gson.fromJson(gson.toJson(result.getResultBean()), UserListBean.class);

                                    for (int i = 0; i < userItems.size(); ++i) {
                                        UserBean userItem = gson.fromJson(gson.toJson(userList.getUserList().get(i)), UserBean.class);
                                        MainApplication.getInstance().getUserList().add(userItem);
                                        // Users with a non-zero status get a PortraitModel, saved
                                        // and passed to PortraitUtils, keyed by imei and their
                                        // user id.
                                        if (userItem.getStatus() != 0) {
                                            PortraitModel portrait = new PortraitModel();
                                            portrait.setImei(userItem.getImei());
                                            portrait.setUserId(String.valueOf(userItem.getUser_id()));
                                            portrait.setName(userItem.getName());
                                            portrait.setUrl(userItem.getUrl());
                                            portrait.save(FlowManager.getDatabase(AppDataBase.class));
                                            PortraitUtils.getInstance().cachePortrait(portrait);
                                        }
                                        // Only the entry for the signed-in user goes further: it
                                        // is flagged as me and its status reduced to 1 or 0.
                                        // Example: status 1 stays 1, while status 2 or 0 becomes
                                        // 0.
                                        if (user == null || userItem.getUser_id() != getCurrentUser().getU_id()) continue;
                                        userItem.setMe(true);
                                        int statusVal = userItem.getStatus();
                                        if (userItem.getStatus() != 1) statusVal = 0;
                                        boolean selectedUpdated = false;
                                        // The current device is updated and saved first. The
                                        // matching list entry gets the same status but is saved
                                        // only when the current device wasn't, so each imei is
                                        // written once.
                                        if (device != null && device.getImei().equals(userItem.getImei())) {
                                            device.setStatus(statusVal);
                                            device.save(FlowManager.getDatabase(AppDataBase.class));
                                            selectedUpdated = true;
                                        }
                                        for (DeviceModel f : getDevices()) {
                                            if (!f.getImei().equals(userItem.getImei())) continue;
                                            f.setStatus(statusVal);
                                            if (!selectedUpdated) {
                                                f.save(FlowManager.getDatabase(AppDataBase.class));
                                            }
                                            break;
                                        }
                                    }
                                } else if (result.getCode() == 2) {
                                    // Code 2 runs the same removal as an empty list, after the
                                    // portrait statement and without touching the bind-user list.
                                    user = getCurrentUser();
                                    device = getDevice();
                                    if (device != null) {
                                        SQLite.delete(PortraitModel.class).where(OperatorGroup.y(OperatorGroup.w()
                                            .t(PortraitModel_Table.userId.p(device.getImei()))
                                            .t(PortraitModel_Table.imei.i(device.getImei())))).execute(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                    if (user == null) break;
                                    requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                    List models = getDevices();

                                    for (int i = 0; i < models.size(); ++i) {
                                        DeviceModel f = (DeviceModel) models.get(i);
                                        if (f.getImei().equals(requestBean.getImei())) {
                                            SQLite.delete(DeviceModel.class).where(OperatorGroup.y(OperatorGroup.w()
                                                .t(DeviceModel_Table.u_id.i(user.getU_id()))
                                                .t(DeviceModel_Table.d_id.i(f.getD_id())))).execute(FlowManager.getDatabase(AppDataBase.class));
                                            models.remove(i);
                                            break;
                                        }
                                    }
                                    if (models.size() == 0) {
                                        MainApplication.getInstance().applyDeviceModel(null);
                                        EventBus.getDefault().post(new PostMessage(100));
                                        ActivityUtils.startActivity(BindDeviceActivity.class);
                                    } else {
                                        if (device != null && device.getImei().equals(requestBean.getImei())) {
                                            EventBus.getDefault().post(new PostMessage(102));
                                        }
                                        MainApplication.getInstance().applyDeviceModel((DeviceModel) models.get(0));
                                        user.setSelectImei(getDevice().getImei());
                                        user.save(FlowManager.getDatabase(AppDataBase.class));
                                        EventBus.getDefault().post(new PostMessage(101));
                                    }
                                }
                            }
                            break;
                        // Case 5 replaces the user's device list from the reply. The user row is
                        // found by the request's u_id and user info is requested with that user's
                        // token. Then the SQLite.b statement on DeviceModel for that u_id runs,
                        // and each device in the reply is saved again with its ip and u_id. A
                        // missing user row throws on getToken, and the catch ends handling.
                        case 5:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                    UserModel searchUser = SQLite.select().from(UserModel.class)
                                        .where(UserModel_Table.u_id.i(requestBean.getU_id()))
                                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                    CWRequestUtils.getInstance().getAppMsg(MainActivity.this, searchUser.getToken(), messageHandler);
                                    SQLite.delete(DeviceModel.class).where(DeviceModel_Table.u_id.i(searchUser.getU_id())).execute(FlowManager.getDatabase(AppDataBase.class));

                                    // A null selectImei is compared as empty, so the equals call
                                    // below can run.
                                    String selImei = searchUser.getSelectImei();
                                    if (selImei == null) selImei = "";

                                    List deviceModels = new ArrayList();
                                    if (result.getDeviceList() != null) {
                                        boolean match = false;
                                        for (Object item : result.getDeviceList()) {
                                            DeviceModel replyDevice = gson.fromJson(gson.toJson(item), DeviceModel.class);
                                            saveDeviceIp(requestBean.getU_id(), replyDevice.getImei(), replyDevice.getIp());
                                            replyDevice.setU_id(requestBean.getU_id());
                                            replyDevice.save(FlowManager.getDatabase(AppDataBase.class));
                                            deviceModels.add(replyDevice);
                                            // The device matching selectImei becomes current. With
                                            // no match, the first reply device is chosen, saved to
                                            // the user and announced with 101. A null device list
                                            // skips this block and ends in the empty-list branch
                                            // below.
                                            if (selImei.equals(replyDevice.getImei())) {
                                                MainApplication.getInstance().applyDeviceModel(replyDevice);
                                                match = true;
                                            }
                                        }
                                        if (!match && deviceModels.size() > 0) {
                                            MainApplication.getInstance().applyDeviceModel((DeviceModel) deviceModels.get(0));
                                            searchUser.setSelectImei(getDevice().getImei());
                                            searchUser.save(FlowManager.getDatabase(AppDataBase.class));
                                            EventBus.getDefault().post(new PostMessage(101));
                                        }
                                    }
                                    // The user is set, and getDevices() is refilled in place with
                                    // the reply's devices. An empty result clears the current
                                    // device, finishes through PostMessage 100 and opens
                                    // BindDeviceActivity.
                                    MainApplication.getInstance().setUserModel(searchUser);
                                    getDevices().clear();
                                    getDevices().addAll(deviceModels);
                                    if (deviceModels.size() == 0) {
                                        MainApplication.getInstance().applyDeviceModel(null);
                                        EventBus.getDefault().post(new PostMessage(100));
                                        ActivityUtils.startActivity(BindDeviceActivity.class);
                                    }
                                }
                            }
                            break;
                        // Cases 69 and 28 only toast an outcome. Code 0 shows
                        // R.string.manager_refuse_success_prompt or
                        // R.string.manager_agree_success_prompt, other codes go to
                        // RequestToastUtils, and a null object shows
                        // R.string.request_unkonow_prompt.
                        case 69:
                            if (msg.obj == null) {
                                XToastUtils.toast(R.string.request_unkonow_prompt);
                            } else {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    XToastUtils.toast(R.string.manager_refuse_success_prompt);
                                } else {
                                    RequestToastUtils.showRequestResultToastWithContext(MainActivity.this, result.getCode());
                                }
                            }
                            break;
                        // Case 52 stores the returned phonebook, but only when the request's d_id
                        // is the current device's. showBindContactsDialog then prompts only if
                        // that phonebook is empty. A missing settings row throws on setPhonebook,
                        // and the catch ends handling.
                        case 52:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    user = getCurrentUser();
                                    device = getDevice();

                                    requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                    RequestBean responseBean = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);

                                    if (user != null && device != null && device.getD_id() == requestBean.getD_id()) {
                                        DeviceSettingsModel settings = getDeviceSettings();
                                        settings.setPhonebook(responseBean.getPhonebook());
                                        settings.save(FlowManager.getDatabase(AppDataBase.class));
                                        showBindContactsDialog();
                                    }
                                }
                            }
                            break;
                        // Case 995 carries a WeChatMsgModel. It is reposted on EventBus only when
                        // its imei equals the current device's, and dropped for any other device
                        // or when no device is current.
                        case 995:
                            if (msg.obj != null && (device = getDevice()) != null && !TextUtils.isEmpty(device.getImei())) {
                                WeChatMsgModel chatMsg = (WeChatMsgModel) msg.obj;
                                if (chatMsg.getImei().equals(device.getImei())) {
                                    EventBus.getDefault().post(chatMsg);
                                }
                            }
                            break;
                        // Case 999 succeeds on code 200, not 0. When the request's u_id is the
                        // signed-in user, the returned token is saved as rongyun_token, which
                        // stops onResume from requesting another, and RongIM connects with it. The
                        // stored username is decrypted only when non-empty. uploadLoginInfo is
                        // then called with loginType defaulting to "2" and no handler for its
                        // reply.
                        case 999:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 200) {
                                    user = getCurrentUser();
                                    requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                    if (requestBean.getU_id() == user.getU_id()) {
                                        RequestBean tokenBean = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                                        user.setRongyun_token(tokenBean.getToken());
                                        user.save(FlowManager.getDatabase(AppDataBase.class));
                                        connectRongIM(tokenBean.getToken());
                                        String username = SettingSPUtils.getInstance().getString("username", "");
                                        String loginType = SettingSPUtils.getInstance().getString("loginType", "2");
                                        if (!username.equals("")) {
                                            username = AesUtil.decrypt(username);
                                        }
                                        CWRequestUtils.getInstance().updateUserInfo(MainActivity.this, user.getToken(),
                                            loginType, username, user.getRongyun_token(), "", String.valueOf(user.getId()), null);
                                    }
                                }
                            }
                            break;
                        // Case 27 rebuilds the user's AppMsgModel rows from the reply. The
                        // SQLite.b statement for the user's u_id runs, then each message is saved
                        // with its list position as id and this user's u_id. Every type-27 message
                        // opens a bind-request dialog with request code 11, using
                        // XPageActivity.o() as the context and passing the previous dialog each
                        // time.
                        case 27:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    user = getCurrentUser();
                                    if (result.getMsgList() != null && user != null) {
                                        SQLite.delete(AppMsgModel.class).where(AppMsgModel_Table.u_id.i(user.getU_id())).execute(FlowManager.getDatabase(AppDataBase.class));
                                        device = getDevice();
                                        boolean deviceMatch = false;
                                        MsgListBean msgList = gson.fromJson(gson.toJson(result.getResultBean()), MsgListBean.class);

                                        for (int i = 0; i < result.getMsgList().size(); ++i) {
                                            AppMsgModel appMsg = gson.fromJson(gson.toJson(msgList.getMsgList().get(i)), AppMsgModel.class);
                                            appMsg.setId(i);
                                            appMsg.setU_id(user.getU_id());
                                            appMsg.save(FlowManager.getDatabase(AppDataBase.class));
                                            if (device != null && device.getImei().equals(appMsg.getImei()) && appMsg.getType() == 27) {
                                                deviceMatch = true;
                                            }
                                            if (appMsg.getType() == 27) {
                                                dialog = DialogUtils.showBindRequestDialog(XPageActivity.o(), dialog, getString(R.string.user_bind_device_prompt),
                                                    getString(R.string.manager_bind_content, appMsg.getRemark()),
                                                    getString(R.string.confirm), getString(R.string.refuse), getString(R.string.next_handle), appMsg, 11, messageHandler);
                                            }
                                        }

                                        // With the More tab selected, its own unread badge is
                                        // refreshed and moreBadge is left alone. Otherwise
                                        // moreBadge gets text when any type-27 message is for the
                                        // current device, and 0 when none is. Example: two type-27
                                        // messages, both for another device, set 0.
                                        if (mBottomNavigation.getSelectedItemId() == R.id.navMore) {
                                            for (Fragment fragment : fragments) {
                                                if (fragment instanceof MoreFragment) {
                                                    ((MoreFragment) fragment).updateUnreadBadge();
                                                    break;
                                                }
                                            }
                                            return false;
                                        }
                                        if (deviceMatch) {
                                            moreBadge.setBadgeText("");
                                        } else {
                                            moreBadge.setBadgeNumber(0);
                                        }
                                    }
                                }
                            }
                            break;
                        // Case 21 saves DeviceInfoModel for the requested imei and this user, then
                        // saves a portrait whose userId is the imei itself. Without a nickname,
                        // the name falls back by stored device_type: 0, 2, 3, 4, 6 and 7 use
                        // R.string.baby, and any other type, such as 1 or 5, uses R.string.device.
                        // Example: type 5 with an empty nickname gets R.string.device.
                        case 21:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    user = getCurrentUser();
                                    if (user != null) {
                                        requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                        DeviceInfoModel deviceInfo = gson.fromJson(gson.toJson(result.getResultBean()), DeviceInfoModel.class);
                                        deviceInfo.setImei(requestBean.getImei());
                                        deviceInfo.setU_id(user.getU_id());
                                        deviceInfo.save(FlowManager.getDatabase(AppDataBase.class));

                                        PortraitModel portrait = new PortraitModel();
                                        portrait.setImei(deviceInfo.getImei());
                                        portrait.setUserId(deviceInfo.getImei());

                                        if (TextUtils.isEmpty(deviceInfo.getNickname())) {
                                            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                            if (deviceType == 0 || deviceType == 2 || deviceType == 3 ||
                                                deviceType == 4 || deviceType == 6 || deviceType == 7) {
                                                portrait.setName(getString(R.string.baby));
                                            } else {
                                                portrait.setName(getString(R.string.device));
                                            }
                                        } else {
                                            portrait.setName(deviceInfo.getNickname());
                                        }
                                        portrait.setUrl(deviceInfo.getHead());
                                        portrait.save(FlowManager.getDatabase(AppDataBase.class));
                                        PortraitUtils.getInstance().cachePortrait(portrait);
                                    }
                                }
                            }
                            break;
                        // Case 106 stores a returned phone encrypted under user_phone. An empty or
                        // null phone, or code 2, opens the change-mobile prompt instead.
                        case 106:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    RequestBean smsResult = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                                    if (smsResult.getPhone() != null && !TextUtils.isEmpty(smsResult.getPhone())) {
                                        SettingSPUtils.getInstance().putString("user_phone", AesUtil.encrypt(smsResult.getPhone()));
                                    } else {
                                        showChangeMobileDialog();
                                    }
                                } else if (result.getCode() == 2) {
                                    showChangeMobileDialog();
                                }
                            }
                            break;
                        case 28:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    XToastUtils.toast(R.string.manager_agree_success_prompt);
                                } else {
                                    RequestToastUtils.showRequestResultToastWithContext(MainActivity.this, result.getCode());
                                }
                            } else {
                                XToastUtils.toast(R.string.request_unkonow_prompt);
                            }
                            break;
                        // Case 110 carries zone and summerzone. A zone of 100 looks up
                        // TimeUtils.getTimeZone() in MainApplication's time-zone map and, when the
                        // request's d_id is the current device, sends that value to the device.
                        // The server values, including 100, are then saved to the current
                        // settings. A time zone missing from the map throws on unboxing, which
                        // skips the save as well.
                        case 110:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                if (result.getCode() == 0) {
                                    user = getCurrentUser();
                                    requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                    RequestBean settingsResult = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                                    if (settingsResult.getZone() == 100) {
                                        String zoneId = TimeUtils.getTimeZone();
                                        Integer zoneOffset = MainApplication.getInstance().getTimezoneOffsets().get(zoneId);
                                        device = getDevice();
                                        if (zoneOffset != null && user != null && device != null && device.getD_id() == requestBean.getD_id()) {
                                            CWRequestUtils.getInstance().setTimeZone(MainActivity.this, user.getToken(),
                                                device.getD_id(), device.getImei(), zoneOffset, 0, messageHandler);
                                        }
                                    }
                                    DeviceSettingsModel settings = getDeviceSettings();
                                    settings.setZone(settingsResult.getZone());
                                    settings.setSummerzone(settingsResult.getSummerzone());
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }
                            break;
                        // Case 109 copies zone and summerzone from the echoed request into the
                        // current settings, only when both the imei and the d_id of that request
                        // match the current device.
                        case 109:
                            if (msg.obj != null) {
                                result = (RequestResultBean) msg.obj;
                                device = getDevice();
                                if (result.getCode() == 0) {
                                    requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                                    if (device != null && device.getImei().equals(requestBean.getImei())
                                        && device.getD_id() == requestBean.getD_id()) {
                                        DeviceSettingsModel settings = getDeviceSettings();
                                        settings.setZone(requestBean.getZone());
                                        settings.setSummerzone(requestBean.getSummerzone());
                                        settings.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                            }
                            break;
                        // Dialog callbacks carry the request code in arg1 and, for code 11, the
                        // AppMsgModel in obj. 19993 with 11 goes to handleBindMessageRead and
                        // 19991 with 11 to handleBindMessageAck. 19991 with 18 opens
                        // ContactsAddFragment and 19991 with 19 opens phone-number input. Other
                        // combinations do nothing.
                        case DialogUtils.WHAT_REFUSE:
                            if (msg.arg1 == 11) {
                                AppMsgModel bindMsg = (AppMsgModel) msg.obj;
                                handleBindMessageRead(bindMsg);
                            }
                            break;
                        case DialogUtils.WHAT_POSITIVE:
                            switch (msg.arg1) {
                                case 11:
                                    AppMsgModel bindMsg = (AppMsgModel) msg.obj;
                                    handleBindMessageAck(bindMsg);
                                    break;
                                case 18:
                                    openPage(ContactsAddFragment.class);
                                    break;
                                case 19:
                                    Bundle args = new Bundle();
                                    args.putString("title", getString(R.string.phone_number));
                                    args.putString("content", "");
                                    args.putInt("type", 9);
                                    openPageWithBundle(CustomInputSecondFragment.class, args);
                                    break;
                            }
                            break;
                    }
                } catch (Exception ignored) {
                }
                // Returning false hands the message on to Handler.handleMessage, which a plain
                // Handler leaves empty.
                return false;
            }
        });
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Back moves the whole task to the background instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reacts to PostMessage codes. 100 finishes, 101 refreshes device state, and 103, 104, 105 and
     * 107 switch the current device to the imei in the message before opening a page or tab. 106
     * dismisses the shared dialog, 109 shows the contacts prompt, 111 rebuilds the tabs and 113
     * answers or opens a video call. Each switch saves the new imei as selectImei and posts 101,
     * so the refresh for the new device always follows.
     */
    @Override
    protected void handlePostMessage(PostMessage message) {
        if (100 == message.getType()) {
            finish();
        } else if (103 == message.getType()) {
            // 103 switches only when the named device differs from the current one, posting 102
            // before the switch. DeviceMessageFragment opens whether or not any device matched.
            List<DeviceModel> deviceList = getDevices();
            UserModel currentUser = getCurrentUser();
            DeviceModel currentDevice = getDevice();
            for (DeviceModel device : deviceList) {
                if (device.getImei().equals(message.getMessage())) {
                    if ((currentDevice == null || !currentDevice.getImei().equals(device.getImei()))) {
                        EventBus.getDefault().post(new PostMessage(102));
                        MainApplication.getInstance().applyDeviceModel(device);
                        if (currentUser != null) {
                            currentUser.setSelectImei(device.getImei());
                            currentUser.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                        EventBus.getDefault().post(new PostMessage(101));
                        break;
                    }
                    break;
                }
            }

            openPage(DeviceMessageFragment.class);
        } else if (104 == message.getType()) {
            List<DeviceModel> deviceList = getDevices();
            UserModel currentUser = getCurrentUser();
            DeviceModel currentDevice = getDevice();
            // 104 posts 102 before searching, so it goes out even when no switch happens. The
            // location tab is selected afterwards either way.
            EventBus.getDefault().post(new PostMessage(102));
            for (DeviceModel device : deviceList) {
                if (device.getImei().equals(message.getMessage())) {
                    if ((currentDevice == null || !currentDevice.getImei().equals(device.getImei()))) {
                        MainApplication.getInstance().applyDeviceModel(device);
                        if (currentUser != null) {
                            currentUser.setSelectImei(device.getImei());
                            currentUser.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                        EventBus.getDefault().post(new PostMessage(101));
                        break;
                    }
                }
            }

            mBottomNavigation.setSelectedItemId(R.id.navLocation);
        } else if (105 == message.getType()) {
            // 105 switches without posting 102 and then opens BindMemberFragment.
            List<DeviceModel> deviceList = getDevices();
            UserModel currentUser = getCurrentUser();
            DeviceModel currentDevice = getDevice();
            for (DeviceModel device : deviceList) {
                if (device.getImei().equals(message.getMessage())) {
                    if ((currentDevice == null || !currentDevice.getImei().equals(device.getImei()))) {
                        MainApplication.getInstance().applyDeviceModel(device);
                        if (currentUser != null) {
                            currentUser.setSelectImei(device.getImei());
                            currentUser.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                        EventBus.getDefault().post(new PostMessage(101));
                        break;
                    }
                }
            }

            openPage(BindMemberFragment.class);
        } else if (101 == message.getType()) {
            // 101 follows every device switch: device users are fetched, the bind badge is
            // recomputed, and the time zone is fetched for types 2 to 6, the same set setupContent
            // uses.
            fetchBindUsers();
            refreshBindBadge();
            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6) {
                fetchTimeZone();
            }
        } else if (114 == message.getType()) {
            DeviceInfoModel deviceInfo = getDeviceInfo();
            if (deviceInfo != null) {
                TextUtils.isEmpty(deviceInfo.getPhone());
            }
        } else if (106 == message.getType()) {
            DialogUtils.dismissDialog(dialog);
        } else if (107 == message.getType()) {
            // 107 expects "<kind>,<imei>", the shape of the imei strings this class puts into
            // notification intents. The imei is everything after the first two characters, so the
            // kind is one character: "1,ABC" gives "ABC". Kind "1" opens a group chat; anything
            // else opens a private one.
            String msg = message.getMessage();
            if (TextUtils.isEmpty(msg)) return;
            String[] parts = msg.split(",");
            if (parts.length < 2) return;

            String targetImei = msg.substring(2);
            List<DeviceModel> deviceList = getDevices();
            UserModel currentUser = getCurrentUser();
            DeviceModel currentDevice = getDevice();

            for (DeviceModel device : deviceList) {
                if (device.getImei().equals(targetImei)) {
                    if ((currentDevice == null || !currentDevice.getImei().equals(device.getImei()))) {
                        EventBus.getDefault().post(new PostMessage(102));
                        MainApplication.getInstance().applyDeviceModel(device);
                        if (currentUser != null) {
                            currentUser.setSelectImei(device.getImei());
                            currentUser.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                        EventBus.getDefault().post(new PostMessage(101));
                        // The local variable is updated so the type 35 checks below look at the
                        // device just selected.
                        currentDevice = device;
                        break;
                    }
                    break;
                }
            }

            // The chat page is page 2 for type 1 and page 0 otherwise, so type 1 selects navFind
            // and the rest select navChat.
            if (currentDeviceType == 1) {
                mBottomNavigation.setSelectedItemId(R.id.navFind);
            } else {
                mBottomNavigation.setSelectedItemId(R.id.navChat);
            }

            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            // Types 2 to 5, or a current device of type 35, use the Wechat activities; everything
            // else uses RongIM with the imei as target id. Private chats are titled with the
            // device nickname, or R.string.baby when the info or nickname is missing.
            if ("1".equals(parts[0])) {
                if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5) {
                    ActivityUtils.startActivity(WechatGroupActivity.class);
                } else if (currentDevice != null && currentDevice.getDevice_type() == 35) {
                    ActivityUtils.startActivity(WechatGroupActivity.class);
                } else {
                    RongIM.getInstance().startGroupChat(this, targetImei, getString(R.string.family_group_chat));
                }
            } else {
                DeviceInfoModel deviceInfo = getDeviceInfo();
                String chatName;

                if (deviceInfo == null) {
                    chatName = getString(R.string.baby);
                } else {
                    if (TextUtils.isEmpty(deviceInfo.getNickname())) {
                        chatName = getString(R.string.baby);
                    } else {
                        chatName = deviceInfo.getNickname();
                    }
                }
                if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5) {
                    ActivityUtils.startActivity(WechatPrivateActivity.class);
                } else if (currentDevice != null && currentDevice.getDevice_type() == 35) {
                    ActivityUtils.startActivity(WechatPrivateActivity.class);
                } else {
                    RongIM.getInstance().startPrivateChat(this, targetImei, chatName);
                }
            }
        } else if (109 == message.getType()) {
            showBindContactsDialog();
        } else if (111 == message.getType()) {
            // 111 rebuilds tabs for the newly stored device_type, doing nothing if it is
            // unchanged. For device type 92 it jumps to the location page, as setupContent does.
            setupTabsForDeviceType();
            DeviceModel currentDevice = getDevice();

            if (currentDevice != null && currentDevice.getDevice_type() == 92) {
                if (mBottomNavigation == null || mViewPager == null || fragments == null) return;
                mBottomNavigation.setSelectedItemId(R.id.navLocation);
                mViewPager.setCurrentItem(1, false);
                for (Fragment f : fragments) {
                    if (f instanceof LocationFragment) {
                        ((LocationFragment) f).refreshLocation();
                        break;
                    }
                }
            }
        } else if (113 == message.getType()) {
            UserModel currentUser = getCurrentUser();
            String eventData = message.getMessage();

            // 113 expects exactly three '#'-separated fields: imei, content and a numeric call
            // type, as in "ABC#xyz#3". The imei must belong to a listed device with a non-zero
            // d_id; otherwise nothing happens.
            if (eventData == null || TextUtils.isEmpty(eventData)) return;
            String[] dataParts = eventData.split("#");
            if (dataParts == null || dataParts.length != 3) return;

            List<DeviceModel> deviceList = MainApplication.getInstance().getDeviceList();
            long devicePk = 0;

            if (deviceList != null && deviceList.size() > 0) {
                for (DeviceModel device : deviceList) {
                    if (dataParts[0].equals(device.getImei())) {
                        devicePk = device.getD_id();
                        break;
                    }
                }
            }

            if (devicePk == 0) return;

            // During a call, the new one is refused with a toast and replyVideoCall. The argument
            // after the imei is 4 when the type field is "3" and 2 otherwise. Outside a call
            // JoinChannelVideo opens, and a non-numeric type throws from parseInt.
            if (MainApplication.getInstance().isPending()) {
                XToastUtils.toast(R.string.rc_voip_call_video_start_fail);
                if (currentUser != null) {
                    if (dataParts[2].equals("3")) {
                        CWRequestUtils.getInstance().reportDeviceCallResult(MainApplication.getInstance(),
                            currentUser.getToken(), String.valueOf(devicePk), dataParts[0], 4, 3, dataParts[1], messageHandler);
                    } else {
                        CWRequestUtils.getInstance().reportDeviceCallResult(MainApplication.getInstance(),
                            currentUser.getToken(), String.valueOf(devicePk), dataParts[0], 2, 3, dataParts[1], messageHandler);
                    }
                }
            } else {
                MainApplication.getInstance().lastTimestamps.put(dataParts[1], System.currentTimeMillis());
                Bundle callArgs = new Bundle();
                callArgs.putString("imei", dataParts[0]);
                callArgs.putString("content", dataParts[1]);
                callArgs.putInt("type", Integer.parseInt(dataParts[2]));
                openPageWithBundle(JoinChannelVideo.class, callArgs);
            }
        }
    }

    /**
     * Each configuration change this activity handles reruns setupContent. Resetting
     * currentDeviceType forces pages and labels to rebuild even for the same device type. It also
     * resends the setup requests and creates a new moreBadge.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentDeviceType = -1;
        setupContent();
    }

    /**
     * loadUserSession runs first because it may redirect and finish, in which case needsFinish
     * stops all further setup. Otherwise the pages are built and the navigation styled and wired.
     * RongIM connects when the stored token is non-empty and not "0". On API 33 and above,
     * POST_NOTIFICATIONS is requested with code 66 when not yet granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsFinish = false;
        loadUserSession();
        if (needsFinish) return;

        setupContent();
        styleBottomNavigation();
        disableNavLongClick();

        UserModel user = getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getRongyun_token()) && !"0".equals(user.getRongyun_token())) {
            connectRongIM(user.getRongyun_token());
        }

        if (Build.VERSION.SDK_INT >= 33) { // Android 13
            if (!PermissionChecker.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")) {
                PermissionChecker.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 66);
            }
        }
    }

    /**
     * Handles device system messages on the main thread; onPostIMMessage posts these beans. Types
     * 53, 56 and 57 apply only when msg equals the signed-in user's id, while 62 applies
     * regardless. 57 and 62 drop a device: local records are cleared on a background thread while
     * the in-memory list and current device change immediately. 58 sets a status and 63 can sign
     * the user out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean msg) {
        List deviceList;
        final UserModel currentUser;
        final DeviceModel currentDevice;

        // 69 asks the server to refresh the device with the message's imei. An unknown imei, or no
        // user, does nothing.
        if (69 == msg.getType()) {
            currentUser = getCurrentUser();
            deviceList = getDevices();
            DeviceModel foundDevice = null;
            for (Object obj : deviceList) {
                DeviceModel deviceItem = (DeviceModel) obj;
                if (deviceItem.getImei().equals(msg.getImei())) {
                    foundDevice = deviceItem;
                    break;
                }
            }
            if (currentUser == null || foundDevice == null) {
                return;
            }
            CWRequestUtils.getInstance().getWatchInfo(MainActivity.this, currentUser.getToken(),
                foundDevice.getD_id(), foundDevice.getImei(), messageHandler);
        } else if (53 == msg.getType()) {
            currentUser = getCurrentUser();
            // 53 and 56 compare msg with the user id as text: u_id 42 matches "42". After its
            // toast, 53 also refreshes the bind-user list.
            if (currentUser == null || !String.valueOf(currentUser.getU_id()).equals(msg.getMsg())) {
                return;
            }
            XToastUtils.info(getString(R.string.manager_agree_user_bind_prompt));
            fetchDeviceList();
        } else if (52 == msg.getType()) {
            fetchAccountInfo();
        } else if (56 == msg.getType()) {
            currentUser = getCurrentUser();
            if (currentUser == null || !String.valueOf(currentUser.getU_id()).equals(msg.getMsg())) {
                return;
            }
            XToastUtils.info(getString(R.string.manager_refuse_user_bind_prompt));
        } else if (57 == msg.getType()) {
            currentUser = getCurrentUser();
            if (currentUser == null || !String.valueOf(currentUser.getU_id()).equals(msg.getMsg())) {
                return;
            }
            currentDevice = getDevice();
            deviceList = getDevices();
            int matchedIdx = 0;
            boolean hasMatched = false;
            for (int i = 0; i < deviceList.size(); ++i) {
                DeviceModel deviceItem = (DeviceModel) deviceList.get(i);
                if (deviceItem.getImei().equals(msg.getImei())) {
                    matchedIdx = i;
                    hasMatched = true;
                    break;
                }
            }

            if (!hasMatched) {
                return;
            }
            // targetDevice and currentUser are final captures, so the thread keeps working on them
            // after the device leaves the list below. The thread runs SQLite.b statements keyed by
            // imei, some also by u_id or d_id, and clears RongIM private and group messages for
            // that imei.
            final DeviceModel targetDevice = (DeviceModel) deviceList.get(matchedIdx);
            // Clears every locally stored record of the unbound device in the background
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SQLite.delete(DeviceModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceModel_Table.u_id.i(currentUser.getU_id()))
                        .t(DeviceModel_Table.d_id.i(targetDevice.getD_id())))).execute(FlowManager.getDatabase(AppDataBase.class));

                    SQLite.delete(WeChatMsgModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(WeChatMsgModel_Table.imei.i(targetDevice.getImei()))
                        .t(WeChatMsgModel_Table.uid.i(currentUser.getU_id())))).execute(FlowManager.getDatabase(AppDataBase.class));

                    SQLite.delete(DeviceSysMsgModel.class).where(OperatorGroup.w().t(DeviceSysMsgModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(SmsModel.class).where(OperatorGroup.w().t(SmsModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(CallRecordModel.class).where(OperatorGroup.w().t(CallRecordModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(TrackModel.class).where(OperatorGroup.w().t(TrackModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(AlbumModel.class).where(OperatorGroup.w().t(AlbumModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(StepModel.class).where(OperatorGroup.w().t(StepModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(DeviceSettingsModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceSettingsModel_Table.u_id.i(currentUser.getU_id()))
                        .t(DeviceSettingsModel_Table.imei.i(targetDevice.getImei())))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(DeviceInfoModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceInfoModel_Table.u_id.i(currentUser.getU_id()))
                        .t(DeviceInfoModel_Table.d_id.i(targetDevice.getD_id())))).execute(FlowManager.getDatabase(AppDataBase.class));

                    RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetDevice.getImei(), null);
                    RongIMClient.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetDevice.getImei(), null);

                    SQLite.delete(HealthModel.class).where(OperatorGroup.w().t(HealthModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(HealthHourModel.class).where(OperatorGroup.w().t(HealthHourModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(HealthRecordModel.class).where(OperatorGroup.w().t(HealthRecordModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                }
            }).start();

            // The list is updated without waiting for the thread. Removing the last device clears
            // the current device, finishes through 100 and opens BindDeviceActivity. Otherwise the
            // first remaining device becomes current, with 102 posted first when the removed one
            // was current, and 101 posted after selectImei is saved.
            deviceList.remove(matchedIdx);

            if (deviceList.size() == 0) {
                MainApplication.getInstance().applyDeviceModel(null);
                EventBus.getDefault().post(new PostMessage(100));
                ActivityUtils.startActivity(BindDeviceActivity.class);
            } else {
                if (currentDevice != null && currentDevice.getImei().equals(msg.getImei())) {
                    EventBus.getDefault().post(new PostMessage(102));
                }
                MainApplication.getInstance().applyDeviceModel((DeviceModel) deviceList.get(0));
                currentUser.setSelectImei(getDevice().getImei());
                currentUser.save(FlowManager.getDatabase(AppDataBase.class));
                EventBus.getDefault().post(new PostMessage(101));
            }
        } else if (62 == msg.getType()) {
            // 62 does the same removal as 57, without checking that msg names this user.
            currentUser = getCurrentUser();
            if (currentUser == null) {
                return;
            }
            currentDevice = getDevice();
            deviceList = getDevices();
            int matchedIdx = 0;
            boolean hasMatched = false;
            for (int i = 0; i < deviceList.size(); ++i) {
                DeviceModel deviceItem = (DeviceModel) deviceList.get(i);
                if (deviceItem.getImei().equals(msg.getImei())) {
                    matchedIdx = i;
                    hasMatched = true;
                    break;
                }
            }

            if (!hasMatched) {
                return;
            }
            final DeviceModel targetDevice = (DeviceModel) deviceList.get(matchedIdx);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SQLite.delete(DeviceModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceModel_Table.u_id.i(currentUser.getU_id()))
                        .t(DeviceModel_Table.d_id.i(targetDevice.getD_id())))).execute(FlowManager.getDatabase(AppDataBase.class));

                    SQLite.delete(WeChatMsgModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(WeChatMsgModel_Table.imei.i(targetDevice.getImei()))
                        .t(WeChatMsgModel_Table.uid.i(currentUser.getU_id())))).execute(FlowManager.getDatabase(AppDataBase.class));

                    SQLite.delete(DeviceSysMsgModel.class).where(OperatorGroup.w().t(DeviceSysMsgModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(SmsModel.class).where(OperatorGroup.w().t(SmsModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(CallRecordModel.class).where(OperatorGroup.w().t(CallRecordModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(TrackModel.class).where(OperatorGroup.w().t(TrackModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(AlbumModel.class).where(OperatorGroup.w().t(AlbumModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(StepModel.class).where(OperatorGroup.w().t(StepModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(DeviceSettingsModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceSettingsModel_Table.u_id.i(currentUser.getU_id()))
                        .t(DeviceSettingsModel_Table.imei.i(targetDevice.getImei())))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(DeviceInfoModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceInfoModel_Table.u_id.i(currentUser.getU_id()))
                        .t(DeviceInfoModel_Table.d_id.i(targetDevice.getD_id())))).execute(FlowManager.getDatabase(AppDataBase.class));

                    RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetDevice.getImei(), null);
                    RongIMClient.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetDevice.getImei(), null);

                    SQLite.delete(HealthModel.class).where(OperatorGroup.w().t(HealthModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(HealthHourModel.class).where(OperatorGroup.w().t(HealthHourModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                    SQLite.delete(HealthRecordModel.class).where(OperatorGroup.w().t(HealthRecordModel_Table.imei.i(targetDevice.getImei()))).execute(FlowManager.getDatabase(AppDataBase.class));
                }
            }).start();

            deviceList.remove(matchedIdx);

            if (deviceList.size() == 0) {
                MainApplication.getInstance().applyDeviceModel(null);
                EventBus.getDefault().post(new PostMessage(100));
                ActivityUtils.startActivity(BindDeviceActivity.class);
            } else {
                if (currentDevice != null && currentDevice.getImei().equals(msg.getImei())) {
                    EventBus.getDefault().post(new PostMessage(102));
                }
                MainApplication.getInstance().applyDeviceModel((DeviceModel) deviceList.get(0));
                currentUser.setSelectImei(getDevice().getImei());
                currentUser.save(FlowManager.getDatabase(AppDataBase.class));
                EventBus.getDefault().post(new PostMessage(101));
            }
        } else if (58 == msg.getType()) {
            // 58 sets status 1 when msg is this user's id and 0 otherwise: with u_id 42, "42"
            // gives 1 and "7" gives 0. The list entry is saved. The current device gets the same
            // status and is saved only when no list entry matched.
            currentUser = getCurrentUser();
            if (currentUser == null) {
                return;
            }
            deviceList = getDevices();
            boolean matched = false;
            for (Object obj : deviceList) {
                DeviceModel deviceItem = (DeviceModel) obj;
                if (!deviceItem.getImei().equals(msg.getImei())) continue;

                if (String.valueOf(currentUser.getU_id()).equals(msg.getMsg())) {
                    deviceItem.setStatus(1);
                } else {
                    deviceItem.setStatus(0);
                }
                deviceItem.save(FlowManager.getDatabase(AppDataBase.class));
                matched = true;
                break;
            }
            currentDevice = getDevice();
            if (currentDevice != null && currentDevice.getImei().equals(msg.getImei())) {
                if (String.valueOf(currentUser.getU_id()).equals(msg.getMsg())) {
                    currentDevice.setStatus(1);
                } else {
                    currentDevice.setStatus(0);
                }
                if (!matched) {
                    currentDevice.save(FlowManager.getDatabase(AppDataBase.class));
                }
            }
        } else if (63 == msg.getType()) {
            // 63 signs out only when the token in msg differs from the stored one and the imei
            // field holds this user's id; a matching token does nothing. Clearing the token and
            // writing u_id -1 makes loadUserSession send the next start to LoginActivity.
            currentUser = getCurrentUser();
            if (currentUser == null) {
                return;
            }
            if (!currentUser.getToken().equals(msg.getMsg())) {
                if (String.valueOf(currentUser.getU_id()).equals(msg.getImei())) {
                    SettingSPUtils.getInstance().putString("token", "");
                    SettingSPUtils.getInstance().putLong("u_id", -1L);
                    MainApplication.getInstance().applyDeviceModel(null);
                    MainApplication.getInstance().setUserModel(null);
                    MainApplication.getInstance().getDeviceList().clear();
                    EventBus.getDefault().post(new PostMessage(100));
                    ActivityUtils.startActivity(LoginActivity.class);
                    RequestToastUtils.showRequestResultToastWithContext(this, 25);
                }
            }
        }
    }

    /**
     * Maps navigation items to pages: navLocation to page 1, navMore to 3, navChat to 0 and
     * navFind to 2, while navCall places a phone call. Reselecting an item mostly returns true
     * without touching the page. What navChat and navFind refresh depends on which fragment the
     * current device_type put on that page.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // navCall never becomes the selected item, because false is returned either way. With a
        // phone in the device info, IntentUtils.a(phone, true) supplies the intent that is
        // started; otherwise a toast says no phone is set.
        if (item.getItemId() == R.id.navCall) {
            DeviceInfoModel deviceInfo = getDeviceInfo();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getPhone())) {
                ActivityUtils.startActivity(IntentUtils.a(deviceInfo.getPhone(), true));
            } else {
                XToastUtils.toast(R.string.device_not_set_phone_prompt);
            }
            return false;
        }

        if (item.getItemId() == R.id.navLocation) {
            if (mBottomNavigation.getSelectedItemId() == R.id.navLocation) {
                return true;
            }
            mViewPager.setCurrentItem(1, false);
            for (Fragment f : fragments) {
                if (f instanceof LocationFragment) {
                    ((LocationFragment) f).refreshLocation();
                    break;
                }
            }
        } else if (item.getItemId() == R.id.navMore) {
            if (mBottomNavigation.getSelectedItemId() == R.id.navMore) {
                return true;
            }
            mViewPager.setCurrentItem(3, false);
            for (Fragment f : fragments) {
                if (f instanceof MoreFragment) {
                    ((MoreFragment) f).refreshPage();
                    break;
                }
            }
        } else if (currentDeviceType == 1) {
            // For type 1, page 0 is HealthFragment, so navChat refreshes health data. navFind
            // shows page 2, the chat page, and has no reselect check.
            if (item.getItemId() == R.id.navChat) {
                if (mBottomNavigation.getSelectedItemId() == R.id.navChat) return true;
                mViewPager.setCurrentItem(0, false);
                for (Fragment f : fragments) {
                    if (f instanceof HealthFragment) {
                        ((HealthFragment) f).refreshData();
                        break;
                    }
                }
            } else if (item.getItemId() == R.id.navFind) {
                mViewPager.setCurrentItem(2, false);
            }
        } else if (currentDeviceType == 4 || currentDeviceType == 5 || currentDeviceType == 7) {
            // For types 4, 5 and 7, the health page is page 2, reached through navFind.
            if (item.getItemId() == R.id.navFind) {
                if (mBottomNavigation.getSelectedItemId() == R.id.navFind) return true;
                mViewPager.setCurrentItem(2, false);
                for (Fragment f : fragments) {
                    if (f instanceof HealthFragment) {
                        ((HealthFragment) f).refreshData();
                        break;
                    }
                }
            } else if (item.getItemId() == R.id.navChat) {
                mViewPager.setCurrentItem(0, false);
            }
        } else if (currentDeviceType == 6) {
            // Type 6 has health on page 0 and the message page on page 2, and each gets its own
            // refresh.
            if (item.getItemId() == R.id.navChat) {
                if (mBottomNavigation.getSelectedItemId() == R.id.navChat) return true;
                mViewPager.setCurrentItem(0, false);
                for (Fragment f : fragments) {
                    if (f instanceof HealthFragment) {
                        ((HealthFragment) f).refreshData();
                        break;
                    }
                }
            } else if (item.getItemId() == R.id.navFind) {
                if (mBottomNavigation.getSelectedItemId() == R.id.navFind) return true;
                mViewPager.setCurrentItem(2, false);
                for (Fragment f : fragments) {
                    if (f instanceof MainMessageFragment) {
                        ((MainMessageFragment) f).refreshIfNeeded();
                        break;
                    }
                }
            }
        } else if (item.getItemId() == R.id.navChat) {
            // Other types: navChat shows page 0 directly, while navFind shows page 2 and lets
            // MainMessageFragment refresh if needed.
            mViewPager.setCurrentItem(0, false);
        } else if (item.getItemId() == R.id.navFind) {
            if (mBottomNavigation.getSelectedItemId() == R.id.navFind) return true;
            mViewPager.setCurrentItem(2, false);
            for (Fragment f : fragments) {
                if (f instanceof MainMessageFragment) {
                    ((MainMessageFragment) f).refreshIfNeeded();
                    break;
                }
            }
        }
        // Returning true lets the navigation mark the tapped item as selected.
        return true;
    }

    @Override
    protected void onPause() {
        // The timer stops whenever the activity leaves the foreground. purge drops cancelled
        // tasks, and the field is cleared so the next check finds null.
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Routes each incoming IM message. System messages carry a DeviceSysMsgBean as JSON in their
     * extra: some types are reposted to EventBus, incoming calls and hang-ups are tracked in
     * lastTimestamps, and live messages with text become notifications that open
     * NotificationActivity. Private and group messages either notify or refresh the chat page.
     * Offline messages never produce notifications here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage msg) {
        io.rong.imlib.model.Message imMessage = msg.getMessage();
        DeviceModel currentDevice = getDevice();
        // textContent is the message's displayable text from StringUtils. An empty text skips
        // every notification path below.
        String textContent = StringUtils.buildMessageSummary(this, imMessage).toString();
        String userName = "";

        if (Conversation.ConversationType.SYSTEM.equals(imMessage.getConversationType())) {
            DeviceSysMsgBean sysPayload = gson.fromJson(imMessage.getContent().getExtra(), DeviceSysMsgBean.class);
            if (sysPayload != null) {
                // Listed types reach onDeviceSysMsg and any other subscriber. 63 is forwarded only
                // for live messages, so an offline 63 never reaches onDeviceSysMsg. Type 100
                // toasts by msg_type (1, 2 or 3) and ends handling.
                switch (sysPayload.getType()) {
                    case 3:
                    case 12:
                    case 52:
                    case 53:
                    case 56:
                    case 57:
                    case 58:
                    case 62:
                    case 69:
                    case 90:
                    case 101:
                        EventBus.getDefault().post(sysPayload);
                        break;

                    case 63:
                        if (!msg.isOffline()) {
                            EventBus.getDefault().post(sysPayload);
                        }
                        break;

                    case 66:
                        if (!TextUtils.isEmpty(textContent)) {
                            XToastUtils.info(textContent);
                        }
                        break;

                    case 100:
                        EventBus.getDefault().post(sysPayload);
                        if (sysPayload.getMsg_type() == 1) {
                            XToastUtils.info(getString(R.string.please_wait));
                        } else if (sysPayload.getMsg_type() == 2) {
                            XToastUtils.info(getString(R.string.test_busy));
                        } else if (sysPayload.getMsg_type() == 3) {
                            XToastUtils.info(getString(R.string.test_failed));
                        }
                        return;

                    default:
                        break;
                }
            }
            // An offline 104 opens the call page only when its time is at most 45000 ms old.
            // Example: sent 40 s ago gives 40000, which opens; sent 50 s ago gives 50000, which is
            // skipped. The call key in msg is recorded with the current time, and 105 removes it.
            if (msg.isOffline() && !TextUtils.isEmpty(textContent) && sysPayload != null) {
                switch (sysPayload.getType()) {
                    case 104:
                        long timestamp = TimeUtils.parseTime(sysPayload.getTime(), "yyyy-MM-dd HH:mm:ss");
                        if ((System.currentTimeMillis() - timestamp) <= 45000) {
                            MainApplication.getInstance().lastTimestamps.put(sysPayload.getMsg(), System.currentTimeMillis());
                            Bundle voipBundle = new Bundle();
                            voipBundle.putString("content", sysPayload.getMsg());
                            voipBundle.putString("imei", sysPayload.getImei());
                            voipBundle.putInt("type", sysPayload.getMsg_type());
                            openPageWithBundle(JoinChannelVideo.class, voipBundle);
                        }
                        break;

                    case 105:
                        MainApplication.getInstance().lastTimestamps.remove(sysPayload.getMsg());
                        break;

                    default:
                        break;
                }
            }

            // Live messages with text. 63 was already forwarded and gets no notification. The
            // branches below either return early or fill pendingIntent for the notification at the
            // end. 62, and a 56 naming this user, leave pendingIntent null.
            if (!msg.isOffline() && !TextUtils.isEmpty(textContent)) {
                if (sysPayload != null && sysPayload.getType() == 63) return;

                Intent intent = null;
                PendingIntent pendingIntent = null;
                // Random request codes keep each PendingIntent distinct, so FLAG_UPDATE_CURRENT
                // doesn't replace the extras of an earlier notification's intent.
                Random random = new Random();
                random.nextInt();
                if (sysPayload != null) {
                    if (sysPayload.getType() == 56) {
                        UserModel user = getCurrentUser();
                        if (user == null || !String.valueOf(user.getU_id()).equals(sysPayload.getMsg())) {
                            intent = new Intent(MainActivity.this, NotificationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("model", imMessage);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // From API 31 a PendingIntent must declare mutability, hence
                            // FLAG_IMMUTABLE on those versions.
                            if (Build.VERSION.SDK_INT >= 31) {
                                pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                        }
                    } else if (sysPayload.getType() != 62) {
                        // 104 during another call is refused through replyVideoCall (4 when
                        // msg_type is 3, else 2) with the current device's d_id, and nothing is
                        // shown. Otherwise calls older than 45000 ms are dropped and the key is
                        // recorded in lastTimestamps. The call page opens at once when the app
                        // is in the foreground (PermissionUtils.isAppInBackground returns false).
                        if (sysPayload.getType() == 104) {
                            if (MainApplication.getInstance().isPending()) {
                                UserModel user = getCurrentUser();
                                if (currentDevice != null && user != null) {
                                    CWRequestUtils.getInstance().reportDeviceCallResult(MainApplication.getInstance(), user.getToken(),
                                        String.valueOf(currentDevice.getD_id()), sysPayload.getImei(),
                                        (sysPayload.getMsg_type() == 3) ? 4 : 2, 3,
                                        sysPayload.getMsg(), messageHandler);
                                }
                                return;
                            } else {
                                long msgTime = TimeUtils.parseTime(sysPayload.getTime(), "yyyy-MM-dd HH:mm:ss");
                                if ((System.currentTimeMillis() - msgTime) > 45000) return;

                                MainApplication.getInstance().lastTimestamps.put(sysPayload.getMsg(), System.currentTimeMillis());

                                if (!PermissionUtils.isAppInBackground(MainApplication.getInstance())) {
                                    Bundle callBundle = new Bundle();
                                    callBundle.putString("content", sysPayload.getMsg());
                                    callBundle.putString("imei", sysPayload.getImei());
                                    callBundle.putInt("type", sysPayload.getMsg_type());
                                    openPageWithBundle(JoinChannelVideo.class, callBundle);
                                    return;
                                }

                                // When DeviceUtils.h() holds on API 23+,
                                // isVivoBackgroundStartAllowed decides; otherwise, when
                                // DeviceUtils.g() holds on API 23+, isAutoStartAllowed decides.
                                // Otherwise the page opens directly below API 29, and from API 29,
                                // where Android restricts background activity starts,
                                // isSystemAlertWindowAllowed decides. Each refusal falls back to a
                                // notification whose intent carries the message.
                                if (!DeviceUtils.h() || Build.VERSION.SDK_INT < 23) {
                                    if (!DeviceUtils.g() || Build.VERSION.SDK_INT < 23) {
                                        if (Build.VERSION.SDK_INT < 29) {
                                            Bundle callBundle = new Bundle();
                                            callBundle.putString("content", sysPayload.getMsg());
                                            callBundle.putString("imei", sysPayload.getImei());
                                            callBundle.putInt("type", sysPayload.getMsg_type());
                                            openPageWithBundle(JoinChannelVideo.class, callBundle);
                                            return;
                                        } else {
                                            if (PermissionUtils.isSystemAlertWindowAllowed(MainActivity.this)) {
                                                Bundle callBundle = new Bundle();
                                                callBundle.putString("content", sysPayload.getMsg());
                                                callBundle.putString("imei", sysPayload.getImei());
                                                callBundle.putInt("type", sysPayload.getMsg_type());
                                                openPageWithBundle(JoinChannelVideo.class, callBundle);
                                                return;
                                            } else {
                                                intent = new Intent(MainActivity.this, NotificationActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putParcelable("model", imMessage);
                                                intent.putExtras(bundle);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                if (Build.VERSION.SDK_INT >= 31) {
                                                    pendingIntent = PendingIntent.getActivity(MainActivity.this,
                                                        random.nextInt(), intent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                } else {
                                                    pendingIntent = PendingIntent.getActivity(MainActivity.this,
                                                        random.nextInt(), intent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                                }
                                            }
                                        }
                                    } else {
                                        if (PermissionUtils.isAutoStartAllowed(MainActivity.this)) {
                                            Bundle callBundle = new Bundle();
                                            callBundle.putString("content", sysPayload.getMsg());
                                            callBundle.putString("imei", sysPayload.getImei());
                                            callBundle.putInt("type", sysPayload.getMsg_type());
                                            openPageWithBundle(JoinChannelVideo.class, callBundle);
                                            return;
                                        } else {
                                            intent = new Intent(MainActivity.this, NotificationActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("model", imMessage);
                                            intent.putExtras(bundle);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            if (Build.VERSION.SDK_INT >= 31) {
                                                pendingIntent = PendingIntent.getActivity(MainActivity.this,
                                                    random.nextInt(), intent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            } else {
                                                pendingIntent = PendingIntent.getActivity(MainActivity.this,
                                                    random.nextInt(), intent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT);
                                            }
                                        }
                                    }
                                } else {
                                    if (PermissionUtils.isVivoBackgroundStartAllowed(MainActivity.this)) {
                                        Bundle callBundle = new Bundle();
                                        callBundle.putString("content", sysPayload.getMsg());
                                        callBundle.putString("imei", sysPayload.getImei());
                                        callBundle.putInt("type", sysPayload.getMsg_type());
                                        openPageWithBundle(JoinChannelVideo.class, callBundle);
                                        return;
                                    } else {
                                        intent = new Intent(MainActivity.this, NotificationActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("model", imMessage);
                                        intent.putExtras(bundle);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (Build.VERSION.SDK_INT >= 31) {
                                            pendingIntent = PendingIntent.getActivity(MainActivity.this,
                                                random.nextInt(), intent,
                                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        } else {
                                            pendingIntent = PendingIntent.getActivity(MainActivity.this,
                                                random.nextInt(), intent,
                                                PendingIntent.FLAG_UPDATE_CURRENT);
                                        }
                                    }
                                }
                            }
                        } else if (sysPayload.getType() == 105) {
                            // 105 removes the call key and shows nothing.
                            MainApplication.getInstance().lastTimestamps.remove(sysPayload.getMsg());
                            return;
                        } else if (sysPayload.getType() == 106) {
                            // 106 only toasts: msg_type 5 shows the message text, 4 shows the
                            // hang-up string, and other values show nothing.
                            if (sysPayload.getMsg_type() == 5) {
                                XToastUtils.info(textContent);
                            } else if (sysPayload.getMsg_type() == 4) {
                                XToastUtils.toast(R.string.rc_voip_call_hangup);
                            }
                            return;
                        } else if (sysPayload.getType() == 71 || sysPayload.getType() == 72) {
                            // 71 and 72 store a chat message locally: unread, status 0, msg_type
                            // 1, uid from the current device, and type taken from the payload's
                            // msg_type.
                            WeChatMsgModel chatMsg = new WeChatMsgModel();
                            int msgType = sysPayload.getMsg_type();
                            String rawContent = sysPayload.getMsg();

                            chatMsg.setLooked(false);
                            chatMsg.setOrigin_content(rawContent);
                            chatMsg.setImei(sysPayload.getImei());

                            if (currentDevice != null) {
                                chatMsg.setUid(currentDevice.getU_id());
                            }

                            chatMsg.setType(msgType);
                            chatMsg.setStatus(0);
                            chatMsg.setMsg_type(1);

                            // Content format: time_sender_receiver_body, voice adds the duration
                            String[] contentParts = rawContent.split("_");
                            // With fewer than three parts, only the raw content is kept. Otherwise
                            // the first three fields are stripped from the body: "T_S_R_hi" gives
                            // time from T, sender S, receiver R and content "hi". For voice (type
                            // 3), the fourth part is also read as the duration, so "T_S_R_7" gives
                            // 7.
                            if (contentParts != null && contentParts.length >= 3) {
                                chatMsg.setTime(TimeUtils.parseTime(contentParts[0], "yyMMddHHmmss"));
                                chatMsg.setSend_id(contentParts[1]);
                                chatMsg.setReceive_id(contentParts[2]);
                                chatMsg.setContent(rawContent.replace(contentParts[0] + "_" + contentParts[1] + "_" + contentParts[2] + "_", ""));

                                if (msgType == 3 && contentParts.length > 3) {
                                    chatMsg.setDuration(Integer.valueOf(contentParts[3]));
                                }
                            }
                            chatMsg.save(FlowManager.getDatabase(AppDataBase.class));

                            // Voice messages also start a download, with messageHandler as the
                            // callback.
                            if (chatMsg.getType() == 3) {
                                CWRequestUtils.getInstance().downloadVoice(chatMsg, messageHandler);
                            }

                            // The payload is posted on EventBus only for the current device. A
                            // notification follows when the message has no imei, no device is
                            // current, the imei differs, or AppUtils.h() is false. Its intent
                            // carries "0,<imei>" for 71 and "1,<imei>" for 72, the form event 107
                            // parses.
                            if (currentDevice != null && sysPayload.getImei().equals(currentDevice.getImei())) {
                                EventBus.getDefault().post(sysPayload);
                            }

                            boolean shouldNotify = (sysPayload.getImei() == null || currentDevice == null
                                || !sysPayload.getImei().equals(currentDevice.getImei()));

                            if (!msg.isOffline() && (shouldNotify || !AppUtils.h())) {
                                intent = new Intent(MainActivity.this, NotificationActivity.class);
                                Bundle bundle = new Bundle();

                                if (sysPayload.getType() == 71) {
                                    bundle.putString("imei", String.format("0,%s", sysPayload.getImei()));
                                } else {
                                    bundle.putString("imei", String.format("1,%s", sysPayload.getImei()));
                                }
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                if (Build.VERSION.SDK_INT >= 31) {
                                    pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                                NotificationUtils.showNotification(MainActivity.this, getString(R.string.app_name), textContent, pendingIntent, random.nextInt(), -1);
                            }
                            return;
                        } else {
                            // Other live system types notify with the whole message attached as a
                            // parcelable extra.
                            intent = new Intent(MainActivity.this, NotificationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("model", imMessage);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 31) {
                                pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                        }
                    }
                }
                // pendingIntent can still be null here (for 62, or a 56 naming this user). Each
                // notification gets a fresh random id, so it doesn't replace an earlier one.
                NotificationUtils.showNotification(MainActivity.this, getString(R.string.app_name), textContent, pendingIntent, new Random().nextInt(), -1);
            }
        } else {
            // Non-system messages: a private message is keyed by its sender and a group message by
            // its target. isOtherDevice is true when that id differs from the current device's
            // imei, and imei becomes "0,<id>" or "1,<id>" for the notification tap. With no
            // current device, both stay unset.
            boolean isOtherDevice = false;
            String imei = null;
            if (currentDevice != null) {
                if (Conversation.ConversationType.PRIVATE.equals(imMessage.getConversationType())) {
                    isOtherDevice = !imMessage.getSenderUserId().equals(currentDevice.getImei());
                    imei = String.format("0,%s", imMessage.getSenderUserId());
                    userName = getDeviceNameByImei(imMessage.getSenderUserId());
                } else if (Conversation.ConversationType.GROUP.equals(imMessage.getConversationType())) {
                    isOtherDevice = !imMessage.getTargetId().equals(currentDevice.getImei());
                    imei = String.format("1,%s", imMessage.getTargetId());
                    userName = getDeviceNameByImei(imMessage.getTargetId());
                }
            }

            boolean isInChatArea = false;
            // isInChatArea compares the simple name of MyConversationActivity's superclass with
            // the top activity name from ActivityStartCheckUtils. A null superclass also counts as
            // inside the chat area.
            Class clazz = MyConversationActivity.class.getSuperclass();
            if (clazz == null || clazz.getSimpleName().equals(ActivityStartCheckUtils.getInstance().getTopActivity())) {
                isInChatArea = true;
            }
            // A live message for another device, or any live message while AppUtils.h() is false,
            // notifies as "name:text". Otherwise, outside the chat area, the chat page's
            // conversations are refreshed instead. Example: a private message from device B while
            // A is current notifies with B's name.
            if (!msg.isOffline() && (isOtherDevice || !AppUtils.h())) {
                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imei", imei);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Random random = new Random();
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= 31) {
                    pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(MainActivity.this, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationUtils.showNotification(MainActivity.this, getString(R.string.app_name), userName + ":" + textContent, pendingIntent, random.nextInt(), -1);
            } else if (!isInChatArea) {
                for (Fragment fg : fragments) {
                    if (fg instanceof ChatDeviceFragment) {
                        ((ChatDeviceFragment) fg).refreshConversations();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 66 is the notification request from onCreate. A denial, or an empty grantResults
        // array as when the request is interrupted, opens MessageNotifyFragment.
        if (requestCode == 66 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            openPage(MessageNotifyFragment.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserModel user = getCurrentUser();
        // On every resume, a user whose Rong token is empty or "0" requests one. Case 999 saves
        // the returned token and connects, after which this check no longer fires.
        if (user != null && (TextUtils.isEmpty(user.getRongyun_token()) || "0".equals(user.getRongyun_token()))) {
            CWRequestUtils.getInstance().createRongToken(
                this,
                user.getU_id(),
                user.getName(),
                null,
                messageHandler);
        }
    }

    /**
     * Connects RongIM with the token. On success, the chat page's conversation list is refreshed
     * and the app language is applied again. A saved languages value wins; otherwise the default
     * locale decides: zh in CN gives "zh", zh elsewhere gives "tw", id gives "in", and any other
     * language keeps its own code. Example: zh_HK gives "tw" and en_US gives "en". onError and
     * onDatabaseOpened take no action.
     */
    private void connectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ChatDeviceFragment) {
                        ((ChatDeviceFragment) fragment).refreshConversations();
                        break;
                    }
                }

                String lang = SettingSPUtils.getInstance().getString("languages", "");
                if (TextUtils.isEmpty(lang)) {
                    if ("zh".equals(Locale.getDefault().getLanguage())) {
                        if ("CN".equals(Locale.getDefault().getCountry())) {
                            lang = "zh";
                        } else {
                            lang = "tw";
                        }
                    } else if ("id".equals(Locale.getDefault().getLanguage())) {
                        lang = "in";
                    } else {
                        lang = Locale.getDefault().getLanguage();
                    }
                }
                LanguageUtils.setLanguage(MainActivity.this, lang);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {

            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    public BottomNavigationViewEx getBottomNavigationView() {
        return mBottomNavigation;
    }

    /**
     * One instance for the activity's life, created by the first setupTabsForDeviceType call and
     * rebound on each tab rebuild.
     */
    public BadgeView getChatBadge() {
        return chatBadge;
    }

    /**
     * Returns the current moreBadge. setupContent replaces it, so a reference taken before a
     * configuration change is no longer the badge this class updates.
     */
    public BadgeView getMoreBadge() {
        return moreBadge;
    }
}
