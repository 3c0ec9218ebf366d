package com.dornezo.lagenio.utils;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel_Table;
import com.dornezo.lagenio.dbflow.HealthModel;
import com.dornezo.lagenio.dbflow.HealthModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;

/**
 * Stored rows looked up by device; each gives null when there is no row.
 */
public class DBUtils {
    /** The health row of a device (one per imei). */
    public static HealthModel getHealthModel(String imei) {
        if (imei == null) {
            return null;
        }
        return SQLite.select().from(HealthModel.class)
                .where(HealthModel_Table.imei.i(imei))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
    }

    /** The settings row a user keeps for a device (keyed by u_id and imei). */
    public static DeviceSettingsModel getDeviceSettings(UserModel user, String imei) {
        if (user == null || imei == null) {
            return null;
        }
        return SQLite.select().from(DeviceSettingsModel.class)
                .where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceSettingsModel_Table.u_id.i(user.getU_id()))
                        .t(DeviceSettingsModel_Table.imei.i(imei))))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
    }
}
