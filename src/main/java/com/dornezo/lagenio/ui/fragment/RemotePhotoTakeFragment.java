package com.dornezo.lagenio.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.belretix.ui.message.PostIMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.PhotoBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.dbflow.AlbumModel;
import com.dornezo.lagenio.dbflow.AlbumModel_Table;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.ImageModel;
import com.dornezo.lagenio.dbflow.ImageModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.PreviewActivity;
import com.dornezo.lagenio.ui.adapter.PreviewImageAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DataCleanManager;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Screen that lists the photos of the current device, shows them three per row, and asks the
 * device to take a new photo remotely. The album table is the source of truth: server results are
 * saved there first, and photoList is then rebuilt from it.
 */
@Page(name = "RemotePhotoTake")
public class RemotePhotoTakeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private GridLayoutManager layoutManager;

    private PreviewImageAdapter previewAdapter;

    private boolean editMode;
    private TitleBar titleBar;

    /**
     * Backing list of previewAdapter. The adapter is built on this same instance, so it is cleared
     * and filled in place and never reassigned.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    private XUISimplePopup morePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending loading timeout so it cannot fire after the fragment is gone.
        loadingTimeoutHandler.removeMessages(0);
        dismissLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostIMMessage(PostIMMessage postIMMessage) {
        io.rong.imlib.model.Message msg = postIMMessage.getMessage();
        if (Conversation.ConversationType.SYSTEM.equals(msg.getConversationType())) {
            TextMessage textMessage = (TextMessage) msg.getContent();
            DeviceSysMsgBean sysMsgBean = gson.fromJson(textMessage.getExtra(), DeviceSysMsgBean.class);
            // Only system messages of type 6 for the current device's imei, with a non-empty msg,
            // start a reload of the album list.
            if (6 == sysMsgBean.getType()) {
                DeviceModel deviceModel = getCurrentDevice();
                if (deviceModel != null && deviceModel.getImei().equals(sysMsgBean.getImei()) && !TextUtils.isEmpty(sysMsgBean.getMsg())) {
                    requestPhotoList();
                }
            }
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        titleBar = super.initTitleBar();
        titleBar.r(R.string.remote_photo_take);
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_more) {
            @Override
            public void performAction(View view) {
                showMorePopup();
                morePopup.v(view);

            }
        });
        return titleBar;
    }

    private void showMorePopup() {
        // Popup items depend on edit mode and on whether there are photos. The popup is rebuilt on
        // every tap so that these flags are current.
        morePopup = new XUISimplePopup<>(activity, DataServer.getMorePopupItems(activity, editMode, photoList.size() > 0))
                .C(new XUISimplePopup.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int pos) {
                        switch (pos) {
                            // In edit mode, position 0 deletes the selected photos. Otherwise it
                            // starts a remote capture.
                            case 0:
                                if (editMode && photoList.size() > 0) {
                                    // Walks backwards so that remove(i) does not shift the indexes
                                    // still to be visited.
                                    for (int i = photoList.size() - 1; i >= 0; i--) {
                                        PhotoBean bean = photoList.get(i);
                                        if (bean.isSelect()) {
                                            // An album row is matched by imei, url and createtime
                                            // together. Other rows with the same url for another
                                            // device or time are kept.
                                            OperatorGroup operatorGroup = OperatorGroup.y(
                                                    OperatorGroup.w()
                                                            .t(AlbumModel_Table.imei.i(bean.getImei()))
                                                            .t(AlbumModel_Table.url.i(bean.getUrl()))
                                                            .t(AlbumModel_Table.createtime.i(bean.getCreatetime()))
                                            );
                                            SQLite.delete(AlbumModel.class).where(operatorGroup).execute(FlowManager.getDatabase(AppDataBase.class));

                                            // The cached image file is found by url alone. Both
                                            // the file on disk and its row are removed.
                                            ImageModel imageModel = SQLite.select()
                                                    .from(ImageModel.class)
                                                    .where(ImageModel_Table.url.i(bean.getUrl()))
                                                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
                                            if (imageModel != null) {
                                                File file = new File(imageModel.getLocalUrl());
                                                DataCleanManager.cleanFile(file);
                                                imageModel.delete(FlowManager.getDatabase(AppDataBase.class));
                                            }
                                            photoList.remove(i);
                                        }
                                    }
                                    editMode = false;
                                    previewAdapter.setEditable(editMode);
                                    previewAdapter.notifyDataSetChanged();

                                } else {
                                    // The last capture time is stored in shared preferences, so
                                    // the 15 s limit also holds across restarts. For example, a
                                    // tap 10 000 ms after the last request is refused.
                                    long last = SettingSPUtils.getInstance().getLong("remote_photo", 0L);
                                    if (System.currentTimeMillis() - last < 15 * 1000L) {
                                        XToastUtils.warning(getString(R.string.operation_is_too_frequent_prompt, getString(R.string.remote_photo_take)));
                                    } else {
                                        // Confirming the dialog posts what 19991 with arg1 28 to
                                        // requestHandler, and that runs requestRemotePhoto.
                                        dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.prompt),
                                                getString(R.string.remote_photo_take_hint),
                                                getString(R.string.confirm),
                                                getString(R.string.cancel),
                                                null, 28, requestHandler);
                                    }
                                }
                                break;
                            case 1:
                                // Position 1 toggles edit mode. Entering edit mode clears every
                                // selection first, so no stale checks remain.
                                if (editMode && photoList.size() > 0) {
                                    editMode = false;
                                    previewAdapter.setEditable(editMode);
                                    previewAdapter.notifyDataSetChanged();
                                } else {
                                    editMode = true;
                                    for (PhotoBean bean : photoList) {
                                        bean.setSelect(false);
                                    }
                                    previewAdapter.setEditable(editMode);
                                    previewAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    }

                }).E(true);
    }


    private void dismissLoadingDialog() {
        if (getMessageLoader() != null) {
            if (getMessageLoader().isLoading()) {
                getMessageLoader().dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_layout;
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.colorLayoutBackground);
        // Pull-to-refresh stays enabled, and refreshing reloads the list from the server.
        mRefreshLayout.y(false);
        // Local photos are loaded before the adapter is built, so cached photos show at once. The
        // server request comes last.
        loadPhotosFromDb();
        initAdapter();
        initRecyclerView();
        initEmptyView();
        requestPhotoList();
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestPhotoList();
            }
        });
    }


    /**
     * Stores each item's on-screen bounds for the preview transition. An item whose view is not
     * laid out gets an empty Rect.
     */
    private void updatePhotoBounds(int firstVisibleItemPosition) {
        for (int i = firstVisibleItemPosition; i < previewAdapter.getItemCount(); i++) {
            View view = layoutManager.findViewByPosition(i);
            Rect rect = new Rect();
            if (view != null) {
                ImageView ivImage = view.findViewById(R.id.ivImage);
                ivImage.getGlobalVisibleRect(rect);
            }
            PhotoBean item = previewAdapter.getItem(i);
            if (item != null) {
                item.setBounds(rect);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside photoList, for example from a stale click, are ignored.
        if (position >= 0 && position < photoList.size()) {
            PhotoBean bean = photoList.get(position);
            bean.setSelect(!bean.isSelect());
            previewAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < photoList.size()) {
            updatePhotoBounds(layoutManager.findFirstVisibleItemPosition());
            // open the full-screen preview at the tapped photo
            PreviewBuilder.a(this)
                    .h(PreviewActivity.class)
                    .c(previewAdapter.getData())
                    .b(position)
                    .e(true)
                    .d(R.color.colorTexNormal)
                    .f(PreviewBuilder.IndicatorType.Number)
                    .g();
        }
    }

    /**
     * Shows a loader that closes itself after 5 s if no result comes back to close it earlier.
     * Removing message 0 first restarts the timeout rather than stacking several.
     */
    private void showLoadingDialog(String message) {
        dismissLoadingDialog();
        showMessageLoader(message).show();
        if (loadingTimeoutHandler != null) {
            loadingTimeoutHandler.removeMessages(0);
            loadingTimeoutHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }

    private Handler requestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            // Every exception in these handlers is swallowed, so one bad response cannot crash the
            // screen.
            try {
                switch (msg.what) {
                    case DialogUtils.WHAT_POSITIVE:
                        switch (msg.arg1) {
                            case 28:
                                requestRemotePhoto();
                                break;
                        }
                        break;
                    // Album list result. The refresh indicator is finished whatever the outcome.
                    case 29:
                        dismissLoadingDialog();
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0) {
                                // The original request is converted back into a RequestBean so
                                // that the imei can be read. All saved rows are tagged with that
                                // imei.
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                List<?> dataList = requestResultBean.getList();
                                if (dataList != null) {
                                    for (Object object : dataList) {
                                        AlbumModel albumModel = gson.fromJson(gson.toJson(object), AlbumModel.class);
                                        // A url of length 11, or one starting with "FFFF" with
                                        // length 10, is a bare id. It is expanded to a full path:
                                        // decrypted prefix + imei + "/" + id + ".png".
                                        if (!TextUtils.isEmpty(albumModel.getUrl()) && albumModel.getUrl().length() == 11) {
                                            albumModel.setUrl(AesUtil.decrypt("3c3c5239xmIxxYVxx3B6361b2c237d835d83f326c55632f617f3219a024e72a89a19b1a362b3a6cde29494f049a8b6d38989d18273e55fd9e1045772b3582f462730b3d7670bb61d07f842133a23a4aacf07428fa9c2fb71174155314037bf9683276e99dd4f54e42dee27b2f2f") + requestBean.getImei() + "/" + albumModel.getUrl() + ".png");
                                        } else if (!TextUtils.isEmpty(albumModel.getUrl()) && albumModel.getUrl().startsWith("FFFF") && albumModel.getUrl().length() == 10) {
                                            albumModel.setUrl(AesUtil.decrypt("3c3c42yxMxmNKxxC8xHtS733e5731b9b06af8c5b624e2987c0615b2655cd073aeee38f8ebcbf7263b1dfcb2780de72104c3b869060cb917e360093d85918242eee7ea7c6830e0ad3f97ac22051b7a562288e47c3420723160092992ff7e861ba55c4b0213b8a71bafbc6669f4ab7a42da2f2f") + requestBean.getImei() + "/" + albumModel.getUrl() + ".png");
                                        }
                                        albumModel.setImei(requestBean.getImei());
                                        albumModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                    // The list is rebuilt from the database rather than from the
                                    // response, so it keeps the newest-first order.
                                    photoList.clear();
                                    loadPhotosFromDb();

                                    previewAdapter.notifyDataSetChanged();
                                }

                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        mRefreshLayout.finishRefresh();

                        break;
                    // Result of the capture request.
                    case 38:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // The request is treated as final only if the server did not report a
                            // different online ip for the device.
                            if (TextUtils.isEmpty(requestResultBean.getService_ip()) || TextUtils.isEmpty(requestResultBean.getLast_online_ip()) ||
                                    requestResultBean.getService_ip().equals(requestResultBean.getLast_online_ip())) {
                                // Code 0 means the command was sent. A loader then waits for the
                                // photo, which is expected to arrive through the type-6 system
                                // message.
                                if (requestResultBean.getCode() == 0) {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                    showLoadingDialog(getString(R.string.get_remote_photo));
                                } else if (requestResultBean.getCode() == 1) {
                                    XToastUtils.toast(R.string.send_error_prompt);
                                } else {
                                    RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                                }
                            } else {
                                // the device is online at another server: remember it and resend there
                                UserModel userModel = getCurrentUser();
                                DeviceModel deviceModel = getCurrentDevice();
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                if (userModel != null && deviceModel != null && deviceModel.getImei().equals(requestBean.getImei())) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setIp(requestResultBean.getLast_online_ip());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    if (NetworkUtils.b()) {
                                        CWRequestUtils.getInstance().captureDevice(getContext(), requestResultBean.getLast_online_ip(), requestBean.getToken(), requestBean.getImei(), requestBean.getCome(), requestHandler);
                                    } else {
                                        RequestToastUtils.showNetworkErrorToast();
                                    }
                                }
                            }
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    /**
     * Closes the loader when message 0 fires.
     */
    private Handler loadingTimeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            dismissLoadingDialog();
            return false;
        }
    });


    private void initAdapter() {
        previewAdapter = new PreviewImageAdapter(photoList);
        previewAdapter.setOnItemClickListener(this);
        previewAdapter.setOnItemChildClickListener(this);

    }

    private void initEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        ImageView noDataImage = view.findViewById(R.id.ivEmpty);
        TextView noDataText = view.findViewById(R.id.tvEmpty);
        noDataImage.setImageResource(R.mipmap.ic_no_query_data);
        noDataText.setText(R.string.no_remote_photo_take_prompt);

        previewAdapter.setEmptyView(view);
    }

    private void loadPhotosFromDb() {
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            // Newest first, by createtime. This local variable hides the field, which is why the
            // field is written as this.photoList.
            List<AlbumModel> photoList = SQLite.select().from(AlbumModel.class)
                    .where(AlbumModel_Table.imei.i(deviceModel.getImei()))
                    .x(AlbumModel_Table.createtime, false)
                    .queryList(FlowManager.getDatabase(AppDataBase.class));
            for (AlbumModel albumModel : photoList) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setImei(albumModel.getImei());
                photoBean.setUrl(albumModel.getUrl());
                photoBean.setCreatetime(albumModel.getCreatetime());
                photoBean.setName(albumModel.getName());
                this.photoList.add(photoBean);
            }
        }

    }

    /**
     * Rebuilds the title bar actions from the current state. In edit mode with photos it shows
     * Delete and Cancel, otherwise Photograph and, when there are photos, Edit.
     */
    private void refreshTitleBarActions() {
        titleBar.k();
        if (editMode && photoList.size() > 0) {
            titleBar.addAction(new TitleBar.TextAction(getString(R.string.del)) {
                @Override
                public void performAction(View view) {
                    for (int i = photoList.size() - 1; i >= 0; i--) {
                        PhotoBean bean = photoList.get(i);
                        if (bean.isSelect()) {
                            OperatorGroup operatorGroup = OperatorGroup.y(
                                    OperatorGroup.w()
                                            .t(AlbumModel_Table.imei.i(bean.getImei()))
                                            .t(AlbumModel_Table.url.i(bean.getUrl()))
                                            .t(AlbumModel_Table.createtime.i(bean.getCreatetime()))
                            );
                            SQLite.delete(AlbumModel.class).where(operatorGroup).execute(FlowManager.getDatabase(AppDataBase.class));

                            ImageModel imageModel = SQLite.select()
                                    .from(ImageModel.class)
                                    .where(ImageModel_Table.url.i(bean.getUrl()))
                                    .querySingle(FlowManager.getDatabase(AppDataBase.class));
                            if (imageModel != null) {
                                File file = new File(imageModel.getLocalUrl());
                                DataCleanManager.cleanFile(file);
                                imageModel.delete(FlowManager.getDatabase(AppDataBase.class));
                            }
                            photoList.remove(i);
                        }
                    }
                    editMode = false;
                    previewAdapter.setEditable(editMode);
                    previewAdapter.notifyDataSetChanged();
                    refreshTitleBarActions();
                }
            });
            titleBar.addAction(new TitleBar.TextAction(getString(R.string.cancel)) {
                @Override
                public void performAction(View view) {
                    editMode = false;
                    previewAdapter.setEditable(editMode);
                    previewAdapter.notifyDataSetChanged();
                    refreshTitleBarActions();
                }
            });
        } else {
            // Leaving edit mode is forced here, including the case where there are no photos left.
            // The adapter may not exist yet during setup.
            editMode = false;
            if (previewAdapter != null) {
                previewAdapter.setEditable(editMode);
            }

            titleBar.addAction(new TitleBar.TextAction(getString(R.string.photograph)) {
                @Override
                public void performAction(View view) {
                    // Same 15 s limit and confirm flow as the popup's capture item.
                    long last = SettingSPUtils.getInstance().getLong("remote_photo", 0L);
                    if (System.currentTimeMillis() - last < 15 * 1000L) {
                        XToastUtils.warning(getString(R.string.operation_is_too_frequent_prompt, getString(R.string.remote_photo_take)));
                    } else {
                        dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.prompt),
                                getString(R.string.remote_photo_take_hint),
                                getString(R.string.confirm),
                                getString(R.string.cancel),
                                null, 28, requestHandler);
                    }
                }
            });

            if (photoList.size() > 0) {
                titleBar.addAction(new TitleBar.TextAction(getString(R.string.edit)) {
                    @Override
                    public void performAction(View view) {
                        editMode = true;
                        for (PhotoBean bean : photoList) {
                            bean.setSelect(false);
                        }
                        previewAdapter.setEditable(editMode);
                        previewAdapter.notifyDataSetChanged();
                        refreshTitleBarActions();
                    }
                });
            }
        }
    }

    private void initRecyclerView() {
        // Grid of 3 columns. updatePhotoBounds looks up cells through this manager.
        layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(previewAdapter);
    }

    private void requestPhotoList() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel != null && deviceModel != null) {
            CWRequestUtils.getInstance().getDevicePhotos(MainApplication.getInstance(),
                    userModel.getToken(), deviceModel.getD_id(), deviceModel.getImei(), requestHandler);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    private void requestRemotePhoto() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel != null && deviceModel != null) {
            // The time is recorded before the request is sent. A failed send still starts the 15 s
            // limit.
            SettingSPUtils.getInstance().putLong("remote_photo", System.currentTimeMillis());
            // The last argument, come, is empty for a first send. A resend copies come from the
            // original request.
            CWRequestUtils.getInstance().captureDevice(getContext(), getDeviceIp(), userModel.getToken(), deviceModel.getImei(), "", requestHandler);
        }
    }


}
