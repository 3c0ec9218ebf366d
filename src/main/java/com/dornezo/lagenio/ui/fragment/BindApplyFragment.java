package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 申请绑定: type 0 设备还没有管理员 (绑定后成为管理员), 1 设备已有管理员 name (需管理员同意).
 * pageType 是扫码页的来源 (0 绑定页, 1 更多页), 原样交给绑定成功页.
 */
@Page(name = "BindApply", params = {"type", "imei", "name", "pageType"})
public class BindApplyFragment extends BaseFragment {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvTitlePrompt)
    TextView mTvTitlePrompt;
    @BindView(R.id.tvInput)
    TextView mTvInput;
    @BindView(R.id.etInput)
    EditText mEtInput;
    @BindView(R.id.confirmBtn)
    Button mConfirmBtn;

    private int type;
    private int pageType;
    private String imei;
    private String name;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 7) {
                    mConfirmBtn.setEnabled(true);
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        if (result.getCode() == 0) {
                            //绑定成功
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", pageType);
                            bundle.putString("imei", imei);
                            openPageWithBundle(BindSuccessFragment.class, bundle);
                        } else if (result.getCode() == 27) {
                            //已发送给管理员, 等待管理员确认
                            Bundle bundle = new Bundle();
                            bundle.putString("name", name);
                            openPageWithBundle(WaitManagerConfirmFragment.class, bundle);
                        } else {
                            RequestToastUtils.showRequestResultToast(result.getCode());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_apply;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            pageType = args.getInt("pageType");
            imei = args.getString("imei");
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
        mTvTitle.setText(R.string.user_bind_device_prompt);
        if (type == 1) {
            mTvTitlePrompt.setText(getString(R.string.bind_apply_admin_prompt, name == null ? "" : name));
        } else {
            mTvTitlePrompt.setText(R.string.bind_apply_first_prompt);
        }
    }

    @OnClick(R.id.confirmBtn)
    public void onClick(View view) {
        String remark = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            XToastUtils.toast(mEtInput.getHint().toString());
            mEtInput.requestFocus();
        } else if (remark.contains(",") || remark.contains("|") || remark.contains("#")) {
            XToastUtils.toast(R.string.special_char_toast);
        } else if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
        } else {
            UserModel userModel = getCurrentUser();
            if (userModel != null) {
                mConfirmBtn.setEnabled(false);
                int deviceModel = SettingSPUtils.getInstance().getInt("device_model", 1);
                // 输入的是用户在该设备下的称呼 (remark), 宝贝昵称留给设备资料页设置
                CWRequestUtils.getInstance().bindDevice(activity, userModel.getToken(), imei, "", remark, deviceModel, handler);
            }
        }
    }
}
