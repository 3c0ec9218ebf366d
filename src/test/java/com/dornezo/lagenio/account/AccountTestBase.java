package com.dornezo.lagenio.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: the page on top, views by type/text, rows, the back arrow. */
abstract class AccountTestBase extends ServerTestBase {

    /**
     * Each test starts the clock anew, while the tap guard (SingleClickAspectJ, one per JVM) still
     * holds the previous test's last tap: forget it, so a first tap isn't taken for a double tap.
     */
    @Before
    public void forgetTheLastTap() throws Exception {
        Field clicked = SingleClickAspectJ.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(SingleClickAspectJ.aspectOf(), false);
    }

    static Fragment top(Activity activity) {
        List<Fragment> all = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            if (f instanceof XPageFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) return f;
        }
        return null;
    }

    /** Waits until the page on top is of this class and returns it. */
    static <T extends Fragment> T page(Activity activity, Class<T> type) throws InterruptedException {
        try {
            Host.waitUntil(() -> type.isInstance(top(activity)));
        } catch (AssertionError e) {
            throw new AssertionError("on " + top(activity) + ", toast " + ShadowToast.getTextOfLatestToast(), e);
        }
        return type.cast(top(activity));
    }

    static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    static void assertToast(int res) throws InterruptedException {
        Host.waitUntil(() -> text(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The title bar's back arrow. */
    static void back(Fragment page) throws InterruptedException {
        Host.click(find(page.getView(), TitleBar.class, null).getChildAt(0));
    }

    /** Opens the More tab of the main screen and taps the row with this title. */
    static void moreRow(Activity main, String title) throws InterruptedException {
        Host.click(main.findViewById(R.id.navMore));
        MoreFragment more = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) more = (MoreFragment) f;
        }
        row(more.getView().findViewById(R.id.recyclerview), title);
    }

    /** Taps the row of a list that shows this text. */
    static void row(RecyclerView list, String title) throws InterruptedException {
        Host.idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && !all(holder.itemView, TextView.class, title).isEmpty()) {
                Host.click(holder.itemView);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        List<T> out = all(root, type, text);
        assertTrue("no " + type.getSimpleName() + " " + text, !out.isEmpty());
        return out.get(0);
    }

    static <T extends View> List<T> all(View root, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        collect(root, type, text, out);
        return out;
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
