/*
 * Shows a titled page with one of three fixed help texts, both picked by the page arguments
 * "title" and "type". initArgs runs XRouter injection to fill title and contentType. initTitleBar
 * hands title to the title bar, so title is null there unless injection has already run. initViews
 * maps contentType to a string resource in the text view bound to tvContent.
 */
package com.dornezo.lagenio.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment;

@Page(name = "Text", params = {"type", "title"})
public class TextFragment extends BaseFragment {

    @AutoWired
    String title;

    @AutoWired
    int contentType;

    @BindView(R.id.tvContent)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text;
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(title);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // A value other than 0, 1 or 2 matches no case and leaves the text view as the layout set
        // it.
        switch (contentType) {
            case 0:
                mTvContent.setText(R.string.phone_no_receive_content);
                break;
            case 1:
                mTvContent.setText(R.string.email_no_receive_content);
                break;
            case 2:
                mTvContent.setText(R.string.not_found_device_imei_content);
                break;

        }
    }

}
