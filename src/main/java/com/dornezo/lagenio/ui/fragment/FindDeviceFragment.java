/*
 * Registers a "FindDevice" page that shows the find-device layout under a titled bar. It does no
 * view setup of its own beyond the router injection in initArgs.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment;

@Page(name = "FindDevice")
public class FindDeviceFragment extends BaseFragment {
    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();

        // The bar comes from the base class, gets the find_device string through its r method, and
        // is then returned for the base to use.
        titleBar.r(R.string.find_device);

        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_device;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initArgs() {
        // XRouter fills this fragment's annotated fields from the arguments the page was opened
        // with.
        XRouter.getInstance().inject(this);
    }
}
