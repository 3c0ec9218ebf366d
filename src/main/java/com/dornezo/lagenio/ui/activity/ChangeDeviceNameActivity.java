/*
 * Starts ChangeDeviceNameFragment with the launching intent's extras, but first restores the user
 * session when none is loaded. restoreUserSession reloads the stored user and that user's devices
 * into MainApplication, or opens login and finishes; redirected then makes onCreate return before
 * the fragment starts.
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
import com.dornezo.lagenio.ui.fragment.ChangeDeviceNameFragment;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeDeviceNameActivity extends BaseActivity {


    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Set only when restoreUserSession has left for login; only onCreate reads it.
     */
    private boolean redirected;


    /**
     * Does nothing when a current user is set. A negative stored u_id posts type 100 and opens
     * login, and a missing user row opens login. There is no device-count check, so a user with
     * zero devices still reaches the fragment.
     */
    private void restoreUserSession() {
        if (getCurrentUser() == null) {
            long user_id = SettingSPUtils.getInstance().getLong("u_id", -1L);
            if (user_id >= 0) {
                UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(user_id))
                        .querySingle(FlowManager.getDatabase(AppDataBase.class));
                // A missing user row opens login and sets redirected, so the fragment does not
                // start.
                if (userModel == null) {
                    redirected = true;
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                } else {
                    List<DeviceModel> deviceModels = SQLite.select().from(DeviceModel.class)
                            .where(DeviceModel_Table.u_id.i(user_id))
                            .queryList(FlowManager.getDatabase(AppDataBase.class));
                    // A null selectImei becomes empty so equals cannot throw; each device with a
                    // matching IMEI is applied, and the last match wins.
                    String selectImei = userModel.getSelectImei();
                    if (selectImei == null) {
                        selectImei = "";
                    }
                    for (DeviceModel deviceModel : deviceModels) {
                        if (selectImei.equals(deviceModel.getImei())) {
                            MainApplication.getInstance().applyDeviceModel(deviceModel);
                        }
                    }
                    // With no match, the first device is selected and its IMEI is saved on the
                    // user row; with no devices nothing is selected.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redirected = false;
        // The restore must come before the fragment; the early return keeps a finished activity
        // from starting it.
        restoreUserSession();
        if (redirected) {
            return;
        }
        startFragment(ChangeDeviceNameFragment.class, getIntent().getExtras());
    }



    @Override
    public void onBackPressed() {
        // Back hides the task instead of finishing this screen.
        moveTaskToBack(true);
    }
}
