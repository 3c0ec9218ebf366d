package com.dornezo.lagenio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.AppSettingsFragment;
import com.dornezo.lagenio.ui.fragment.ChangePwdFragment;
import com.dornezo.lagenio.utils.SettingSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    @Test
    public void userWithoutWatchGoesOnToBinding() throws Exception {
        register("parent@example.com", "secret12");
        Activity screen = logIn("parent@example.com", "secret12");
        assertTrue(screen.toString(), screen instanceof BindDeviceActivity);
    }

    @Test
    public void userWithWatchReachesTheMainScreen() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        Activity screen = logIn("parent@example.com", "secret12");
        assertTrue(screen.toString(), screen instanceof MainActivity);
    }

    @Test
    public void aWrongPasswordShowsItsErrorAndAnEmptyOneIsAskedFor() throws Exception {
        register("parent@example.com", "secret12");
        Activity login = Host.launch();
        if ("2".equals(SettingSPUtils.getInstance().getString("loginType", "2"))) {
            Host.click(login.findViewById(R.id.tvSwitchType));
        }
        ((EditText) login.findViewById(R.id.etUsername)).setText("parent@example.com");
        Host.click(login.findViewById(R.id.loginBtn));
        assertToast(R.string.pwd_hint);
        ((EditText) login.findViewById(R.id.etPwd)).setText("wrong999");
        Host.click(login.findViewById(R.id.loginBtn));
        assertToast(R.string.pwd_error_prompt);
        assertTrue(Host.startedActivity() == null);
        assertFalse(login.isFinishing());
    }

    @Test
    public void loggedOutUserLogsInAgainWithTheSavedLogin() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        Activity main = logIn("parent@example.com", "secret12");
        moreRow(main, text(R.string.app_settings));
        AppSettingsFragment settings = page(main, AppSettingsFragment.class);
        RecyclerView list = settings.getView().findViewById(R.id.recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.idle();
        Host.click((View) find(list, TextView.class, text(R.string.login_out)).getParent());
        Host.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text(R.string.confirm)));
        Activity login = Host.follow(null, main);
        assertTrue(login.toString(), login instanceof LoginActivity);
        assertEquals("parent@example.com", ((EditText) login.findViewById(R.id.etUsername)).getText().toString());
        assertEquals("secret12", ((EditText) login.findViewById(R.id.etPwd)).getText().toString());
        Host.click(login.findViewById(R.id.loginBtn));
        Host.waitUntil(() -> Host.startedActivity() != null);
        Activity again = Host.follow(null, login);
        assertTrue(again.toString(), again instanceof MainActivity);
    }

    /** The server's code 25 (login expired, e.g. the account logged in elsewhere) logs the user out. */
    @Test
    public void anExpiredLoginSendsTheUserBackToTheLoginScreen() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        Activity main = logIn("parent@example.com", "secret12");
        call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1");
        moreRow(main, text(R.string.app_settings));
        page(main, AppSettingsFragment.class);
        row(page(main, AppSettingsFragment.class).getView().findViewById(R.id.recyclerview), text(R.string.change_pwd));
        ChangePwdFragment change = page(main, ChangePwdFragment.class);
        ((TextView) change.getView().findViewById(R.id.etOldPwd)).setText("secret12");
        ((TextView) change.getView().findViewById(R.id.etNewPwd)).setText("newpass34");
        ((TextView) change.getView().findViewById(R.id.etConfirmPwd)).setText("newpass34");
        Host.click(change.getView().findViewById(R.id.completeBtn));
        assertToast(R.string.token_error_prompt);
        Host.waitUntil(() -> Host.startedActivity() != null);
        Activity login = Host.follow(null, main);
        assertTrue(login.toString(), login instanceof LoginActivity);
        assertEquals("", SettingSPUtils.getInstance().getString("token", "x"));
    }
}
