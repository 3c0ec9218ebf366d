/*
 * Shows an info page with a header image, one intro section and a button that toggles the current
 * device's fall-off setting. fallOffEnabled holds the state. It starts from the stored
 * HealthModel, then requestStatus asks the server, and the handler updates it, the button label
 * and the HealthModel from each reply. A button click passes through the SingleClick aspect and
 * the closure into handleSwitchClick, which calls requestSwitch to send the opposite value.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.HealthModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CommonLocationAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DBUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

@Page(name = "FallOff")
@SuppressLint("NonConstantResourceId")
public class FallOffFragment extends BaseFragment {
    /**
     * Static description of onClick's execution, built once by initJoinPoints and reused for every
     * click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Cache for the SingleClick annotation, filled by reflection on the first click.
     */
    private static Annotation singleClickAnnotation;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    private List<SectionItem> sections = new ArrayList<>();
    private CommonLocationAdapter adapter;
    /**
     * True when the stored or reported type is "1". It drives both the button label and the value
     * requestSwitch sends.
     */
    private boolean fallOffEnabled;
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    // For what 99, codes 0 and 4 both count as applied, and the new state is read
                    // from the request that was sent. For example, type "1" sets fallOffEnabled
                    // true and the button shows close_status.
                    case 99:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (requestResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }

                                RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                fallOffEnabled = "1".equals(requestBean.getType());
                                updateSwitchText();

                                // The HealthModel is looked up by the request's imei, so it is
                                // updated only if a stored model exists for that device.
                                HealthModel model = DBUtils.getHealthModel(requestBean.getImei());
                                if (model != null) {
                                    model.setFallOff(requestBean.getType());
                                    model.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            } else if (requestResultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                    // For what 100, only code 0 is used; null replies and other codes are ignored
                    // silently, so the shown and stored state stays. The imei comes from the
                    // request and the new value from the result bean.
                    case 100:
                        if (msg.obj != null) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            if (requestResultBean.getCode() == 0) {
                                RequestBean deviceRequest = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                RequestBean responseRequest = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), RequestBean.class);
                                fallOffEnabled = "1".equals(responseRequest.getType());
                                updateSwitchText();

                                HealthModel model = DBUtils.getHealthModel(deviceRequest.getImei());
                                if (model != null) {
                                    model.setFallOff(responseRequest.getType());
                                    model.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }

            return false;
        }
    });

    static {
        // Runs once at class load, so onJoinPoint data exists before any click.
        initJoinPoints();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected void initViews() {
        // addIntroSection fills sections before createAdapter hands that list to the adapter. The
        // adapter must exist before setupRecyclerView and addHeaderView use it.
        addIntroSection();
        createAdapter();
        setupRecyclerView();
        addHeaderView();

        // The stored value is shown at once. With no device or no HealthModel, fallOffEnabled
        // stays false until requestStatus gets a reply.
        DeviceModel device = getCurrentDevice();
        if (device != null) {
            HealthModel model = DBUtils.getHealthModel(device.getImei());
            if (model != null) {
                fallOffEnabled = "1".equals(model.getFallOff());
            }
        }

        updateSwitchText();
        requestStatus();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(getString(R.string.fall_off));
        return titleBar;
    }

    private void addIntroSection() {
        BaseItemBean baseItemBean = new BaseItemBean(getString(R.string.fall_off_title), getString(R.string.fall_off_content));
        baseItemBean.setBgDrawable(android.R.color.transparent);
        sections.add(new SectionItem(baseItemBean));
    }

    private void addHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_view_info_third, mRecyclerView, false);
        ImageView bgIv = headerView.findViewById(R.id.ivBg);
        bgIv.setImageResource(R.mipmap.bg_fall_off);
        adapter.addHeaderView(headerView);
    }

    private void createAdapter() {
        adapter = new CommonLocationAdapter(sections);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FallOffFragment.java", FallOffFragment.class);
        // Describes the execution of onClick(View) on this class; onClick pairs it with each
        // call's arguments.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.FallOffFragment", "android.view.View", "v", "",
                        "void"), 176);
    }

    /**
     * Reached only when the aspect proceeds; it ignores any view other than switchBtn.
     */
    static final void handleSwitchClick(FallOffFragment fragment, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.switchBtn) {
            fragment.requestSwitch();
        }
    }

    // The click body runs through the SingleClick aspect via FallOffFragment$AjcClosure1
    @SingleClick
    @OnClick(R.id.switchBtn)
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The state array must be ordered fragment, view, join point, because the closure
            // reads it by those indexes.
            ProceedingJoinPoint proceedingJoinPoint = new FallOffFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = FallOffFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // onClick never calls handleSwitchClick itself; only the closure does, if the aspect
            // proceeds.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the given Throwable unchanged, checked ones included, by casting it to the unchecked
     * type parameter, so onClick needs no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Sends "0" when fallOffEnabled is true and "1" otherwise. The state only changes when an
     * applied reply arrives, so a failed request leaves the label as it was.
     */
    private void requestSwitch() {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setFallOff(getContext(), getServerHost(), user.getToken(), device.getD_id(), device.getImei(), fallOffEnabled ? "0" : "1", handler);
        }
    }

    /**
     * Has no network check; with no user or device nothing is requested.
     */
    public void requestStatus() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getFallOff(getContext(), user.getToken(), device.getD_id(), device.getImei(), handler);
        }
    }

    /**
     * Runs at start and after each applied reply, so the label keeps following fallOffEnabled.
     */
    public void updateSwitchText() {
        if (fallOffEnabled) {
            mSwitchBtn.setText(getString(R.string.close_status));
        } else {
            mSwitchBtn.setText(getString(R.string.open_status));
        }
    }
}
