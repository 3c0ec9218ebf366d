package com.dornezo.lagenio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.fragment.CountryCodeSelectFragment;
import com.dornezo.lagenio.ui.fragment.LoginFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page contract: a page opened for a result from another page, its result back, its back button, the click guard. */
@RunWith(RobolectricTestRunner.class)
public class PageResultTest {

    static Fragment top(AppCompatActivity a) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            if (fs.get(i).isVisible()) return fs.get(i);
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static AppCompatActivity openCountryPage() throws Exception {
        AppCompatActivity login = (AppCompatActivity) Host.launch();
        assertTrue(login.toString(), login instanceof LoginActivity);
        assertTrue(top(login) instanceof LoginFragment);
        Host.click(login.findViewById(R.id.clCountry));
        assertTrue(String.valueOf(top(login)), top(login) instanceof CountryCodeSelectFragment);
        TitleBar bar = find(top(login).getView(), TitleBar.class);
        assertNotNull(bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        return login;
    }

    @Test
    public void countryPageSendsItsChoiceBackToLogin() throws Exception {
        AppCompatActivity login = openCountryPage();
        String before = ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString();
        RecyclerView list = find(top(login).getView().findViewById(R.id.indexablelayout), RecyclerView.class);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View code = list.getChildAt(i).findViewById(R.id.tvItemCountryCode);
            if (code != null && !before.contentEquals(((TextView) code).getText())) row = list.getChildAt(i);
        }
        assertNotNull("country rows listed", row);
        String code = ((TextView) row.findViewById(R.id.tvItemCountryCode)).getText().toString();
        Host.click(row);
        assertTrue(top(login) instanceof LoginFragment);
        assertEquals(code, ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString());
    }

    @Test
    public void secondTapWithinTheIntervalIsDropped() throws Exception {
        AppCompatActivity login = (AppCompatActivity) Host.launch();
        View loginBtn = login.findViewById(R.id.loginBtn);
        Host.click(loginBtn); // empty account: a toast asks for it
        assertEquals(1, ShadowToast.shownToastCount());
        loginBtn.performClick(); // at once again: dropped
        Host.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        Host.click(loginBtn); // a moment later: taken
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
