package com.dornezo.lagenio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.fragment.ChangeWifiCorrectFragment;
import com.dornezo.lagenio.ui.fragment.CustomInputSecondFragment;
import com.dornezo.lagenio.ui.fragment.DeviceWifiCorrectFragment;
import com.dornezo.lagenio.ui.fragment.WifiSelectFragment;
import com.dornezo.lagenio.ui.fragment.WifiSelectMapFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class WifiPointTest extends ServerTestBase {

    private static final String IMEI = "1234567890";
    private static final String FIELD_SEPARATOR = "U87acP3z";

    private String storedPoints() throws Exception {
        JsonObject reply = call("/app/getWifiAddressPost", "token", MainApplication.getInstance().getUserModel().getToken(),
                "did", String.valueOf(MainApplication.getInstance().getDeviceModel().getD_id()));
        return reply.has("wificorrect") ? reply.get("wificorrect").getAsString() : null;
    }

    /** The watch's answer to the nearby Wi-Fi scan, as the IM cloud hands it over (system message 103). */
    private static void watchReportsNearbyWifi(String list) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 103);
        payload.addProperty("imei", IMEI);
        payload.addProperty("msg", list);
        TextMessage content = TextMessage.obtain("wifi");
        content.setExtra(payload.toString());
        Message message = Message.obtain("system", Conversation.ConversationType.SYSTEM, content);
        message.setSentTime(System.currentTimeMillis());
        RongIMClient.getInstance().receiveMessage(message, false);
    }

    /** On the edit page, taps the address row and enters the address. */
    private static void enterAddress(Activity main, String address) throws Exception {
        Host.click(FenceTest.row(FenceTest.page(main, ChangeWifiCorrectFragment.class).getView(), main.getString(R.string.wifi_address)));
        View input = FenceTest.page(main, CustomInputSecondFragment.class).getView();
        ((EditText) input.findViewById(R.id.etInput)).setText(address);
        Host.click(input.findViewById(R.id.confirmBtn));
    }

    /** A user whose watch is at lat, lng opens the Wi-Fi points from the location tab. */
    private Activity openPoints(double lat, double lng) throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        server.putLocation(IMEI, lat, lng, 1, 76, System.currentTimeMillis());
        Activity main = logIn("parent@example.com", "secret12");
        Host.click(main.findViewById(R.id.navLocation));
        TextView title = main.findViewById(R.id.tvInfoTitle);
        Host.waitUntil(() -> title.getText().toString().contains("76%"));
        Host.click(main.findViewById(R.id.clMore));
        Host.idle();
        Host.click(FenceTest.row(main.findViewById(android.R.id.content), main.getString(R.string.wifi_correct)));
        assertNotNull(FenceTest.page(main, DeviceWifiCorrectFragment.class));
        return main;
    }

    /** Add: pick one of the watch's nearby networks, its position (the watch's), an address. */
    private ChangeWifiCorrectFragment addPoint(Activity main, String address) throws Exception {
        DeviceWifiCorrectFragment points = FenceTest.page(main, DeviceWifiCorrectFragment.class);
        Host.click(points.getView().findViewById(R.id.switchBtn));
        ChangeWifiCorrectFragment edit = FenceTest.page(main, ChangeWifiCorrectFragment.class);
        Host.click(FenceTest.row(edit.getView(), main.getString(R.string.wifi_name)));
        assertNotNull(FenceTest.page(main, WifiSelectFragment.class));
        Host.waitUntil(() -> server.commands(IMEI).stream().anyMatch(c -> c.startsWith("getDeviceNearWifiInfo")));
        watchReportsNearbyWifi("a0:b1:c2:d3:e4:f5" + FIELD_SEPARATOR + "HomeNet" + FIELD_SEPARATOR + "-45LW7YcP3M" + "0a:1b:2c:3d:4e:5f" + FIELD_SEPARATOR + "Cafe" + FIELD_SEPARATOR + "-70");
        Host.idle();
        Host.click(FenceTest.row(FenceTest.page(main, WifiSelectFragment.class).getView(), "HomeNet"));
        Host.click(FenceTest.row(edit.getView(), main.getString(R.string.wifi_latlng)));
        WifiSelectMapFragment map = FenceTest.page(main, WifiSelectMapFragment.class);
        Host.click(FenceTest.withText(map.getView(), main.getString(R.string.save)));
        enterAddress(main, address);
        return edit;
    }

    @Test
    public void wifiPointIsAddedAndEdited() throws Exception {
        Activity main = openPoints(48.8584, 2.2945);
        DeviceWifiCorrectFragment points = FenceTest.page(main, DeviceWifiCorrectFragment.class);
        Host.click(addPoint(main, "Champ de Mars").getView().findViewById(R.id.switchBtn));
        Host.waitUntil(() -> FenceTest.withText(points.getView(), "Champ de Mars") != null);
        assertEquals("48.858400" + FIELD_SEPARATOR + "2.294500" + FIELD_SEPARATOR + "a0:b1:c2:d3:e4:f5" + FIELD_SEPARATOR + "HomeNet" + FIELD_SEPARATOR + "Champ de Mars", storedPoints());
        assertNotNull(FenceTest.withText(points.getView(), "HomeNet"));

        // Edit: open the point from the list, change its address, save again.
        Host.click(FenceTest.row(points.getView(), "HomeNet"));
        enterAddress(main, "Tour Eiffel");
        Host.click(FenceTest.page(main, ChangeWifiCorrectFragment.class).getView().findViewById(R.id.switchBtn));
        Host.waitUntil(() -> FenceTest.withText(points.getView(), "Tour Eiffel") != null);
        assertEquals("48.858400" + FIELD_SEPARATOR + "2.294500" + FIELD_SEPARATOR + "a0:b1:c2:d3:e4:f5" + FIELD_SEPARATOR + "HomeNet" + FIELD_SEPARATOR + "Tour Eiffel", storedPoints());
    }

    @Test
    public void aPointSouthOfTheEquatorIsShownAndSavedWithItsSign() throws Exception {
        Activity main = openPoints(-33.8688, 151.2093);
        DeviceWifiCorrectFragment points = FenceTest.page(main, DeviceWifiCorrectFragment.class);
        ChangeWifiCorrectFragment edit = addPoint(main, "Opera House");
        assertNotNull(FenceTest.withText(edit.getView(), "-33.868800\n151.209300"));
        Host.click(edit.getView().findViewById(R.id.switchBtn));
        Host.waitUntil(() -> FenceTest.withText(points.getView(), "Opera House") != null);
        assertEquals("-33.868800" + FIELD_SEPARATOR + "151.209300" + FIELD_SEPARATOR + "a0:b1:c2:d3:e4:f5" + FIELD_SEPARATOR + "HomeNet" + FIELD_SEPARATOR + "Opera House", storedPoints());
    }
}
