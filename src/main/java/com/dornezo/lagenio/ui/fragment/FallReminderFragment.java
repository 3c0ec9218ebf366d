/*
 * Shows a page with a header image, an intro item and a button that turns the current device's
 * fall reminder on or off. The button label starts from the status in the device's locally stored
 * HealthModel, and then a status query is sent. The query and each toggle report back through
 * requestHandler, which updates the shared enabled flag, relabels the button and writes the status
 * back to the local health record. A tap goes from onClick into the single-click aspect, then to
 * FallReminderFragmentClickClosure, then to handleSwitchClick and toggleFallReminder.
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

@SuppressLint("NonConstantResourceId")
@Page(name = "FallReminder")
public class FallReminderFragment extends BaseFragment {
    /**
     * Static join-point description of onClick, built once by initAjcStaticParts in the static
     * initializer and passed to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Cache of onClick's SingleClick annotation, filled by reflection on the first click.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    private CommonLocationAdapter adapter;
    /**
     * The adapter is built from this same list, so items must be added before initAdapter or be
     * followed by an adapter refresh.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();
    /**
     * True when the reminder is on. It changes only from the stored health record in initViews or
     * from an accepted reply in requestHandler, never from the tap itself.
     */
    private boolean enabled;
    /**
     * Both setFallStatus and getFallStatus are handed this handler, and it tells their results
     * apart by message.what.
     */
    private final Handler requestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {
            // Any exception from casting, JSON conversion or saving is swallowed. Returning false
            // also lets the Handler's own handleMessage run.
            try {
                switch (message.what) {
                    case 121:
                        if (message.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean calloutResultBean = (RequestResultBean) message.obj;
                            // Code 4 takes the same path as code 0 and differs only in the toast
                            // shown.
                            if (calloutResultBean.getCode() == 0 || calloutResultBean.getCode() == 4) {
                                if (calloutResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }
                                // The Gson round trip turns the untyped request object into a
                                // RequestBean. The status applied here is the one that was sent in
                                // the request, not a value read back from the server.
                                RequestBean requestBean = gson.fromJson(gson.toJson(calloutResultBean.getRequestObject()), RequestBean.class);
                                // Only status 1 counts as enabled; any other value means disabled.
                                enabled = (1 == requestBean.getStatus());
                                updateSwitchButtonText();
                                HealthModel healthModel = DBUtils.getHealthModel(requestBean.getImei());
                                // With no local health record, only the button changes and nothing
                                // is saved.
                                if (healthModel != null) {
                                    healthModel.setFallRemiderStatus(requestBean.getStatus());
                                    healthModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            } else {
                                if (calloutResultBean.getCode() == 1) {
                                    XToastUtils.toast(R.string.send_error_prompt);
                                } else {
                                    RequestToastUtils.showRequestResultToast(calloutResultBean.getCode());
                                }
                            }
                        }
                        break;
                    case 122:
                        if (null != message.obj) {
                            RequestResultBean resultBean = (RequestResultBean) message.obj;
                            // Only code 0 is applied; every other code, or a null result, leaves
                            // the state unchanged without a toast.
                            if (0 == resultBean.getCode()) {
                                // The IMEI comes from the echoed request, while the status comes
                                // from the result bean.
                                RequestBean requestObject = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);
                                enabled = requestBean.getStatus() == 1;
                                updateSwitchButtonText();
                                HealthModel healthModel = DBUtils.getHealthModel(requestObject.getImei());
                                if (healthModel != null) {
                                    healthModel.setFallRemiderStatus(requestBean.getStatus());
                                    healthModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    static {
        // Must run before any click, because onClick reads onClickStaticPart.
        initAjcStaticParts();
    }

    private void addHeaderView() {
        // Inflated against the recycler view for layout params but not attached (false), since the
        // adapter places the header itself.
        View inflate = getLayoutInflater().inflate(R.layout.header_view_info_third, mRecyclerView, false);
        ((ImageView) inflate.findViewById(R.id.ivBg)).setImageResource(R.mipmap.bg_fall_reminder);
        // Needs adapter to exist, so initViews calls this after initAdapter.
        adapter.addHeaderView(inflate);
    }

    private void addIntroItem() {
        BaseItemBean baseItemBean = new BaseItemBean(getString(R.string.fall_reminder_title), getString(R.string.fall_reminder_content));
        baseItemBean.setBgDrawable(android.R.color.transparent);
        sectionItems.add(new SectionItem(baseItemBean));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    // Routes the click through the single-click aspect so repeated taps are ignored.
    @OnClick(R.id.switchBtn)
    @SingleClick
    public void onClick(View v) {
        try {
            // Packs the fragment, the view and the join point into the closure state that
            // FallReminderFragmentClickClosure.run later unpacks by position 0, 1 and 2.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new FallReminderFragmentClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // A reflective lookup on the first click. Its checked exceptions are passed on by
                // sneakyThrow.
                annotation = FallReminderFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // The aspect decides whether to proceed; if it does not, handleSwitchClick never runs.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleSwitchClick(FallReminderFragment fragment, View view, JoinPoint joinPoint) {
        // Only the switch button toggles. Any other view passed in is ignored.
        if (view.getId() == R.id.switchBtn) {
            fragment.toggleFallReminder();
        }
    }

    private void toggleFallReminder() {
        // When NetworkUtils.b() returns false, a toast is shown and nothing is sent.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (null != currentUser && null != currentDevice) {
            // Sends the opposite of the current state: enabled true sends 0 and false sends 1. If
            // there is no user or no device, the tap does nothing.
            CWRequestUtils.getInstance().setFallStatus(getContext(), currentUser.getToken(), currentDevice.getD_id(),
                    currentDevice.getImei(),
                    enabled ? 0 : 1, requestHandler);
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar mTitleBar = super.initTitleBar();
        mTitleBar.s(getString(R.string.fall_reminder));
        return mTitleBar;
    }

    /**
     * The reply arrives asynchronously on requestHandler. With no current user or device, no
     * request is made and the label keeps its local value.
     */
    public void requestFallReminderStatus() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (null != currentUser && null != currentDevice) {
            CWRequestUtils.getInstance().getFallStatus(getContext(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(),
                    requestHandler);
        }
    }

    /**
     * mSwitchBtn must already be bound, so this runs only after view binding.
     */
    public void updateSwitchButtonText() {
        if (enabled) {
            mSwitchBtn.setText(getString(R.string.close_status));
        } else {
            mSwitchBtn.setText(getString(R.string.open_status));
        }
    }

    @Override
    protected void initViews() {
        // The intro item is added before the adapter is created, so the adapter sees it without a
        // refresh.
        addIntroItem();
        initAdapter();
        initRecyclerView();
        addHeaderView();
        DeviceModel deviceModel = getCurrentDevice();
        if (null != deviceModel) {
            HealthModel healthModel = DBUtils.getHealthModel(deviceModel.getImei());
            if (null != healthModel) {
                // Stays false when there is no device or no stored health record.
                enabled = healthModel.getFallRemiderStatus() == 1;
            }
        }

        updateSwitchButtonText();
        // The server result may later overwrite the label just set from local data.
        requestFallReminderStatus();
    }

    private static void initAjcStaticParts() {
        Factory factory = new Factory("FallReminderFragment.java", FallReminderFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.FallReminderFragment", "android.view.View", "v",
                        "", "void"), 155);
    }

    private void initAdapter() {
        adapter = new CommonLocationAdapter(sectionItems);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so any throwable leaves without
        // being wrapped. The RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
