/*
 * A page where the user types a device IMEI to start binding it. A tap reaches onClick, which
 * wraps the work in a join point and closure and hands it to the single-click aspect. If the
 * aspect proceeds, handleClick checks the input and the already-bound devices, then asks for the
 * device's admin users. The reply comes back on messageHandler, which opens BindApplyFragment with
 * the bind mode, the IMEI and the pageType that XRouter injected in initArgs. The static
 * join-point data must exist before any click, so it is built in the static initializer.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RegularUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * The page takes one parameter, "type", which ends up in pageType.
 */
@Page(name = "InputImei", params = "type")
public class InputImeiFragment extends BaseFragment {

    /**
     * Built once in initJoinPoints and reused to create a join point for each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Filled by reflection on the first click, then reused on later clicks.
     */
    private static Annotation onClickAnnotation;

    @BindView(R.id.etImei)
    ClearEditText mEtImei;

    /**
     * Set by the XRouter injector from the "type" argument; it stays 0 until initArgs runs.
     */
    @AutoWired
    int pageType;

    static {
        // Must run before the first click, or makeJP in onClick gets a null static part.
        initJoinPoints();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // The title text is set to an empty string.
        titleBar.s("");
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_imei;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initArgs() {
        // Runs the generated injector, which reads getArguments(), so pageType is only valid after
        // this call.
        XRouter.getInstance().inject(this);
    }

    /**
     * Holds the real click logic; it runs only through AjcClosure1 when the aspect proceeds. It is
     * static, so every member is reached through the fragment argument.
     */
    static final void handleClick(InputImeiFragment fragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.bindBtn) {
            String imei = fragment.mEtImei.getText().toString().trim();
            // Empty or blank input moves focus back to the field and shows its hint as a toast.
            if (TextUtils.isEmpty(imei)) {
                fragment.mEtImei.requestFocus();
                XToastUtils.toast(fragment.mEtImei.getHint().toString());
            } else if (imei.length() == 10 && RegularUtils.isImei(imei)) {
                //检测设备和用户是否已经绑定
                List<DeviceModel> deviceModels = MainApplication.getInstance().getDeviceList();
                // If the IMEI is already in the app's device list, a toast is shown and no request
                // is sent. For example, a list holding that same IMEI stops here.
                for (DeviceModel deviceModel : deviceModels) {
                    if (imei.equals(deviceModel.getImei())) {
                        XToastUtils.toast(R.string.user_already_bind_prompt);
                        return;
                    }
                }
                // The admin list decides the bind mode; messageHandler (what 6) opens BindApplyFragment.
                UserModel userModel = fragment.getCurrentUser();
                // With no current user, nothing is sent and nothing is shown.
                if (userModel != null) {
                    // The reply comes later on messageHandler, not as a return value.
                    CWRequestUtils.getInstance().getAdminBindUsers(fragment.activity, userModel.getToken(), imei, fragment.messageHandler);
                }
            } else {
                // Input that is not exactly 10 characters, or that fails RegularUtils.isImei,
                // lands here. For example, a 9-character entry gets the error toast.
                fragment.mEtImei.requestFocus();
                XToastUtils.toast(R.string.input_imei_error_prompt);
            }

        } else if (id == R.id.tvNotFound) {
            // The "not found" link opens TextFragment with a title and type 2.
            Bundle bundle = new Bundle();
            bundle.putString("title", fragment.getString(R.string.not_found_imei));
            bundle.putInt("type", 2);
            fragment.openPageWithBundle(TextFragment.class, bundle);
        }
    }

    //通过 SingleClick 切面执行点击处理，防止重复点击
    @SingleClick
    @OnClick({R.id.bindBtn, R.id.tvNotFound})
    public void onClick(View view) {
        try {
            // The join point records this fragment as both this and target, with the view as its
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The array order must match what AjcClosure1.run casts: fragment, view, then join
            // point.
            ProceedingJoinPoint proceedingJoinPoint = new InputImeiFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = InputImeiFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // The aspect decides whether to proceed. Proceeding runs handleClick through the
            // closure, and a dropped tap simply does nothing.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including the checked NoSuchMethodException from the reflection
            // lookup, propagates unwrapped.
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InputImeiFragment.java", InputImeiFragment.class);
        // Describes onClick as a public method-execution join point taking one View and returning
        // void.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.InputImeiFragment", "android.view.View", "v", "",
                        "void"), 76);
    }

    /**
     * The cast to T is erased at runtime, so a checked throwable is thrown as is without being
     * declared. The RuntimeException return type only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This Handler binds to the looper of the thread that constructs the fragment, so the callback
     * runs there.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 6:
                        // A reply with no result object counts as an unknown error.
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // Code 0 means success; every other code is turned into a toast by
                            // RequestToastUtils.
                            if (requestResultBean.getCode() == 0) {
                                // Converting to JSON and back turns the loosely typed request
                                // object into a RequestBean, from which the IMEI is read.
                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                List list = requestResultBean.getUserList();
                                Bundle bundle = new Bundle();
                                // A non-empty user list gives type 1 and the first user's name. A
                                // null or empty list gives type 0 with no name.
                                if (list != null && list.size() > 0) {
                                    UserModel userModel = gson.fromJson(gson.toJson(list.get(0)), UserModel.class);
                                    bundle.putInt("type", 1);
                                    bundle.putString("name", userModel.getName());
                                } else {
                                    bundle.putInt("type", 0);
                                }
                                bundle.putString("imei", requestBean.getImei());
                                // The type this page was opened with goes on to the bind success page.
                                bundle.putInt("pageType", pageType);
                                openPageWithBundle(BindApplyFragment.class, bundle);
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                XToastUtils.toast(R.string.request_unkonow_prompt);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

}
