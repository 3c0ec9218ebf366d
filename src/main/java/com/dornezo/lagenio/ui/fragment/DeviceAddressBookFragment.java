/*
 * Shows the selected device's phonebook as a list, first from the stored device settings and then
 * from a network request whose reply replaces the list and, when it matches the current device, is
 * saved back. Entries travel as one string: records are joined by '#' and fields within a record
 * by '|', and addContact parses each record into a ContactBean. The first and last items get
 * rounded backgrounds. The title-bar action opens a popup that leads to an add page or a drag
 * page, and tapping an item opens a details page; each page returns through onFragmentResult under
 * request code 1016, 1017 or 1018. The contacts list is the single state that the loaders, the
 * response handler, the popup and the item click all read, or clear and refill, before calling
 * notifyDataSetChanged.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.ContactBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.AddressBookAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 设备地址簿
 */
@Page(name = "DeviceAddressBook")
public class DeviceAddressBookFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Parsed entries in display order; the adapter is built on this list, and the '#'-joined
     * strings sent to other pages are rebuilt from it.
     */
    private ArrayList<ContactBean> contacts = new ArrayList<>();
    private AddressBookAdapter adapter;
    /**
     * Built on the first title-bar tap and reused for every later tap.
     */
    private XUISimplePopup popup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_layout;
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.colorPrimary);
        mRefreshLayout.y(false);

        //先从数据库中获取列表数据
        loadContactsFromSettings();

        // The adapter must exist before the header, footer and empty view are attached, because
        // those calls go through it; the entries loaded from settings just above are already in
        // the list it receives.
        initAdapter();
        initRecyclerView();
        addSpaceSections();
        initEmptyView();
        //发送请求，更新通讯录列表
        requestAddressBook();
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When the check fails, the refresh is finished at once, because no response will
                // arrive to finish it.
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    mRefreshLayout.finishRefresh();
                    return;
                }
                requestAddressBook();
            }
        });
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // Device types 1, 5 and 6 get the plain address-book title; any other value, including the
        // default 0 when nothing is stored, gets the device variant.
        int device_type = SettingSPUtils.getInstance().getInt("device_type", 0);
        if (device_type == 1 || device_type == 5 || device_type == 6) {
            titleBar.r(R.string.address_book);
        } else {
            titleBar.r(R.string.device_address_book);
        }
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_add_contacts) {
            @Override
            public void performAction(View view) {
                // The popup is created lazily and then shown anchored to the tapped action view.
                if (popup == null) {
                    showAddMenu();
                }
                popup.v(view);
            }
        });
        return titleBar;

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // 1016 comes back from the add page and 1017 from the drag page, and both return
                // the whole edited list; 1018 comes back from the details page, which returns no
                // list here.
                switch (requestCode) {
                    case 1016:
                    case 1017:
                        // A missing value leaves the list empty, because it was cleared just
                        // above.
                        String list = bundle.getString("list");
                        this.contacts.clear();
                        if (list != null) {
                            String[] contacts = list.split("#");
                            for (String contact : contacts) {
                                addContact(contact);
                            }
                        }
                        // Three entries, for example, give index 0 the top-radius background and
                        // index 2 the bottom-radius one, while index 1 keeps the background a new
                        // bean starts with; a single entry gets the fully rounded background.
                        if (this.contacts.size() == 1) {
                            this.contacts.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
                        } else if (this.contacts.size() > 1) {
                            this.contacts.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
                            this.contacts.get(this.contacts.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
                        }

                        adapter.notifyDataSetChanged();
                        break;
                    case 1018:
                        this.contacts.clear();
                        // The details page is expected to have saved its change to the device
                        // settings, so the list is rebuilt from there.
                        loadContactsFromSettings();
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

        } else if (requestCode == 1018) {
            this.contacts.clear();
            loadContactsFromSettings();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used only as an index into contacts, so anything outside it is ignored.
        if (position < 0 || position >= contacts.size()) {
            return;
        }
        ContactBean contactBean = contacts.get(position);
        Bundle bundle = new Bundle();
        StringBuilder builder = new StringBuilder();
        // The tapped entry is replaced by '0' in the joined list; for entries A, B, C and a tap on
        // position 1 the builder holds "#A#0#C", and the leading '#' is cut to give "A#0#C".
        for (int i = 0; i < contacts.size(); i++) {
            ContactBean contact = contacts.get(i);
            if (i == position) {
                builder.append("#0");
            } else {
                builder.append("#").append(contact.getContactString());
            }
        }
        bundle.putString("list", builder.toString().substring(1));
        bundle.putString("model", contactBean.getContactString());
        // Only a record with at least five fields whose fifth field is "1" is sent as type 1; for
        // "Ann|123|1|2|1" the type is 1, and for "Ann|123|1|2" it is 0.
        String[] params = contactBean.getContactString().split("\\|");
        if (params.length >= 5 && "1".equals(params[4])) {
            bundle.putInt("type", 1);
        } else {
            bundle.putInt("type", 0);
        }
        openPageWithBundleForResult(ContactsDetailsFragment.class, bundle, 1018);
    }

    /**
     * Receives the phonebook reply from requestAddressBook; it acts only on message code 52 and
     * needs a RequestResultBean with code 0 in obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {
            try {
                switch (message.what) {
                    case 52:
                        // The refresh is finished before any check, so the indicator stops even
                        // when the reply is empty or failed.
                        mRefreshLayout.finishRefresh();
                        if (message.obj == null) {
                            return false;
                        }
                        RequestResultBean bean = (RequestResultBean) message.obj;
                        if (bean.getCode() != 0) {
                            return false;
                        }
                        UserModel currentUser = getCurrentUser();
                        DeviceModel currentDevice = getCurrentDevice();

                        // Round-tripping through JSON turns the request and result objects,
                        // whatever their runtime types, into RequestBean instances.
                        RequestBean requestBean = gson.fromJson(gson.toJson(bean.getRequestObject()), RequestBean.class);
                        RequestBean rb = gson.fromJson(gson.toJson(bean.getResultBean()), RequestBean.class);
                        // The reply is saved only when it is for the device selected now, so a
                        // reply that arrives after the user switches devices is not written into
                        // the new device's settings.
                        if (currentUser != null && currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()) {
                            DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                            deviceSettingsModel.setPhonebook(rb.getPhonebook());
                            deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                        // The shown list is replaced whether or not it was saved, and an empty
                        // phonebook leaves it empty.
                        contacts.clear();
                        if (!TextUtils.isEmpty(rb.getPhonebook())) {
                            String[] split = rb.getPhonebook().split("#");
                            for (String value : split) {
                                addContact(value);//添加到列表中
                            }
                        }
                        if (contacts.size() == 1) {
                            contacts.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
                        } else if (contacts.size() > 1) {
                            contacts.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
                            contacts.get(contacts.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
                        }
                        adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
            // Returning false lets the message fall through to the Handler's own handleMessage
            // after the callback.
            return false;
        }
    });

    /**
     * Shown by the adapter in place of the rows while contacts is empty, on a white background
     * with an icon and a prompt.
     */
    private void initEmptyView() {
        View inflate = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        inflate.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        ImageView iv = inflate.findViewById(R.id.ivEmpty);
        TextView tv = inflate.findViewById(R.id.tvEmpty);
        iv.setImageResource(R.mipmap.ic_no_query_data);
        tv.setText(R.string.no_contacts_prompt);

        adapter.setEmptyView(inflate);
    }

    /**
     * The same layout is inflated twice because one View can have only one parent, so the header
     * and the footer need separate instances.
     */
    private void addSpaceSections() {
        View header = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        View footer = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        adapter.addHeaderView(header);
        adapter.i(footer);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 添加显示菜单
     */
    private void showAddMenu() {
        (popup = new XUISimplePopup<>(activity, DataServer.getPopupItems(activity))
            .C(new XUISimplePopup.OnPopupItemClickListener() {
                @Override
                public void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position) {
                    // The limit of 15 blocks only the add entry at position 0; the drag page at
                    // position 1 still opens with a full list.
                    if (contacts.size() >= 15 && position == 0) {
                        XToastUtils.toast(R.string.contacts_to_max_prompt);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // With no contacts, the bundle carries no "list" key at all instead of an
                    // empty string.
                    if (contacts.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (ContactBean bean : contacts) {
                            builder.append("#").append(bean.getContactString());
                        }
                        bundle.putString("list", builder.toString().substring(1));
                    }
                    // The popup's item order decides the target page, and each page returns under
                    // its own request code.
                    switch (position) {
                        case 0:
                            openPageWithBundleForResult(ContactsAddFragment.class, bundle, 1016);
                            break;
                        case 1:
                            openPageWithBundleForResult(DragAddressBookFragment.class, bundle, 1017);
                            break;
                    }
                }
            })
            .E(true))
            .D()
            .m(1);
    }

    /**
     * Nothing is requested without a logged-in user and a selected device; the stored list then
     * stays as shown and a running refresh is finished.
     */
    private void requestAddressBook() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getPhonebook(getContext(), getDeviceIp(), currentUser.getToken(), currentDevice.getD_id(), handler);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Appends without clearing: initViews calls it on a fresh list, and every other caller clears
     * contacts first.
     */
    private void loadContactsFromSettings() {
        DeviceSettingsModel deviceSettings = getDeviceSettings();
        if (deviceSettings != null && !TextUtils.isEmpty(deviceSettings.getPhonebook())) {
            String[] split = deviceSettings.getPhonebook().split("#");
            for (String value : split) {
                addContact(value);
            }
        }
        if (contacts.size() == 1) {
            contacts.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
        } else if (contacts.size() > 1) {
            contacts.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
            contacts.get(contacts.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
        }
    }

    /**
     * Splits one record on '|'; "Ann|123|1|2" gives name Ann, phone 123, short number 1 and type
     * 2. String.split drops trailing empty fields, so "Ann|123|1|" yields three parts and the
     * record is skipped, while a portrait is set only when a sixth field exists.
     */
    private void addContact(String value) {
        String[] split = value.split("\\|");
        if (split.length >= 4) {
            ContactBean contact = new ContactBean();
            contact.setContactString(value);
            contact.setName(split[0]);
            contact.setPhone(split[1]);
            contact.setShortNumber(split[2]);
            if (split.length >= 6) {
                contact.setPortrait(split[5]);
            }

            // A non-numeric type field falls back to 0 instead of dropping the record.
            int type = 0;
            try {
                type = Integer.parseInt(split[3]);
            } catch (NumberFormatException e) {
            }

            //通讯录图标
            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            // Types 0 to 5 map to one icon set for device types 1 and 5; every other device type,
            // including 6, uses a second set covering types 0 to 6. Any unmatched type gets the
            // same icon as type 0, so "Ann|123|1|2" on device type 0 shows ic_name_type_second.
            if (deviceType == 1 || deviceType == 5) {
                switch (type) {
                    case 0:
                        contact.setPortraitId(R.mipmap.ic_name_type_tenth);
                        break;
                    case 1:
                        contact.setPortraitId(R.mipmap.ic_name_type_eleventh);
                        break;
                    case 2:
                        contact.setPortraitId(R.mipmap.ic_name_type_twelfth);
                        break;
                    case 3:
                        contact.setPortraitId(R.mipmap.ic_name_type_thirteenth);
                        break;
                    case 4:
                        contact.setPortraitId(R.mipmap.ic_name_type_fourteenth);
                        break;
                    case 5:
                        contact.setPortraitId(R.mipmap.ic_name_type_fifteenth);
                        break;
                    default:
                        contact.setPortraitId(R.mipmap.ic_name_type_tenth);
                }
            } else {
                switch (type) {
                    case 0:
                        contact.setPortraitId(R.mipmap.ic_name_type_tenth);
                        break;
                    case 1:
                        contact.setPortraitId(R.mipmap.ic_name_type_first);
                        break;
                    case 2:
                        contact.setPortraitId(R.mipmap.ic_name_type_second);
                        break;
                    case 3:
                        contact.setPortraitId(R.mipmap.ic_name_type_fourth);
                        break;
                    case 4:
                        contact.setPortraitId(R.mipmap.ic_name_type_fifth);
                        break;
                    case 5:
                        contact.setPortraitId(R.mipmap.ic_name_type_seventh);
                        break;
                    case 6:
                        contact.setPortraitId(R.mipmap.ic_name_type_eighth);
                        break;
                    default:
                        contact.setPortraitId(R.mipmap.ic_name_type_tenth);
                }
            }
            contacts.add(contact);
        }
    }

    private void initAdapter() {
        // Passes the contacts field, and clicks on rows come back to onItemClick.
        adapter = new AddressBookAdapter(contacts);
        adapter.setOnItemClickListener(this);
    }
}
