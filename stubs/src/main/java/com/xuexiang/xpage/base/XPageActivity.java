// Stand-in for XPage's XPageActivity: an activity that hosts pages (XPageFragment) in its content
// container, one over the other on the fragment back stack; back closes the top page first.
package com.xuexiang.xpage.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.enums.CoreAnim;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class XPageActivity extends AppCompatActivity {

    /** Every page lives in the window's content frame, over whatever layout the host set. */
    static final int PAGE_CONTAINER_ID = android.R.id.content;
    static final String KEY_REQUEST_CODE = "xpage_request_code";
    static final String KEY_OPENER_TAG = "xpage_opener_tag";

    private static final AtomicInteger PAGE_SEQ = new AtomicInteger();
    private static WeakReference<XPageActivity> sTop = new WeakReference<>(null);

    /** The XPage activity most recently created or resumed and not yet destroyed. */
    public static Context o() {
        return sTop.get();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sTop = new WeakReference<>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sTop = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        if (sTop.get() == this) {
            sTop = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    /**
     * Adds the page described by bean to host's page container. The page shown before is hidden
     * (and shown again when the new page is popped). When opener is given with a request code
     * of 0 or more, the page's result is delivered to opener.onFragmentResult when it closes.
     */
    public static Fragment openPage(FragmentActivity host, CoreSwitchBean bean, @Nullable Fragment opener) {
        FragmentManager fm = host.getSupportFragmentManager();
        Fragment page = fm.getFragmentFactory().instantiate(host.getClassLoader(), bean.getPageClassName());
        Bundle args = bean.c() == null ? new Bundle() : new Bundle(bean.c());
        if (opener != null && bean.getRequestCode() >= 0) {
            args.putInt(KEY_REQUEST_CODE, bean.getRequestCode());
            args.putString(KEY_OPENER_TAG, opener.getTag());
            if (page instanceof XPageFragment) {
                ((XPageFragment) page).setOpener(opener);
            }
        }
        page.setArguments(args);

        String tag = bean.getPageClassName() + "#" + PAGE_SEQ.incrementAndGet();
        FragmentTransaction tx = fm.beginTransaction();
        Page info = page.getClass().getAnnotation(Page.class);
        CoreAnim anim = info == null ? CoreAnim.slide : info.anim();
        if (anim != CoreAnim.none) {
            tx.setCustomAnimations(anim.getEnter(), anim.getExit(), anim.getEnter(), anim.getExit());
        }
        Fragment current = topPage(fm);
        if (current != null) {
            tx.hide(current);
        }
        tx.add(PAGE_CONTAINER_ID, page, tag);
        if (bean.isAddToBackStack()) {
            tx.addToBackStack(tag);
        }
        tx.commitAllowingStateLoss();
        return page;
    }

    /** The visible page on top of the container, or null. */
    static XPageFragment topPage(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof XPageFragment && f.getId() == PAGE_CONTAINER_ID && f.isAdded()
                    && !f.isHidden() && !f.isRemoving()) {
                return (XPageFragment) f;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XPageFragment top = topPage(getSupportFragmentManager());
        if (top != null && top.onKeyDown(keyCode, event)) {
            return true;
        }
        // Back with a page over the root closes that page, even where a subclass replaces onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && top != null
                && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            top.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        XPageFragment top = topPage(getSupportFragmentManager());
        if (top != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            top.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
