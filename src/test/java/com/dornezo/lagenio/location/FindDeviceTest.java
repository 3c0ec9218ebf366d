package com.dornezo.lagenio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.lists.MoreRowsTest;
import com.dornezo.lagenio.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More tab → "find device" (row 29): the prompt, once confirmed, sends findDevice (37) to the watch. */
@RunWith(RobolectricTestRunner.class)
public class FindDeviceTest extends ServerTestBase {

    private static final String IMEI = "1234567890";

    @Test
    public void confirmedPromptMakesTheWatchRing() throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        RecyclerView list = MoreRowsTest.more(main).getView().findViewById(R.id.recyclerview);
        Host.click(MoreRowsTest.rowOfType(list, 29));
        // The prompt names the command; other prompts (the main screen's own) may show beside it.
        String prompt = main.getString(R.string.instruct_send_prompt, main.getString(R.string.find_device));
        View content = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && FenceTest.withText(d.getWindow().getDecorView(), prompt) != null) content = d.getWindow().getDecorView();
        }
        assertNotNull(content);
        assertEquals(0, server.commands(IMEI).size());

        Host.click(FenceTest.withText(content, main.getString(R.string.confirm)));
        Host.waitUntil(() -> main.getString(R.string.send_success_prompt).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("findPost {\"imei\":\"" + IMEI + "\"}", server.commands(IMEI).get(server.commands(IMEI).size() - 1));
    }
}
