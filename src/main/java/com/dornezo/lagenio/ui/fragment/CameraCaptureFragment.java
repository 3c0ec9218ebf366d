package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.ui.widget.textview.QMUISpanTouchFixTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码绑定页面 (type 0 来自绑定页, 1 来自更多页). 扫码需要设备相机, 这里只显示预览区域,
 * "输入IMEI" 进入 InputImeiFragment 并带上同样的 type. 从更多页绑定成功 (PostMessage 109) 后,
 * 本页连同其上打开的页面一起关闭, 回到更多页.
 */
@Page(name = "CameraCapture", params = "type")
public class CameraCaptureFragment extends BaseFragment {

    @BindView(R.id.ibFlashLight)
    ImageButton mIbFlashLight;
    @BindView(R.id.tvTryInputImei)
    QMUISpanTouchFixTextView mTvTryInputImei;

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_capture;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message) {
        if (109 == message.getType()) {
            popToBack();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.scan_add_device);
        return titleBar;
    }

    @OnClick({R.id.ibFlashLight, R.id.tvInputImei})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibFlashLight:
                // 闪光灯状态只记在按钮的选中状态上
                view.setSelected(!view.isSelected());
                break;
            case R.id.tvInputImei:
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                openPageWithBundle(InputImeiFragment.class, bundle);
                break;
            default:
                break;
        }
    }
}
