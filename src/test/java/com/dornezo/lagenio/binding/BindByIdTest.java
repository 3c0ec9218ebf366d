package com.dornezo.lagenio.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.BindApplyFragment;
import com.dornezo.lagenio.ui.fragment.InputImeiFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void userWithoutWatchBindsByTypingItsId() throws Exception {
        register("parent@example.com", "secret12");
        Activity bind = openInputId(logIn("parent@example.com", "secret12"));
        ((EditText) view(bind, R.id.etImei)).setText("1234567890");
        Host.click(view(bind, R.id.bindBtn));
        Host.waitUntil(() -> top(bind) instanceof BindApplyFragment);
        ((EditText) view(bind, R.id.etInput)).setText("Mom");
        Host.click(view(bind, R.id.confirmBtn));
        Host.waitUntil(() -> view(bind, R.id.confirmBtn) != null && top(bind).getClass().getSimpleName().equals("BindSuccessFragment"));
        Host.click(view(bind, R.id.confirmBtn));
        Host.waitUntil(() -> Host.startedActivity() != null);
        Activity main = Host.follow(null, bind);
        assertTrue(main.toString(), main instanceof MainActivity);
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
