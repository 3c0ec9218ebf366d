/*
 * Shows the current device's phonebook as a reorderable list and sends the chosen order back to
 * the device. The phonebook string comes from the "list" argument. It is split on '#' into entries
 * and on '|' into fields, and each entry becomes a ContactBean in contacts, the list that backs
 * the adapter. An ItemTouchHelper lets rows be dragged, and k and b animate a row's background.
 * The Save action rejoins the raw entries and sends them through CWRequestUtils. The handler then
 * reads the reply: it may resend to the device's last online address, and on success it stores the
 * list, returns it as the fragment result and closes the page.
 */
package com.dornezo.lagenio.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.ContactBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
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
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Page(name = "DragAddressBook",params = {"list"})
public class DragAddressBookFragment extends BaseFragment implements OnItemDragListener {
    // Raw phonebook, with entries joined by '#' and fields by '|', e.g. "A|123|1|2#B|456|2|0".
    // When it is null or empty, the list starts empty.
    @AutoWired
    String phonebook;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    // Parsed entries in display order. They are handed to the adapter and read again by the Save
    // action.
    private List<ContactBean> contacts = new ArrayList<>();
    private AddressBookAdapter adapter;

    // Only messages with what 51 are handled; any other message falls through and returns false.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 51:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // The reply is handled here unless service_ip and last_online_ip are
                            // both set and differ. Equal addresses, or either one empty, stay in
                            // this branch.
                            if (TextUtils.isEmpty(requestResultBean.getService_ip()) || TextUtils.isEmpty(requestResultBean.getLast_online_ip()) || requestResultBean.getService_ip().equals(requestResultBean.getLast_online_ip())) {
                                // Codes 0 and 4 both lead to saving and closing; only the toast
                                // differs.
                                if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                    if (requestResultBean.getCode() == 4) {
                                        XToastUtils.toast(R.string.wait_online_update_prompt);
                                    } else {
                                        XToastUtils.toast(R.string.send_success_prompt);
                                    }

                                    UserModel user = getCurrentUser();
                                    DeviceModel device = getCurrentDevice();
                                    // The sent request is rebuilt from the reply's request object
                                    // by a Gson round trip. The phonebook that is stored and
                                    // returned is therefore the one that was sent, not whatever is
                                    // on screen now.
                                    RequestBean deviceRequest = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                    // The list is persisted only when the reply belongs to the
                                    // currently selected device. Otherwise the result is still
                                    // returned and the page still closes.
                                    if (user != null && device != null && device.getD_id() == deviceRequest.getD_id()) {
                                        DeviceSettingsModel deviceSettings = getDeviceSettings();
                                        deviceSettings.setPhonebook(deviceRequest.getPhonebook());
                                        deviceSettings.save(FlowManager.getDatabase(AppDataBase.class));
                                    }

                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("list", deviceRequest.getPhonebook());
                                    intent.putExtras(bundle);
                                    // The caller gets result code -1 with the sent list under
                                    // "list", and then the page is popped.
                                    setFragmentResult(-1, intent);
                                    popToBack();
                                } else if (requestResultBean.getCode() == 1) {
                                    XToastUtils.toast(R.string.send_error_prompt);
                                } else {
                                    // Codes other than 0, 1 and 4 get a toast chosen by
                                    // RequestToastUtils.
                                    RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                                }
                            } else {
                                // The device is online at another server: store its address and resend there
                                UserModel user = getCurrentUser();
                                DeviceModel device = getCurrentDevice();
                                RequestBean deviceRequest = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                if (user != null && device != null && device.getD_id() == deviceRequest.getD_id()) {
                                    DeviceSettingsModel deviceSettings = getDeviceSettings();
                                    deviceSettings.setIp(requestResultBean.getLast_online_ip());
                                    deviceSettings.save(FlowManager.getDatabase(AppDataBase.class));
                                    // This check comes after the new address is saved, so the
                                    // address is kept even when the resend is skipped.
                                    if (!NetworkUtils.b()) {
                                        RequestToastUtils.showNetworkErrorToast();
                                        return false;
                                    }

                                    // Resends with the request's own token, imei, d_id and list,
                                    // and uses the same handler. Its reply therefore comes back to
                                    // case 51 and can redirect again if the two addresses still
                                    // differ.
                                    CWRequestUtils.getInstance().setPhonebook(getContext(), requestResultBean.getLast_online_ip(), deviceRequest.getToken(), deviceRequest.getImei(), deviceRequest.getD_id(), deviceRequest.getPhonebook(), handler);
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }

            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initArgs() {
        // Fills phonebook from the "list" argument; loadContacts reads that field later.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        // Contacts must be parsed before createAdapter hands the list over. The adapter must exist
        // before setupRecyclerView and addSectionHeaders use it.
        loadContacts();
        createAdapter();
        setupRecyclerView();
        addSectionHeaders();
    }

    // Field 0 is the name, 1 the phone, 2 the short number, 3 the type and 5 an optional portrait;
    // field 4 is never read. The raw entry is kept as contactString, so Save sends it back
    // unchanged.
    private void parseContact(String s) {
        // The '|' is escaped because split takes a regex. Trailing empty fields are dropped, so
        // "a|1|2|" yields three fields and the entry is skipped.
        String[] params = s.split("\\|");
        if (params.length >= 4) {
            ContactBean contactBean = new ContactBean();
            contactBean.setContactString(s);
            contactBean.setName(params[0]);
            contactBean.setPhone(params[1]);
            contactBean.setShortNumber(params[2]);
            if (params.length >= 6) {
                contactBean.setPortrait(params[5]);
            }

            // A missing or non-numeric type becomes 0 when parseInt fails.
            int type = 0;
            try {
                type = Integer.parseInt(params[3]);
            } catch (NumberFormatException ignored) {
            }
            // device_type 1 or 5 picks the first icon set (types 0-5); any other value, including
            // the default 0, picks the second (types 0-6). Unknown types get ic_name_type_tenth in
            // both. For example, type 2 gives ic_name_type_twelfth for device_type 5 and
            // ic_name_type_second otherwise.
            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            if (deviceType == 1 || deviceType == 5) {
                switch (type) {
                    case 0:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_tenth);
                        break;
                    case 1:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_eleventh);
                        break;
                    case 2:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_twelfth);
                        break;
                    case 3:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_thirteenth);
                        break;
                    case 4:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_fourteenth);
                        break;
                    case 5:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_fifteenth);
                        break;
                    default:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_tenth);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_tenth);
                        break;
                    case 1:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_first);
                        break;
                    case 2:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_second);
                        break;
                    case 3:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_fourth);
                        break;
                    case 4:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_fifth);
                        break;
                    case 5:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_seventh);
                        break;
                    case 6:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_eighth);
                        break;
                    default:
                        contactBean.setPortraitId(R.mipmap.ic_name_type_tenth);
                        break;
                }
            }

            contacts.add(contactBean);
        }
    }

    private void createAdapter() {
        // The adapter is built over contacts, which must already be filled by loadContacts.
        adapter = new AddressBookAdapter(contacts);
        adapter.setArrowMode(1);
    }

    private void addSectionHeaders() {
        // Both views are inflated against mRecyclerView without being attached, so the adapter can
        // add them itself. The titled view becomes a header, and spaceView is passed to adapter.i.
        View sectionView = getLayoutInflater().inflate(R.layout.item_custom_section, mRecyclerView, false);
        TextView titleTextView = sectionView.findViewById(R.id.tvTitle);
        titleTextView.setText(R.string.address_book_sort_prompt);
        View spaceView = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        adapter.addHeaderView(sectionView);
        adapter.i(spaceView);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.address_book_sort);
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                // Nothing is sent for an empty list; substring(1) would also throw on an empty
                // builder.
                if (contacts.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    // Every entry gets a leading '#', and the first one is then cut off. For
                    // example, [a|1|2|0, b|3|4|1] gives "#a|1|2|0#b|3|4|1" and then
                    // "a|1|2|0#b|3|4|1".
                    for (ContactBean bean : contacts) {
                        builder.append("#");
                        builder.append(bean.getContactString());
                    }
                    sendPhonebook(builder.toString().substring(1));
                }
            }
        });
        return titleBar;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The drag callback is built on the adapter, and the resulting helper is both attached to
        // the list and given to adapter.g0. This fragment goes to adapter.s0.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        adapter.g0(itemTouchHelper);
        adapter.s0(this);
    }

    private void loadContacts() {
        // Each '#'-separated entry goes through parseContact, which skips malformed ones, so
        // contacts can hold fewer items than there are entries.
        if (!TextUtils.isEmpty(phonebook)) {
            String[] b = phonebook.split("#");
            for (String s : b) {
                parseContact(s);
            }
        }
    }

    // Targets getDeviceIp() with the current user's token and the device's imei and id. Without
    // network a toast is shown; with no user or device nothing is sent.
    private void sendPhonebook(String list) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }

        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setPhonebook(getContext(), getDeviceIp(), user.getToken(), device.getImei(), device.getD_id(), list, handler);
        }
    }

    @Override
    public void k(RecyclerView.ViewHolder viewHolder, int pos) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(Color.WHITE, Color.rgb(245, 245, 245));
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                holder.itemView.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });

        colorAnimator.setDuration(300);
        colorAnimator.start();
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int pos) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(Color.rgb(245, 245, 245), Color.WHITE);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                holder.itemView.setBackgroundColor((Integer) animator.getAnimatedValue());
                if ((Integer) animator.getAnimatedValue() == Color.WHITE) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        colorAnimator.setDuration(300);
        colorAnimator.start();
    }

    @Override
    public void f(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder viewHolder1, int pos1) {

    }
}
