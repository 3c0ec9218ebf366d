package com.dornezo.lagenio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.AppSettingsFragment;
import com.dornezo.lagenio.ui.fragment.ChangePwdFragment;
import com.dornezo.lagenio.ui.fragment.FindPwdFragment;
import com.dornezo.lagenio.ui.fragment.LoginFragment;
import com.dornezo.lagenio.ui.fragment.VerificationCodeFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestBase {

    private static final String MAIL = "parent@example.com";

    @Test
    public void passwordIsChangedFromTheAppSettings() throws Exception {
        ChangePwdFragment change = changePwdPage();
        fill(change, "secret12", "newpass34", "newpass34");
        assertToast(R.string.update_success_prompt);
        assertEquals(0, call("/user/login", "username", MAIL, "pwd", "newpass34", "type", "1").get("code").getAsInt());
    }

    @Test
    public void aWrongOldPasswordOrAMismatchIsRefused() throws Exception {
        ChangePwdFragment change = changePwdPage();
        fill(change, "newpass34", "newpass34", "newpass35");
        assertToast(R.string.pwd_not_equal_prompt);
        fill(change, "wrong999", "newpass34", "newpass34");
        assertToast(R.string.old_pwd_error_prompt);
        assertEquals(0, call("/user/login", "username", MAIL, "pwd", "secret12", "type", "1").get("code").getAsInt());
    }

    @Test
    public void aLostPasswordIsResetWithTheMailedCode() throws Exception {
        register(MAIL, "secret12");
        Activity login = Host.launch();
        Host.click(login.findViewById(R.id.tvForgotPwd));
        FindPwdFragment find = page(login, FindPwdFragment.class);
        if (find.getView().findViewById(R.id.clCountry).getVisibility() == android.view.View.VISIBLE) {
            Host.click(find.getView().findViewById(R.id.tvSwitchType)); // e-mail instead of phone
        }
        ((TextView) find.getView().findViewById(R.id.etInput)).setText(MAIL);
        Host.click(find.getView().findViewById(R.id.confirmBtn));

        VerificationCodeFragment code = page(login, VerificationCodeFragment.class);
        Host.click(code.getView().findViewById(R.id.verificationCodeBtn));
        Host.waitUntil(() -> server.lastCode(MAIL) != null);
        ((TextView) code.getView().findViewById(R.id.etVerificationCode)).setText(server.lastCode(MAIL));
        Host.click(code.getView().findViewById(R.id.nextStepBtn));

        page(login, FindPwdFragment.class);
        Host.waitUntil(() -> text(R.string.pwd).contentEquals(((TextView) find.getView().findViewById(R.id.tvInput)).getText()));
        ((TextView) find.getView().findViewById(R.id.etInput)).setText("found567");
        Host.click(find.getView().findViewById(R.id.confirmBtn));
        assertToast(R.string.update_success_prompt);
        page(login, LoginFragment.class);
        assertEquals(0, call("/user/login", "username", MAIL, "pwd", "found567", "type", "1").get("code").getAsInt());
        assertEquals(24, call("/user/login", "username", MAIL, "pwd", "secret12", "type", "1").get("code").getAsInt());
    }

    private ChangePwdFragment changePwdPage() throws Exception {
        registerWithWatch(MAIL, "secret12", "1234567890");
        Activity main = logIn(MAIL, "secret12");
        moreRow(main, text(R.string.app_settings));
        AppSettingsFragment settings = page(main, AppSettingsFragment.class);
        row(settings.getView().findViewById(R.id.recyclerview), text(R.string.change_pwd));
        return page(main, ChangePwdFragment.class);
    }

    private static void fill(ChangePwdFragment page, String old, String pwd, String confirm) throws InterruptedException {
        ((TextView) page.getView().findViewById(R.id.etOldPwd)).setText(old);
        ((TextView) page.getView().findViewById(R.id.etNewPwd)).setText(pwd);
        ((TextView) page.getView().findViewById(R.id.etConfirmPwd)).setText(confirm);
        Host.click(page.getView().findViewById(R.id.completeBtn));
    }
}
