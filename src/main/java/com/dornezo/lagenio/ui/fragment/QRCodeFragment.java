package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.ui.base.BaseFragment;

/**
 * 当前设备的绑定ID (参数 title, type), 其他成员输入这个ID即可申请绑定
 */
@Page(name = "QRCode", params = {"title", "type"})
public class QRCodeFragment extends BaseFragment {

    @BindView(R.id.tvContent)
    TextView mTvContent;

    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(title == null ? getString(R.string.device_qrcode) : title);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // No QR code library is available, so the id is shown as large text in a framed box.
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            mTvContent.setText(TextUtils.isEmpty(deviceModel.getActiveCode()) ? deviceModel.getImei() : deviceModel.getActiveCode());
        }
    }
}
