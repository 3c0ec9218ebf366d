package com.dornezo.lagenio.data;

import android.content.Context;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the rows of the menu and settings lists. Each row's type is the value the owning page's
 * click handler switches on. The load methods clear the list they are given and fill it in place,
 * because the pages' adapters wrap that same list.
 */
public class DataServer {

    private DataServer() {
    }

    /** A row with a title and the arrow shown. */
    private static BaseItemBean row(Context context, int type, int titleRes) {
        BaseItemBean bean = new BaseItemBean(type, context.getString(titleRes));
        bean.setHasArrow(true);
        return bean;
    }

    private static BaseItemBean row(Context context, int type, int titleRes, int iconRes) {
        BaseItemBean bean = row(context, type, titleRes);
        bean.setImgDrawable(iconRes);
        return bean;
    }

    /**
     * Adds one section: a spacer header, then the rows with rounded corners on the outside (a single
     * row is rounded all round, otherwise the first at the top and the last at the bottom).
     */
    private static void addGroup(List<SectionItem> list, List<BaseItemBean> rows) {
        if (rows.isEmpty()) {
            return;
        }
        list.add(new SectionItem(true, null));
        if (rows.size() == 1) {
            rows.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
        } else {
            rows.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
            rows.get(rows.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
        }
        for (BaseItemBean row : rows) {
            list.add(new SectionItem(row));
        }
    }

    private static void addGroup(List<SectionItem> list, BaseItemBean... rows) {
        addGroup(list, new ArrayList<>(Arrays.asList(rows)));
    }

    /** Device types (SP device_type) whose main page has the health tab. */
    private static boolean hasHealth(int deviceType) {
        return deviceType == 1 || deviceType == 4 || deviceType == 5 || deviceType == 6 || deviceType == 7;
    }

    /**
     * More tab (MoreFragment.onItemClick): 1 members, 2 address book, 25 call records, 7 SMS,
     * 8 bill, 26 fence, 17 Wi-Fi, 28 remote photo, 29 find device, 30 voice monitor, 31/32/34
     * health settings, fall-off and fall reminder (devices with the health tab), 9 ban classes,
     * 10 refuse strangers, 13 time switch, 14 auto answer, 15 reserved power, 27 alarm clock,
     * 35 timetable, 19 report loss, 24 QR code, 18 device settings, 23 app settings.
     */
    public static void loadMoreItems(Context context, List<SectionItem> list) {
        list.clear();
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        addGroup(list,
                row(context, 1, R.string.bind_member, R.mipmap.ic_manager_bind),
                row(context, 2, R.string.device_address_book, R.mipmap.ic_add_contacts),
                row(context, 25, R.string.call_record, R.mipmap.ic_call_record_log),
                row(context, 7, R.string.sms_collection, R.mipmap.ic_more_sms),
                row(context, 8, R.string.watch_bill, R.mipmap.ic_more_watch_bill));
        addGroup(list,
                row(context, 26, R.string.fence, R.mipmap.ic_settings_fence),
                row(context, 17, R.string.device_wifi, R.mipmap.ic_family_wifi),
                row(context, 28, R.string.remote_photo_take, R.mipmap.ic_upload_photo),
                row(context, 29, R.string.find_device, R.mipmap.ic_more_find_device),
                row(context, 30, R.string.voice_monitor, R.mipmap.ic_more_voice_monitor));
        if (hasHealth(deviceType)) {
            addGroup(list,
                    row(context, 31, R.string.health_settings, R.mipmap.ic_message_health),
                    row(context, 32, R.string.fall_off, R.mipmap.ic_message_fall_off),
                    row(context, 34, R.string.fall_reminder, R.mipmap.ic_more_fall_reminder));
        }
        addGroup(list,
                row(context, 9, R.string.ban_classes, R.mipmap.ic_more_ban_classes),
                row(context, 10, R.string.refuse_strangers, R.mipmap.ic_more_refuse_strangers),
                row(context, 13, R.string.time_switch, R.mipmap.ic_more_time_switch),
                row(context, 14, R.string.automatic_connection, R.mipmap.ic_more_automatic_connection),
                row(context, 15, R.string.reserved_electric, R.mipmap.ic_entry_reserved_electric),
                row(context, 27, R.string.alarm_clock, R.mipmap.ic_more_alarm_clock),
                row(context, 35, R.string.time_table, R.mipmap.ic_more_time_table),
                row(context, 19, R.string.device_report_loss_title, R.mipmap.ic_device_lost));
        addGroup(list,
                row(context, 24, R.string.device_qrcode, R.mipmap.ic_more_qrcode),
                row(context, 18, R.string.device_settings, R.mipmap.ic_more_device_settings),
                row(context, 23, R.string.app_settings, R.mipmap.ic_more_app_settings));
        list.add(new SectionItem(true, null));
    }

    /** More tab "+" popup, in the order MoreFragment's popup listener switches on. */
    public static AdapterItem[] getAddMenuItems(Context context) {
        return new AdapterItem[]{
                new AdapterItem(context.getString(R.string.change_device_title)),
                new AdapterItem(context.getString(R.string.scan_add_device)),
                new AdapterItem(context.getString(R.string.unbind)),
                new AdapterItem(context.getString(R.string.device_qrcode)),
        };
    }

    /** Address book "+" popup: 0 add a contact, 1 sort the contacts. */
    public static AdapterItem[] getPopupItems(Context context) {
        return new AdapterItem[]{
                new AdapterItem(context.getString(R.string.add_contacts)),
                new AdapterItem(context.getString(R.string.address_book_sort)),
        };
    }

    /**
     * Remote photo "more" popup. Position 0 deletes the selected photos in edit mode and takes a
     * photo otherwise; position 1 leaves or enters edit mode, which only makes sense with photos.
     */
    public static AdapterItem[] getMorePopupItems(Context context, boolean editMode, boolean hasPhotos) {
        if (!hasPhotos) {
            return new AdapterItem[]{new AdapterItem(context.getString(R.string.get_remote_photo))};
        }
        if (editMode) {
            return new AdapterItem[]{
                    new AdapterItem(context.getString(R.string.del)),
                    new AdapterItem(context.getString(R.string.cancel)),
            };
        }
        return new AdapterItem[]{
                new AdapterItem(context.getString(R.string.get_remote_photo)),
                new AdapterItem(context.getString(R.string.edit)),
        };
    }

    /** About page: 0 user agreement, 1 privacy policy, 2 user experience programme. */
    public static void loadAboutItems(Context context, List<SectionItem> list) {
        list.clear();
        addGroup(list,
                row(context, 0, R.string.about_user_service),
                row(context, 1, R.string.about_privacy_protocol),
                row(context, 2, R.string.about_user_experience));
        list.add(new SectionItem(true, null));
    }

    /**
     * App settings: 0 message notification, 6 language, 1 change password, 2 clear cache,
     * 3 version update, 4 about. The page fills the contents (notification state, language,
     * update dot).
     */
    public static void getAppSettingsData(Context context, List<SectionItem> list) {
        list.clear();
        addGroup(list,
                row(context, 0, R.string.message_notify),
                row(context, 6, R.string.language));
        addGroup(list,
                row(context, 1, R.string.change_pwd),
                row(context, 2, R.string.clear_cache));
        addGroup(list,
                row(context, 3, R.string.version_update),
                row(context, 4, R.string.about));
        list.add(new SectionItem(true, null));
    }

    /**
     * Device profile (BabyInfoFragment): 0 portrait, 1 nickname, 3 sex, 4 birthday, 6 grade,
     * 10 height, 11 weight, 5 school, 8 home, 9 Wi-Fi, 12 firmware version. The page fills the
     * contents from the stored device info.
     */
    public static void loadBabyInfoItems(Context context, List<SectionItem> list) {
        list.clear();
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        int portrait = (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7)
                ? R.mipmap.ic_device_portrait : R.mipmap.ic_name_type_tenth;
        String noInput = context.getString(R.string.no_input);

        BaseItemBean portraitRow = row(context, 0, R.string.baby_portrait, portrait);
        BaseItemBean nickname = row(context, 1, R.string.baby_nickname);
        nickname.setContent(noInput);
        BaseItemBean sex = row(context, 3, R.string.baby_sex);
        BaseItemBean birthday = row(context, 4, R.string.baby_birthday);
        birthday.setContent(noInput);
        BaseItemBean grade = row(context, 6, R.string.baby_grade);
        BaseItemBean height = row(context, 10, R.string.height);
        BaseItemBean weight = row(context, 11, R.string.weight);
        addGroup(list, portraitRow, nickname, sex, birthday, grade, height, weight);

        BaseItemBean school = new BaseItemBean(5, context.getString(R.string.baby_school), noInput);
        BaseItemBean home = new BaseItemBean(8, context.getString(R.string.baby_home), noInput);
        BaseItemBean wifi = row(context, 9, R.string.device_wifi);
        wifi.setContent(noInput);
        addGroup(list, school, home, wifi);

        addGroup(list, new BaseItemBean(12, context.getString(R.string.device_version), ""));
        list.add(new SectionItem(true, null));
    }

    /** Sex labels: index 1 is sex code 1, index 0 every other code. */
    public static String[] getSexOptions(Context context) {
        return context.getResources().getStringArray(R.array.baby_sex_options);
    }

    /** Grade labels; the index (as text) is what school_age stores, index 0 is the unset default. */
    public static String[] getGradeOptions(Context context) {
        return context.getResources().getStringArray(R.array.baby_grade_options);
    }

    /**
     * Personal centre: 2 device profile, 0 device phone number, 3 short number, 1 device QR code.
     * The page fills the contents.
     */
    public static void loadPersonalCenterItems(Context context, List<SectionItem> list) {
        list.clear();
        addGroup(list, row(context, 2, R.string.baby_info));
        addGroup(list,
                row(context, 0, R.string.phone_number),
                row(context, 3, R.string.short_number));
        addGroup(list, row(context, 1, R.string.device_qrcode));
        list.add(new SectionItem(true, null));
    }

    /** Location settings: 2 locate mode, 3 fences, 4 Wi-Fi calibration points. */
    public static void loadLocationSettingsItems(Context context, List<SectionItem> list) {
        list.clear();
        addGroup(list,
                row(context, 2, R.string.locate_mode),
                row(context, 3, R.string.fence),
                row(context, 4, R.string.wifi_correct));
        list.add(new SectionItem(true, null));
    }

    /**
     * Health settings: 0 sedentary reminder; 1 continuous heart-rate test where the device measures
     * heart rate (not types 6 and 91); 2 continuous temperature test where it measures temperature
     * (types 5, 29 and 30) — the same device types HealthFragment shows those cards for.
     */
    public static void initHealthSettings(Context context, List<SectionItem> list) {
        list.clear();
        DeviceModel device = MainApplication.getInstance() == null ? null : MainApplication.getInstance().getDeviceModel();
        List<BaseItemBean> rows = new ArrayList<>();
        rows.add(row(context, 0, R.string.sedentary_reminder));
        if (device != null && device.getDevice_type() != 6 && device.getDevice_type() != 91) {
            rows.add(row(context, 1, R.string.heart_rate_continue_test));
        }
        if (device != null && (device.getDevice_type() == 5 || device.getDevice_type() == 29 || device.getDevice_type() == 30)) {
            rows.add(row(context, 2, R.string.temperature_continue_test));
        }
        addGroup(list, rows);
        list.add(new SectionItem(true, null));
    }

    /** Locate mode explanation: one row per mode the locate-mode selector offers. */
    public static void loadLocateModeExplainItems(Context context, List<BaseItemBean> list) {
        list.clear();
        BaseItemBean first = new BaseItemBean(9, context.getString(R.string.location_type_first), context.getString(R.string.location_type_first_explain));
        first.setImgDrawable(R.mipmap.ic_locate_mode_first);
        BaseItemBean second = new BaseItemBean(60, context.getString(R.string.location_type_second), context.getString(R.string.location_type_second_explain));
        second.setImgDrawable(R.mipmap.ic_locate_mode_second);
        BaseItemBean third = new BaseItemBean(0, context.getString(R.string.location_type_third), context.getString(R.string.location_type_third_explain));
        third.setImgDrawable(R.mipmap.ic_locate_mode_third);
        list.add(first);
        list.add(second);
        list.add(third);
    }

    /**
     * Contact name picker: the preset names with the icon the address book shows for each name
     * type (device types 1 and 5 use their own set of five), then type 0, the custom name.
     */
    public static void fillNameItems(Context context, List<SectionItem> list) {
        list.clear();
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        int[][] names;
        if (deviceType == 1 || deviceType == 5) {
            names = new int[][]{
                    {1, R.string.name_type_eleventh, R.mipmap.ic_name_type_eleventh},
                    {2, R.string.name_type_twelfth, R.mipmap.ic_name_type_twelfth},
                    {3, R.string.name_type_thirteenth, R.mipmap.ic_name_type_thirteenth},
                    {4, R.string.name_type_fourteenth, R.mipmap.ic_name_type_fourteenth},
                    {5, R.string.name_type_fifteenth, R.mipmap.ic_name_type_fifteenth},
            };
        } else {
            names = new int[][]{
                    {1, R.string.name_type_first, R.mipmap.ic_name_type_first},
                    {2, R.string.name_type_second, R.mipmap.ic_name_type_second},
                    {3, R.string.name_type_fourth, R.mipmap.ic_name_type_fourth},
                    {4, R.string.name_type_fifth, R.mipmap.ic_name_type_fifth},
                    {5, R.string.name_type_seventh, R.mipmap.ic_name_type_seventh},
                    {6, R.string.name_type_eighth, R.mipmap.ic_name_type_eighth},
            };
        }
        list.add(new SectionItem(true, null));
        for (int[] name : names) {
            list.add(new SectionItem(row(context, name[0], name[1], name[2])));
        }
        list.add(new SectionItem(row(context, 0, R.string.name_type_tenth, R.mipmap.ic_name_type_tenth)));
    }

    /**
     * App notification switches (SettingsFragment): types 0 arrive home, 1 SOS, 2 location,
     * 3 friend requests, 4 steps, 5 uploaded photos, 6 call log, 7 cost, 8 upgrade, 9 fence.
     * The page sets each switch from the stored settings.
     */
    public static void populateSections(Context context, List<SectionItem> list) {
        list.clear();
        list.add(new SectionItem(true, null));
        int[][] rows = {
                {0, R.string.notify_arrive_home, R.mipmap.ic_family_wifi},
                {1, R.string.notify_sos, R.mipmap.ic_sos},
                {2, R.string.notify_location, R.mipmap.ic_message_type_other},
                {3, R.string.notify_add_friend, R.mipmap.ic_add_new_friend},
                {4, R.string.notify_step, R.mipmap.ic_settings_sport},
                {5, R.string.notify_upload_photo, R.mipmap.ic_upload_photo},
                {6, R.string.notify_phone_log, R.mipmap.ic_call_record_log},
                {7, R.string.notify_cost, R.mipmap.ic_message_type_other},
                {8, R.string.notify_upgrade, R.mipmap.ic_settings_update},
                {9, R.string.notify_fence, R.mipmap.ic_settings_fence},
        };
        for (int i = 0; i < rows.length; i++) {
            BaseItemBean bean = new BaseItemBean(context.getString(rows[i][1]), rows[i][2]);
            bean.setType(rows[i][0]);
            if (i == 0) {
                bean.setBgDrawable(R.drawable.btn_custom_top_radius);
            } else if (i == rows.length - 1) {
                bean.setBgDrawable(R.drawable.btn_custom_bottom_radius);
            }
            list.add(new SectionItem(bean));
        }
        list.add(new SectionItem(true, null));
    }
}
