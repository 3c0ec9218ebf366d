/*
 * Shows the bind-success fragment once a user session is loaded. onCreate calls
 * restoreUserSession, which, when no current user is set, reloads the user saved under the stored
 * u_id and that user's devices into MainApplication, or else opens login and finishes. The
 * redirected flag then keeps onCreate from starting the fragment. Unlike the bind-device screen,
 * having devices redirects nowhere.
 */
package com.dornezo.lagenio.ui.activity;

import android.os.Bundle;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.xuexiang.xutil.app.ActivityUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.base.BaseActivity;
import com.dornezo.lagenio.ui.fragment.BindSuccessFragment;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindSuccessActivity extends BaseActivity {
    /**
     * True only after restoreUserSession has opened login and called finish; it is reset at the
     * start of each onCreate.
     */
    private boolean redirected;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }


    /**
     * Runs only when no current user exists. A stored u_id below zero, including the -1 default,
     * posts type 100 and opens login.
     */
    private void restoreUserSession() {
        if (getCurrentUser() == null) {
            long user_id = SettingSPUtils.getInstance().getLong("u_id", -1L);
            if (user_id >= 0) {
                UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(user_id))
                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                // The row is missing: login opens and this screen closes without showing its
                // fragment.
                if (userModel == null) {
                    redirected = true;
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                } else {
                    List<DeviceModel> deviceModels = SQLite.select().from(DeviceModel.class)
                            .where(DeviceModel_Table.u_id.i(user_id))
                            .queryList(FlowManager.getDatabase(AppDataBase.class));
                    // A null selectImei becomes empty so equals cannot throw. A device with the
                    // saved IMEI becomes the selection; if none matches, the first device is
                    // chosen and its IMEI is saved on the user. For example, devices [A, B] with
                    // no match selects A.
                    String selectImei = userModel.getSelectImei();
                    if (selectImei == null) {
                        selectImei = "";
                    }
                    for (DeviceModel deviceModel : deviceModels) {
                        if (selectImei.equals(deviceModel.getImei())) {
                            MainApplication.getInstance().applyDeviceModel(deviceModel);
                        }
                    }
                    if (MainApplication.getInstance().getDeviceModel() == null) {
                        if (deviceModels.size() > 0) {
                            MainApplication.getInstance().applyDeviceModel(deviceModels.get(0));
                            userModel.setSelectImei(MainApplication.getInstance().getDeviceModel().getImei());
                            userModel.save(FlowManager.getDatabase(AppDataBase.class));
                        }
                    }
                    MainApplication.getInstance().setUserModel(userModel);
                    MainApplication.getInstance().setDeviceList(deviceModels);


                }
            } else {
                redirected = true;
                EventBus.getDefault().post(new PostMessage(100));
                ActivityUtils.startActivity(LoginActivity.class);
                finish();
            }
        }


    }


    @Override
    protected void handlePostMessage(PostMessage msg) {
        // A type 100 PostMessage finishes this screen, as it does the bind-device screen.
        if (100 == msg.getType()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redirected = false;
        // The session is restored before the fragment starts, and a redirect returns early so a
        // finishing activity starts no fragment.
        restoreUserSession();
        if (redirected) {
            return;
        }
        startFragment(BindSuccessFragment.class, getIntent().getExtras());

    }



    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }
}
