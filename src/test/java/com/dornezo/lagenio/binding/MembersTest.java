package com.dornezo.lagenio.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.lists.MoreRowsTest;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.fragment.BindMemberEditFragment;
import com.dornezo.lagenio.ui.fragment.BindMemberFragment;
import com.dornezo.lagenio.ui.fragment.QRCodeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The admin's member page (More row 1) and the watch's code page (More row 24). */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends ServerTestBase {

    private static final String IMEI = "1234567890";
    private MainActivity main;

    /** The admin of the watch, with dad as an agreed member, on the main screen. */
    private void start() throws Exception {
        registerWithWatch("admin@example.com", "secret12", IMEI);
        register("dad@example.com", "secret12");
        JsonObject dad = call("/user/login", "username", "dad@example.com", "pwd", "secret12", "type", "1");
        call("/watchAppUser/bindDevice", "token", dad.get("token").getAsString(), "activeCode", IMEI,
                "name", "", "remark", "Dad", "deviceType", "1");
        String admin = call("/user/login", "username", "admin@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        call("/watchAppUser/adminAgreeBindPost", "token", admin, "imei", IMEI, "sendid", dad.get("u_id").getAsString());
        main = (MainActivity) logIn("admin@example.com", "secret12");
    }

    private JsonArray members() throws Exception {
        return call("/watchAppUser/adminGetImeibindUserListPost", "token",
                MainApplication.getInstance().getUserModel().getToken(), "imei", IMEI).getAsJsonArray("userList");
    }

    private Fragment openRow(int type) throws Exception {
        Host.click(MoreRowsTest.rowOfType(MoreRowsTest.more(main).getView().findViewById(R.id.recyclerview), type));
        return MoreRowsTest.top(main);
    }

    /** Taps the view showing text, or the nearest parent that takes taps. */
    static void tap(View root, String text) throws Exception {
        View v = MoreRowsTest.text(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        Host.click(v);
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void adminRenamesAndRemovesAMember() throws Exception {
        start();
        Fragment page = openRow(1);
        assertTrue(String.valueOf(page), page instanceof BindMemberFragment);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Host.idle();
        tap(list, "Dad");
        Fragment edit = MoreRowsTest.top(main);
        assertTrue(String.valueOf(edit), edit instanceof BindMemberEditFragment);

        Host.click(edit.getView().findViewById(R.id.clName));
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("Papa");
        Host.click(Host.dialogButton(R.string.confirm));
        TextView name = edit.getView().findViewById(R.id.tvName);
        Host.waitUntil(() -> "Papa".contentEquals(name.getText()));
        assertEquals("Papa", members().get(1).getAsJsonObject().get("name").getAsString());

        Host.click(edit.getView().findViewById(R.id.unBindBtn));
        Host.click(Host.dialogButton(R.string.confirm));
        Host.waitUntil(() -> MoreRowsTest.top(main) instanceof BindMemberFragment);
        RecyclerView after = MoreRowsTest.top(main).getView().findViewById(R.id.recyclerview);
        Host.waitUntil(() -> after.getAdapter().getItemCount() == 1);
        assertEquals(1, members().size());
    }

    @Test
    public void adminHandsTheWatchToAMember() throws Exception {
        start();
        RecyclerView list = openRow(1).getView().findViewById(R.id.recyclerview);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Host.idle();
        tap(list, "Dad");
        Host.click(MoreRowsTest.top(main).getView().findViewById(R.id.transferBtn));
        Host.click(Host.dialogButton(R.string.confirm));
        Host.waitUntil(() -> MoreRowsTest.top(main) instanceof BindMemberFragment);
        JsonObject admin = members().get(0).getAsJsonObject();
        assertEquals("Dad", admin.get("name").getAsString());
        assertEquals(1, admin.get("status").getAsInt());
    }

    @Test
    public void codePageShowsTheWatchId() throws Exception {
        registerWithWatch("admin@example.com", "secret12", IMEI);
        main = (MainActivity) logIn("admin@example.com", "secret12");
        Fragment page = openRow(24);
        assertTrue(String.valueOf(page), page instanceof QRCodeFragment);
        assertEquals(IMEI, ((TextView) page.getView().findViewById(R.id.tvContent)).getText().toString());
    }
}
