package com.dornezo.lagenio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTabTest extends ServerTestBase {

    private static final String IMEI = "1234567890";

    private Activity openLocationTab() throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        server.putLocation(IMEI, 22.5431, 114.0579, 1, 76, System.currentTimeMillis());
        Activity main = logIn("parent@example.com", "secret12");
        Host.click(main.findViewById(R.id.navLocation));
        TextView title = main.findViewById(R.id.tvInfoTitle);
        Host.waitUntil(() -> title.getText().toString().contains("76%"));
        return main;
    }

    private static MapView mapView(android.view.View v) {
        if (v instanceof MapView) return (MapView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                MapView m = mapView(g.getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    @Test
    public void locationTabShowsTheWatchOnTheMapWithAddressAndBattery() throws Exception {
        Activity main = openLocationTab();
        TextView info = main.findViewById(R.id.tvLocationInfo);
        assertTrue(info.getText().toString(), info.getText().toString().contains("22.5431, 114.0579"));
        GoogleMap[] map = new GoogleMap[1];
        mapView(main.findViewById(R.id.googleMapContainer)).getMapAsync(m -> map[0] = m);
        Host.idle();
        assertEquals(22.5431, map[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(114.0579, map[0].getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void refreshAsksTheWatchToLocateAgain() throws Exception {
        Activity main = openLocationTab();
        Host.click(main.findViewById(R.id.clRefresh));
        Host.waitUntil(() -> server.commands(IMEI).stream().anyMatch(c -> c.startsWith("localtionPost")));
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.send_success_prompt), ShadowToast.getTextOfLatestToast());
    }
}
