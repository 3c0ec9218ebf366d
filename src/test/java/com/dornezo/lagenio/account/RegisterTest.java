package com.dornezo.lagenio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.fragment.RegisterFragment;
import com.dornezo.lagenio.ui.fragment.SetPwdFragment;
import com.dornezo.lagenio.ui.fragment.VerificationCodeFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.SettingSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    private static final String MAIL = "new@example.com";

    /** Login screen → sign up with email → the mailed code → a password → logged in, on to binding. */
    @Test
    public void newUserSignsUpWithTheMailedCodeAndGoesOnToBinding() throws Exception {
        Activity login = Host.launch();
        VerificationCodeFragment code = codePage(login);
        Host.click(code.getView().findViewById(R.id.verificationCodeBtn));
        Host.waitUntil(() -> server.lastCode(MAIL) != null);
        ((TextView) code.getView().findViewById(R.id.etVerificationCode)).setText(server.lastCode(MAIL));
        Host.click(code.getView().findViewById(R.id.nextStepBtn));

        SetPwdFragment setPwd = page(login, SetPwdFragment.class);
        ((TextView) setPwd.getView().findViewById(R.id.etPwd)).setText("secret12");
        Host.click(setPwd.getView().findViewById(R.id.completeBtn));
        Host.waitUntil(() -> Host.startedActivity() != null);
        Activity screen = Host.follow(null, login);
        assertTrue(screen.toString(), screen instanceof BindDeviceActivity);

        // The saved login is kept AES-encrypted, never in plain text.
        String saved = SettingSPUtils.getInstance().getString("password_login", "");
        assertNotEquals("secret12", saved);
        assertEquals("secret12", AesUtil.decrypt(saved));
        assertEquals(0, call("/user/login", "username", MAIL, "pwd", "secret12", "type", "1").get("code").getAsInt());
    }

    @Test
    public void aWrongCodeIsRejectedAndTheUserStays() throws Exception {
        Activity login = Host.launch();
        VerificationCodeFragment code = codePage(login);
        Host.click(code.getView().findViewById(R.id.verificationCodeBtn));
        Host.waitUntil(() -> server.lastCode(MAIL) != null);
        String wrong = server.lastCode(MAIL).equals("000000") ? "111111" : "000000";
        ((TextView) code.getView().findViewById(R.id.etVerificationCode)).setText(wrong);
        Host.click(code.getView().findViewById(R.id.nextStepBtn));
        assertToast(R.string.verification_code_error_prompt);
        assertTrue(top(login) instanceof VerificationCodeFragment);
    }

    @Test
    public void signUpAsksForTheMailAndTheAgreement() throws Exception {
        Activity login = Host.launch();
        Host.click(login.findViewById(R.id.tvEmailRegister));
        RegisterFragment register = page(login, RegisterFragment.class);
        Host.click(register.getView().findViewById(R.id.registerBtn));
        assertToast(R.string.email_hint);
        ((TextView) register.getView().findViewById(R.id.etUsername)).setText(MAIL);
        Host.click(register.getView().findViewById(R.id.registerBtn));
        assertToast(R.string.agree_protocol_prompt);
        assertTrue(top(login) instanceof RegisterFragment);
    }

    private static VerificationCodeFragment codePage(Activity login) throws Exception {
        Host.click(login.findViewById(R.id.tvEmailRegister));
        RegisterFragment register = page(login, RegisterFragment.class);
        ((TextView) register.getView().findViewById(R.id.etUsername)).setText(MAIL);
        Host.click(register.getView().findViewById(R.id.cbProtocol));
        assertTrue(((CheckBox) register.getView().findViewById(R.id.cbProtocol)).isChecked());
        Host.click(register.getView().findViewById(R.id.registerBtn));
        return page(login, VerificationCodeFragment.class);
    }
}
