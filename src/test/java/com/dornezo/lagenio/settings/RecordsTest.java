package com.dornezo.lagenio.settings;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the watch received and did: its SMS, its calls, and the bill query. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends SettingsTestBase {

    private RecyclerView list(int row) throws Exception {
        Fragment page = openRow(row);
        return page.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void theWatchsSmsAreListed() throws Exception {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", "10086");
        sms.addProperty("rmsg", "Balance 12.50");
        sms.addProperty("get_time", "2026-12-18 10:00:00");
        sms.addProperty("type", 1);
        server.putRecord(IMEI, "sms", sms);
        start();
        RecyclerView list = list(R.string.sms_collection);
        Host.waitUntil(() -> list.getAdapter().getItemCount() > 0 && find(list, "Balance 12.50") != null);
    }

    @Test
    public void theWatchsCallsAreListed() throws Exception {
        JsonObject call = new JsonObject();
        call.addProperty("phone", "13800000007");
        call.addProperty("nick_name", "Grandma");
        call.addProperty("phone_type", 1);
        call.addProperty("phone_status", 1);
        call.addProperty("call_duration", 65);
        call.addProperty("phone_time", "2026-12-18 09:00:00");
        call.addProperty("cmdType", 2);
        server.putRecord(IMEI, "call", call);
        start();
        RecyclerView list = list(R.string.call_record);
        Host.waitUntil(() -> find(list, "Grandma(13800000007)") != null);
    }

    @Test
    public void theBillIsQueriedThroughTheWatch() throws Exception {
        start();
        Fragment page = openRow(R.string.watch_bill);
        Host.click(page.getView().findViewById(R.id.ibMore));
        Host.click(page.getView().findViewById(R.id.queryBillBtn));
        Host.waitUntil(() -> server.commands(IMEI).stream().anyMatch(c -> c.startsWith("wakeDevicePost") && c.contains("bill")));
    }
}
