package com.dornezo.lagenio.binding;

import static com.dornezo.lagenio.binding.BindByIdTest.openInputId;
import static com.dornezo.lagenio.binding.BindByIdTest.top;
import static com.dornezo.lagenio.binding.BindByIdTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.lists.MoreRowsTest;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.BindApplyFragment;
import com.dornezo.lagenio.ui.fragment.InputImeiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a watch the user has already bound: refused from the app's own list, or by the server. */
@RunWith(RobolectricTestRunner.class)
public class AlreadyBoundTest extends ServerTestBase {

    @Test
    public void aWatchInTheUsersListIsRefused() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        Fragment scan = SwitchWatchTest.plus(main, 1);
        Host.click(scan.getView().findViewById(R.id.tvInputImei));
        Fragment input = MoreRowsTest.top(main);
        assertTrue(String.valueOf(input), input instanceof InputImeiFragment);
        ((EditText) input.getView().findViewById(R.id.etImei)).setText("1234567890");
        Host.click(input.getView().findViewById(R.id.bindBtn));
        assertEquals(main.getString(R.string.user_already_bind_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(MoreRowsTest.top(main) instanceof InputImeiFragment);
    }

    @Test
    public void aWatchBoundMeanwhileIsRefusedByTheServer() throws Exception {
        register("parent@example.com", "secret12");
        Activity bind = openInputId(logIn("parent@example.com", "secret12"));
        // The same account binds the watch on another phone while this one shows the id page.
        call("/watchAppUser/bindDevice", "token", MainApplication.getInstance().getUserModel().getToken(),
                "activeCode", "1234567890", "name", "Kid", "remark", "Mom", "deviceType", "1");
        ((EditText) view(bind, R.id.etImei)).setText("1234567890");
        Host.click(view(bind, R.id.bindBtn));
        Host.waitUntil(() -> top(bind) instanceof BindApplyFragment);
        ((EditText) view(bind, R.id.etInput)).setText("Mom");
        Host.click(view(bind, R.id.confirmBtn));
        Host.waitUntil(() -> bind.getString(R.string.user_already_bind_prompt).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top(bind) instanceof BindApplyFragment);
    }
}
