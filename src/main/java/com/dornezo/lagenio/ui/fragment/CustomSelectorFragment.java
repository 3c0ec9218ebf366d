/*
 * Shows a one-page list picker whose rows and click behaviour depend on selectorType. buildItems
 * appends rows to sectionItems between two header rows, and the adapter renders that same list.
 * onItemClick toggles rows, switches the current device, returns a fragment result, or sends a
 * location value to the device, depending on the type. Network replies arrive on responseHandler,
 * which saves settings and devices through DBFlow and re-syncs the row selection. When a reply
 * names a different online IP, the handler stores that IP and repeats the request there. The
 * arguments must be injected before buildItems or initTitleBar run, since both read the injected
 * fields.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.DeviceSettingsBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceInfoModel_Table;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.adapter.CustomSelectorAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The three params match the argument keys that the generated injector reads: type, title and
 * content.
 */
@Page(name = "CustomSelector", params = {"type", "title", "content"})
public class CustomSelectorFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @AutoWired(name = "title")
    String titleText;

    // The incoming current value, whose format depends on selectorType: "24" or "12" for type 0, a
    // seven-character 0/1 mask for type 1, a language code for type 4, a numeric string for type
    // 5. onBackPressed reuses it as the value it returns for type 0.
    @AutoWired(name = "content")
    String selectedValue;

    // Chooses which rows buildItems creates and how clicks behave; if it is absent from the
    // arguments it reads as 0.
    @AutoWired(name = "type")
    int selectorType;

    private CustomSelectorAdapter selectorAdapter;
    // The first and last entries are header rows with a null t, so every loop over this list
    // checks t for null before touching a row.
    private List<SectionItem> sectionItems = new ArrayList<>();

    // Receives the replies of CWRequestUtils calls made with this handler; msg.what picks the
    // branch and msg.obj carries a RequestResultBean. Returning false lets the Handler's own
    // handleMessage see the message too.
    private Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            // An exception thrown anywhere in a branch, including a failed cast of msg.obj, is
            // caught at the end and ends the handling of that message.
            try {
                switch (msg.what) {
                    // Mirrors the time value read back from the device into local settings and
                    // into the row selection.
                    case 57:
                        if (null != msg.obj) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // The reply is applied locally only when either IP is empty or both
                            // are equal; otherwise the else branch treats last_online_ip as the
                            // address to retry against.
                            if (TextUtils.isEmpty(resultBean.getService_ip()) || TextUtils.isEmpty(resultBean.getLast_online_ip()) || resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                // Only code 0 changes state here; a reply with any other code is
                                // dropped without a toast.
                                if (resultBean.getCode() == 0) {
                                    DeviceModel deviceModel = getCurrentDevice();
                                    UserModel userModel = getCurrentUser();
                                    // Round-tripping through JSON turns the generic request object
                                    // held by the result into a typed RequestBean.
                                    RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                    // Comparing d_id drops replies meant for a device other than
                                    // the one now current, for example after the user switched
                                    // devices while the request was pending.
                                    if (null != userModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                        DeviceSettingsBean deviceSettingsBean
                                                = gson.fromJson(gson.toJson(resultBean.getResultBean()), DeviceSettingsBean.class);
                                        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                        // The returned time is stored as the location mode, so
                                        // initViews can preselect it the next time the page opens.
                                        deviceSettingsModel.setLocationMode(deviceSettingsBean.getTime());
                                        deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        boolean isFound = false;
                                        // Exactly the row whose type, written as a string, equals
                                        // the returned time becomes selected and all others are
                                        // cleared; for example, time "60" selects the second row
                                        // of type 2.
                                        for (SectionItem item : sectionItems) {
                                            BaseItemBean itemBean = item.t;
                                            if (null != itemBean && String.valueOf(itemBean.getType()).equals(deviceSettingsBean.getTime())) {
                                                itemBean.setSelect(true);
                                                isFound = true;
                                            } else {
                                                if (null != itemBean)
                                                    itemBean.setSelect(false);
                                            }
                                        }

                                        //未匹配时默认选中最后一项
                                        if (!isFound) {
                                            // The backward walk skips the trailing header (null t)
                                            // and stops at the last real row, which for type 2 is
                                            // the row of type 0.
                                            for (int i = sectionItems.size() - 1; i >= 0; i--) {
                                                BaseItemBean itemBean = sectionItems.get(i).t;
                                                if (null != itemBean) {
                                                    itemBean.setSelect(true);
                                                    break;
                                                }
                                            }
                                        }

                                        // The adapter holds sectionItems itself, so a full refresh
                                        // is enough after these in-place changes.
                                        selectorAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Redirect case: the device IP in the stored settings is replaced
                                // with last_online_ip, and the same query is repeated at that
                                // address with this handler, so its reply comes back into this
                                // switch.
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                if (null != userModel && null != deviceModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel settingsModel = getDeviceSettings();
                                    settingsModel.setIp(resultBean.getLast_online_ip());
                                    settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    CWRequestUtils.getInstance().getLocationFrequency(getContext(), resultBean.getLast_online_ip(),
                                            userModel.getToken(), deviceModel.getD_id(), responseHandler);
                                }
                            }
                        }
                        break;
                    case 56:
                        if (null != msg.obj) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (TextUtils.isEmpty(resultBean.getService_ip()) || TextUtils.isEmpty(resultBean.getLast_online_ip()) || resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                                // Codes 0 and 4 both count as accepted, each with its own toast,
                                // and update local state. Code 1 and every other code only show a
                                // toast.
                                if (resultBean.getCode() != 0 && resultBean.getCode() != 4) {
                                    if (resultBean.getCode() == 1) {
                                        XToastUtils.toast(R.string.send_error_prompt);
                                    } else if (resultBean.getCode() != 0) {
                                        RequestToastUtils.showRequestResultToast(resultBean.getCode());
                                    }
                                } else {
                                    if (resultBean.getCode() == 4) {
                                        XToastUtils.toast(R.string.wait_online_update_prompt);
                                    } else {
                                        XToastUtils.toast(R.string.send_success_prompt);
                                    }

                                    UserModel userModel = getCurrentUser();
                                    DeviceModel deviceModel = getCurrentDevice();
                                    RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                    if (null != userModel && null != deviceModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                        DeviceSettingsModel settingsModel = getDeviceSettings();
                                        // Unlike the branch above, the value stored is the time
                                        // from the request that was sent, not a value read from
                                        // the reply body.
                                        settingsModel.setLocationMode(requestBean.getTime());
                                        settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        boolean isFound = false;
                                        for (SectionItem item : sectionItems) {
                                            BaseItemBean itemBean = item.t;
                                            // Matching against the mode just saved makes the row
                                            // whose value was sent the selected one; with no match
                                            // the last real row is selected.
                                            if (null != itemBean && String.valueOf(itemBean.getType()).equals(settingsModel.getLocationMode())) {
                                                itemBean.setSelect(true);
                                                isFound = true;
                                            } else {
                                                if (null != itemBean)
                                                    itemBean.setSelect(false);
                                            }
                                        }

                                        //未匹配时默认选中最后一项
                                        if (!isFound) {
                                            for (int i = sectionItems.size() - 1; i >= 0; i--) {
                                                BaseItemBean itemBean = sectionItems.get(i).t;
                                                if (null != itemBean) {
                                                    itemBean.setSelect(true);
                                                    break;
                                                }
                                            }
                                        }

                                        selectorAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                // The retry below reuses the token, d_id, imei and time from the
                                // original request rather than the current user's state.
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                if (null != userModel && null != deviceModel && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel settingsModel = getDeviceSettings();
                                    // The new IP is saved before the network check, so it persists
                                    // even when the retry is not sent.
                                    settingsModel.setIp(resultBean.getLast_online_ip());
                                    settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    // When this check fails, a network error toast is shown and
                                    // the retry is skipped.
                                    if (!NetworkUtils.b()) {
                                        RequestToastUtils.showNetworkErrorToast();
                                        return false;
                                    }
                                    CWRequestUtils.getInstance().setLocationFrequency(getContext(), resultBean.getLast_online_ip(), requestBean.getToken(),
                                            requestBean.getD_id(), requestBean.getImei(), requestBean.getTime(), responseHandler);
                                }
                            }
                        } else {
                            // A reply without a payload only shows the unknown-result toast.
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }
                        break;
                    // Rebuilds the bound device list: the user's stored devices are replaced by
                    // the returned ones, a current device is chosen, and the rows are rebuilt.
                    case 5: {
                        if (null != msg.obj) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // The user is looked up by the u_id carried in the original
                                // request, and everything below is applied to that user.
                                UserModel userModel = SQLite.select().from(UserModel.class)
                                        .where(UserModel_Table.u_id.i(requestBean.getU_id()))
                                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                if (null != userModel) {
                                    // Deleting first means that devices no longer returned by the
                                    // server also disappear from the local table.
                                    SQLite.delete(DeviceModel.class)
                                            .where(DeviceModel_Table.u_id.i(userModel.getU_id()))
                                            .execute(FlowManager.getDatabase(AppDataBase.class));
                                    String selectImei = userModel.getSelectImei();
                                    // Null is turned into an empty string so that the equals call
                                    // in the loop below cannot throw.
                                    if (null == selectImei) {
                                        selectImei = "";
                                    }

                                    List<DeviceModel> deviceModels = new ArrayList<>();
                                    if (null != resultBean.getDeviceList()) {
                                        boolean isHaveDefaultDevice = false;
                                        for (Object deviceJson : resultBean.getDeviceList()) {
                                            DeviceModel deviceModel = gson.fromJson(gson.toJson(deviceJson), DeviceModel.class);
                                            saveDeviceIp(requestBean.getU_id(), deviceModel.getImei(), deviceModel.getIp());
                                            // Each returned device is stored under the requesting
                                            // user's id, the same id the delete above used.
                                            deviceModel.setU_id(requestBean.getU_id());
                                            deviceModel.save(FlowManager.getDatabase(AppDataBase.class));
                                            deviceModels.add(deviceModel);
                                            // The device whose imei equals the user's saved
                                            // selection becomes the current device in
                                            // MainApplication.
                                            if (selectImei.equals(deviceModel.getImei())) {
                                                MainApplication.getInstance().applyDeviceModel(deviceModel);
                                                isHaveDefaultDevice = true;
                                            }
                                        }

                                        // If no returned device matches the saved selection, the
                                        // first one is made current and its imei is saved as the
                                        // new selection. PostMessage(101) is then posted on the
                                        // default EventBus for its subscribers. An empty list
                                        // leaves the current device unchanged.
                                        if (!isHaveDefaultDevice && deviceModels.size() > 0) {
                                            MainApplication.getInstance().applyDeviceModel(deviceModels.get(0));
                                            userModel.setSelectImei(getCurrentDevice().getImei());
                                            userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                            EventBus.getDefault().post(new PostMessage(101));
                                        }
                                    }

                                    // The shared device list is refilled in place before the rows
                                    // are rebuilt from it. sectionItems is cleared first because
                                    // buildItems only appends, including both header rows.
                                    MainApplication.getInstance().setUserModel(userModel);
                                    getDeviceList().clear();
                                    getDeviceList().addAll(deviceModels);
                                    sectionItems.clear();
                                    buildItems();
                                    selectorAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }
    });

    // Asks the server for the current user's bound devices and passes on the "device_model"
    // preference (default 1); the reply goes to responseHandler. With no current user, nothing is
    // sent.
    private void loadDeviceModel() {
        UserModel userModel = getCurrentUser();
        if (null != userModel) {
            int deviceModelType = SettingSPUtils.getInstance().getInt("device_model", 1);
            CWRequestUtils.getInstance().getBindDeviceList(getContext(), userModel.getU_id(),
                    userModel.getToken(), deviceModelType, responseHandler);
        }
    }

    // Queries the current device's location setting at the stored device IP and is skipped when no
    // user or device is current. The reply may select a different row than the one initViews
    // picked from local data.
    private void requestDeviceSettings() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (null != userModel && null != deviceModel) {
            CWRequestUtils.getInstance().getLocationFrequency(getContext(), getDeviceIp(), userModel.getToken(), deviceModel.getD_id(), responseHandler);
        }
    }

    // The adapter is built on sectionItems itself; later code clears, refills and edits that list
    // in place and then notifies the adapter.
    private void initAdapter() {
        selectorAdapter = new CustomSelectorAdapter(sectionItems);
        selectorAdapter.setOnItemClickListener(this);
    }

    // The footer is inflated with attachToRoot false, so the adapter, not this method, places it
    // in the list; only type 2 sets its text.
    private void addFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.footer_view_text, mRecyclerView, false);
        TextView tvContent = footerView.findViewById(R.id.tvContent);
        if (selectorType == 2) {
            tvContent.setText(R.string.location_mode_prompt);
        }
        selectorAdapter.i(footerView);
    }

    // Appends the rows for selectorType between a leading and a trailing header row, and never
    // clears the list first. An unknown type yields only the two headers. Each row's type int is
    // what gets compared with selectedValue, returned in results or sent to the device.
    private void buildItems() {
        sectionItems.add(new SectionItem(true, null));
        switch (selectorType) {
            case 0: {
                // Type 0 uses row types 0 and 1 for 24 and 12. A selectedValue other than "24" or
                // "12" leaves both rows unselected.
                BaseItemBean itemBean24Hours = new BaseItemBean(0, getString(R.string.hour_system, "24"));
                itemBean24Hours.setBgDrawable(R.drawable.btn_custom_top_radius);
                itemBean24Hours.setSelect("24".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBean24Hours));

                BaseItemBean itemBean12Hours = new BaseItemBean(1, getString(R.string.hour_system, "12"));
                itemBean12Hours.setSelect("12".equals(selectedValue));
                itemBean12Hours.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                sectionItems.add(new SectionItem(itemBean12Hours));
                break;
            }
            // Sunday has type 0 and Monday to Saturday have 1 to 6, so each type is also an index
            // into the seven-character mask.
            case 1: {
                BaseItemBean monday = new BaseItemBean(1, getString(R.string.monday));
                monday.setBgDrawable(R.drawable.btn_custom_top_radius);
                sectionItems.add(new SectionItem(monday));
                sectionItems.add(new SectionItem(new BaseItemBean(2, getString(R.string.tuesday))));
                sectionItems.add(new SectionItem(new BaseItemBean(3, getString(R.string.wednesday))));
                sectionItems.add(new SectionItem(new BaseItemBean(4, getString(R.string.thursday))));
                sectionItems.add(new SectionItem(new BaseItemBean(5, getString(R.string.friday))));
                sectionItems.add(new SectionItem(new BaseItemBean(6, getString(R.string.saturday))));
                BaseItemBean sunday = new BaseItemBean(0, getString(R.string.sunday));
                sunday.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                sectionItems.add(new SectionItem(sunday));

                // A selection is read only from a seven-character mask; for example, "0111110"
                // selects Monday to Friday, because index 0 is Sunday. Any other length leaves
                // every day unselected.
                if (!TextUtils.isEmpty(selectedValue) && selectedValue.length() == 7) {
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (null != itemBean) {
                            if (itemBean.getType() >= 0 && itemBean.getType() < 7) {
                                itemBean.setSelect("1".equals(selectedValue.substring(itemBean.getType(), itemBean.getType() + 1)));
                            }
                        }
                    }
                }
                break;
            }

            // The row types 9, 60 and 0 are what sendSettingValue sends as strings. No row is
            // selected here; initViews and responseHandler set the selection.
            case 2: {
                BaseItemBean locationWifi = new BaseItemBean(9, getString(R.string.location_type_first));
                locationWifi.setBgDrawable(R.drawable.btn_custom_top_radius);
                sectionItems.add(new SectionItem(locationWifi));

                sectionItems.add(new SectionItem(new BaseItemBean(60, getString(R.string.location_type_second))));

                BaseItemBean close = new BaseItemBean(0, getString(R.string.location_type_third));
                close.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                sectionItems.add(new SectionItem(close));
                break;
            }
            // One row per device in getDeviceList, labelled by its name, else by this user's
            // stored nickname for that imei, else by a generic label followed by the imei. The
            // row's group holds the imei that onItemClick uses to find the device.
            case 3:
            case 13: {
                DeviceModel deviceModel = getCurrentDevice();
                UserModel userModel = getCurrentUser();
                for (DeviceModel deviceItem : getDeviceList()) {
                    BaseItemBean itemBean;
                    if (!TextUtils.isEmpty(deviceItem.getName())) {
                        itemBean = new BaseItemBean(0, deviceItem.getName());
                    } else {
                        DeviceInfoModel deviceInfoModel = null;
                        if (null != userModel) {
                            OperatorGroup whereCondition = OperatorGroup
                                    .y(OperatorGroup.w()
                                            .t(DeviceInfoModel_Table.u_id.i(userModel.getU_id()))
                                            .t(DeviceInfoModel_Table.imei.i(deviceItem.getImei())));
                            deviceInfoModel = SQLite.select().from(DeviceInfoModel.class).where(whereCondition)
                                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
                        }

                        if (null != deviceInfoModel && !TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                            itemBean = new BaseItemBean(0, deviceInfoModel.getNickname());
                        } else {
                            // Which generic label is used depends on the "device_type" preference
                            // (default 0): the values 0, 2, 3, 4 and 7 take the baby string, and
                            // any other value takes the device string.
                            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                            if (deviceType == 0
                                    || deviceType == 2
                                    || deviceType == 3
                                    || deviceType == 4
                                    || deviceType == 7) {
                                itemBean = new BaseItemBean(0, String.format("%s(%s)", getString(R.string.baby), deviceItem.getImei()));
                            } else {
                                itemBean = new BaseItemBean(0, String.format("%s(%s)", getString(R.string.device), deviceItem.getImei()));
                            }
                        }
                    }

                    itemBean.setGroup(deviceItem.getImei());
                    // Only the row whose imei equals the current device's imei is selected; with
                    // no current device, no row is.
                    itemBean.setSelect(null != deviceModel && deviceModel.getImei().equals(deviceItem.getImei()));
                    sectionItems.add(new SectionItem(itemBean));
                }

                //设置背景
                if (sectionItems.size() == 2) {
                    // The trailing header is not added yet, so size 2 means the leading header
                    // plus one device, which gets the fully rounded background. With no devices
                    // the size is 1 and nothing is styled.
                    sectionItems.get(1).t.setBgDrawable(R.drawable.btn_custom_item_round_selector);
                } else if (sectionItems.size() > 2) {
                    sectionItems.get(1).t.setBgDrawable(R.drawable.btn_custom_top_radius);
                    sectionItems.get(sectionItems.size() - 1).t.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                }
                break;
            }
            // Rows are matched against language code strings, and their types 0 to 24 are returned
            // along with the title when a row is clicked.
            case 4: {
                BaseItemBean itemBeanZh = new BaseItemBean(0, getString(R.string.language_type_first));
                itemBeanZh.setSelect("zh".equals(selectedValue));
                itemBeanZh.setBgDrawable(R.drawable.btn_custom_top_radius);
                sectionItems.add(new SectionItem(itemBeanZh));

                BaseItemBean itemBeanZhTw = new BaseItemBean(5, getString(R.string.language_type_sixth));
                itemBeanZhTw.setSelect("tw".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanZhTw));

                BaseItemBean itemBeanEn = new BaseItemBean(1, getString(R.string.language_type_second));
                // English is the fallback row: it is selected whenever selectedValue matches none
                // of the 24 other codes, which includes null and any unknown code.
                itemBeanEn.setSelect(
                        !"zh".equals(selectedValue)
                                && !"in".equals(selectedValue)
                                && !"pt".equals(selectedValue)
                                && !"es".equals(selectedValue)
                                && !"tw".equals(selectedValue)
                                && !"vi".equals(selectedValue)
                                && !"ar".equals(selectedValue)
                                && !"ru".equals(selectedValue)
                                && !"fr".equals(selectedValue)
                                && !"ja".equals(selectedValue)
                                && !"de".equals(selectedValue)
                                && !"tr".equals(selectedValue)
                                && !"pl".equals(selectedValue)
                                && !"cs".equals(selectedValue)
                                && !"it".equals(selectedValue)
                                && !"th".equals(selectedValue)
                                && !"bn".equals(selectedValue)
                                && !"nl".equals(selectedValue)
                                && !"el".equals(selectedValue)
                                && !"ro".equals(selectedValue)
                                && !"af".equals(selectedValue)
                                && !"sr".equals(selectedValue)
                                && !"bg".equals(selectedValue)
                                && !"fil".equals(selectedValue)

                );
                sectionItems.add(new SectionItem(itemBeanEn));

                BaseItemBean itemBeanIn = new BaseItemBean(2, getString(R.string.language_type_third));
                itemBeanIn.setSelect("in".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanIn));

                BaseItemBean itemBeanPt = new BaseItemBean(3, getString(R.string.language_type_fourth));
                itemBeanPt.setSelect("pt".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanPt));

                BaseItemBean itemBeanEs = new BaseItemBean(4, getString(R.string.language_type_fifth));
                itemBeanEs.setSelect("es".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanEs));

                BaseItemBean itemBeanVi = new BaseItemBean(6, getString(R.string.language_type_seventh));
                itemBeanVi.setSelect("vi".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanVi));

                BaseItemBean itemBeanAr = new BaseItemBean(7, getString(R.string.language_type_tenth));
                itemBeanAr.setSelect("ar".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanAr));

                BaseItemBean itemBeanRu = new BaseItemBean(8, getString(R.string.language_type_ninth));
                itemBeanRu.setSelect("ru".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanRu));

                BaseItemBean itemBeanFr = new BaseItemBean(9, getString(R.string.language_type_twelfth));
                itemBeanFr.setSelect("fr".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanFr));

                BaseItemBean itemBeanJa = new BaseItemBean(10, getString(R.string.language_type_eighth));
                itemBeanJa.setSelect("ja".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanJa));

                BaseItemBean itemBeanDe = new BaseItemBean(11, getString(R.string.language_type_eleventh));
                itemBeanDe.setSelect("de".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanDe));

                BaseItemBean itemBeanPl = new BaseItemBean(12, getString(R.string.language_type_fourteen));
                itemBeanPl.setSelect("pl".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanPl));

                BaseItemBean itemBeanCs = new BaseItemBean(13, getString(R.string.language_type_fifteen));
                itemBeanCs.setSelect("cs".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanCs));

                BaseItemBean itemBeanIt = new BaseItemBean(14, getString(R.string.language_type_sixteen));
                itemBeanIt.setSelect("it".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanIt));

                BaseItemBean itemBeanTr = new BaseItemBean(15, getString(R.string.language_type_thirteen));
                itemBeanTr.setSelect("tr".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanTr));

                BaseItemBean itemBeanTh = new BaseItemBean(16, getString(R.string.language_type_seventeen));
                itemBeanTh.setSelect("th".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanTh));

                BaseItemBean itemBeanBn = new BaseItemBean(17, getString(R.string.language_type_eighteen));
                itemBeanBn.setSelect("bn".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanBn));

                BaseItemBean itemBeanNl = new BaseItemBean(18, getString(R.string.language_type_nineteen));
                itemBeanNl.setSelect("nl".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanNl));

                BaseItemBean itemBeanEl = new BaseItemBean(19, getString(R.string.language_type_twenty));
                itemBeanEl.setSelect("el".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanEl));

                BaseItemBean itemBeanRo = new BaseItemBean(20, getString(R.string.language_type_twenty_one));
                itemBeanRo.setSelect("ro".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanRo));

                BaseItemBean itemBeanAf = new BaseItemBean(21, getString(R.string.language_type_twenty_two));
                itemBeanAf.setSelect("af".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanAf));

                BaseItemBean itemBeanSr = new BaseItemBean(22, getString(R.string.language_type_twenty_three));
                itemBeanSr.setSelect("sr".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanSr));

                BaseItemBean itemBeanBg = new BaseItemBean(23, getString(R.string.language_type_twenty_four));
                itemBeanBg.setSelect("bg".equals(selectedValue));
                sectionItems.add(new SectionItem(itemBeanBg));

                BaseItemBean itemBeanFil = new BaseItemBean(24, getString(R.string.language_type_twenty_five));
                itemBeanFil.setSelect("fil".equals(selectedValue));
                itemBeanFil.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                sectionItems.add(new SectionItem(itemBeanFil));
                break;
            }
            // Selection compares selectedValue with each row's type written as a string; for
            // example, "4" selects the second row.
            case 5: {
                BaseItemBean itemBeanEn = new BaseItemBean(5, getString(R.string.country_en_two));
                itemBeanEn.setSelect("5".equals(selectedValue));
                itemBeanEn.setBgDrawable(R.drawable.btn_custom_top_radius);
                sectionItems.add(new SectionItem(itemBeanEn));

                BaseItemBean itemBeanAsia = new BaseItemBean(4, getString(R.string.country_asia_two));
                itemBeanAsia.setSelect("4".equals(selectedValue));
                itemBeanAsia.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                sectionItems.add(new SectionItem(itemBeanAsia));

                BaseItemBean test1 = new BaseItemBean(6, "TEST1");
                test1.setSelect("6".equals(selectedValue));
                test1.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                sectionItems.add(new SectionItem(test1));

                BaseItemBean test2 = new BaseItemBean(7, "TEST2");
                test2.setSelect("7".equals(selectedValue));
                test2.setBgDrawable(R.drawable.btn_custom_bottom_radius);
                sectionItems.add(new SectionItem(test2));
                break;
            }
        }
        // Because this header closes every list, the last real row is never the final entry, which
        // is why the fallback loops skip null t.
        sectionItems.add(new SectionItem(true, null));
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(selectorAdapter);
    }

    // Sends a location value for the current device to the stored device IP, using the application
    // context. Nothing is sent without a current user and device. The visible selection is not
    // changed here, only when responseHandler applies the reply.
    private void sendSettingValue(String value) {
        // When this check fails, a network error toast is shown and no request is made.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }

        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (null != userModel && null != deviceModel) {
            CWRequestUtils.getInstance().setLocationFrequency(MainApplication.getInstance(), getDeviceIp(), userModel.getToken(),
                    deviceModel.getD_id(), deviceModel.getImei(), value, responseHandler);
        }
    }

    @Override
    protected void initArgs() {
        // Runs the generated injector, which fills titleText, selectedValue and selectorType from
        // the arguments that buildItems and initTitleBar read.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(titleText);

        return titleBar;
    }

    // Only type 0 returns a result on back: "12" if the row of type 1 is selected, otherwise "24",
    // even when neither row is selected. Other types set their results on click or set none. The
    // result is set before super.onBackPressed runs.
    @Override
    public void onBackPressed() {
        Intent intent = null;
        Bundle bundle = null;
        if (selectorType == 0) {
            selectedValue = "24";
            for (SectionItem item : sectionItems) {
                BaseItemBean itemBean = item.t;
                if (null != itemBean) {
                    if (itemBean.getType() == 1 && itemBean.isSelect()) {
                        selectedValue = "12";
                        break;
                    }
                }
            }
            intent = new Intent();
            bundle = new Bundle();
            bundle.putString("content", selectedValue);
        }

        if (null != intent) {
            intent.putExtras(bundle);
            setFragmentResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    // The position indexes sectionItems directly, and the null check below ignores header rows.
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < sectionItems.size()) {
            SectionItem sectionItem = sectionItems.get(position);
            if (null != sectionItem.t) {
                BaseItemBean currentItem = sectionItem.t;
                // Type 1 is multi-select: the tapped day is toggled, and on each valid click the
                // whole mask is returned at once.
                if (selectorType == 1) {
                    currentItem.setSelect(!currentItem.isSelect());
                    boolean isMustSelect = true;
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (null != itemBean) {
                            if (itemBean.isSelect()) {
                                isMustSelect = false;
                                break;
                            }
                        }
                    }

                    // If the toggle left no day selected, only a toast is shown and no result is
                    // set for this click; the tapped row stays cleared on screen.
                    if (isMustSelect) {
                        XToastUtils.toast(R.string.select_at_least_one_prompt);
                    } else {
                        // All seven types 0 to 6 are present, so every slot is filled; for
                        // example, only Sunday and Saturday selected gives "1000001".
                        String[] flags = new String[7];
                        for (SectionItem item : sectionItems) {
                            BaseItemBean itemBean = item.t;
                            if (null != itemBean) {
                                if (itemBean.getType() >= 0 && itemBean.getType() < 7) {
                                    flags[itemBean.getType()] = itemBean.isSelect() ? "1" : "0";
                                }
                            }
                        }

                        StringBuilder content = new StringBuilder();
                        for (String flag : flags) {
                            content.append(flag);
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content.toString());
                        intent.putExtras(bundle);
                        setFragmentResult(Activity.RESULT_OK, intent);
                    }
                    // Only the tapped row changed, so refreshing that single item is enough.
                    selectorAdapter.notifyItemChanged(position);
                } else if (selectorType == 2) {
                    // Type 2 sends the row's type as the new value and leaves the selection to the
                    // reply handler.
                    sendSettingValue(String.valueOf(currentItem.getType()));
                } else {
                    //更新
                    for (SectionItem item : sectionItems) {
                        BaseItemBean itemBean = item.t;
                        if (null != itemBean) {
                            itemBean.setSelect(false);
                        }
                    }
                    // The remaining types are single-select: every row was cleared above, and now
                    // only the tapped row is selected. Type 0 returns nothing here; onBackPressed
                    // reads its selection.
                    currentItem.setSelect(true);
                    selectorAdapter.notifyDataSetChanged();

                    if (selectorType == 3 || selectorType == 13) {
                        DeviceModel deviceModel = getCurrentDevice();
                        // Tapping the current device does nothing more. Otherwise the tapped
                        // device becomes current, its imei is saved as the user's selection and
                        // PostMessage(101) is posted. Without a user, the selection changes only
                        // on screen.
                        if (null != deviceModel && deviceModel.getImei().equals(currentItem.getGroup())) {
                            return;
                        }

                        List<DeviceModel> deviceList = getDeviceList();
                        UserModel userModel = getCurrentUser();
                        if (null != userModel) {
                            for (DeviceModel device : deviceList) {
                                if (device.getImei().equals(currentItem.getGroup())) {
                                    MainApplication.getInstance().applyDeviceModel(device);
                                    userModel.setSelectImei(device.getImei());
                                    userModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    EventBus.getDefault().post(new PostMessage(101));
                                    break;
                                }
                            }
                        }
                    } else if (selectorType == 4 || selectorType == 5) {
                        // Types 4 and 5 return the row's type and title at once, without closing
                        // the page.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", currentItem.getType());
                        bundle.putString("content", currentItem.getTitle());
                        intent.putExtras(bundle);
                        setFragmentResult(Activity.RESULT_OK, intent);
                    } else if (selectorType == 2) {
                        sendSettingValue(String.valueOf(currentItem.getType()));
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Rows are built before the adapter and RecyclerView are set up, so the first layout
        // already shows them.
        buildItems();
        initAdapter();
        setupRecyclerView();

        if (selectorType == 2) {
            addFooterView();
            // Type 2 first shows the locally stored mode, defaulting to "0", which matches the row
            // of type 0. It then asks the device for the current value, and the reply may move the
            // selection.
            DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
            String locationMode = "0";
            if (null != deviceSettingsModel && !TextUtils.isEmpty(deviceSettingsModel.getLocationMode())) {
                locationMode = deviceSettingsModel.getLocationMode();
            }

            requestDeviceSettings();
            for (SectionItem item : sectionItems) {
                BaseItemBean itemBean = item.t;
                // The first match is selected and the method returns, which skips the fallback
                // below.
                if (null != itemBean && locationMode.equals(String.valueOf(itemBean.getType()))) {
                    itemBean.setSelect(true);
                    selectorAdapter.notifyDataSetChanged();
                    return;
                }
            }

            //未匹配时默认选中最后一项
            for (int i = sectionItems.size() - 1; i >= 0; i--) {
                BaseItemBean itemBean = sectionItems.get(i).t;
                if (null != itemBean) {
                    itemBean.setSelect(true);
                    break;
                }
            }
            selectorAdapter.notifyDataSetChanged();
        } else if (selectorType == 3) {
            // Type 3 refreshes the device list from the server; type 13 shows only the locally
            // held list.
            loadDeviceModel();
        }
    }
}
