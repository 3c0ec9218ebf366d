// Stand-in for XPage's XPageFragment: a page. Per view it inflates getLayoutId(), binds the
// page's ButterKnife binding, then calls initArgs() and initPage(); it returns a result to the
// page that opened it (setFragmentResult + popToBack -> opener's onFragmentResult).
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;

public abstract class XPageFragment extends Fragment {

    private View mRootView;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Intent mResultData;
    private boolean mResultDelivered;
    private WeakReference<Fragment> mOpener = new WeakReference<>(null);

    protected abstract int getLayoutId();

    /** Reads the page arguments (e.g. XRouter injection); runs before initPage. */
    protected void initArgs() {
    }

    /** Sets the page up; runs once per created view. */
    protected abstract void initPage();

    protected void initViews() {
    }

    protected void initListeners() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        if (mRootView.getBackground() == null) {
            // Pages are stacked over each other and over the host layout, so they must be opaque.
            TypedArray a = inflater.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            mRootView.setBackground(a.getDrawable(0));
            a.recycle();
            if (mRootView.getBackground() == null) {
                mRootView.setBackgroundColor(0xFFFFFFFF);
            }
        }
        mRootView.setClickable(true);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        ButterKnife.bind(this, view);
        initArgs();
        initPage();
    }

    /** The host activity. */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** The page's root view. */
    public View r() {
        return mRootView;
    }

    /** The page title: the @Page name, or the class name when there is none. */
    public String q() {
        Page page = getClass().getAnnotation(Page.class);
        return page != null && page.name().length() > 0 ? page.name() : getClass().getSimpleName();
    }

    /**
     * Opens the page whose @Page name is pageName. Pages are looked up next to this page's class,
     * as <name>Fragment or <name>.
     */
    public Fragment openPage(String pageName, Bundle bundle) {
        String pkg = getClass().getPackage() == null ? "" : getClass().getPackage().getName() + ".";
        for (String candidate : new String[]{pkg + pageName + "Fragment", pkg + pageName}) {
            try {
                Class<?> clazz = Class.forName(candidate, false, getClass().getClassLoader());
                Page page = clazz.getAnnotation(Page.class);
                if (XPageFragment.class.isAssignableFrom(clazz) && page != null && pageName.equals(page.name())) {
                    return new PageOption(clazz.asSubclass(XPageFragment.class)).k(bundle).i(this);
                }
            } catch (ClassNotFoundException ignored) {
                // try the next candidate
            }
        }
        throw new IllegalArgumentException("No page named " + pageName);
    }

    void setOpener(Fragment opener) {
        mOpener = new WeakReference<>(opener);
    }

    /** Sets the result the opener receives when this page closes. */
    public void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    /** Called with the result of a page this page opened with a request code. */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /** Closes this page: pops it off the back stack, or finishes the host when it is the root page. */
    public void popToBack() {
        FragmentActivity host = getActivity();
        if (host == null || !isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        String tag = getTag();
        for (int i = 0; tag != null && i < fm.getBackStackEntryCount(); i++) {
            if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        host.finish();
    }

    /** Back pressed while this page is on top; closes it by default. */
    public void onBackPressed() {
        popToBack();
    }

    /** Key press while this page is on top; true consumes it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRemoving()) {
            deliverResult();
        }
    }

    private void deliverResult() {
        Bundle args = getArguments();
        if (mResultDelivered || args == null || !args.containsKey(XPageActivity.KEY_REQUEST_CODE)) {
            return;
        }
        mResultDelivered = true;
        final int requestCode = args.getInt(XPageActivity.KEY_REQUEST_CODE);
        final int resultCode = mResultCode;
        final Intent data = mResultData;
        Fragment opener = mOpener.get();
        if (opener == null && getActivity() != null && args.getString(XPageActivity.KEY_OPENER_TAG) != null) {
            opener = getParentFragmentManager().findFragmentByTag(args.getString(XPageActivity.KEY_OPENER_TAG));
        }
        if (!(opener instanceof XPageFragment)) {
            return;
        }
        final XPageFragment target = (XPageFragment) opener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target.isAdded()) {
                    target.onFragmentResult(requestCode, resultCode, data);
                }
            }
        });
    }
}
