package com.dornezo.lagenio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.fragment.NaviFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackTest extends ServerTestBase {

    private static final String IMEI = "1234567890";

    @Test
    public void todaysTrackPlaysToItsLastPoint() throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        long now = System.currentTimeMillis();
        server.putLocation(IMEI, 22.5401, 114.0501, 1, 80, now - 120_000);
        server.putLocation(IMEI, 22.5411, 114.0521, 1, 79, now - 60_000);
        server.putLocation(IMEI, 22.5431, 114.0579, 1, 78, now);
        Activity main = logIn("parent@example.com", "secret12");
        Host.click(main.findViewById(R.id.navLocation));
        Host.click(main.findViewById(R.id.clNavi));
        NaviFragment navi = FenceTest.page(main, NaviFragment.class);
        assertNotNull(navi);
        TextView info = navi.getView().findViewById(R.id.tvInfoTitle);
        Host.waitUntil(() -> info.getText().toString().startsWith("1/3"));
        Host.click(navi.getView().findViewById(R.id.playBtn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("3/3"));
        assertEquals(2, ((SeekBar) navi.getView().findViewById(R.id.sbProgress)).getProgress());
    }
}
