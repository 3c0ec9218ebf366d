package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 通用输入页 (参数 title, content, type). 类型: 1 设备短号, 3 设备号码 (保存到宝贝信息);
 * 9 用户手机号 (添加或修改); 4 昵称, 11 地址等只把输入返回. 结果都以 "name" 返回 (RESULT_OK).
 */
@Page(name = "CustomInputSecond", params = {"title", "content", "type"})
public class CustomInputSecondFragment extends BaseFragment {

    @BindView(R.id.etInput)
    EditText mEtInput;

    private String title;
    private String content;
    private int type;
    private DeviceInfoModel pendingInfo;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    //宝贝信息 (号码/短号) 修改结果
                    case 22:
                    //用户手机号添加/修改结果
                    case 107:
                    case 108:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            if (result.getCode() == 0) {
                                String value = mEtInput.getText().toString().trim();
                                if (msg.what == 22) {
                                    pendingInfo.save(FlowManager.getDatabase(AppDataBase.class));
                                } else {
                                    SettingSPUtils.getInstance().putString("user_phone", AesUtil.encrypt(value));
                                }
                                XToastUtils.toast(R.string.update_success_prompt);
                                returnResult(value);
                            } else {
                                RequestToastUtils.showRequestResultToast(result.getCode());
                            }
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_input_second;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            content = args.getString("content");
            type = args.getInt("type");
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(title == null ? "" : title);
        return titleBar;
    }

    @Override
    protected void initViews() {
        if (type == 1 || type == 3 || type == 9) {
            mEtInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        mEtInput.setHint(title);
        if (!TextUtils.isEmpty(content)) {
            mEtInput.setText(content);
            mEtInput.setSelection(content.length());
        }
    }

    @OnClick(R.id.confirmBtn)
    public void onClick(View view) {
        String value = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            XToastUtils.toast(mEtInput.getHint().toString());
            mEtInput.requestFocus();
            return;
        }
        // 服务器用 , | # 分隔字段
        if (value.contains(",") || value.contains("|") || value.contains("#")) {
            XToastUtils.toast(R.string.special_char_toast);
            return;
        }
        if (type != 1 && type != 3 && type != 9) {
            returnResult(value);
            return;
        }
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        if (userModel == null) {
            return;
        }
        if (type == 9) {
            if (TextUtils.isEmpty(content)) {
                String username = SettingSPUtils.getInstance().getString("username", "");
                if (!TextUtils.isEmpty(username)) {
                    username = AesUtil.decrypt(username);
                }
                CWRequestUtils.getInstance().addUserPhone(activity, userModel.getToken(), value, username, handler);
            } else {
                CWRequestUtils.getInstance().updateUserPhone(activity, userModel.getToken(), userModel.getU_id(), value, handler);
            }
        } else {
            DeviceModel deviceModel = getCurrentDevice();
            if (deviceModel == null) {
                return;
            }
            pendingInfo = getDeviceInfoModel();
            if (type == 3) {
                pendingInfo.setPhone(value);
            } else {
                pendingInfo.setShortNumber(value);
            }
            CWRequestUtils.getInstance().updateBabyInfo(activity, userModel.getToken(), deviceModel.getD_id(), pendingInfo, handler);
        }
    }

    private void returnResult(String value) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", value);
        intent.putExtras(bundle);
        setFragmentResult(Activity.RESULT_OK, intent);
        popToBack();
    }
}
