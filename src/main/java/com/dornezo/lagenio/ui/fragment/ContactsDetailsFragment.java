package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionMultiItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.ContactsDetailsAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 联系人详情: shows one contact of the watch's phonebook and deletes it.
 * "list" holds the other entries with the shown one's slot written as "0", "model" the shown
 * entry (name|phone|short|type|guard[|?|portrait]) and "type" its guard (SOS) flag.
 */
@Page(name = "ContactsDetails", params = {"list", "model", "type"})
public class ContactsDetailsFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    String phonebookList;
    String model;
    int type;

    private List<SectionMultiItem> items = new ArrayList<>();
    private ContactsDetailsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            phonebookList = args.getString("list");
            model = args.getString("model");
            type = args.getInt("type");
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.contacts_details);
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.del)) {
            @Override
            public void performAction(View view) {
                dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.prompt),
                        getString(R.string.delete_contacts_prompt), getString(R.string.confirm), getString(R.string.cancel), null, 1, handler);
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        String[] params = model == null ? new String[0] : model.split("\\|");
        items.add(new SectionMultiItem(true, null));
        BaseItemBean nameBean = new BaseItemBean(0, params.length > 0 ? params[0] : "", "");
        nameBean.setImgDrawable(portraitOf(params.length > 3 ? params[3] : "0"));
        if (params.length >= 6) {
            nameBean.setGroup(params[5]);
        }
        nameBean.setBgDrawable(R.drawable.btn_custom_top_radius);
        items.add(new SectionMultiItem(1, nameBean));
        items.add(new SectionMultiItem(1, new BaseItemBean(1, getString(R.string.phone_number), params.length > 1 ? params[1] : "")));
        BaseItemBean shortBean = new BaseItemBean(2, getString(R.string.short_number), params.length > 2 ? params[2] : "");
        shortBean.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        items.add(new SectionMultiItem(1, shortBean));
        items.add(new SectionMultiItem(true, null));
        BaseItemBean guardBean = new BaseItemBean(3, getString(R.string.sos), "");
        guardBean.setSelect(type == 1);
        guardBean.setBgDrawable(R.drawable.btn_custom_item_round_selector);
        items.add(new SectionMultiItem(2, guardBean));

        adapter = new ContactsDetailsAdapter(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * The same icon table as the address book: device types 1 and 5 use the second set.
     */
    private int portraitOf(String typeValue) {
        int contactType = 0;
        try {
            contactType = Integer.parseInt(typeValue);
        } catch (NumberFormatException ignored) {
        }
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        int[] icons = deviceType == 1 || deviceType == 5
                ? new int[]{R.mipmap.ic_name_type_tenth, R.mipmap.ic_name_type_eleventh, R.mipmap.ic_name_type_twelfth,
                R.mipmap.ic_name_type_thirteenth, R.mipmap.ic_name_type_fourteenth, R.mipmap.ic_name_type_fifteenth}
                : new int[]{R.mipmap.ic_name_type_tenth, R.mipmap.ic_name_type_first, R.mipmap.ic_name_type_second,
                R.mipmap.ic_name_type_fourth, R.mipmap.ic_name_type_fifth, R.mipmap.ic_name_type_seventh, R.mipmap.ic_name_type_eighth};
        return contactType >= 0 && contactType < icons.length ? icons[contactType] : R.mipmap.ic_name_type_tenth;
    }

    /**
     * The phonebook without the shown entry: every slot of "list" except the "0" placeholder.
     */
    private String remainingPhonebook() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(phonebookList)) {
            for (String entry : phonebookList.split("#")) {
                if (!"0".equals(entry) && !TextUtils.isEmpty(entry)) {
                    builder.append("#").append(entry);
                }
            }
        }
        return builder.length() > 0 ? builder.substring(1) : "";
    }

    private void sendPhonebook(String host, String phonebook) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setPhonebook(getContext(), host, user.getToken(), device.getImei(), device.getD_id(), phonebook, handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case DialogUtils.WHAT_POSITIVE:
                        if (msg.arg1 == 1) {
                            sendPhonebook(getServerHost(), remainingPhonebook());
                        }
                        break;
                    case 51:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            break;
                        }
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                        DeviceModel device = getCurrentDevice();
                        boolean current = getCurrentUser() != null && device != null && device.getD_id() == request.getD_id();
                        if (settingSent(result, current, host -> sendPhonebook(host, request.getPhonebook()))) {
                            if (current) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setPhonebook(request.getPhonebook());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("list", request.getPhonebook());
                            intent.putExtras(bundle);
                            setFragmentResult(Activity.RESULT_OK, intent);
                            popToBack();
                        }
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });
}
