package com.dornezo.lagenio.appsettings;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.fragment.MoreFragment;
import com.xuexiang.xpage.base.XPageFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The user's way to the app settings: log in, More tab, "App settings"; and finding what is shown. */
abstract class AppSettingsPages extends ServerTestBase {

    protected FragmentActivity main;

    protected Fragment openAppSettings() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        main = (FragmentActivity) logIn("parent@example.com", "secret12");
        Host.click(main.findViewById(R.id.navMore));
        MoreFragment more = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) more = (MoreFragment) f;
        }
        clickRow(more, "App settings");
        return top();
    }

    /** Taps the list row showing text on the page. */
    protected void clickRow(Fragment page, String text) throws Exception {
        RecyclerView list = find(page.getView(), RecyclerView.class, null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, TextView.class, text) != null) {
                Host.click(holder.itemView);
                for (int k = 0; k < 10; k++) {
                    Host.idle();
                    Thread.sleep(50);
                }
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    protected Fragment top() {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            if (f instanceof XPageFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) return f;
        }
        return null;
    }

    protected static void confirmDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        Host.click(find(dialog.getWindow().getDecorView(), TextView.class, "OK"));
    }

    protected static <T extends View> T find(View root, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        collect(root, type, text, out);
        return out.isEmpty() ? null : out.get(0);
    }

    private static <T extends View> void collect(View v, Class<T> type, String text, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, text, out);
        }
    }
}
