// Stand-in for XPage's PageOption: builder for opening a page from another page
// (l = add to back stack, k = arguments, m = request code, i = open from the given page).
package com.xuexiang.xpage.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;

public class PageOption {
    private final Class<? extends XPageFragment> pageClass;
    private boolean addToBackStack = true;
    private Bundle bundle;
    private int requestCode = -1;

    public PageOption(Class<? extends XPageFragment> pageClass) {
        this.pageClass = pageClass;
    }

    public PageOption l(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
        return this;
    }

    public PageOption k(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public PageOption m(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Opens the page in the opener's host activity; the opener gets onFragmentResult when a request code is set. */
    public Fragment i(XPageFragment opener) {
        CoreSwitchBean bean = new CoreSwitchBean(pageClass.getName(), bundle, requestCode, addToBackStack);
        return XPageActivity.openPage(opener.requireActivity(), bean, opener);
    }
}
