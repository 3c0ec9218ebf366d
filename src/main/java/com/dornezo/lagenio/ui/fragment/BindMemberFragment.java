package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.UserBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.BindMemberAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 当前设备的绑定成员列表, 点击成员进入成员编辑页 (1017), 返回后刷新
 */
@Page(name = "BindMember")
public class BindMemberFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvPrompt)
    TextView mTvPrompt;

    private final List<UserBean> members = new ArrayList<>();
    private BindMemberAdapter adapter;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 6) {
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        if (result.getCode() == 0) {
                            UserModel userModel = getCurrentUser();
                            members.clear();
                            if (result.getUserList() != null) {
                                for (Object object : result.getUserList()) {
                                    UserBean userBean = gson.fromJson(gson.toJson(object), UserBean.class);
                                    userBean.setMe(userModel != null && userBean.getUser_id() == userModel.getU_id());
                                    members.add(userBean);
                                }
                            }
                            adapter.notifyDataSetChanged();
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
        return R.layout.fragment_bind_member;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.bind_member);
        return titleBar;
    }

    @Override
    protected void initViews() {
        adapter = new BindMemberAdapter(members);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(adapter);
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null && deviceModel.getStatus() == 1) {
            mTvPrompt.setText(R.string.bind_member_prompt);
        } else {
            mTvPrompt.setVisibility(View.GONE);
        }
        initData();
    }

    protected void initData() {
        requestMembers();
    }

    private void requestMembers() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
        } else if (userModel != null && deviceModel != null) {
            CWRequestUtils.getInstance().getAdminBindUsers(activity, userModel.getToken(), deviceModel.getImei(), handler);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < members.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("member", gson.toJson(members.get(position)));
            openPageWithBundleForResult(BindMemberEditFragment.class, bundle, 1017);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            requestMembers();
        }
    }
}
