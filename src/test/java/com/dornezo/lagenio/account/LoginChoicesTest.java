package com.dornezo.lagenio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.fragment.CountryCodeSelectFragment;
import com.dornezo.lagenio.ui.fragment.CustomSelectorFragment;
import com.dornezo.lagenio.ui.fragment.LoginFragment;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The country code, language and server pickers of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginChoicesTest extends AccountTestBase {

    @Test
    public void aCountryCodeIsPickedBySearch() throws Exception {
        Activity login = Host.launch();
        if (login.findViewById(R.id.clCountry).getVisibility() != View.VISIBLE) {
            Host.click(login.findViewById(R.id.tvSwitchType)); // phone login shows the country row
        }
        Host.click(login.findViewById(R.id.clCountry));
        CountryCodeSelectFragment picker = page(login, CountryCodeSelectFragment.class);
        Host.click(find(picker.getView(), MaterialSearchBar.class, null));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class, null).setText("Germ");
        Host.idle();
        RecyclerView results = dialog.findViewById(R.id.recyclerview);
        assertEquals(1, results.getAdapter().getItemCount());
        row(results, "Germany");
        page(login, LoginFragment.class);
        Host.waitUntil(() -> "Germany".contentEquals(((TextView) login.findViewById(R.id.tvSelectCountry)).getText()));
        assertEquals("+49", ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString());
    }

    @Test
    public void theChosenLanguageIsApplied() throws Exception {
        Activity login = Host.launch();
        Host.click(login.findViewById(R.id.clLanguage));
        CustomSelectorFragment picker = page(login, CustomSelectorFragment.class);
        row(picker.getView().findViewById(R.id.recyclerview), text(R.string.language_type_first));
        back(picker);
        Host.waitUntil(() -> Host.startedActivity() != null);
        Activity again = Host.follow(null, login);
        assertTrue(again.toString(), again instanceof LoginActivity);
        assertEquals("zh", SettingSPUtils.getInstance().getString("languages", ""));
        assertEquals("登录", ((TextView) again.findViewById(R.id.loginBtn)).getText().toString());
        assertEquals(text(R.string.language_type_first), ((TextView) again.findViewById(R.id.tvSelectLanguage)).getText().toString());
    }

    @Test
    public void theChosenServerIsShownAndKept() throws Exception {
        Activity login = Host.launch();
        Host.click(login.findViewById(R.id.clServer));
        CustomSelectorFragment picker = page(login, CustomSelectorFragment.class);
        row(picker.getView().findViewById(R.id.recyclerview), text(R.string.country_asia_two));
        back(picker);
        page(login, LoginFragment.class);
        Host.waitUntil(() -> text(R.string.country_asia_two).contentEquals(((TextView) login.findViewById(R.id.tvSelectServer)).getText()));
        assertEquals(4, SettingSPUtils.getInstance().getInt("server_address", 5));
    }
}
