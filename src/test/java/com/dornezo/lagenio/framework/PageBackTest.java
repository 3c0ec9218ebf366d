package com.dornezo.lagenio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.LoginFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title bar's back closes a page opened for a result, and nothing comes back. */
@RunWith(RobolectricTestRunner.class)
public class PageBackTest {

    @Test
    public void titleBarBackClosesThePageWithoutResult() throws Exception {
        AppCompatActivity login = PageResultTest.openCountryPage();
        String before = ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString();
        TitleBar bar = PageResultTest.find(PageResultTest.top(login).getView(), TitleBar.class);
        Host.click(bar.getLeftText());
        assertTrue(PageResultTest.top(login) instanceof LoginFragment);
        assertEquals(before, ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString());
    }

}
