/*
 * Android application object that publishes itself and its context statically, then in onCreate
 * loads the timezone table from an XML resource. It then starts the database, messaging, push and
 * crash-reporting libraries, and applies the default font, the language and emoji support. After
 * startup it serves as a shared in-memory store for the selected device, the device list, the user
 * model and a pending flag. Selecting a device through applyDeviceModel also saves its type and a
 * derived theme type in settings, and posts an event when the theme type changes.
 */
package com.dornezo.lagenio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.dbflow5.config.FlowManager;
import com.belretix.ui.IMManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tot.badges.IconBadgeNumManager;
import com.wechat.utils.WeChatEmoji;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.UserBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.plugin.LagenipExtensionModule;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.LanguageUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TypefaceUtil;
import com.dornezo.lagenio.utils.sdkinit.XBasicLibInit;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

public class MainApplication extends MultiDexApplication {
    /**
     * Holds the application context captured in onCreate; it is null until then.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    @SuppressLint("StaticFieldLeak")
    private static MainApplication instance;

    /**
     * Takes the class lock and returns the object that onCreate stores in instance once startup
     * has run.
     */
    public static MainApplication getInstance () {
        synchronized (MainApplication.class) {
            if (instance == null) {
                instance = new MainApplication();
            }
            return instance;
        }
    }

    /**
     * The shared lists start empty rather than null, so readers can iterate them before any data
     * arrives.
     */
    private List<DeviceModel> deviceList = new ArrayList<>();
    private List<UserBean> userList = new ArrayList<>();
    private DeviceModel deviceModel;
    private UserModel userModel;
    private boolean pendingFlag = false;
    private String pendingValue = "";
    /**
     * Filled by loadTimezones: timezoneOffsets maps each id to its encoded offset, while
     * timezoneIds keeps ids in resource order, including duplicates.
     */
    public HashMap<String, Integer> timezoneOffsets = new HashMap<>();
    public ArrayList<String> timezoneIds = new ArrayList<>();
    public HashMap<String, Long> lastTimestamps = new HashMap<String, Long>();

    /**
     * Calls RongIM.getInstance, so it must run after RongIM.init, as initSdks does.
     */
    private void enableMessageIcons() {
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
    }

    /**
     * The push config and server info are set before RongIM.init so the client starts with them;
     * the extension module, IMManager and message icons are configured only after init.
     */
    private void initSdks() {
        FlowManager.init(this);
        XBasicLibInit.init(this);

        PushConfig config = new PushConfig.Builder()
                .enableFCM(true)
                .enableRongPush(true)
                .build();
        RongPushClient.setPushConfig(config);
        RongIMClient.setServerInfo("navsg01.cn.ronghub.com", "upload.qiniup.com");
        RongIM.init(this, AesUtil.decrypt("3c3c1Q3xLExxx2xT6bxxX4aadefe7b0e047deb74f689bb6bd97976c57370c3e5b49a021b945c7cf389e2e8e00afd9fb2bef2118311fdc7e2f2f"));
        RongExtensionManager.getInstance().setExtensionConfig(new LagenipExtensionModule());
        IMManager.getInstance().init(this);
        enableMessageIcons();

        // isDebugBuild returns false, so the second branch runs; both branches pass the same id
        // and differ only in the development-device flag.
        if (isDebugBuild()) {
            // 设置是否为开发设备，上线前必须改回false
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        } else {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files right after the base context is attached, before onCreate
        // runs code that may live in them.
        MultiDex.install(this);
    }

    /**
     * With path "a", store path "/img/" and IMEI "123", this gives "/img/123/a.png"; an empty or
     * null path, or no selected device, returns path unchanged.
     */
    public String buildDeviceImagePath(String storePath, String path) {
        if (!TextUtils.isEmpty(path) && getDeviceModel() != null) {
            return storePath + getDeviceModel().getImei() + "/" + path + ".png";
        } else {
            return path;
        }
    }

    /**
     * ("/img/", "f", "x") gives "/img/f/x.png"; a null or empty fileName is returned as is, and
     * folderName is not checked.
     */
    public String buildPathFromParts(String storePath, String folderName, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            return storePath + folderName + "/" + fileName + ".png";
        } else {
            return fileName;
        }
    }

    /**
     * 从 timezones.xml 读取时区及其偏移
     */
    public void loadTimezones() {
        XmlResourceParser xml = null;
        try {
            // Clearing first lets the method be rerun without stacking ids twice in the list.
            timezoneOffsets.clear();
            timezoneIds.clear();
            float rawOffset;
            int offset;
            Resources res = getResources();
            xml = res.getXml(R.xml.timezones);
            // Only start tags named timezone are read; attribute 0 is the numeric offset and
            // attribute 1 the id, so the attribute order in the XML must match.
            while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlPullParser.START_TAG) {
                    if (xml.getName().equals("timezone")) {
                        rawOffset = Float.valueOf(xml.getAttributeValue(0));
                        // Each unit of offset adds four to a base of 48, truncated toward zero:
                        // "8" gives 48 + 32 = 80, "-5.5" gives 48 - 22 = 26, "-12" gives 0.
                        offset = (int) (48 + rawOffset * 4);
                        timezoneOffsets.put(xml.getAttributeValue(1), offset);
                        timezoneIds.add(xml.getAttributeValue(1));
                    }
                }
                xml.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xml != null) {
                xml.close();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext must be set before the LanguageUtils.setLanguage call below, which receives
        // it.
        appContext = getApplicationContext();
        instance = this;
        loadTimezones();
        initSdks();
        // android自定义字体
        TypefaceUtil.setDefaultFont(this, "fonts/arial.ttf");
        // 设置语言
        String languageCode = SettingSPUtils.getInstance().getString("languages", "");
        // With no saved choice, the system locale decides: Chinese in China gives "zh", Chinese
        // elsewhere "tw", Indonesian "id" gives "in", and any other language passes through, e.g.
        // "fr" stays "fr".
        if (TextUtils.isEmpty(languageCode)) {
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                if ("CN".equals(Locale.getDefault().getCountry())) {
                    languageCode = "zh";
                } else {
                    languageCode = "tw";
                }
            } else if ("id".equals(Locale.getDefault().getLanguage())) {
                languageCode = "in";
            } else {
                languageCode = Locale.getDefault().getLanguage();
            }
        }
        // 使用保存的语言
        LanguageUtils.setLanguage(appContext, languageCode);
        // 初始化微信表情
        WeChatEmoji.init(this);
    }

    /**
     * 记录选中的设备，并使用SettingSPUtils保存设备型号和主题类型
     */
    public void applyDeviceModel(DeviceModel deviceModel) {
        // A null argument clears the selection but leaves the stored settings untouched.
        this.deviceModel = deviceModel;
        if (deviceModel != null) {
            // 保存选中设备型号
            SettingSPUtils.getInstance().putInt("device_model", deviceModel.getDevice_type());
            // 判断设备主题
            int type, deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            // Theme types by device type: 7, 13, 15, 17, 19, 20, 25, 34, 36 and 37 give 2; 18 and
            // 21 give 5; 5 and 10 give 7; 4, 8, 22 and 26 to 30 give 4; 24 gives 6; 6, 9, 11 and
            // 91 give 1; 92 gives 3. With stored 0 and device type 18, 5 is stored and
            // PostMessage(111) is posted; repeating the call posts nothing.
            switch (deviceModel.getDevice_type()) {
                case 7:
                case 17:
                case 19:
                case 20:
                case 25:
                case 34:
                case 36:
                case 37:
                case 13:
                case 15:
                    type = 2;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
                case 18:
                case 21:
                    type = 5;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
                case 5:
                case 10:
                    type = 7;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
                case 22:
                case 4:
                case 8:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                    type = 4;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
                case 24:
                    type = 6;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
                case 91:
                case 6:
                case 9:
                case 11:
                    type = 1;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
                case 92:
                    type = 3;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
                // Unknown device types fall back to theme type 0 and still replace any earlier
                // stored value.
                default:
                    type = 0;
                    SettingSPUtils.getInstance().putInt("device_type", type);
                    if (deviceType != type)
                        EventBus.getDefault().post(new PostMessage(111));
                    break;
            }
        }
    }

    /**
     * 设置角标
     */
    public void setBadgeCount(int count) {
        // Exceptions from the badge manager are caught and printed, so a badge update does not
        // propagate failures to the caller.
        try {
            IconBadgeNumManager icon_num_manager = new IconBadgeNumManager();
            icon_num_manager.setIconBadgeNum(this, null, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext () { return appContext; }
    public static boolean isDebugBuild() { return false; }
    /**
     * The list getters return the live collections, so edits by callers change the shared state
     * directly.
     */
    public List<DeviceModel> getDeviceList() { return deviceList; }
    public DeviceModel getDeviceModel() { return deviceModel; }
    public ArrayList<String> getTimezoneIds() { return timezoneIds; }
    public HashMap<String, Integer> getTimezoneOffsets() { return timezoneOffsets; }
    public List<UserBean> getUserList() { return userList; }
    public UserModel getUserModel() { return userModel; }
    public boolean isPending() { return pendingFlag; }
    public void setDeviceList(List<DeviceModel> deviceList) { this.deviceList = deviceList; }
    public void setUserModel(UserModel userModel) { this.userModel = userModel; }
    /**
     * Stores the flag and value together; isPending exposes only the flag.
     */
    public void setPending(String pendingValue, boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
        this.pendingValue = pendingValue;
    }
}
