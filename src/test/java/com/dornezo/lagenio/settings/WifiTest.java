package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.WifiAddFragment;
import com.dornezo.lagenio.ui.fragment.WifiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiTest extends SettingsTestBase {

    private String wifi() {
        try {
            return stored("/app/getFamilyWifiPost", "wifi");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void theFamilyWifiIsSavedAndShownAfterReopening() throws Exception {
        start();
        Fragment page = openRow(R.string.device_wifi);
        Host.click(page.getView().findViewById(R.id.switchBtn));
        Fragment scan = top();
        Host.waitUntil(() -> top() instanceof WifiFragment);
        Host.click(find(scan.getView(), main.getString(R.string.more)));
        Fragment add = top();
        Host.waitUntil(() -> top() instanceof WifiAddFragment);
        ((EditText) add.getView().findViewById(R.id.etName)).setText("HomeNet");
        ((EditText) add.getView().findViewById(R.id.etPwd)).setText("pass1234");
        Host.click(add.getView().findViewById(R.id.confirmBtn));
        Host.waitUntil(() -> wifi().equals("HomeNet" + "d87ac33169474b458ab3752e424509e2" + "pass1234"));

        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            back();
        }
        page = openRow(R.string.device_wifi);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        assertNotNull(row(list, "HomeNet"));
    }

    @Test
    public void thePhonesScanListsEachNetworkOnceAndFillsTheName() throws Exception {
        start();
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("CafeNet", "00:11:22:33:44:01", "[WPA2-PSK-CCMP]", -50, 2412),
                ShadowScanResult.newInstance("CafeNet", "00:11:22:33:44:02", "[WPA2-PSK-CCMP]", -70, 2437),
                ShadowScanResult.newInstance("", "00:11:22:33:44:03", "[ESS]", -60, 2462),
                ShadowScanResult.newInstance("Library", "00:11:22:33:44:04", "[ESS]", -60, 2462)));
        Host.click(openRow(R.string.device_wifi).getView().findViewById(R.id.switchBtn));
        Host.waitUntil(() -> top() instanceof WifiFragment);
        RecyclerView list = top().getView().findViewById(R.id.recyclerview);
        // A header, the two named networks and the closing section.
        assertEquals(4, list.getAdapter().getItemCount());
        Host.click(row(list, "CafeNet"));
        Host.waitUntil(() -> top() instanceof WifiAddFragment);
        assertEquals("CafeNet", ((EditText) top().getView().findViewById(R.id.etName)).getText().toString());
    }
}
