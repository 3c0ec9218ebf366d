package com.dornezo.lagenio.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dornezo.lagenio.ui.fragment.AboutFragment;
import com.dornezo.lagenio.ui.fragment.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppSettingsPages {

    @Test
    public void aboutOpensTheAgreementInTheWebPage() throws Exception {
        clickRow(openAppSettings(), "About");
        Fragment about = top();
        assertTrue(about.toString(), about instanceof AboutFragment);
        clickRow(about, about.getString(com.dornezo.lagenio.R.string.about_user_service));
        Fragment web = top();
        assertTrue(web.toString(), web instanceof WebFragment);
        WebView view = find(web.getView(), WebView.class, null);
        assertEquals("https://www.appvendor.example/User-Agreement.html", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
