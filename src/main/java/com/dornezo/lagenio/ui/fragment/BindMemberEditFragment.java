package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.UserBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 绑定成员编辑 (参数 member: 成员 UserBean 的 json). 改名 (自己或管理员), 管理员可转让管理员和移除其他成员.
 */
@Page(name = "BindMemberEdit", params = "member")
public class BindMemberEditFragment extends BaseFragment {

    private static final int TAG_RENAME = 1;
    private static final int TAG_TRANSFER = 2;
    private static final int TAG_UNBIND = 3;

    @BindView(R.id.ivPortrait)
    ImageView mIvPortrait;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvPhoneContent)
    TextView mTvPhoneContent;
    @BindView(R.id.transferBtn)
    Button mTransferBtn;
    @BindView(R.id.unBindBtn)
    Button mUnBindBtn;
    @BindView(R.id.clPhone)
    ConstraintLayout mClPhone;

    private UserBean member;
    private String memberName;
    private String pendingName;
    private boolean isAdmin;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case DialogUtils.WHAT_INPUT:
                        if (msg.arg1 == TAG_RENAME) {
                            rename((String) msg.obj);
                        }
                        break;
                    case DialogUtils.WHAT_POSITIVE:
                        sendMemberRequest(msg.arg1);
                        break;
                    //改名结果
                    case 68:
                    //转让管理员结果
                    case 14:
                    //移除成员结果
                    case 15:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean result = (RequestResultBean) msg.obj;
                            if (result.getCode() == 0) {
                                onMemberChanged(msg.what);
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
        return R.layout.fragment_bind_member_edit;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            member = gson.fromJson(args.getString("member"), UserBean.class);
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.bind_member);
        return titleBar;
    }

    @Override
    protected void initViews() {
        DeviceModel deviceModel = getCurrentDevice();
        isAdmin = deviceModel != null && deviceModel.getStatus() == 1;
        if (member == null) {
            return;
        }
        if (!TextUtils.isEmpty(member.getUrl())) {
            ImageLoadUtils.loadImageForCurrentDevice(getContext(), member.getUrl(), mIvPortrait);
        }
        memberName = member.getName();
        mTvName.setText(memberName);
        mTvContent.setText(member.getStatus() == 1 ? getString(R.string.manager) : "");
        mClPhone.setVisibility(View.GONE);
        mTransferBtn.setVisibility(isAdmin && !member.isMe() ? View.VISIBLE : View.GONE);
        mUnBindBtn.setVisibility(isAdmin && !member.isMe() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ivPortrait, R.id.transferBtn, R.id.unBindBtn, R.id.clPhone, R.id.ibCamera, R.id.clName})
    public void onClick(View view) {
        if (member == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.clName:
                if (isAdmin || member.isMe()) {
                    dialog = DialogUtils.showInputDialog(getContext(), dialog, getString(R.string.edit), null,
                            getString(R.string.custom_name_hint), memberName, InputType.TYPE_CLASS_TEXT, 20, 1,
                            getString(R.string.confirm), getString(R.string.cancel), TAG_RENAME, handler);
                }
                break;
            case R.id.transferBtn:
                dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.prompt), getString(R.string.manager_transfer_prompt),
                        getString(R.string.confirm), getString(R.string.cancel), null, TAG_TRANSFER, handler);
                break;
            case R.id.unBindBtn:
                dialog = DialogUtils.showPromptDialog(getContext(), dialog, getString(R.string.unbind), getString(R.string.unbind_prompt),
                        getString(R.string.confirm), getString(R.string.cancel), null, TAG_UNBIND, handler);
                break;
            default:
                break;
        }
    }

    private void rename(String name) {
        name = name == null ? "" : name.trim();
        if (TextUtils.isEmpty(name)) {
            XToastUtils.toast(R.string.custom_name_hint);
        } else if (name.contains(",") || name.contains("|") || name.contains("#")) {
            XToastUtils.toast(R.string.special_char_toast);
        } else {
            UserModel userModel = getCurrentUser();
            DeviceModel deviceModel = getCurrentDevice();
            if (userModel != null && deviceModel != null && NetworkUtils.b()) {
                pendingName = name;
                CWRequestUtils.getInstance().updateBindUserName(activity, deviceModel.getImei(), userModel.getToken(),
                        member.getUser_id(), name, member.getUrl() == null ? "" : member.getUrl(), handler);
            }
        }
    }

    private void sendMemberRequest(int tag) {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel == null || deviceModel == null) {
            return;
        }
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
        } else if (tag == TAG_TRANSFER) {
            CWRequestUtils.getInstance().transferAdmin(activity, userModel.getToken(), deviceModel.getImei(), String.valueOf(member.getUser_id()), handler);
        } else if (tag == TAG_UNBIND) {
            CWRequestUtils.getInstance().deleteDevice(activity, userModel.getToken(), deviceModel.getImei(), member.getUser_id(), handler);
        }
    }

    private void onMemberChanged(int what) {
        XToastUtils.toast(R.string.update_success_prompt);
        if (what == 68) {
            memberName = pendingName;
            mTvName.setText(memberName);
        } else if (what == 14) {
            // 转让后自己不再是管理员
            DeviceModel deviceModel = getCurrentDevice();
            if (deviceModel != null) {
                deviceModel.setStatus(0);
                deviceModel.save(FlowManager.getDatabase(AppDataBase.class));
            }
        }
        setFragmentResult(Activity.RESULT_OK, new Intent());
        if (what != 68) {
            popToBack();
        }
    }
}
