package com.dornezo.lagenio.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.utils.CWConstant;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.dbflow.SmsModel_Table;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest extends AppSettingsPages {

    @Test
    public void clearCacheEmptiesTheTablesAndTheVoiceFolder() throws Exception {
        androidx.fragment.app.Fragment settings = openAppSettings();
        SmsModel sms = new SmsModel();
        sms.setPhone("10086");
        sms.setRmsg("balance");
        sms.save(FlowManager.getDatabase(AppDataBase.class));
        File voice = new File(CWConstant.FILE_PATH, "a.amr");
        voice.getParentFile().mkdirs();
        voice.createNewFile();

        clickRow(settings, "Clear cache");
        confirmDialog();
        Host.waitUntil(() -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SQLite.select().from(SmsModel.class).where(SmsModel_Table.phone.i("10086")).queryList(FlowManager.getDatabase(AppDataBase.class)).size());
        assertFalse(voice.exists());
    }
}
