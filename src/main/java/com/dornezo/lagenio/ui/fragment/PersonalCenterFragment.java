/*
 * Shows the personal centre for the currently selected device: a header with avatar, name, IMEI
 * and contact count above a list of editable items such as phone number and short number. On start
 * it paints from the local DBFlow database, then asks the server for fresh device info. Every
 * asynchronous reply, from network requests, prompt dialogs and OSS uploads, comes back as a
 * Message on messageHandler and is routed by its what code. Those replies save DeviceInfoModel,
 * DeviceSettingsModel and PortraitModel rows and then redraw the header or list. Changing the
 * avatar takes four steps in order: picker, upload, deletion of the old image, and a server update
 * of name and head.
 */
package com.dornezo.lagenio.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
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
import com.dornezo.lagenio.dbflow.DeviceInfoModel_Table;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.PersonalCenterAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.PictureSelectorUtils;
import com.dornezo.lagenio.utils.PortraitUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Registered as a page and acts as its own item-click and view-click listener. The adapter and the
 * header buttons therefore call back into the i and onClick methods of this class.
 */
@Page(name = "PersonalCenter")
public class PersonalCenterFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private TitleBar titleBar;
    private PersonalCenterAdapter adapter;
    /**
     * The same list instance is handed to the adapter. refreshItems edits the beans inside it in
     * place and then notifies the adapter, so this list must never be replaced by a new one.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();
    /**
     * These header views are only assigned in initHeaderView. refreshItems and several message
     * cases write to them, so they must be bound before either runs.
     */
    private ImageView avatarView;
    private TextView nameView;
    private TextView idView;
    private TextView pointView;
    private TextView friendView;
    private TextView contactsView;

    /**
     * Kept so that a second tap does not open another sheet while one is showing, and so that
     * onDestroy can dismiss it.
     */
    private BottomSheet bottomSheet;

    /**
     * Single funnel for all async results, keyed by msg.what. Results with a msg.obj carry a
     * RequestResultBean, where code 0 means success; some cases act on other codes too. The whole
     * body sits inside a try, so an exception in any case ends handling of that message quietly.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    // Device-info reply. It is only applied when the server reports success, a
                    // user is logged in and the request's d_id still equals the current device. A
                    // reply for a device the user has since switched away from is therefore
                    // dropped.
                    case 21: {
                        if (null != msg.obj) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0) {
                                UserModel currentUser = getCurrentUser();
                                if (currentUser != null) {
                                    // The request and result objects come back loosely typed. A
                                    // gson round trip to JSON and back maps them onto the concrete
                                    // RequestBean and DeviceInfoModel classes.
                                    RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                    DeviceModel currentDevice = getCurrentDevice();
                                    DeviceInfoModel deviceInfoModel =
                                            gson.fromJson(gson.toJson(requestResultBean.getResultBean()), DeviceInfoModel.class);
                                    if (currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()) {
                                        // The user id is stamped on the saved record because
                                        // refreshItems finds the record by u_id and imei together.
                                        // Without it the saved row would not be found later.
                                        deviceInfoModel.setU_id(currentUser.getU_id());
                                        deviceInfoModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        // The portrait row is keyed by the device IMEI, used as
                                        // both imei and userId. If the nickname is empty it falls
                                        // back to the generic baby label.
                                        PortraitModel portraitModel = new PortraitModel();
                                        portraitModel.setImei(currentDevice.getImei());
                                        portraitModel.setUserId(currentDevice.getImei());
                                        if (TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                                            portraitModel.setName(getString(R.string.baby));
                                        } else {
                                            portraitModel.setName(deviceInfoModel.getNickname());
                                        }
                                        portraitModel.setUrl(deviceInfoModel.getHead());
                                        portraitModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        // The freshly parsed model is passed in directly, so
                                        // refreshItems skips its own database lookup.
                                        refreshItems(deviceInfoModel);
                                    }
                                }
                            }
                        }
                    }
                    break;
                    // Reply to an update of device info. On success the request body, which holds
                    // the submitted values, becomes the new record. Failure codes get a specific
                    // toast, and a missing result gets a generic one.
                    case 22: {
                        if (null != msg.obj) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0) {
                                XToastUtils.toast(R.string.update_success_prompt);
                                DeviceInfoModel deviceInfoModel =
                                        gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), DeviceInfoModel.class);
                                DeviceInfoModel currentDeviceInfo = getDeviceInfoModel();
                                // The fields below are copied from the stored record so that
                                // saving the request body does not lose them. This is only done
                                // when the stored record has an IMEI and a non-zero user id;
                                // otherwise the new model is not saved at all.
                                if (!TextUtils.isEmpty(currentDeviceInfo.getImei()) && currentDeviceInfo.getU_id() != 0) {
                                    deviceInfoModel.setU_id(currentDeviceInfo.getU_id());
                                    deviceInfoModel.setImei(currentDeviceInfo.getImei());
                                    deviceInfoModel.setCreatetime(currentDeviceInfo.getCreatetime());
                                    deviceInfoModel.setHome_info(currentDeviceInfo.getHome_info());
                                    deviceInfoModel.setSchool_info(currentDeviceInfo.getSchool_info());
                                    deviceInfoModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                DeviceModel deviceModel = getCurrentDevice();
                                if (deviceModel != null) {
                                    PortraitModel portraitModel = new PortraitModel();
                                    portraitModel.setImei(deviceModel.getImei());
                                    portraitModel.setUserId(deviceModel.getImei());
                                    if (deviceInfoModel != null && !TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                                        portraitModel.setName(deviceInfoModel.getNickname());
                                    } else {
                                        // Without a nickname the display name depends on the
                                        // stored device_type. Types 0, 2, 3, 4, 6 and 7 get the
                                        // baby label and every other type gets the device label.
                                        // For example, type 5 gives the device label.
                                        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                        switch (deviceType) {
                                            case 0:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 6:
                                            case 7: {
                                                portraitModel.setName(getString(R.string.baby));
                                            }
                                            break;
                                            default: {
                                                portraitModel.setName(getString(R.string.device));
                                            }
                                            break;
                                        }
                                    }
                                    // Guards against the gson parse having produced null, so the
                                    // portrait URL becomes an empty string instead.
                                    portraitModel.setUrl(deviceInfoModel == null ? "" : deviceInfoModel.getHead());
                                    portraitModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    // Updates the in-memory portrait cache as well as the database
                                    // row, so that other screens reading the cache see the new
                                    // name and head.
                                    PortraitUtils.getInstance().cachePortrait(portraitModel);
                                }
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        } else {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }
                    }
                    break;
                    // Phonebook reply. The returned phonebook string is written into the stored
                    // device settings, and the contact counter in the header is recomputed from
                    // it.
                    case 52: {
                        if (null != msg.obj) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0) {
                                UserModel currentUser = getCurrentUser();
                                DeviceModel currentDevice = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                RequestBean updateBean = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), RequestBean.class);
                                // As in the other cases, the reply only counts if it still belongs
                                // to the current device, compared by d_id.
                                if (currentUser != null && currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setPhonebook(updateBean.getPhonebook());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    // Entries are '#'-separated, so "a#b#c" shows 3. Java's split
                                    // drops trailing empty pieces, so "a#b#" shows 2. An empty
                                    // string shows 0 rather than the 1 that split would give.
                                    if (TextUtils.isEmpty(updateBean.getPhonebook())) {
                                        contactsView.setText("0");
                                    } else {
                                        contactsView.setText(String.valueOf(updateBean.getPhonebook().split("#").length));
                                    }
                                }
                            }
                        }
                    }
                    break;
                    // Reply to setBabyNameAndHead, the request that updateHead sends. Code 0 is a
                    // completed update. Code 4 is also accepted: it shows a prompt about waiting
                    // for the device to come online, but the local data is still updated.
                    case 73: {
                        if (null != msg.obj) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (requestResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.update_success_prompt);
                                }
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                DeviceModel currentDevice = getCurrentDevice();
                                // Here the match is by IMEI taken from the request body, not by
                                // d_id. The nickname and head url that were sent are stored as the
                                // current values.
                                if (currentDevice != null && currentDevice.getImei().equals(requestBean.getImei())) {
                                    DeviceInfoModel deviceInfoModel = getDeviceInfoModel();
                                    deviceInfoModel.setNickname(requestBean.getNickname());
                                    deviceInfoModel.setHead(requestBean.getHeadurl());
                                    deviceInfoModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    PortraitModel portraitModel = new PortraitModel();
                                    portraitModel.setImei(currentDevice.getImei());
                                    portraitModel.setUserId(currentDevice.getImei());
                                    if (TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                                        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                        switch (deviceType) {
                                            case 0:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 6:
                                            case 7: {
                                                portraitModel.setName(getString(R.string.baby));
                                            }
                                            break;
                                            default: {
                                                portraitModel.setName(getString(R.string.device));
                                            }
                                            break;
                                        }
                                    } else {
                                        portraitModel.setName(deviceInfoModel.getNickname());
                                    }
                                    portraitModel.setUrl(deviceInfoModel.getHead());
                                    portraitModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    PortraitUtils.getInstance().cachePortrait(portraitModel);
                                }
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        } else {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        }
                    }
                    break;
                    case DialogUtils.WHAT_POSITIVE: {
                        // arg1 is the dialog id handed to DialogUtils.showPromptDialog
                        switch (msg.arg1) {
                            // Dialog id 6 comes from tapping an item of type 0. Confirming opens
                            // the shared input page with input type 3, pre-filled with the stored
                            // phone number. Request code 1891 makes onFragmentResult refresh the
                            // list when that page returns.
                            case 6: {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", getString(R.string.phone_number));
                                bundle.putString("content", getDeviceInfoModel().getPhone());
                                bundle.putInt("type", 3);
                                openPageWithBundleForResult(CustomInputSecondFragment.class, bundle, 1891);
                            }
                            break;
                            // Dialog id 7 comes from tapping an item of type 3. It opens the same
                            // input page with input type 1 and the stored short number, again
                            // under request code 1891.
                            case 7: {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                bundle.putString("title", getString(R.string.short_number));
                                bundle.putString("content", getDeviceInfoModel().getShortNumber());
                                openPageWithBundleForResult(CustomInputSecondFragment.class, bundle, 1891);
                            }
                            break;
                        }
                    }
                    break;
                    // OSS upload result. A non-null msg.obj is the new image name or path. Null
                    // means the upload failed.
                    case 997: {
                        // Closing the upload dialog also fires its dismiss listener from
                        // showUploadDialog, which calls cancel on the task unless that task
                        // already reports being cancelled.
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.upload_file_error_prompt);
                        } else {
                            DeviceInfoModel deviceInfo = getDeviceInfoModel();
                            // remove the previous portrait before storing the new one
                            if (!TextUtils.isEmpty(deviceInfo.getHead())) {
                                DeviceModel currentDevice = getCurrentDevice();
                                // How the old image is removed depends on the device's dv string.
                                // The check uses case-sensitive contains: "NEWOSS" is one path and
                                // "newoss01" is another. Each path deletes the image through
                                // different request calls.
                                if (null != currentDevice && !TextUtils.isEmpty(currentDevice.getDv()) &&
                                        currentDevice.getDv().contains("NEWOSS")) {
                                    CWRequestUtils.getInstance().deleteImage(currentDevice.getImei(), deviceInfo.getHead());
                                } else if (null != currentDevice && !TextUtils.isEmpty(currentDevice.getDv()) &&
                                        currentDevice.getDv().contains("newoss01")) {
                                    CWRequestUtils.getInstance().deleteAvatar(currentDevice.getImei(), deviceInfo.getHead());
                                    // The object key is built from a decrypted fixed prefix, then
                                    // the IMEI, a slash, the old head value and ".png".
                                    CWRequestUtils.getInstance().deleteOssFile(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f") +
                                            deviceInfo.getImei() + "/" + deviceInfo.getHead() + ".png");
                                } else {
                                    // Devices whose dv matches neither marker are told apart by
                                    // device_type. Types 2 to 7 use the same prefixed key as
                                    // above, and every other type passes the bare head value to
                                    // deleteOssFile.
                                    int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                    switch (deviceType) {
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7: {
                                            CWRequestUtils.getInstance().deleteOssFile(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f") + deviceInfo.getImei() + "/" + deviceInfo.getHead() + ".png");
                                        }
                                        break;
                                        default: {
                                            CWRequestUtils.getInstance().deleteOssFile(deviceInfo.getHead());
                                        }
                                        break;
                                    }
                                }
                            }
                            // The new head is only set on the in-memory model here. It reaches the
                            // database later, when the case 73 reply saves the values that were
                            // sent.
                            deviceInfo.setHead((String) msg.obj);
                            // Picks the placeholder image by device type. Types 0, 2, 3, 4, 6 and
                            // 7 use the device portrait; all others use the alternative icon.
                            int resId = R.mipmap.ic_device_portrait;
                            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                            switch (deviceType) {
                                case 0:
                                case 2:
                                case 3:
                                case 4:
                                case 6:
                                case 7: {
                                    resId = R.mipmap.ic_device_portrait;
                                }
                                break;
                                default: {
                                    resId = R.mipmap.ic_name_type_tenth;
                                }
                                break;
                            }
                            ImageLoadUtils.loadImageWithDeviceType(getContext(), deviceInfo.getHead(), resId, avatarView);
                            // Sends the new head to the server. The reply returns on this handler
                            // as the name-and-head update.
                            updateHead(deviceInfo.getHead());
                        }
                    }
                    break;
                }
            } catch (Exception e) {
            }
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * The title depends on device_type and uses the same grouping as the name labels. Types 0, 2,
     * 3, 4, 6 and 7 get the personal-centre title, and the rest get the device-centre title.
     */
    @Override
    protected TitleBar initTitleBar() {
        titleBar = super.initTitleBar();
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        switch (deviceType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7: {
                titleBar.r(R.string.personal_center);
            }
            break;
            default: {
                titleBar.r(R.string.device_center_second);
            }
            break;
        }
        return titleBar;
    }

    /**
     * Requires initAdapter to have run first, otherwise a null adapter would be attached.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    /**
     * The order matters. Items are loaded into sectionItems before the adapter wraps them. The
     * adapter exists before the RecyclerView and header use it. The header views are bound before
     * refreshItems writes to them. The server fetch starts first, and refreshItems(null) paints
     * from the database while that fetch is still in flight.
     */
    @Override
    protected void initViews() {
        loadSectionItems();
        initAdapter();
        initRecyclerView();
        initHeaderView();
        loadWatchInfo();
        refreshItems(null);
        PictureSelectorUtils.clearCacheFiles(activity);
    }

    /**
     * Builds the adapter over the shared sectionItems list.
     */
    private void initAdapter() {
        adapter = new PersonalCenterAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Item-click callback. The item's BaseItemBean type decides the action: 2 opens the info page,
     * 1 shows the QR code page, 0 and 3 show a prompt. The prompts answer through messageHandler
     * with ids 6 and 7.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the data list are ignored. This avoids an IndexOutOfBoundsException
        // when a position does not map to an item.
        if (position >= 0 && position < sectionItems.size()) {
            BaseItemBean baseItemBean = sectionItems.get(position).t;
            if (null != baseItemBean) {
                switch (baseItemBean.getType()) {
                    // Opened for a result under 1891, so returning from the info page refreshes
                    // the list.
                    case 2: {
                        openPageForResult(BabyInfoFragment.class, 1891);
                    }
                    break;
                    case 1: {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getString(R.string.device_qrcode));
                        bundle.putInt("type", 0);
                        openPageWithBundle(QRCodeFragment.class, bundle);
                    }
                    break;
                    // The dialog field is reused and passed in, and the returned instance is kept.
                    // Its dialog id travels to messageHandler as arg1 of message 19991.
                    case 0: {
                        dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.prompt),
                                getString(R.string.change_mobile_prompt), getString(R.string.confirm), getString(R.string.cancel),
                                null, 6, messageHandler);
                    }
                    break;
                    case 3: {
                        dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.short_number),
                                getString(R.string.short_number_input_prompt), getString(R.string.goto_set), getString(R.string.cancel),
                                null, 7, messageHandler);
                    }
                    break;
                }
            }
        }
    }

    /**
     * DataServer fills the shared list in place. This must run before initAdapter.
     */
    private void loadSectionItems() {
        DataServer.loadPersonalCenterItems(activity, sectionItems);
    }

    /**
     * The header is inflated against the RecyclerView without being attached to it. The portrait
     * and camera button both route to onClick. The contact count is seeded from the stored
     * phonebook, and the case 52 reply updates it later.
     */
    private void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_view_personal_center, mRecyclerView, false);
        headerView.findViewById(R.id.ivPortrait).setOnClickListener(this);
        headerView.findViewById(R.id.ibCamera).setOnClickListener(this);
        avatarView = headerView.findViewById(R.id.ivPortrait);
        nameView = headerView.findViewById(R.id.tvName);
        idView = headerView.findViewById(R.id.tvId);
        pointView = headerView.findViewById(R.id.tvPoint);
        friendView = headerView.findViewById(R.id.tvFriend);
        contactsView = headerView.findViewById(R.id.tvContacts);
        // The friend counter always starts at "0"; nothing in this class changes it afterwards.
        friendView.setText("0");
        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
        // Same count rule as the phonebook reply: entries are '#'-separated, so "a#b" shows 2.
        // Missing settings or an empty phonebook show 0.
        if (deviceSettingsModel != null && !TextUtils.isEmpty(deviceSettingsModel.getPhonebook())) {
            contactsView.setText(String.valueOf(deviceSettingsModel.getPhonebook().split("#").length));
        } else {
            contactsView.setText("0");
        }
        adapter.addHeaderView(headerView);
    }

    /**
     * Only sent when both a user and a device are selected. The reply goes to messageHandler,
     * which saves it and redraws the screen.
     */
    private void loadWatchInfo() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getWatchInfo(getContext(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), messageHandler);
        }
    }

    /**
     * Both the portrait and the camera button open the same photo sheet.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPortrait:
            case R.id.ibCamera: {
                DeviceModel deviceModel = getCurrentDevice();
                if (deviceModel != null) {
                    // Devices of type 92 cannot change their avatar from here; the click does
                    // nothing.
                    if (deviceModel.getDevice_type() == 92) {
                        return;
                    }
                }
                // A new sheet is only built when none exists or the last one has closed. Without a
                // Context, for example after detaching, nothing is shown.
                if (null == bottomSheet || !bottomSheet.isShowing()) {
                    Context context = getContext();
                    if (null != context) {
                        bottomSheet = new BottomSheet.BottomListSheetBuilder(context)
                                .h(getString(R.string.photograph))
                                .h(getString(R.string.select_from_album))
                                .h(getString(R.string.cancel))
                                .p(true)
                                .q(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                    @Override
                                    public void a(BottomSheet dialog, View itemView, int position, String tag) {
                                        dialog.dismiss();
                                        // Sheet position 0 opens the picker in mode 1, position 1
                                        // opens it in mode 0, and any other position, such as
                                        // cancel, only closes the sheet.
                                        if (position == 0) {
                                            PictureSelectorUtils.openPictureSelector(activity, PersonalCenterFragment.this, 1);
                                        } else if (position == 1) {
                                            PictureSelectorUtils.openPictureSelector(activity, PersonalCenterFragment.this, 0);
                                        }
                                    }
                                })
                                .j();
                        bottomSheet.show();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sends the current nickname, or an empty string if there is none, together with the given
     * head to the server. With no network it shows a toast and sends nothing.
     */
    private void updateHead(String imagePath) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel != null && deviceModel != null) {
            DeviceInfoModel deviceInfo = getDeviceInfoModel();
            // The token is read again through getCurrentUser instead of using userModel. The
            // nickname is defaulted to an empty string so a null is never sent.
            CWRequestUtils.getInstance().setBabyNameAndHead(MainApplication.getInstance(), getCurrentUser().getToken(),
                    String.valueOf(deviceModel.getD_id()), deviceModel.getImei(), (deviceInfo != null && deviceInfo.getNickname() != null) ?
                            deviceInfo.getNickname() : "", imagePath, messageHandler);
        }
    }

    /**
     * Shows a progress prompt while the OSS task runs. The task is cancelled whenever the prompt
     * is dismissed, whether by the user or by code, unless it already reports being cancelled.
     */
    private void showUploadDialog(final OSSAsyncTask task) {
        dialog = new MaterialDialog.Builder(activity)
                .F(R.string.prompt)
                .f(R.string.upload_file_prompt)
                .C(true, 0)
                .D(false)
                .r(R.string.cancel)
                .d(false)
                .j(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The isCanceled check prevents a second cancel when the dialog is
                        // dismissed after the task has already been cancelled.
                        if (!task.isCanceled()) {
                            task.cancel();
                        }
                    }
                }).E();
    }

    /**
     * Request 1891 refreshes the list whether the page returned a result or not. The info or input
     * page may have changed stored data either way.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 1891: {
                    refreshItems(null);
                }
                break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 1891: {
                    refreshItems(null);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Picker results arrive here under request codes 1005 and 1006, and only with resultCode -1.
     * Other codes and cancelled pickers are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 1005:
                case 1006: {
                    // upload only the first picture that has a usable path
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        String imagePath;
                        // The compressed file is preferred, then the cropped file, then the
                        // original. For example, an image that was cropped but not compressed
                        // uploads its cut path.
                        if (media.isCompressed()) {
                            imagePath = media.getCompressPath();
                        } else if (media.isCut()) {
                            imagePath = media.getCutPath();
                        } else {
                            imagePath = media.getPath();
                        }
                        if (!TextUtils.isEmpty(imagePath)) {
                            OSSAsyncTask task = null;
                            DeviceModel currentDevice = getCurrentDevice();
                            if (null != currentDevice) {
                                // The upload path is chosen by the same dv markers as the deletion
                                // in message 997, so the old and new images follow matching rules.
                                if (!TextUtils.isEmpty(currentDevice.getDv())
                                        && currentDevice.getDv().contains("NEWOSS")) {
                                    task = CWRequestUtils.getInstance().uploadDeviceImageAlt(getCurrentDevice(), imagePath, messageHandler);
                                } else if (!TextUtils.isEmpty(currentDevice.getDv())
                                        && currentDevice.getDv().contains("newoss01")) {
                                    task = CWRequestUtils.getInstance().uploadFileToTwoBuckets(getCurrentDevice(), imagePath, messageHandler);
                                } else {
                                    task = CWRequestUtils.getInstance().uploadDeviceImage(getCurrentDevice(), imagePath, messageHandler);
                                }
                                // A null task means no upload started, so no progress dialog is
                                // shown.
                                if (null != task) {
                                    showUploadDialog(task);
                                }
                            }
                            // Only the first media item with a non-empty path is uploaded; the
                            // loop stops after it.
                            break;
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Redraws the header and item contents. When given null, it first looks up the stored
     * DeviceInfoModel for the current user and device.
     */
    private void refreshItems(DeviceInfoModel deviceInfoModel) {
        DeviceModel deviceModel = getCurrentDevice();
        // The lookup requires both u_id and imei to match. With no user or no device the model
        // stays null, and the screen shows defaults.
        if (deviceInfoModel == null) {
            UserModel userModel = getCurrentUser();
            if (null != userModel && deviceModel != null) {
                OperatorGroup queryCondition = OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceInfoModel_Table.u_id.i(userModel.getU_id()))
                        .t(DeviceInfoModel_Table.imei.i(deviceModel.getImei())));
                deviceInfoModel = SQLite.select().from(DeviceInfoModel.class).where(queryCondition).
                        querySingle(FlowManager.getDatabase(AppDataBase.class));
            }
        }
        // Chooses the placeholder shown when there is no head image: the device portrait for types
        // 0, 2, 3, 4, 6 and 7, and the alternative icon for all others.
        int resId = R.mipmap.ic_device_portrait;
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        switch (deviceType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7: {
                resId = R.mipmap.ic_device_portrait;
            }
            break;
            default: {
                resId = R.mipmap.ic_name_type_tenth;
            }
            break;
        }
        // Without a model, an empty url is passed so the loader shows only the placeholder.
        if (deviceInfoModel == null) {
            ImageLoadUtils.loadImageWithDeviceType(getContext(), "",
                    resId, avatarView);
        } else {
            ImageLoadUtils.loadImageWithDeviceType(getContext(), deviceInfoModel.getHead(),
                    resId, avatarView);
        }
        // With no current device, the generic label is shown and the IMEI line is formatted with
        // an empty value.
        if (deviceModel == null) {
            switch (deviceType) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7: {
                    nameView.setText(R.string.baby);
                }
                break;
                default: {
                    nameView.setText(R.string.device);
                }
                break;
            }
            idView.setText(getString(R.string.device_imei, ""));
        } else {
            if (deviceInfoModel != null && !TextUtils.isEmpty(deviceInfoModel.getNickname())) {
                nameView.setText(deviceInfoModel.getNickname());
            } else {
                switch (deviceType) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7: {
                        nameView.setText(R.string.baby);
                    }
                    break;
                    default: {
                        nameView.setText(R.string.device);
                    }
                    break;
                }
            }
            // The IMEI line uses the device_imei format string with the device's IMEI.
            idView.setText(getString(R.string.device_imei, deviceModel.getImei()));
        }
        // Item contents depend on bean type. Type 2 shows "incomplete" when no info record exists
        // and nothing otherwise. Types 0 and 3 show the phone or short number, or a "no input"
        // label when it is empty.
        for (SectionItem sectionItem : sectionItems) {
            BaseItemBean baseItemBean = sectionItem.t;
            if (baseItemBean != null) {
                switch (baseItemBean.getType()) {
                    case 2: {
                        if (deviceInfoModel == null) {
                            baseItemBean.setContent(getString(R.string.incomplete));
                        } else {
                            baseItemBean.setContent("");
                        }
                    }
                    break;
                    case 0: {
                        if (deviceInfoModel != null && !TextUtils.isEmpty(deviceInfoModel.getPhone())) {
                            baseItemBean.setContent(deviceInfoModel.getPhone());
                        } else {
                            baseItemBean.setContent(getString(R.string.no_input));
                        }
                    }
                    break;
                    case 3: {
                        if (deviceInfoModel != null && !TextUtils.isEmpty(deviceInfoModel.getShortNumber())) {
                            baseItemBean.setContent(deviceInfoModel.getShortNumber());
                        } else {
                            baseItemBean.setContent(getString(R.string.no_input));
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        // The beans were changed in place, so a full refresh is needed for the list to redraw
        // them.
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes any open photo sheet before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        DialogUtils.dismissDialog(bottomSheet);
        super.onDestroy();
    }

}
