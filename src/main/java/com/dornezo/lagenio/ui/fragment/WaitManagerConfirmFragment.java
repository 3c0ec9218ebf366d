package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定申请已发给管理员 (参数 name), 等待管理员确认. 确定后回到首页, 没有设备时回到绑定页.
 */
@Page(name = "WaitManagerConfirm", params = "name")
public class WaitManagerConfirmFragment extends BaseFragment {

    @BindView(R.id.ivIcon)
    ImageView mIvIcon;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvTitlePrompt)
    TextView mTvTitlePrompt;
    @BindView(R.id.confirmBtn)
    Button mConfirmBtn;

    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_result;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString("name");
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s("");
        return titleBar;
    }

    @Override
    protected void initViews() {
        mIvIcon.setImageResource(R.mipmap.ic_manager_bind);
        mTvTitle.setText(R.string.wait_admin_confirm_prompt);
        mTvTitlePrompt.setText(getString(R.string.wait_admin_confirm_content, TextUtils.isEmpty(name) ? getString(R.string.manager) : name));
        mConfirmBtn.setText(R.string.confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 100 closes this screen first, as the bind success page does
                EventBus.getDefault().post(new PostMessage(100));
                if (getDeviceList().size() > 0) {
                    ActivityUtils.startActivity(MainActivity.class);
                } else {
                    ActivityUtils.startActivity(BindDeviceActivity.class);
                }
                popToBack();
            }
        });
    }
}
