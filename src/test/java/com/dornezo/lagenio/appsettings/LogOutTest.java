package com.dornezo.lagenio.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.utils.SettingSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest extends AppSettingsPages {

    @Test
    public void logOutReturnsToTheLoginScreenWithTheSessionGone() throws Exception {
        androidx.fragment.app.Fragment settings = openAppSettings();
        androidx.recyclerview.widget.RecyclerView list = settings.getView().findViewById(R.id.recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.idle();
        View footer = (View) find(settings.getView(), TextView.class, "Log out").getParent();
        while (footer.getId() != R.id.rootView) footer = (View) footer.getParent();
        Host.click(footer);
        confirmDialog();
        Activity screen = Host.follow(null, main);
        assertTrue(screen.toString(), screen instanceof LoginActivity);
        assertEquals("", SettingSPUtils.getInstance().getString("token", "x"));
        assertNull(MainApplication.getInstance().getUserModel());
    }
}
