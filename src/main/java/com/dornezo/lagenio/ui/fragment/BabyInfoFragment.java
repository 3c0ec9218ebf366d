/*
 * Shows and edits a device's profile as a list of SectionItem rows: avatar, nickname, sex,
 * birthday, grade, wifi, height, weight and version. initViews fills the rows from the stored
 * DeviceInfoModel. Taps open pickers, an input page or the image selector, and each choice is
 * written into the row's BaseItemBean, not into the model. saveDeviceInfo compares the rows with
 * the stored model and sends the differences when the fragment is destroyed; an avatar change goes
 * out earlier, right after its upload. Server replies arrive on messageHandler, keyed by msg.what,
 * which saves models through DBFlow and rewrites the affected rows.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.BabyInfoAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.PictureSelectorUtils;
import com.dornezo.lagenio.utils.PortraitUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * sectionItems is the state every part shares: the adapter renders it, the pickers,
 * onFragmentResult and messageHandler change its items in place, and saveDeviceInfo reads it back.
 * Each change is followed by adapter.notifyDataSetChanged() so the list shows the new content.
 */
@Page(name = "BabyInfo")
public class BabyInfoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Holds the same list instance as sectionItems, so edits made to items elsewhere appear after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    private BabyInfoAdapter adapter;

    /**
     * 列表数据
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    /**
     * sexOptions and gradeOptions come from DataServer in loadData. heightOptions and
     * weightOptions are built the first time their picker opens. Index 1 of sexOptions stands for
     * sex code 1 and index 0 for every other code; a grade's array index, as a string, is what
     * school_age stores.
     */
    private String[] sexOptions, gradeOptions, heightOptions, weightOptions;
    /**
     * Kept between taps: each show method builds a new picker or sheet only when the field is null
     * or no longer showing, and onDestroy closes whatever is still open.
     */
    private BottomSheet bottomSheet;
    private TimePickerView timePicker;
    /**
     * One field serves the sex, grade, height and weight pickers, so opening any of them is
     * blocked while another one built into this field still reports q() as true.
     */
    private OptionsPickerView optionsPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    /**
     * 初始化标题栏
     *
     * @return 标题栏
     */
    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // The value defaults to 0 when the key is absent, which selects the baby_info title.
        // Appending "" turns the int into a string, so the chain is plain equality against 0, 2,
        // 3, 4 and 7; for example 7 becomes "7" and matches, while 5 falls to device_info.
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        if("0".equals(deviceType + "")||"2".equals(deviceType + "")||"3".equals(deviceType + "")||"4".equals(deviceType + "")||"7".equals(deviceType + "")){
            titleBar.r(R.string.baby_info);
        }else{
            titleBar.r(R.string.device_info);
        }
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Order matters: loadData fills sectionItems and the option arrays that refreshItems
        // indexes, initAdapter creates the adapter that initRecyclerView attaches, and
        // refreshItems(null) then copies the stored model into the rows.
        loadData();
        initAdapter();
        initRecyclerView();
        refreshItems(null);
        // Runs once per view setup, ahead of any avatar tap that opens the picture selector.
        PictureSelectorUtils.clearCacheFiles(activity);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The shared list is passed in for DataServer to populate with rows; the adapter created
        // afterwards wraps this same list.
        DataServer.loadBabyInfoItems(activity, sectionItems);
        sexOptions = DataServer.getSexOptions(activity);
        gradeOptions = DataServer.getGradeOptions(activity);
    }

    private void initAdapter() {
        // The fragment itself is the click listener, so every row tap arrives in onItemClick with
        // its position in sectionItems.
        adapter = new BabyInfoAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // A vertical LinearLayoutManager gives one full-width row per SectionItem.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 刷新数据
     *
     * @param deviceInfoModel 设备信息
     */
    private void refreshItems(DeviceInfoModel deviceInfoModel) {
        // null means "use the stored record". messageHandler case 21 passes a model freshly parsed
        // from the server instead, after saving it.
        if (deviceInfoModel == null) {
            deviceInfoModel = getDeviceInfoModel();
        }
        // Rows whose type is not handled below, such as 2 or 7, keep the content DataServer gave
        // them.
        for (SectionItem item : sectionItems) {
            BaseItemBean itemBean = item.t;
            if (itemBean != null) {
                switch (itemBean.getType()) {
                    // 0:头像
                    case 0:
                        // The avatar is kept in the item's group field, not in content; an empty
                        // head becomes null so the row carries no image address.
                        if (TextUtils.isEmpty(deviceInfoModel.getHead())) {
                            itemBean.setGroup(null);
                        } else {
                            itemBean.setGroup(deviceInfoModel.getHead());
                        }
                        break;

                    // 1:昵称
                    case 1:
                        // The select flag tells real data from the no_input placeholder. The
                        // nickname tap and the birthday branch of saveDeviceInfo read this flag,
                        // so it must be set together with the content.
                        if (TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                            itemBean.setContent(getString(R.string.no_input));
                            itemBean.setSelect(false);
                        } else {
                            itemBean.setContent(deviceInfoModel.getNickname());
                            itemBean.setSelect(true);
                        }
                        break;

                    // 3:性别
                    case 3:
                        // Only sex code 1 maps to sexOptions[1]; 0 and any other code show
                        // sexOptions[0], so saveDeviceInfo will write 0 back for such values.
                        if (deviceInfoModel.getSex() == 1) {
                            itemBean.setContent(sexOptions[1]);
                        } else {
                            itemBean.setContent(sexOptions[0]);
                        }
                        break;

                    // 4:生日
                    case 4:
                        if (TextUtils.isEmpty(deviceInfoModel.getBirday())) {
                            itemBean.setContent(getString(R.string.no_input));
                            itemBean.setSelect(false);
                        } else {
                            itemBean.setContent(deviceInfoModel.getBirday());
                            itemBean.setSelect(true);
                        }
                        break;

                    // 5:学校
                    case 5:
                        if (TextUtils.isEmpty(deviceInfoModel.getSchool_info())) {
                            itemBean.setContent(getString(R.string.no_input));
                        } else {
                            itemBean.setContent(deviceInfoModel.getSchool_info());
                        }
                        break;

                    // 6:年级
                    case 6:
                        // school_age stores the grade index as text. The loop looks for the i
                        // whose string form equals it: "3" shows gradeOptions[3]. A value outside
                        // the array or not numeric leaves index at 0. The loop does not break, but
                        // at most one i can match.
                        if (TextUtils.isEmpty(deviceInfoModel.getSchool_age())) {
                            itemBean.setContent(gradeOptions[0]);
                        } else {
                            int index = 0;
                            for (int i = 0; i < gradeOptions.length; i++) {
                                if (String.valueOf(i).equals(deviceInfoModel.getSchool_age())) {
                                    index = i;
                                }
                            }
                            itemBean.setContent(gradeOptions[index]);
                        }
                        break;

                    // 8:家庭
                    case 8:
                        if (TextUtils.isEmpty(deviceInfoModel.getHome_info())) {
                            itemBean.setContent(getString(R.string.no_input));
                        } else {
                            itemBean.setContent(deviceInfoModel.getHome_info());
                        }
                        break;

                    // 9:wifi
                    case 9:
                        // The wifi name comes from DeviceSettingsModel, not from DeviceInfoModel,
                        // and may be null when no settings are stored.
                        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                        if (deviceSettingsModel == null || TextUtils.isEmpty(deviceSettingsModel.getWifi())) {
                            itemBean.setContent(getString(R.string.no_input));
                        } else {
                            // The stored wifi value is split on a fixed separator token and the
                            // part before it is shown; for a value of the form name + token +
                            // rest, only name appears. String.split drops trailing empty strings,
                            // so a value that is just the token gives an empty array, and one that
                            // starts with the token gives an empty s[0]; both show no_input.
                            String[] s = deviceSettingsModel.getWifi().split("d87ac33169474b458ab3752e424509e2");
                            if (s.length == 0 || TextUtils.isEmpty(s[0])) {
                                itemBean.setContent(getString(R.string.no_input));
                            } else {
                                itemBean.setContent(s[0]);
                            }
                        }
                        break;

                    // 10:身高
                    case 10:
                        if (TextUtils.isEmpty(deviceInfoModel.getHeight())) {
                            // The default is written into the model itself, not only into the row.
                            // saveDeviceInfo also treats an empty height as "175", so showing the
                            // default never counts as an edit.
                            deviceInfoModel.setHeight("175");
                        }
                        itemBean.setContent(String.format("%s%s", deviceInfoModel.getHeight(), getString(R.string.height_unit)));
                        break;

                    // 11:体重
                    case 11:
                        if (TextUtils.isEmpty(deviceInfoModel.getWeight())) {
                            // Same scheme as height with a default of "60": an empty stored weight
                            // displays as 60 followed by weight_unit and is not reported as a
                            // change.
                            deviceInfoModel.setWeight("60");
                        }
                        itemBean.setContent(String.format("%s%s", deviceInfoModel.getWeight(), getString(R.string.weight_unit)));
                        break;

                    case 12:
                        // Type 12 shows the device's dv value. When dv is empty the row keeps
                        // whatever content it already had.
                        DeviceModel deviceModel = getCurrentDevice();
                        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDv())) {
                            itemBean.setContent(deviceModel.getDv());
                        }
                        break;
                }
            }
        }

        // One notify after the whole loop, so every changed row is redrawn at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * 发送修改设备信息请求
     *
     * @param headUrl 图片地址
     */
    private void sendDeviceUpdate(String headUrl) {
        // When NetworkUtils.b() returns false, a toast is shown and nothing is sent; the avatar
        // already uploaded stays only in the row and in memory.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }

        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();

        // Without a current user or device the method returns without any message.
        if (userModel == null || deviceModel == null) {
            return;
        }
        // The request carries both name and head, so the stored nickname is sent unchanged next to
        // the new head; a missing nickname is sent as "".
        DeviceInfoModel deviceInfoModel = getDeviceInfoModel();
        String deviceName = "";
        if (deviceInfoModel != null && deviceInfoModel.getNickname() != null) {
            deviceName = deviceInfoModel.getNickname();
        }
        // The reply comes back through messageHandler, whose case 73 handles nickname-and-avatar
        // results.
        CWRequestUtils.getInstance().setBabyNameAndHead(MainApplication.getAppContext(), getCurrentUser().getToken(),
                String.valueOf(deviceModel.getD_id()), deviceModel.getImei(), deviceName, headUrl, messageHandler);
    }

    /**
     * 显示身高、体重选择器
     *
     * @param type    类型
     * @param content 内容
     */
    private void showHeightWeightPicker(final int type, String content) {
        // Blocks a second options picker while one built into optionsPicker still reports q() as
        // true.
        if (optionsPicker == null || !optionsPicker.q()) {
            int defaultIndex = 0;
            String unit = "";
            String title = "";
            String[] options = null;
            // type is the row type: 10 builds the height picker and any other value the weight
            // picker; onItemClick only passes 10 or 11.
            if (type == 10) {
                // 身高
                unit = getString(R.string.height_unit);
                title = getString(R.string.selelct_type, getString(R.string.height));
                if (heightOptions == null) {
                    // 根据配置数据加载到Options的条目上
                    heightOptions = new String[151];
                    for (int i = 0; i < heightOptions.length; i++) {
                        heightOptions[i] = String.valueOf(i + 100);
                    }
                }
                // The preselected entry is found by rebuilding each label with its unit and
                // comparing it with the row text; "175" plus height_unit gives index 75. With no
                // match the picker opens on index 0, which is "100".
                for (int i = 0; i < heightOptions.length; i++) {
                    if (String.format("%s%s", heightOptions[i], unit).equals(content)) {
                        defaultIndex = i;
                        break;
                    }
                }
                options = heightOptions;
            } else {
                // 体重
                unit = getString(R.string.weight_unit);
                title = getString(R.string.selelct_type, getString(R.string.weight));
                if (weightOptions == null) {
                    // 根据配置数据加载到Options的条目上
                    weightOptions = new String[181];
                    for (int i = 0; i < weightOptions.length; i++) {
                        weightOptions[i] = String.valueOf(i + 20);
                    }
                }
                // Same lookup as for height; a row value outside 20 to 200 leaves the picker on
                // "20".
                for (int i = 0; i < weightOptions.length; i++) {
                    if (String.format("%s%s", weightOptions[i], unit).equals(content)) {
                        defaultIndex = i;
                        break;
                    }
                }
                options = weightOptions;
            }

            // type is captured as final so the listener updates only the row of the picker's own
            // kind. The choice goes into the row text with its unit; the model changes only later,
            // in saveDeviceInfo.
            optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (itemBean != null && itemBean.getType() == type) {
                            if (type == 10) {
                                // 身高
                                itemBean.setContent(String.format("%s%s", heightOptions[options1], getString(R.string.height_unit)));
                            } else {
                                // 体重
                                itemBean.setContent(String.format("%s%s", weightOptions[options1], getString(R.string.weight_unit)));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return false;
                }
            }).c(unit, null, null)
                    .g(title)
                    .f(getString(R.string.confirm))
                    .b(getString(R.string.cancel))
                    .d(defaultIndex)
                    .a();
            optionsPicker.F(options);
            optionsPicker.w();
        }
    }

    /**
     * 显示生日时间选择器
     */
    private void showBirthdayPicker() {
        // Builds a new time picker only when none exists or the current one no longer reports q()
        // as true.
        if (timePicker == null || !timePicker.q()) {

            // The picker starts on today unless the birthday row holds a date that parses with the
            // pattern yyyy/MM/dd.
            Calendar calendar = Calendar.getInstance();
            for (SectionItem item : sectionItems) {
                BaseItemBean itemBean = item.t;
                if (itemBean != null && itemBean.getType() == 4) {
                    Date date = TimeUtils.parseDate(itemBean.getContent(), "yyyy/MM/dd");
                    // When parseDate returns null, today's date is used as the starting point.
                    if (date == null) {
                        date = new Date();
                    }
                    calendar.setTime(date);
                    break;
                }
            }

            timePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void a(Date date, View v) {
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (itemBean != null && itemBean.getType() == 4) {
                            // The date is written back in the same yyyy/MM/dd form refreshItems
                            // and saveDeviceInfo use. Setting select to true makes saveDeviceInfo
                            // store this text as the birthday instead of clearing it.
                            itemBean.setContent(TimeUtils.formatDate(date.getTime(), "yyyy/MM/dd"));
                            itemBean.setSelect(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }).f(getString(R.string.birth_select))
                    .b(getString(R.string.cancel))
                    .e(getString(R.string.confirm))
                    .d(getString(R.string.picker_year), getString(R.string.picker_month), getString(R.string.picker_day),
                            getString(R.string.picker_hour), getString(R.string.picker_minute), getString(R.string.picker_second))
                    .a();
            timePicker.D(calendar);
            timePicker.w();
        }
    }

    /**
     * 显示年级选择器
     */
    private void showGradePicker() {
        // The preselected grade is the index whose label equals the row text. The placeholder or
        // any unknown text leaves it at 0.
        if (optionsPicker == null || !optionsPicker.q()) {
            int defaultIndex = 0;
            for (SectionItem item : sectionItems) {
                BaseItemBean itemBean = item.t;
                if (itemBean != null && itemBean.getType() == 6) {
                    for (int i = 0; i < gradeOptions.length; i++) {
                        if (gradeOptions[i].equals(itemBean.getContent())) {
                            defaultIndex = i;
                            break;
                        }
                    }
                    break;
                }
            }

            optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (itemBean != null && itemBean.getType() == 6) {
                            // The row stores the grade label; saveDeviceInfo turns it back into
                            // its index when saving.
                            itemBean.setContent(gradeOptions[options1]);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return false;
                }
            }).g(getString(R.string.grade_select))
                    .f(getString(R.string.confirm))
                    .b(getString(R.string.cancel))
                    .d(defaultIndex)
                    .a();
            optionsPicker.F(gradeOptions);
            optionsPicker.w();
        }
    }

    /**
     * 显示性别选择器
     */
    private void showSexPicker() {
        // The preselected sex is the option whose label equals the row text, with index 0 when
        // nothing matches.
        if (optionsPicker == null || !optionsPicker.q()) {
            int defaultIndex = 0;
            for (SectionItem item : sectionItems) {
                BaseItemBean itemBean = item.t;
                if (itemBean != null && itemBean.getType() == 3) {
                    for (int i = 0; i < sexOptions.length; i++) {
                        if (sexOptions[i].equals(itemBean.getContent())) {
                            defaultIndex = i;
                            break;
                        }
                    }
                    break;
                }
            }

            optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (itemBean != null && itemBean.getType() == 3) {
                            // Only the label is stored; saveDeviceInfo maps sexOptions[1] to code
                            // 1 and any other label to 0.
                            itemBean.setContent(sexOptions[options1]);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return false;
                }
            }).g(getString(R.string.sex_select))
                    .f(getString(R.string.confirm))
                    .b(getString(R.string.cancel))
                    .d(defaultIndex)
                    .a();
            optionsPicker.F(sexOptions);
            optionsPicker.w();
        }
    }

    /**
     * 显示照片上传的进度条
     *
     * @param task 上传任务，进度框关闭时取消
     */
    private void showUploadProgress(final OSSAsyncTask task) {
        // Stored in dialog so messageHandler case 997 can dismiss it when the upload result
        // arrives. Every dismissal, that one included, runs the listener that cancels the task.
        dialog = new MaterialDialog.Builder(activity)
                .F(R.string.prompt)
                .f(R.string.upload_file_prompt)
                .C(true, 0)
                .D(false)
                .r(R.string.cancel)
                .d(false)
                .j(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The isCanceled check keeps cancel from being called a second time on a
                        // task that is already canceled.
                        if (!task.isCanceled()) {
                            task.cancel();
                        }
                    }
                })
                .E();
    }

    /**
     * 保存对设备信息的修改
     */
    private void saveDeviceInfo() {

        // Runs from onDestroy. It compares the rows with the stored model and sends one update
        // holding every differing field.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }

        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();

        if (userModel == null || deviceModel == null) {
            return;
        }

        // The stored model is changed in place and sent as a whole. A missing imei is taken from
        // the device and u_id is always set from the current user.
        DeviceInfoModel deviceInfoModel = getDeviceInfoModel();
        if (TextUtils.isEmpty(deviceInfoModel.getImei())) {
            deviceInfoModel.setImei(deviceModel.getImei());
        }

        deviceInfoModel.setU_id(userModel.getU_id());

        // Set by any field that differs. The request goes out only when it is true, so leaving the
        // page without edits sends nothing. Rows of types 1, 5, 8, 9 and 12 are not compared here.
        boolean isChanged = false;

        for (SectionItem item : sectionItems) {
            BaseItemBean itemBean = item.t;
            if (itemBean == null) {
                continue;
            }
            switch (itemBean.getType()) {
                // 0:头像
                case 0:
                    // An empty avatar in the row clears head; that counts as a change only if a
                    // head was stored before.
                    if (TextUtils.isEmpty(itemBean.getGroup())) {
                        if (!TextUtils.isEmpty(deviceInfoModel.getHead())) {
                            isChanged = true;
                        }
                        deviceInfoModel.setHead("");
                    } else {
                        if (!itemBean.getGroup().equals(deviceInfoModel.getHead())) {
                            isChanged = true;
                        }
                        deviceInfoModel.setHead(itemBean.getGroup());
                    }
                    break;

                // 3:性别
                case 3:
                    // sexOptions[1] means code 1 and every other label means 0; a change is
                    // flagged only when the code differs from the stored one.
                    if (sexOptions[1].equals(itemBean.getContent())) {
                        if (deviceInfoModel.getSex() != 1) {
                            isChanged = true;
                        }
                        deviceInfoModel.setSex(1);
                    } else {
                        if (deviceInfoModel.getSex() != 0) {
                            isChanged = true;
                        }
                        deviceInfoModel.setSex(0);
                    }
                    break;

                // 4:生日
                case 4:
                    // The select flag, not the text, decides, so the no_input placeholder is never
                    // saved as a birthday; an unset row clears any stored birthday.
                    if (itemBean.isSelect()) {
                        if (!itemBean.getContent().equals(deviceInfoModel.getBirday())) {
                            isChanged = true;
                        }
                        deviceInfoModel.setBirday(itemBean.getContent());
                    } else {
                        if (!TextUtils.isEmpty(deviceInfoModel.getBirday())) {
                            isChanged = true;
                        }
                        deviceInfoModel.setBirday("");
                    }
                    break;

                // 6:年级
                case 6:
                    // The grade label is turned back into its index string: a row showing
                    // gradeOptions[2] stores "2", and an unknown label stores "0". The new value
                    // is never null, so comparing it with a null old value marks a change.
                    String oldSchoolAge = deviceInfoModel.getSchool_age();
                    boolean isContain = false;
                    for (int i = 0; i < gradeOptions.length; i++) {
                        if (gradeOptions[i].equals(itemBean.getContent())) {
                            isContain = true;
                            deviceInfoModel.setSchool_age(String.valueOf(i));
                        }
                    }
                    if (!isContain) {
                        deviceInfoModel.setSchool_age("0");
                    }
                    if (!deviceInfoModel.getSchool_age().equals(oldSchoolAge)) {
                        isChanged = true;
                    }
                    break;

                // 10:身高
                case 10:
                    // An empty stored height is compared as "175", the same default refreshItems
                    // displays. When the row differs, the number is taken as the text before
                    // height_unit: "160" plus the unit yields "160".
                    String height = deviceInfoModel.getHeight();
                    if (TextUtils.isEmpty(height)) {
                        height = "175";
                    }
                    if (!String.format("%s%s", height, getString(R.string.height_unit)).equals(itemBean.getContent())) {
                        deviceInfoModel.setHeight(itemBean.getContent().split(getString(R.string.height_unit))[0]);
                        isChanged = true;
                    }
                    break;

                // 11:体重
                case 11:
                    // Same comparison for weight with the default "60"; the number before
                    // weight_unit is stored when the row differs.
                    String weight = deviceInfoModel.getWeight();
                    if (TextUtils.isEmpty(weight)) {
                        weight = "60";
                    }
                    if (!String.format("%s%s", weight, getString(R.string.weight_unit)).equals(itemBean.getContent())) {
                        deviceInfoModel.setWeight(itemBean.getContent().split(getString(R.string.weight_unit))[0]);
                        isChanged = true;
                    }
                    break;
            }
        }

        // The reply is handled by messageHandler case 22, which rebuilds the saved record from the
        // request object that was sent.
        if (isChanged) {
            CWRequestUtils.getInstance().updateBabyInfo(MainApplication.getAppContext(), userModel.getToken(), deviceModel.getD_id(), deviceInfoModel, messageHandler);
        }
    }

    /**
     * Rows of type 7 are routed here from onItemClick so that tapping them does nothing.
     */
    private void handleEmptyItemClick() {
        // 类型7的条目点击不做处理
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 1004 is the request code onItemClick uses for the nickname
        // input page. The returned "name" goes into the nickname row and its select flag is set.
        if (resultCode == -1 && requestCode == 1004) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (itemBean != null && itemBean.getType() == 1) {
                            itemBean.setContent(bundle.getString("name"));
                            itemBean.setSelect(true);
                            adapter.notifyDataSetChanged();
                            // The new nickname goes out with the stored head; case 73 stores it.
                            DeviceInfoModel info = getDeviceInfoModel();
                            if (getCurrentUser() != null && getCurrentDevice() != null) {
                                CWRequestUtils.getInstance().setBabyNameAndHead(MainApplication.getAppContext(), getCurrentUser().getToken(),
                                        String.valueOf(getCurrentDevice().getD_id()), getCurrentDevice().getImei(), bundle.getString("name"), info == null ? "" : info.getHead(), messageHandler);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * adapter条目事件
     *
     * @param adapter  列表适配器
     * @param view     点击的控件
     * @param position 条目位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position that no longer matches sectionItems before it is used as an
        // index.
        if (position < 0 || position >= sectionItems.size()) {
            return;
        }
        BaseItemBean itemBean = sectionItems.get(position).t;
        if (itemBean == null) {
            return;
        }
        switch (itemBean.getType()) {
            // 0:头像 点击设置 相机或者相册
            case 0:
                // 设备类型为92时不能自定义头像
                DeviceModel device = getCurrentDevice();
                // A device of type 92 cannot set a custom avatar, so the tap ends here before any
                // sheet is built.
                if (device != null && device.getDevice_type() == 92) {
                    return;
                }
                // A sheet that is still showing blocks a second one.
                if (bottomSheet != null && bottomSheet.isShowing()) {
                    return;
                }
                Context context = getContext();
                if (context != null) {
                    // The sheet lists photograph, album and cancel. Position 0 calls
                    // openPictureSelector with 1 and position 1 with 0; cancel only closes the
                    // sheet. onActivityResult reads the picked images for request codes 1005 and
                    // 1006.
                    bottomSheet = new BottomSheet.BottomListSheetBuilder(context)
                            .h(getString(R.string.photograph))
                            .h(getString(R.string.select_from_album))
                            .h(getString(R.string.cancel))
                            .p(true)
                            .q(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void a(BottomSheet bottomSheet, View itemView, int position, String tag) {
                                    bottomSheet.dismiss();
                                    if (position == 0) {
                                        PictureSelectorUtils.openPictureSelector(activity, BabyInfoFragment.this, 1);
                                    } else if (position == 1) {
                                        PictureSelectorUtils.openPictureSelector(activity, BabyInfoFragment.this, 0);
                                    }
                                }
                            }).j();
                    bottomSheet.show();
                }
                break;

            // 1:昵称  进入输入页修改
            case 1:
                // Input page type 4. The current nickname is passed only when select is true, so
                // the placeholder text is not prefilled; request code 1004 brings the result back
                // to onFragmentResult.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                bundle.putString("title", itemBean.getTitle());
                if (itemBean.isSelect()) {
                    bundle.putString("content", itemBean.getContent());
                } else {
                    bundle.putString("content", "");
                }
                openPageWithBundleForResult(CustomInputSecondFragment.class, bundle, 1004);
                break;
            // 3:性别
            case 3:
                showSexPicker();
                break;
            case 4:
                showBirthdayPicker();
                break;
            // 9:wifi
            case 9:
                // The wifi row is not changed by this page's result; it is rewritten when
                // messageHandler receives what 40.
                openPageForResult(WifiFragment.class, 1891);
                break;

            // 6:年级
            case 6:
                showGradePicker();
                break;
            // 身高 体重
            case 10:
            case 11:
                // The row text is passed along so the picker opens on the current value.
                showHeightWeightPicker(itemBean.getType(), itemBean.getContent());
                break;
            case 7:
                handleEmptyItemClick();
                break;
            default:
                break;
        }
    }

    /**
     * Built with the Handler(Callback) constructor, so it runs on the Looper of the thread that
     * creates the fragment. CWRequestUtils and the upload calls post their results here, keyed by
     * msg.what. The callback always returns false.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            // Every case runs inside one try, so an exception ends the rest of that case and the
            // handler still returns false.
            try {
                switch (msg.what) {
                    // 获取设备信息
                    case 21:
                        // A fetched profile is applied only with code 0, a current user, and a
                        // request d_id equal to the current device's, so a reply for another
                        // device changes nothing.
                        if (msg.obj != null) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0) {
                                UserModel userModel = getCurrentUser();
                                if (userModel != null) {
                                    // Serialising to JSON and parsing it back turns the untyped
                                    // request object into a RequestBean.
                                    RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                    DeviceModel deviceModel = getCurrentDevice();
                                    if (deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {
                                        DeviceInfoModel deviceInfoModel = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), DeviceInfoModel.class);

                                        // The server model gets the user's u_id and is saved
                                        // before the portrait record is rebuilt from it.
                                        deviceInfoModel.setU_id(userModel.getU_id());
                                        deviceInfoModel.save(FlowManager.getDatabase(AppDataBase.class));

                                        // The portrait record uses the imei both as imei and as
                                        // userId. Its name falls back to the baby or device string
                                        // under the same device_type rule as the title bar.
                                        PortraitModel portraitModel = new PortraitModel();
                                        portraitModel.setImei(deviceModel.getImei());
                                        portraitModel.setUserId(deviceModel.getImei());
                                        if (TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                                            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                            if("0".equals(deviceType + "")||"2".equals(deviceType + "")||"3".equals(deviceType + "")||"4".equals(deviceType + "")||"7".equals(deviceType + "")){
                                                portraitModel.setName(getString(R.string.baby));
                                            }else{
                                                portraitModel.setName(getString(R.string.device));
                                            }
                                        } else {
                                            portraitModel.setName(deviceInfoModel.getNickname());
                                        }
                                        portraitModel.setUrl(deviceInfoModel.getHead());
                                        portraitModel.save(FlowManager.getDatabase(AppDataBase.class));

                                        // The freshly saved model is passed in, so the rows show
                                        // it without another database read.
                                        refreshItems(deviceInfoModel);
                                    }
                                }
                            }
                        }
                        break;
                    // 更新设备wifi信息
                    case 40:
                        // The wifi result is applied only with code 0 and a matching d_id, and
                        // only when a DeviceSettingsModel is already stored; the reply's status
                        // becomes wifiType.
                        if (msg.obj != null) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0) {
                                UserModel userModel = getCurrentUser();
                                if (userModel != null) {
                                    RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);

                                    DeviceModel deviceModel = getCurrentDevice();
                                    if (deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {

                                        RequestBean deviceSettingsBean = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), RequestBean.class);
                                        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                        if (deviceSettingsModel != null) {
                                            deviceSettingsModel.setWifi(deviceSettingsBean.getWifi());
                                            deviceSettingsModel.setWifiType(deviceSettingsBean.getStatus());
                                            deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                            for (SectionItem sectionItem : sectionItems) {
                                                BaseItemBean itemBean = sectionItem.t;
                                                if (itemBean == null) {
                                                    continue;
                                                }
                                                if (itemBean.getType() == 9) {
                                                    if (TextUtils.isEmpty(deviceSettingsModel.getWifi())) {
                                                        itemBean.setContent(getString(R.string.no_input));
                                                    } else {
                                                        // The first part before the separator token is
                                                        // shown. Unlike refreshItems, an empty array here
                                                        // shows "" rather than no_input.
                                                        String[] s = deviceSettingsModel.getWifi().split("d87ac33169474b458ab3752e424509e2");
                                                        itemBean.setContent(s.length == 0 ? "" : s[0]);
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // 保存设备信息
                    case 22:
                        // Codes 0 and 4 both count as accepted: 4 shows the text from
                        // showErrorCode and 0 the success toast; the local record is updated in
                        // both cases.
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (requestResultBean.getCode() == 4) {
                                    RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                                } else {
                                    XToastUtils.toast(R.string.update_success_prompt);
                                }
                                // The saved record is rebuilt from the request object that was
                                // sent. u_id, imei, createtime, home_info and school_info are
                                // copied from the stored record, and the save happens only when
                                // that record has an imei and a nonzero u_id.
                                DeviceInfoModel deviceInfoModel = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), DeviceInfoModel.class);
                                DeviceInfoModel dbDeviceInfoModel = getDeviceInfoModel();
                                if (!TextUtils.isEmpty(dbDeviceInfoModel.getImei()) && dbDeviceInfoModel.getU_id() != 0) {
                                    deviceInfoModel.setU_id(dbDeviceInfoModel.getU_id());
                                    deviceInfoModel.setImei(dbDeviceInfoModel.getImei());
                                    deviceInfoModel.setCreatetime(dbDeviceInfoModel.getCreatetime());
                                    deviceInfoModel.setHome_info(dbDeviceInfoModel.getHome_info());
                                    deviceInfoModel.setSchool_info(dbDeviceInfoModel.getSchool_info());
                                    deviceInfoModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                DeviceModel deviceModel = getCurrentDevice();
                                if (deviceModel != null) {
                                    // The portrait name is the nickname, or the baby or device
                                    // string under the device_type rule; a null model gives an
                                    // empty url.
                                    PortraitModel portraitModel = new PortraitModel();
                                    portraitModel.setImei(deviceModel.getImei());
                                    portraitModel.setUserId(deviceModel.getImei());
                                    if (deviceInfoModel != null && !TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                                        portraitModel.setName(deviceInfoModel.getNickname());
                                    } else {
                                        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                        if("0".equals(deviceType + "")||"2".equals(deviceType + "")||"3".equals(deviceType + "")||"4".equals(deviceType + "")||"7".equals(deviceType + "")){
                                            portraitModel.setName(getString(R.string.baby));
                                        }else{
                                            portraitModel.setName(getString(R.string.device));
                                        }
                                    }
                                    portraitModel.setUrl(deviceInfoModel != null ? deviceInfoModel.getHead() : "");
                                    portraitModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                    // 修改昵称和头像
                    case 73:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // Code 4 shows the wait-online prompt and 0 the success prompt; both
                            // update the local nickname and head.
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (requestResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.update_success_prompt);
                                }
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                DeviceModel deviceModel = getCurrentDevice();
                                // Only a reply whose imei matches the current device updates the
                                // stored model and the portrait; PortraitUtils then receives the
                                // new portrait.
                                if (deviceModel != null && deviceModel.getImei().equals(requestBean.getImei())) {
                                    DeviceInfoModel deviceInfoModel = getDeviceInfoModel();
                                    deviceInfoModel.setNickname(requestBean.getNickname());
                                    deviceInfoModel.setHead(requestBean.getHeadurl());
                                    deviceInfoModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    PortraitModel portraitModel = new PortraitModel();
                                    portraitModel.setImei(deviceModel.getImei());
                                    portraitModel.setUserId(deviceModel.getImei());
                                    if (TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                                        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                        if("0".equals(deviceType + "")||"2".equals(deviceType + "")||"3".equals(deviceType + "")||"4".equals(deviceType + "")||"7".equals(deviceType + "")){
                                            portraitModel.setName(getString(R.string.baby));
                                        }else{
                                            portraitModel.setName(getString(R.string.device));
                                        }
                                    } else {
                                        portraitModel.setName(deviceInfoModel.getNickname());
                                    }
                                    portraitModel.setUrl(deviceInfoModel.getHead());
                                    portraitModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    PortraitUtils.getInstance().cachePortrait(portraitModel);
                                }
                                // 把新昵称返回给上一页并关闭
                                Intent intent = new Intent();
                                // For codes 0 and 4 the nickname is handed back as result -1 under
                                // "name" and the page closes. Because sendDeviceUpdate triggers
                                // this case, a finished avatar update also closes this page.
                                Bundle bundle = new Bundle();
                                bundle.putString("name", requestBean.getNickname());
                                intent.putExtras(bundle);
                                setFragmentResult(-1, intent);
                                popToBack();
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                    // 头像上传结果
                    case 997:
                        // The progress dialog is dismissed first, which also runs its listener
                        // that cancels the upload task if it is not already canceled.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.upload_file_error_prompt);
                        } else {
                            // msg.obj carries the new head value. It goes into the avatar row's
                            // group and is sent right away through sendDeviceUpdate.
                            String head = (String) msg.obj;
                            for (SectionItem item : sectionItems) {
                                BaseItemBean itemBean = item.t;
                                if (itemBean == null) {
                                    continue;
                                }
                                if (itemBean.getType() == 0) {
                                    itemBean.setGroup(head);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            // 发送修改设备信息
                            sendDeviceUpdate(head);
                            // The stored model still holds the previous head at this point. It is
                            // read before the in-memory model is overwritten below, so the
                            // deletion targets the old file.
                            DeviceInfoModel deviceInfoModel = getDeviceInfoModel();
                            // 判断之前是否存在  存在需要删掉之前oss上面得
                            if (!TextUtils.isEmpty(deviceInfoModel.getHead())) {

                                DeviceModel cDevice = getCurrentDevice();
                                // The deletion route follows the device's dv: "NEWOSS" and
                                // "newoss01" are checked case-sensitively in that order. Otherwise
                                // device types 2 to 6 delete a key built from a decrypted prefix,
                                // the imei, "/", the head and ".png", and other types pass the
                                // head as it is.
                                if (cDevice != null && !TextUtils.isEmpty(cDevice.getDv()) && cDevice.getDv().contains("NEWOSS")) {
                                    CWRequestUtils.getInstance().deleteImage(cDevice.getImei(), deviceInfoModel.getHead());
                                } else if (cDevice != null && !TextUtils.isEmpty(cDevice.getDv()) && cDevice.getDv().contains("newoss01")) {
                                    CWRequestUtils.getInstance().deleteAvatar(cDevice.getImei(), deviceInfoModel.getHead());
                                    CWRequestUtils.getInstance().deleteOssFile(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f") + deviceInfoModel.getImei() + "/" + deviceInfoModel.getHead() + ".png");
                                } else {
                                    int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                    if("2".equals(deviceType + "")||"3".equals(deviceType + "")||"4".equals(deviceType + "")||"5".equals(deviceType + "")||"6".equals(deviceType + "")){
                                        CWRequestUtils.getInstance().deleteOssFile(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f") + deviceInfoModel.getImei() + "/" + deviceInfoModel.getHead() + ".png");
                                    }else{
                                        CWRequestUtils.getInstance().deleteOssFile(deviceInfoModel.getHead());
                                    }
                                }
                            }
                            // Only the in-memory copy gets the new head; the database keeps the
                            // old one until case 73 saves the reply.
                            deviceInfoModel.setHead(head);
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

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; request codes 1005 and 1006 are the two image-picker results
        // and are handled alike.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1005:
                case 1006:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path;
                        // The compressed file wins over the cropped one, which wins over the
                        // original, and an empty path is skipped.
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else if (media.isCut()) {
                            path = media.getCutPath();
                        } else {
                            path = media.getPath();
                        }
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        DeviceModel deviceModel = getCurrentDevice();
                        if (deviceModel != null) {
                            OSSAsyncTask task = null;
                            // The upload route follows dv exactly like the deletion in case 997;
                            // the result comes back to messageHandler.
                            if (!TextUtils.isEmpty(deviceModel.getDv()) && deviceModel.getDv().contains("NEWOSS")) {
                                task = CWRequestUtils.getInstance().uploadDeviceImageAlt(getCurrentDevice(), path, messageHandler);
                            } else if (!TextUtils.isEmpty(deviceModel.getDv()) && deviceModel.getDv().contains("newoss01")) {
                                task = CWRequestUtils.getInstance().uploadFileToTwoBuckets(getCurrentDevice(), path, messageHandler);
                            } else {
                                task = CWRequestUtils.getInstance().uploadDeviceImage(getCurrentDevice(), path, messageHandler);
                            }
                            // Only a returned task gets a progress dialog, since closing that
                            // dialog cancels the task.
                            if (task != null) {
                                showUploadProgress(task);
                            }
                        }
                        // The method returns after the first media item with a non-empty path, so
                        // at most one upload starts even when several images come back.
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Any open sheet or picker is closed first.
        DialogUtils.dismissDialog(bottomSheet);

        if (timePicker != null && timePicker.q()) {
            timePicker.f();
        }
        if (optionsPicker != null && optionsPicker.q()) {
            optionsPicker.f();
        }

        // saveDeviceInfo runs before super.onDestroy, so the row edits are compared and pushed
        // every time the page is destroyed.
        saveDeviceInfo();
        super.onDestroy();
    }
}
