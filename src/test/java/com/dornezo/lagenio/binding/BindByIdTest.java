package com.dornezo.lagenio.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.lists.MoreRowsTest;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.BindApplyFragment;
import com.dornezo.lagenio.ui.fragment.BindSuccessFragment;
import com.dornezo.lagenio.ui.fragment.InputImeiFragment;
import com.dornezo.lagenio.ui.fragment.MoreFragment;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindByIdTest extends ServerTestBase {

    static Fragment top(Activity a) {
        List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            if (fs.get(i).isVisible()) return fs.get(i);
        }
        return null;
    }

    static View view(Activity a, int id) {
        return top(a).getView().findViewById(id);
    }

    /** From the bind screen through the camera page to the id input page. */
    static Activity openInputId(Activity bind) throws Exception {
        Host.click(bind.findViewById(R.id.bindBtn));
        Host.click(view(bind, R.id.tvInputImei));
        assertTrue(String.valueOf(top(bind)), top(bind) instanceof InputImeiFragment);
        return bind;
    }

    /** On the id input page: types the id, binds, gives the user's name on the apply page and sends it. */
    static void apply(Activity a, String imei, String name) throws Exception {
        ((EditText) view(a, R.id.etImei)).setText(imei);
        Host.click(view(a, R.id.bindBtn));
        Host.waitUntil(() -> top(a) instanceof BindApplyFragment);
        ((EditText) view(a, R.id.etInput)).setText(name);
        Host.click(view(a, R.id.confirmBtn));
    }

    /** From the main screen: More › + › Scan to add device › Enter the IMEI, then apply. */
    static void applyFromMore(MainActivity main, String imei) throws Exception {
        SwitchWatchTest.plus(main, 1);
        Host.click(view(main, R.id.tvInputImei));
        apply(main, imei, "Dad");
    }

    @Test
    public void userWithoutWatchBindsByTypingItsId() throws Exception {
        register("parent@example.com", "secret12");
        Activity bind = openInputId(logIn("parent@example.com", "secret12"));
        apply(bind, "1234567890", "Mom");
        Host.waitUntil(() -> view(bind, R.id.confirmBtn) != null && top(bind).getClass().getSimpleName().equals("BindSuccessFragment"));
        Host.click(view(bind, R.id.confirmBtn));
        Host.waitUntil(() -> Host.startedActivity() != null);
        Activity main = Host.follow(null, bind);
        assertTrue(main.toString(), main instanceof MainActivity);
    }

    @Test
    public void userWithAWatchBindsAnotherFromMoreAndIsBackOnMore() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        MainActivity main = (MainActivity) logIn("parent@example.com", "secret12");
        applyFromMore(main, "2222222222");
        Host.waitUntil(() -> top(main) instanceof BindSuccessFragment);
        Dialog before = ShadowDialog.getLatestDialog();
        // the server can't be reached: OK says so and the page stays, a later OK goes on
        int port = Integer.parseInt(SettingSPUtils.getInstance().getString("server_host", "").split(":")[1]);
        server.stop();
        Host.click(view(main, R.id.confirmBtn));
        Host.waitUntil(() -> main.getString(R.string.request_unkonow_prompt).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(top(main) instanceof BindSuccessFragment);
        server.start(port);
        Host.click(view(main, R.id.confirmBtn));
        Host.waitUntil(() -> MoreRowsTest.top(main) instanceof MoreFragment);
        assertEquals(2, MainApplication.getInstance().getDeviceList().size());
        assertNotNull(MoreRowsTest.text(MoreRowsTest.more(main).getView(), main.getString(R.string.device_imei, "2222222222")));
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertNotNull(MoreRowsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.bind_success_contacts_prompt)));
    }

    @Test
    public void anIdOfTheWrongFormatIsRefused() throws Exception {
        register("parent@example.com", "secret12");
        Activity bind = openInputId(logIn("parent@example.com", "secret12"));
        ((EditText) view(bind, R.id.etImei)).setText("12345");
        Host.click(view(bind, R.id.bindBtn));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_imei_error_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(top(bind) instanceof InputImeiFragment);
    }
}
