package com.dornezo.lagenio.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.StepCounterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StepTest extends HealthTestBase {

    @Test
    public void stepsShowAgainstTheTargetTheUserSets() throws Exception {
        registerWithHealthWatch();
        server.putHealth(IMEI, "step", 4000, System.currentTimeMillis());
        Activity main = openHealthTab();
        Host.click(main.findViewById(R.id.clStepBg));
        StepCounterFragment page = page(main, StepCounterFragment.class);
        assertNotNull(page);
        TextView steps = page.getView().findViewById(R.id.tvStep);
        TextView target = page.getView().findViewById(R.id.tvTargetStep);
        Host.waitUntil(() -> "4000".contentEquals(steps.getText()));
        assertEquals(main.getString(R.string.step_unit, "8000"), target.getText().toString());

        Host.click(withText(page.getView(), main.getString(R.string.step_target)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findEdit(dialog).setText("10000");
        Host.click(withText(dialog, main.getString(R.string.confirm)));
        Host.waitUntil(() -> main.getString(R.string.step_unit, "10000").contentEquals(target.getText()));
        assertEquals("10000", callAsApp("/app/getStepPost").get("step").getAsString());
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
