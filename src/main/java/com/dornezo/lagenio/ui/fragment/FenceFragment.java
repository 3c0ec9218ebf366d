/*
 * Shows the current device's geofences in a list and lets the user add or edit a fence on a map
 * page, delete a selected fence, or switch a fence on or off. initViews wires up the adapter, the
 * spacer views and the empty view, then requests the list. Every server reply comes back through
 * requestHandler, which refills fenceList in place; the adapter holds that same list, so
 * notifyDataSetChanged is enough to redraw it. editMode decides whether the title-bar action and
 * the bottom button add or delete. A successful return from the map page reloads the list.
 */
package com.dornezo.lagenio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.FenceBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.FenceAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Page(name = "Fence")
public class FenceFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Built over fenceList itself, so that list must be changed in place and never reassigned.
     */
    private FenceAdapter adapter;

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * While true, item taps toggle selection and the bottom button deletes the selected fences;
     * while false, taps open the edit page and the button adds a fence.
     */
    private boolean editMode;

    private TitleBar titleBar;

    /**
     * Shared with the adapter, and cleared and refilled on each successful list reply.
     */
    private ArrayList<FenceBean> fenceList = new ArrayList<>();

    /**
     * Maps fence id to enable flag, both as strings, kept in step with fenceList on load and on
     * delete.
     */
    private Map<String, String> enableMap = new HashMap<>();

    /**
     * Receives replies passed in to CWRequestUtils calls; msg.what picks the reply kind and
     * msg.obj is a RequestResultBean or null.
     */
    private Handler requestHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    // The reply that carries geoFenceList; a code of 0 replaces the whole list.
                    case 18:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {

                                // Both collections are emptied first so a reload never duplicates
                                // entries.
                                fenceList.clear();

                                enableMap.clear();

                                if (resultBean.getGeoFenceList() != null) {
                                    for (Object obj : resultBean.getGeoFenceList()) {
                                        // Each entry is serialized and parsed again to turn the
                                        // untyped list element into a FenceBean.
                                        String json = gson.toJson(obj);
                                        FenceBean fence = gson.fromJson(json, FenceBean.class);
                                        enableMap.put(String.valueOf(fence.getId()), String.valueOf(fence.getEnable()));
                                        fenceList.add(fence);
                                    }
                                }

                                // Round the corners of the first and last items
                                if (fenceList.size() == 1) {
                                    // A single fence gets fully rounded corners. With three
                                    // fences, index 0 gets the top radius, index 2 the bottom
                                    // radius, and index 1 keeps its default.
                                    fenceList.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
                                } else if (fenceList.size() > 1) {
                                    fenceList.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
                                    fenceList.get(fenceList.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    // Both reply kinds share one toast mapping: 0 shows success, 4 and 1 have
                    // their own prompts, and any other code goes to the generic result toast.
                    case 19:
                    case 20:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {
                                XToastUtils.toast(R.string.send_success_prompt);
                            } else if (resultBean.getCode() == 4) {
                                XToastUtils.toast(R.string.wait_online_update_prompt);
                            } else if (resultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        // Kept in a field so the edit actions can swap themselves later.
        titleBar = super.initTitleBar();
        titleBar.r(R.string.fence);
        titleBar.addAction(createEditAction());
        return titleBar;
    }

    /**
     * Returns Cancel while editing and Edit otherwise. Each action flips editMode, calls
     * titleBar.k(), then adds the result of a fresh createEditAction call, so the label always
     * matches the new mode.
     */
    private TitleBar.Action createEditAction() {
        return editMode ? new TitleBar.TextAction(getString(R.string.cancel)) {
            @Override
            public void performAction(View view) {
                editMode = false;
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                titleBar.k();
                titleBar.addAction(createEditAction());
                mSwitchBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_selector);
                mSwitchBtn.setText(R.string.fence_add);
            }
        } : new TitleBar.TextAction(getString(R.string.edit)) {
            @Override
            public void performAction(View view) {
                // Selections are reset on entry, so a check left from an earlier session does not
                // carry over.
                editMode = true;
                for (FenceBean fence : fenceList) {
                    fence.setSelect(false);
                }
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                titleBar.k();
                titleBar.addAction(createEditAction());
                mSwitchBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_item_round_selector);
                mSwitchBtn.setText(R.string.del);
            }
        };
    }

    @Override
    protected void initViews() {
        // The adapter must exist before the RecyclerView, spacers and empty view use it;
        // loadFences comes last because its reply fills the adapter's list.
        initAdapter();
        initRecyclerView();
        addSpaceSections();
        initEmptyView();
        loadFences();
        mSwitchBtn.setText(R.string.fence_add);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    private void initAdapter() {
        // The fragment is passed as the item-click listener and also handed to the adapter, which
        // it can use as a checked-change listener.
        adapter = new FenceAdapter(fenceList, this);
        adapter.setOnItemClickListener(this);
    }

    private void initEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        ImageView imageView = view.findViewById(R.id.ivEmpty);
        TextView textView = view.findViewById(R.id.tvEmpty);
        imageView.setImageResource(R.mipmap.ic_no_query_data);
        textView.setText(R.string.no_data_prompt);
        adapter.setEmptyView(view);
    }

    /**
     * Inflates two spacers from the same layout; head becomes the header and end is passed to
     * adapter.i.
     */
    private void addSpaceSections() {
        View head = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        View end = getLayoutInflater().inflate(R.layout.item_space_section, mRecyclerView, false);
        adapter.addHeaderView(head);
        adapter.i(end);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @SingleClick
    @OnClick(R.id.switchBtn)
    public void onClick(View v) {
        // The one button serves both modes: delete while editing, add otherwise.
        if (v.getId() == R.id.switchBtn) {
            if (editMode) {
                // Walks backwards so remove(i) never shifts an item not yet visited. With two
                // items both selected, index 1 is removed first, then index 0.
                for (int i = fenceList.size() - 1; i >= 0; i--) {
                    FenceBean bean = fenceList.get(i);
                    if (bean.isSelect()) {
                        deleteFence(bean.getId());
                        fenceList.remove(i);
                        enableMap.remove(String.valueOf(bean.getId()));
                    } else {
                        // Survivors lose their corner drawable so no old top or bottom radius
                        // stays on a middle item.
                        bean.setBgDrawable(0);
                    }
                }

                // Corners are set again on the shrunken list.
                if (fenceList.size() == 1) {
                    fenceList.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
                } else if (fenceList.size() > 1) {
                    fenceList.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
                    fenceList.get(fenceList.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
                }

                // Leaves edit mode as Cancel does, and also redraws the list after the removals.
                editMode = false;
                adapter.setEditMode(editMode);
                titleBar.k();
                titleBar.addAction(createEditAction());
                mSwitchBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mSwitchBtn.setBackgroundResource(R.drawable.btn_custom_selector);
                mSwitchBtn.setText(R.string.fence_add);
                adapter.notifyDataSetChanged();
            } else {
                // At most two fences can be added
                if (fenceList.size() >= 2) {
                    XToastUtils.toast(R.string.fence_to_max_prompt);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.fence_add));
                    // A null model opens the map page in add mode; onItemClick passes the tapped
                    // bean for edit mode.
                    bundle.putParcelable("model", null);
                    // The whole list goes along as JSON so the map page also has the other fences.
                    bundle.putString("list", gson.toJson(fenceList));
                    // Request code 1015 is matched in onFragmentResult.
                    openPageWithBundleForResult(FenceMapFragment.class, bundle, 1015);
                }
            }
        }
    }

    private void loadFences() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        // Without both a user and a device, no request is made and the list stays as it is.
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getFenceList(getContext(), user.getToken(), device.getD_id(), requestHandler);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1015) {
            // -1 is Activity.RESULT_OK; the list is reloaded only when the page returned extras.
            if (resultCode == -1) {
                if (data != null && data.getExtras() != null) {
                    loadFences();
                }
            }
        }
    }

    private void deleteFence(long id) {
        // Only sends the request when NetworkUtils.b() is true; otherwise shows the network error
        // toast.
        if (NetworkUtils.b()) {
            UserModel user = getCurrentUser();
            DeviceModel device = getCurrentDevice();
            if (user != null && device != null) {
                CWRequestUtils.getInstance().deleteFence(getContext(), user.getToken(), device.getD_id(), String.valueOf(id), requestHandler);
            }
        } else {
            RequestToastUtils.showNetworkErrorToast();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: every other item is unselected, then the tapped one toggles, so
        // tapping a selected item again leaves nothing selected.
        if (editMode && position >= 0 && position < fenceList.size()) {
            for (int i = 0; i < fenceList.size(); i++) {
                if (i != position) {
                    fenceList.get(i).setSelect(false);
                }
            }
            FenceBean bean = fenceList.get(position);
            bean.setSelect(!bean.isSelect());
            this.adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode, a tap opens the map page in edit mode for that fence.
            if (position >= 0 && position < fenceList.size()) {
                FenceBean bean = fenceList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.fence_edit));
                bundle.putParcelable("model", bean);
                bundle.putString("list", gson.toJson(fenceList));
                openPageWithBundleForResult(FenceMapFragment.class, bundle, 1015);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch's tag must hold the fence id as a boxed Long, or the cast throws.
        long id = (long) (buttonView.getTag());
        for (FenceBean bean : fenceList) {
            if (id == bean.getId()) {
                // Stored as 1 or 0 on the bean before sending, and the loop stops at the first
                // matching id.
                bean.setEnable(isChecked ? 1 : 0);
                sendFenceUpdate(bean);
                break;
            }
        }
    }

    /**
     * Sends every field of the bean along with the new enable flag; the reply arrives in
     * requestHandler.
     */
    private void sendFenceUpdate(FenceBean bean) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }

        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel != null && deviceModel != null) {
            // Uses the application context and passes both the device's IMEI and its d_id.
            CWRequestUtils.getInstance().updateFence(MainApplication.getAppContext(), userModel.getToken(), deviceModel.getImei(),
                    deviceModel.getD_id(), bean.getId(), bean.getFenceName(), bean.getLat(), bean.getLng(),
                    bean.getRadius(), bean.getEntry(), bean.getExit(), bean.getEnable(), requestHandler);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
