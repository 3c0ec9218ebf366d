/*
 * Looks up a portrait record for a device and a user. Each record found, or handed to
 * cachePortrait, is kept in an in-memory map in the single instance from getInstance. getPortrait
 * checks that map first and falls back to a single-row DBFlow query. Both methods must build the
 * map key the same way.
 */
package com.dornezo.lagenio.utils;

import android.text.TextUtils;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.PortraitModel_Table;

import java.util.HashMap;
import java.util.Map;

public class PortraitUtils {
    private static PortraitUtils instance;

    /**
     * The key is imei and userId joined with nothing in between; for example, imei "35" and user
     * "7" give "357". Entries are only added or replaced, never removed.
     */
    private Map<String, PortraitModel> portraitCache = new HashMap<>();

    private PortraitUtils() {
    }

    public static PortraitUtils getInstance() {
        synchronized (PortraitUtils.class) {
            if (instance == null) {
                instance = new PortraitUtils();
            }
        }
        return instance;
    }

    public PortraitModel getPortrait(DeviceModel device, String userId) {
        if (device == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(device.getImei())) {
            return null;
        }

        //从缓存中获取，提升访问速度
        PortraitModel portraitModel = portraitCache.get(String.format("%s%s", device.getImei(), userId));
        if (portraitModel == null) {
            //访问数据库，读取图像
            OperatorGroup op = OperatorGroup.y(OperatorGroup.w().t(PortraitModel_Table.imei.i(device.getImei()))
                    .t(PortraitModel_Table.userId.i(userId)));

            portraitModel = SQLite.select()
                    .from(PortraitModel.class).where(op).querySingle(FlowManager.getDatabase(AppDataBase.class));

            //如果获取信息为空，则不存入缓存，需要重新到数据库中寻找
            if (portraitModel != null) {
                cachePortrait(portraitModel);
            }
        }

        return portraitModel;
    }

    public void cachePortrait(PortraitModel portrait) {
        // Replaces any record already stored under the same imei+userId key, so a caller can
        // refresh what getPortrait returns without touching the database.
        portraitCache.put(String.format("%s%s", portrait.getImei(), portrait.getUserId()), portrait);
    }


}
