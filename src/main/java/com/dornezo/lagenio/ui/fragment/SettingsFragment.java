/*
 * Shows notification switches as a sectioned list and keeps them in step with the user's stored
 * settings row and the server. When the view is built, the items are filled and selected from the
 * local row. On the first opening ever, a fetch is requested, and its reply, delivered through the
 * handler, saves a new row and rebuilds the list. Toggling a switch only marks an item in the
 * shared list. When the view is destroyed, the marks are compared with the stored row and, if any
 * differ, saved locally and sent to the server. Each item is matched to a field by its type
 * number, 0 to 9, stored as 1 for on and 0 for off.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserSettingsModel;
import com.dornezo.lagenio.ui.adapter.SettingsAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * user settings ui
 */
@Page(name = "Settings")
public class SettingsFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews before any fetch is requested, so the fetch reply can call
     * notifyDataSetChanged on it.
     */
    private SettingsAdapter adapter;
    /**
     * Shared item list: updateSelectStates fills it, onCheckedChanged marks it, and onDestroyView
     * reads it back to decide what to save.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.settings);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }


    /**
     * fetch latest user settings
     */
    private void fetchSettings() {
        // Nothing is requested when no user is signed in; otherwise the reply comes back through
        // handler.
        UserModel userModel = getCurrentUser();
        if(userModel!=null)
            CWRequestUtils.getInstance().getNotifyStatus(getContext(), userModel.getToken(), handler);
    }

    /**
     * init recyclerview adapter
     */
    private void initAdapter() {
        // The fragment itself is passed in, and it implements the switch listener served by
        // onCheckedChanged.
        adapter = new SettingsAdapter(sectionItems, this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * update selected item states
     */
    private void updateSelectStates(){
        // DataServer fills sectionItems, then each entry's selected flag is set from the stored
        // row; entries whose t is null are skipped.
        DataServer.populateSections(activity, sectionItems);
        // With no stored row, every check below is false, so all switches start off.
        UserSettingsModel userSettingsModel = getUserSettings();
        for(SectionItem sectionItem : sectionItems){
            if(sectionItem.t!=null){
                BaseItemBean baseItemBean = sectionItem.t;
                // The type number picks which stored field drives the switch, and only a stored 1
                // means on. For example, type 2 with getLocation() returning 1 is selected, while
                // 0 or any other value leaves it off. Types outside 0 to 9 keep whatever selection
                // the item already had.
                switch(baseItemBean.getType()){
                    case 0:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getArriveHome()==1);
                        break;

                    case 1:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getSos()==1);
                        break;

                    case 2:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getLocation()==1);
                        break;

                    case 3:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getAddFriend()==1);
                        break;

                    case 4:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getStep()==1);
                        break;

                    case 5:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getUploadPhoto()==1);
                        break;

                    case 6:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getPhoneLog()==1);
                        break;

                    case 7:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getCost()==1);
                        break;

                    case 8:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getUpgrade()==1);
                        break;

                    case 9:
                        baseItemBean.setSelect(userSettingsModel!=null && userSettingsModel.getFence()==1);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * init recyclerview
     */
    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // Items are filled and selected before the adapter is created, so the first draw already
        // shows the stored state.
        updateSelectStates();
        initAdapter();
        initRecyclerView();
        // The "device_settings" flag limits the server fetch to the first opening; it is set right
        // after, so later openings show only the locally stored row.
        if(!SettingSPUtils.getInstance().getBoolean("device_settings", false))
            fetchSettings();
        SettingSPUtils.getInstance().putBoolean("device_settings", true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The tag must be an Integer equal to an item's type; the cast unboxes it, so a missing
        // tag throws. Only the first item with a matching type is updated, and if none matches,
        // the change is dropped.
        int tag = (int)compoundButton.getTag();
        for(SectionItem sectionItem : sectionItems){
            if(sectionItem.t!=null && tag == sectionItem.t.getType()){
                sectionItem.t.setSelect(isChecked);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        //synchronize changed settings
        UserSettingsModel userSettingsModel = getUserSettings();
        // Without a stored row, toggles made on this screen are neither saved nor sent.
        if(userSettingsModel!=null){
            // Stays false when every switch still matches its stored value, so an untouched screen
            // causes no save and no request.
            boolean isChanged = false;
            for(SectionItem sectionItem : sectionItems){
                if(sectionItem.t!=null) {
                    // Example: arrive-home stored as 1 with its switch turned off gives value 0.
                    // That differs, so isChanged becomes true and the row is set to 0.
                    int value = sectionItem.t.isSelect() ? 1 : 0;
                    switch (sectionItem.t.getType()) {
                        case 0:
                            if(value!=userSettingsModel.getArriveHome())
                                isChanged = true;
                            userSettingsModel.setArriveHome(value);
                            break;

                        case 1:
                            if(value!=userSettingsModel.getSos())
                                isChanged = true;
                            userSettingsModel.setSos(value);
                            break;

                        case 2:
                            if(value!=userSettingsModel.getLocation())
                                isChanged = true;
                            userSettingsModel.setLocation(value);
                            break;

                        case 3:
                            if(value!=userSettingsModel.getAddFriend())
                                isChanged = true;
                            userSettingsModel.setAddFriend(value);
                            break;

                        case 4:
                            if(value!=userSettingsModel.getStep())
                                isChanged = true;                            userSettingsModel.setStep(value);
                            break;

                        case 5:
                            if(value!=userSettingsModel.getUploadPhoto())
                                isChanged = true;                            userSettingsModel.setUploadPhoto(value);
                            break;

                        case 6:
                            if(value!=userSettingsModel.getPhoneLog())
                                isChanged = true;                            userSettingsModel.setPhoneLog(value);
                            break;

                        case 7:
                            if(value!=userSettingsModel.getCost())
                                isChanged = true;                            userSettingsModel.setCost(value);
                            break;

                        case 8:
                            if(value!=userSettingsModel.getUpgrade())
                                isChanged = true;                            userSettingsModel.setUpgrade(value);
                            break;

                        case 9:
                            if(value!=userSettingsModel.getFence())
                                isChanged = true;                            userSettingsModel.setFence(value);
                            break;

                        default:
                            break;
                    }
                }
            }
            if(isChanged){
                //synchronize with new values
                saveSettings(userSettingsModel);
            }
        }
        // Called only after the settings have been synced.
        super.onDestroyView();
    }

    /**
     * save user settings locally and send them to the server
     * @param userSettingsModel settings to save
     */
    private void saveSettings(UserSettingsModel userSettingsModel){
        // The row is saved locally before the network check, so the change is kept even when the
        // upload is skipped.
        userSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
        // When NetworkUtils.b() returns false, only the error toast is shown and nothing is sent
        // to the server.
        if(!NetworkUtils.b()){
            RequestToastUtils.showNetworkErrorToast();
        }else{
            UserModel userModel = getCurrentUser();
            if(userModel!=null){
                // Sends all twelve values, including phone voice and vibration, which this screen
                // never toggles and which go out as stored.
                CWRequestUtils.getInstance().setNotifyStatus(MainApplication.getAppContext(), userModel.getToken(), userSettingsModel.getArriveHome(), userSettingsModel.getSos(), userSettingsModel.getLocation(),
                        userSettingsModel.getAddFriend(), userSettingsModel.getStep(), userSettingsModel.getUploadPhoto(), userSettingsModel.getPhoneLog(),
                        userSettingsModel.getCost(), userSettingsModel.getUpgrade(), userSettingsModel.getFence(), userSettingsModel.getPhoneVoice(), userSettingsModel.getPhoneVibration(),
                        handler);
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it receives the replies to
     * both the fetch and the save, told apart by message.what.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {
            try {
                switch (message.what) {
                    // settings fetched from the server
                    case 65:
                        if(message.obj!=null){
                            // The cast requires a RequestResultBean; any other type throws and is
                            // caught below.
                            RequestResultBean requestResultBean = (RequestResultBean) message.obj;
                            // Only code 0 is acted on; any other code leaves local data and the
                            // list unchanged.
                            if (requestResultBean.getCode() == 0) {
                                UserModel userModel = getCurrentUser();
                                if(userModel!=null){
                                    // The round trip through JSON turns the untyped result into a
                                    // UserSettingsModel, and setU_id ties it to the signed-in user
                                    // before it is saved.
                                    UserSettingsModel userSettingsModel = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), UserSettingsModel.class);
                                    userSettingsModel.setU_id(userModel.getU_id());
                                    userSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    // The list is cleared and rebuilt from the row just saved,
                                    // then the adapter is told to redraw.
                                    sectionItems.clear();
                                    updateSelectStates();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;

                    // settings saved on the server
                    case 66:
                        if(message.obj!=null){
                            RequestResultBean requestResultBean = (RequestResultBean) message.obj;
                            if(requestResultBean.getCode() == 0){
                                UserModel userModel = getCurrentUser();
                                if(userModel!=null){
                                    // Unlike the fetch case, the row is rebuilt from
                                    // getRequestObject() rather than getResultBean(), and the list
                                    // is not redrawn, so this also works after the view is gone.
                                    UserSettingsModel userSettingsModel = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), UserSettingsModel.class);
                                    userSettingsModel.setU_id(userModel.getU_id());
                                    userSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception, such as a bad cast or a failed conversion, is logged with the
                // message code, and the reply is dropped.
                Log.e("SettingsFragment", "failed to handle settings reply " + message.what, e);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
