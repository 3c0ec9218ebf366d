package com.dornezo.lagenio.appsettings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends AppSettingsPages {

    @Test
    public void choosingChineseChangesTheTexts() throws Exception {
        Fragment settings = openAppSettings();
        clickRow(settings, "Language");
        Fragment selector = top();
        clickRow(selector, selector.getString(R.string.language_type_first));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the list answers on leaving
        for (int k = 0; k < 10; k++) {
            Host.idle();
            Thread.sleep(50);
        }
        Activity screen = Host.follow(null, main);
        assertTrue(screen.toString(), screen instanceof MainActivity && screen != main);
        main = (FragmentActivity) screen;
        Host.click(main.findViewById(R.id.navMore));
        MoreFragment more = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) more = (MoreFragment) f;
        }
        clickRow(more, "App settings");
        assertNotNull(find(top().getView(), android.widget.TextView.class, "语言"));
    }
}
