/*
 * Edits the course-name list of the current device's timetable. On initViews the list is first
 * filled from locally stored device settings, split on "#", and then a query is sent to the
 * server. One shared messageHandler receives both the server replies and the dialog results, and
 * updates courseList, the adapter and the stored settings. A tap opens a rename dialog, a long
 * press opens a delete confirmation, and the add button opens an empty input dialog. Each edit
 * sets dirty and shows a save action that joins the list with "#" and sends it; leaving with
 * unsaved edits asks for confirmation first.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CourseAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.StringUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * 课表课程
 */
@Page(name = "TimeTableCourse", params = {"content"})
public class TimeTableCourseFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {
    // Static description of the execution of onClick, built once by initJoinPoints; onClick passes
    // it to Factory.makeJP on every click.
    private static JoinPoint.StaticPart clickJoinPoint;

    // SingleClick annotation of onClick, read by reflection on the first click and reused after
    // that.
    private static Annotation clickAnnotation;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    // Rows shown by courseAdapter. It is only mutated in place (clear, add, set, remove), each
    // change followed by notifyDataSetChanged, and never reassigned after the adapter is built on
    // it.
    private ArrayList<String> courseList = new ArrayList<>();

    private CourseAdapter courseAdapter;

    private TitleBar titleBar;

    // Row that the next input or delete result applies to. onItemClick and onItemLongClick set it
    // to the touched row; showAddCourseDialog sets it to -1, which makes a confirmed input append
    // a new course.
    private int selectedIndex = -1;

    // True while local edits have not been saved successfully. While it is set, the back listener
    // asks before leaving; updateNextAction clears it after a successful save.
    private boolean dirty = false;

    // Filled in initArgs from the "content" page parameter. When non-empty, a successful save adds
    // a next-step action that returns RESULT_OK to the opener.
    @AutoWired
    String contentArg;

    static {
        // Runs once when the class loads, so clickJoinPoint exists before any click reaches
        // onClick.
        initJoinPoints();
    }

    // Must run after loadCourses and before setupRecyclerView and setupEmptyView, both of which
    // use courseAdapter.
    private void setupAdapter() {
        courseAdapter = new CourseAdapter(courseList);
        courseAdapter.setOnItemClickListener(this);
        courseAdapter.e0(this);
    }

    /**
     * 初始化空数据
     */
    private void setupEmptyView() {
        // Inflated with the RecyclerView as parent only for layout params (attach is false); the
        // adapter, not the RecyclerView, takes the view.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        emptyView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        ImageView ivEmpty = emptyView.findViewById(R.id.ivEmpty);
        TextView tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        ivEmpty.setImageResource(R.mipmap.ic_no_query_data);
        tvEmpty.setText(R.string.no_data_prompt);
        courseAdapter.setEmptyView(emptyView);
    }

    // Appends and does not clear, so it relies on courseList being empty; initViews calls it
    // first. Example: a stored "Math#Art" becomes the rows "Math" and "Art".
    private void loadCourses() {
        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
        if (deviceSettingsModel != null && !TextUtils.b(deviceSettingsModel.getTimetable_course())) {
            String content = deviceSettingsModel.getTimetable_course();
            String[] list = content.split("#");//内容分隔符
            if (list != null && list.length > 0) {
                Collections.addAll(courseList, list);
            }
        }
    }

    /**
     * 配置列表视图
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(courseAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity,
                1, DensityUtils.b(getContext(), 16f), 0));
    }

    /**
     * 添加数据
     */
    @Override
    protected void initViews() {
        // Local data shows at once. The adapter has to exist before the RecyclerView and the empty
        // view use it. fetchCourses goes last so its reply replaces the local rows.
        loadCourses();
        setupAdapter();
        setupRecyclerView();
        setupEmptyView();
        fetchCourses();

        // Labels switchBtn as the add button; its clicks reach onClick through the binding.
        mSwitchBtn.setText(R.string.time_table_course_add);
    }

    // Single callback for server replies (what 134 and 135) and for dialog results; each dialog is
    // told apart by the tag it was opened with, which comes back in arg1. Every request and dialog
    // in this class is given this handler.
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 134: // result of saving the course list
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // Serialises the request object with gson and reads it back as a
                            // RequestBean, whatever type it holds, to recover the d_id and msg
                            // that were sent.
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            UserModel currentUser = getCurrentUser();
                            DeviceModel currentDevice = getCurrentDevice();
                            if (requestResultBean.getCode() == 0) {
                                if (currentUser != null && currentDevice != null) {
                                    // Stores the saved list locally only when the reply belongs to
                                    // the device still selected, so a late reply cannot overwrite
                                    // another device's settings.
                                    if (currentDevice.getD_id() == (requestBean.getD_id())) {
                                        XToastUtils.toast(R.string.send_success_prompt);
                                        DeviceSettingsModel settingsModel = getDeviceSettings();
                                        settingsModel.setTimetable_course(requestBean.getMsg());
                                        settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                }
                                // Runs for every code-0 reply, even when the device check fails,
                                // so dirty is cleared and the save action is removed.
                                updateNextAction(titleBar);
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                    case 135: // result of querying the course list
                        if (msg.obj != null) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // The same gson round trip, here on the result bean, to read the
                            // server's course string.
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), RequestBean.class);
                            if (requestResultBean.getCode() == 0) {
                                // Cleared before refilling, so the server list replaces the rows
                                // loadCourses added instead of adding to them.
                                courseList.clear();
                                if (!TextUtils.b(requestBean.getMsg())) {
                                    String content = requestResultBean.getMsg();
                                    String[] list = content.split("#");//内容分隔符
                                    if (list != null && list.length > 0) {
                                        Collections.addAll(courseList, list);
                                    }
                                }
                                DeviceSettingsModel settingsModel = getDeviceSettings();
                                if (settingsModel != null) {
                                    // Keeps the local settings in step with the server, so the
                                    // next opening shows the same list before the query returns.
                                    settingsModel.setTimetable_course(requestBean.getMsg());
                                    settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                courseAdapter.notifyDataSetChanged();
                            } else if (requestResultBean.getCode() == 2) {
                                courseList.clear();
                                courseAdapter.notifyDataSetChanged();
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                    case DialogUtils.WHAT_INPUT: // input dialog confirmed; arg1 22 is the course name dialog
                        if (msg.arg1 == 22) {
                            // The trimmed name must be non-empty and free of '#', '|', ',', '-'
                            // and '@'. '#' is the separator used when the list is joined for
                            // saving and split on loading, so "A#B" would come back as two
                            // courses.
                            String course = ((String) msg.obj).trim();
                            if (!TextUtils.b(course) && !StringUtils.contains(course, "#") &&
                                    !StringUtils.contains(course, "|") && !StringUtils.contains(course, ",") &&
                                    !StringUtils.contains(course, "-") && !StringUtils.contains(course, "@")) {
                                if (courseList != null) {
                                    // -1 comes from the add button and appends the name. Any other
                                    // value replaces the tapped row, but only if it is still in
                                    // range after replies that may have reloaded the list.
                                    if (selectedIndex == -1) {
                                        courseList.add(course);
                                        courseAdapter.notifyDataSetChanged();
                                    } else if (selectedIndex >= 0 && selectedIndex < courseList.size()) {
                                        courseList.set(selectedIndex, course);
                                        courseAdapter.notifyDataSetChanged();
                                    }
                                    // Marks the list unsaved and rebuilds the title bar actions so
                                    // that the save action appears.
                                    dirty = true;
                                    updateSaveAction(titleBar);
                                }
                            } else {
                                XToastUtils.toast(R.string.special_char_toast);
                            }
                        }
                        break;
                    case DialogUtils.WHAT_POSITIVE: // arg1 23 is the delete dialog
                        if (msg.arg1 == 23) {
                            if (courseList != null) {
                                // The index was set by onItemLongClick before the confirmation
                                // (tag 23) opened.
                                if (selectedIndex >= 0 && selectedIndex < courseList.size()) {
                                    courseList.remove(selectedIndex);
                                    courseAdapter.notifyDataSetChanged();
                                }

                                dirty = true;
                                updateSaveAction(titleBar);
                            }
                        }
                        break;
                    case DialogUtils.WHAT_NEGATIVE: // arg1 25 is the unsaved-changes dialog
                        // The negative button of that dialog is the quit label, so edits are
                        // dropped and the page closes. The positive "continue" has no case here,
                        // so the page stays open.
                        if (msg.arg1 == 25) {
                            popToBack();
                        }
                        break;
                }
            } catch (Exception ex) {

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        titleBar = super.initTitleBar();
        titleBar.r(R.string.time_table_course);
        // With unsaved edits the listener opens a continue/quit dialog tagged 25, whose answer
        // goes to messageHandler; otherwise it closes at once.
        titleBar.m(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dirty) {
                    dialog = DialogUtils.showConfirmDialog(getContext(), dialog,
                            getString(R.string.time_table_course_not_save),
                            getString(R.string.time_table_course_not_save_hint),
                            getString(R.string.time_table_course_continue),
                            getString(R.string.time_table_course_quit),
                            null,
                            25,
                            messageHandler);
                } else {
                    popToBack();
                }
            }
        });
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Out-of-range positions return false, so the long press is not consumed.
        if (position < 0 || position >= courseList.size()) {
            return false;
        }
        // Remembered so that a positive answer to the delete dialog (tag 23) removes this row.
        selectedIndex = position;
        dialog = DialogUtils.showConfirmDialog(getContext(), dialog,
                getString(R.string.time_table_course_delete),
                getString(R.string.time_table_course_delete_hint),
                getString(R.string.confirm),
                getString(R.string.cancel),
                null,
                23,
                messageHandler);

        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= courseList.size()) return;
        // The dialog is prefilled with the current name; the confirmed text comes back with arg1
        // 22 and replaces this row.
        selectedIndex = position;
        dialog = DialogUtils.showInputDialog(getContext(), dialog,
                getString(R.string.time_table_course_name), null,
                getString(R.string.time_table_course_name), courseList.get(position),
                InputType.TYPE_CLASS_TEXT, 20, InputType.TYPE_CLASS_TEXT,
                getString(R.string.confirm), getString(R.string.cancel), 22, messageHandler);
    }

    // Body of the add-button click, run through TimeTableCourseFragment$AjcClosure1 only when
    // SingleClickAspectJ lets the click proceed. It takes the fragment as a parameter because it
    // is static.
    static final void showAddCourseDialog(TimeTableCourseFragment fragment, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.switchBtn) {
            // Reset to -1 so the input result is appended rather than replacing the last tapped
            // row.
            fragment.selectedIndex = -1;
            fragment.dialog = DialogUtils.showInputDialog(fragment.getContext(), fragment.dialog,
                    fragment.getString(R.string.time_table_course_name), null,
                    fragment.getString(R.string.time_table_course_name), null,
                    InputType.TYPE_CLASS_TEXT, 20, InputType.TYPE_CLASS_TEXT,
                    fragment.getString(R.string.confirm), fragment.getString(R.string.cancel), 22, fragment.messageHandler);
        }
    }

    @SingleClick
    @OnClick({R.id.switchBtn})
    public void onClick(View v) {
        try {
            // The state array must stay in the order {fragment, view, joinPoint}, because
            // TimeTableCourseFragment$AjcClosure1.run casts its entries by position.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new TimeTableCourseFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // Only the first click pays for the reflection; after that the cached value is
                // used.
                annotation = TimeTableCourseFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            // The aspect decides whether the wrapped showAddCourseDialog runs for this click.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Throwables from the advice, including checked ones, leave onClick unchanged and
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        // Describes public void onClick(View v) of this class; the result is stored in
        // clickJoinPoint.
        Factory factory = new Factory("TimeTableCourseFragment.java", TimeTableCourseFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.TimeTableCourseFragment", "android.view.View",
                        "v", "", "void"), 209);
    }

    // Does nothing without both a current user and a current device. The reply goes to
    // messageHandler, where the query-result case refills the list.
    private void fetchCourses() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser == null || currentDevice == null) {
            return;
        }
        CWRequestUtils.getInstance().getCourseSchedule(getContext(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), messageHandler);
    }

    // Sends the joined course string, which may be empty, for the current device. Like
    // fetchCourses, it does nothing without both a current user and a current device.
    private void saveCourses(String content) {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser == null || currentDevice == null) {
            return;
        }
        CWRequestUtils.getInstance().setCourseSchedule(MainApplication.getInstance(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), content, messageHandler);
    }

    // After k(), adds the save action only while dirty. Its action joins the rows with "#": for
    // example, "Math" and "Art" give "Math#Art", and an empty list sends "".
    private void updateSaveAction(TitleBar titleBar) {
        if (titleBar == null) return;
        titleBar.k();
        if (dirty) {
            titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_save_normal) {
                @Override
                public void performAction(View view) {
                    if (courseList != null && courseList.size() > 0) {
                        saveCourses(String.join("#", courseList));
                    } else {
                        saveCourses("");
                    }
                }
            });
        }
    }

    // Called after a successful save. It clears dirty so leaving no longer asks, and adds a
    // next-step action only when the page was opened with content; that action returns RESULT_OK
    // with an empty Intent and closes.
    private void updateNextAction(TitleBar titleBar) {
        if (titleBar == null) return;
        titleBar.k();
        dirty = false;
        if (!TextUtils.b(contentArg)) {
            TitleBar.TextAction textAction = new TitleBar.TextAction(R.string.next_step) {
                @Override
                public void performAction(View view) {
                    Intent intent = new Intent();
                    setFragmentResult(Activity.RESULT_OK, intent);
                    popToBack();
                }
            };
            titleBar.addAction(textAction);

        }
    }

    @Override
    protected void initArgs() {
        // Fills contentArg from the "content" argument through
        // TimeTableCourseFragment$$XRouter$$AutoWired.
        XRouter.getInstance().inject(this);
    }

    // The cast to T is erased, so the original Throwable is thrown as it is. The RuntimeException
    // return type lets callers write "throw rethrow(x)" so the compiler sees the method end.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
