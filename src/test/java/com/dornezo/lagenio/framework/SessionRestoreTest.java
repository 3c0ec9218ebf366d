package com.dornezo.lagenio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserModel_Table;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A restart restores the session from the database: the user's selectImei picks the current watch. */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest extends ServerTestBase {

    private long uid;

    private List<DeviceModel> loginWithTwoWatches() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1")
                .get("token").getAsString();
        call("/watchAppUser/bindDevice", "token", token, "activeCode", "1234567891",
                "name", "Kid2", "remark", "Mom", "deviceType", "1");
        assertTrue(logIn("parent@example.com", "secret12") instanceof MainActivity);
        uid = SettingSPUtils.getInstance().getLong("u_id", -1L);
        List<DeviceModel> devices = SQLite.select().from(DeviceModel.class)
                .where(DeviceModel_Table.u_id.i(uid)).queryList(FlowManager.getDatabase(AppDataBase.class));
        assertEquals(2, devices.size());
        return devices;
    }

    private UserModel storedUser() {
        return SQLite.select().from(UserModel.class).where(UserModel_Table.u_id.i(uid))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
    }

    /** The app process restarts: nothing is held in memory, the launcher runs again. */
    private Activity restart() throws Exception {
        MainApplication.getInstance().setUserModel(null);
        MainApplication.getInstance().applyDeviceModel(null);
        return Host.launch();
    }

    @Test
    public void restartSelectsTheStoredWatch() throws Exception {
        List<DeviceModel> devices = loginWithTwoWatches();
        String other = devices.get(0).getImei().equals(MainApplication.getInstance().getDeviceModel().getImei())
                ? devices.get(1).getImei() : devices.get(0).getImei();
        UserModel user = storedUser();
        user.setSelectImei(other);
        user.save(FlowManager.getDatabase(AppDataBase.class));

        assertTrue(restart() instanceof MainActivity);
        assertEquals(other, MainApplication.getInstance().getDeviceModel().getImei());
    }

    @Test
    public void restartWithARemovedWatchFallsBackToTheFirstAndStoresIt() throws Exception {
        List<DeviceModel> devices = loginWithTwoWatches();
        UserModel user = storedUser();
        user.setSelectImei("999999999999999");
        user.save(FlowManager.getDatabase(AppDataBase.class));

        assertTrue(restart() instanceof MainActivity);
        assertEquals(devices.get(0).getImei(), MainApplication.getInstance().getDeviceModel().getImei());
        assertEquals(devices.get(0).getImei(), storedUser().getSelectImei());
    }

    @Test
    public void restartWithoutTheStoredUsersRowClosesTheMainScreenForLogin() throws Exception {
        loginWithTwoWatches();
        storedUser().delete(FlowManager.getDatabase(AppDataBase.class));
        MainApplication.getInstance().setUserModel(null);
        MainApplication.getInstance().applyDeviceModel(null);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
