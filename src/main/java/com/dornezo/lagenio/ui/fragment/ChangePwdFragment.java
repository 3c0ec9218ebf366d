package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RegularUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 修改密码 (App设置 类型1)
 */
@Page(name = "ChangePwd")
public class ChangePwdFragment extends BaseFragment {

    @BindView(R.id.etOldPwd)
    EditText mEtOldPwd;
    @BindView(R.id.etNewPwd)
    EditText mEtNewPwd;
    @BindView(R.id.etConfirmPwd)
    EditText mEtConfirmPwd;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 13) {
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        if (result.getCode() == 0) {
                            XToastUtils.toast(R.string.update_success_prompt);
                            String pwd = AesUtil.encrypt(mEtNewPwd.getText().toString().trim());
                            SettingSPUtils.getInstance().putString("password", pwd);
                            SettingSPUtils.getInstance().putString("password_login", pwd);
                            popToBack();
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
        return R.layout.fragment_change_pwd;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.change_pwd);
        return titleBar;
    }

    @OnClick({R.id.completeBtn, R.id.tvQuestion, R.id.ibOldPwdShow, R.id.ibNewPwdShow, R.id.ibConfirmPwdShow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.completeBtn:
                String oldPwd = mEtOldPwd.getText().toString().trim();
                String newPwd = mEtNewPwd.getText().toString().trim();
                String confirmPwd = mEtConfirmPwd.getText().toString().trim();
                if (TextUtils.isEmpty(oldPwd)) {
                    XToastUtils.toast(mEtOldPwd.getHint().toString());
                    mEtOldPwd.requestFocus();
                } else if (TextUtils.isEmpty(newPwd)) {
                    XToastUtils.toast(mEtNewPwd.getHint().toString());
                    mEtNewPwd.requestFocus();
                } else if (!RegularUtils.isValidPassword(newPwd)) {
                    XToastUtils.toast(R.string.pwd_error_prompt);
                    mEtNewPwd.requestFocus();
                } else if (!newPwd.equals(confirmPwd)) {
                    XToastUtils.toast(R.string.pwd_not_equal_prompt);
                    mEtConfirmPwd.requestFocus();
                } else if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                } else {
                    UserModel userModel = getCurrentUser();
                    if (userModel != null) {
                        String username = SettingSPUtils.getInstance().getString("username", "");
                        if (!TextUtils.isEmpty(username)) {
                            username = AesUtil.decrypt(username);
                        }
                        String loginType = SettingSPUtils.getInstance().getString("loginType", "2");
                        CWRequestUtils.getInstance().updatePassword(activity, userModel.getToken(), loginType, username, newPwd, oldPwd, handler);
                    }
                }
                break;
            case R.id.tvQuestion:
                openPage(FindPwdFragment.class);
                break;
            case R.id.ibOldPwdShow:
                togglePassword(view, mEtOldPwd);
                break;
            case R.id.ibNewPwdShow:
                togglePassword(view, mEtNewPwd);
                break;
            case R.id.ibConfirmPwdShow:
                togglePassword(view, mEtConfirmPwd);
                break;
            default:
                break;
        }
    }

    private void togglePassword(View button, EditText editText) {
        button.setSelected(!button.isSelected());
        editText.setTransformationMethod(button.isSelected()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}
