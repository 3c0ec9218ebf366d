/*
 * Shows and edits a weekly timetable for the current device as a grid of 56 cells, seven days of
 * eight slots each, stored day-major. On view setup it reads the stored device settings (slot
 * times and the timetable string), fills the grid from them, then sends three requests with the
 * shared handler, whose cases save the returned strings into the settings and redraw. The floating
 * button toggles editing. While editing, a tap on a cell opens a course picker or
 * TimeTableWeekEndEditFragment, depending on the view's x() check, and the latter's result comes
 * back in onFragmentResult. The save action turns all 56 cells back into the "@", "#" and "|"
 * string that parseTimetable reads, sends it, and the success reply leaves edit mode.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xutil.tip.ToastUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.CoureseBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.zhuangfei.timetable.TimetableView;
import com.zhuangfei.timetable.listener.ISchedule;
import com.zhuangfei.timetable.listener.OnSlideBuildAdapter;
import com.zhuangfei.timetable.model.Schedule;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Page(name = "TimeTable")
public class TimeTableFragment extends BaseFragment{

    /**
     * Cells are read back through m(), which this class always indexes as (day - 1) * 8 + start -
     * 1, the same day-major order that resetCourses and parseTimetable build.
     */
    @BindView(R.id.id_timetableView)
    TimetableView mTimetableView;

    @BindView(R.id.fabEdit)
    FloatingActionButton floatingActionButton;

    private TitleBar titleBar;

    /**
     * Edit mode flag. It picks which title bar actions exist, whether the floating button shows,
     * and whether taps on cells do anything at all.
     */
    private boolean editing;

    /**
     * Backing list handed to the view through b0. parseTimetable and resetCourses clear and refill
     * it in place rather than replacing it.
     */
    private List<CoureseBean> courses = new ArrayList<>();

    /**
     * Slot times split from the stored timetable_time on "#", one "start-end" entry per slot.
     * saveTimetable and the tap check only act when it holds exactly 8 entries.
     */
    private String[] timeSlots;
    /**
     * Course names split from the stored timetable_course on "#". When the stored value fails the
     * check in showCoursePicker, the array from an earlier call is kept.
     */
    private String[] courseNames;

    /**
     * Kept so showCoursePicker can skip building a second picker and onDestroy can close it, both
     * guarded by its q() check.
     */
    private OptionsPickerView optionsPicker;

    /**
     * Rebuilds the title bar actions for the current editing state, so every change of editing is
     * followed by a call here. A null title bar returns before the floating button is touched.
     */
    private void refreshTitleBar(TitleBar titleBar){
        if(titleBar == null){
            return;
        }
        titleBar.k();
        if(editing){
            // While editing, the only action is save, and the floating button is hidden so editing
            // is left through the save reply or the picker path.
            titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_save_normal) {
                @Override
                public void performAction(View view) {
                    saveTimetable();
                }
            });

            if(floatingActionButton != null){
                floatingActionButton.setVisibility(View.GONE);
            }
        }
        else{
            if(floatingActionButton != null){
                floatingActionButton.setVisibility(View.VISIBLE);
            }
            titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_switch_normal) {
                @Override
                public void performAction(View view) {
                    if(mTimetableView != null){
                        // The same x() result decides, in the tap listener, whether a cell opens
                        // the course picker or the weekend edit page, so flipping it here changes
                        // what editing a cell does.
                        if(mTimetableView.x()){
                            mTimetableView.w(false).u(true).d0();
                        }
                        else{
                            mTimetableView.w(true).u(false).d0();
                        }
                    }
                    // This runs after either branch and uses the same chain onClick runs with the
                    // editing flag, but always with false.
                    if(mTimetableView != null){
                        mTimetableView.Y(false).g(null).d0();
                    }
                }
            });
            titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_tt_settings_normal) {
                @Override
                public void performAction(View view) {
                    openPage(TimeTableSettingsFragment.class);
                    if(mTimetableView != null){
                        mTimetableView.Y(false).g(null).d0();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timetable;
    }


    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected TitleBar initTitleBar() {
        // Stored in the field so the handler, the picker and onClick can call refreshTitleBar
        // later with the same bar.
        titleBar = super.initTitleBar();
        titleBar.r(R.string.time_table);
        refreshTitleBar(titleBar);

        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so onPostMessage only receives
        // events between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A picker still showing is closed before the fragment goes away.
        if(optionsPicker != null && optionsPicker.q()){
            optionsPicker.f();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message){
        // Type 115 reloads the slot times from the stored settings and reapplies them. If the
        // split gives no parts (a value made only of "#" splits to an empty array), the previous
        // timeSlots are reapplied instead.
        if(115 == message.getType()){
            DeviceSettingsModel deviceSettings = getDeviceSettings();
            if (deviceSettings != null && !TextUtils.b(deviceSettings.getTimetable_time())){
                String[] time = deviceSettings.getTimetable_time().split("#");
                if(time != null && time.length > 0){
                    timeSlots = time;
                }
                applyTimeSlots(timeSlots);
            }
        }
    }

    @Override
    protected void initViews() {
        // Settings load first so timeSlots and courses are filled before setupTimetableView builds
        // the view from them.
        loadDeviceSettings();
        setupTimetableView();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            case Activity.RESULT_OK :
                if(requestCode == 1891){
                    if(data!=null)
                    {
                        Bundle bundle  = data.getExtras();
                        if(bundle !=null){
                            int type  = bundle.getInt("type");
                            String courseName = bundle.getString("name");
                            String courseTime = bundle.getString("content");

                            if(TextUtils.b(courseName)){
                                courseName = "";
                            }

                            if(TextUtils.b(courseTime)){
                                // An empty time becomes the full-day range, the same value the tap
                                // check and the default slot string treat as unset.
                                courseTime = "00:00-23:59";
                            }

                            if(mTimetableView != null){
                                mTimetableView.m().get(type).setName(courseName);
                                mTimetableView.m().get(type).setRoom(courseTime);
                                mTimetableView.d0();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * With stored settings, it takes the saved slot string or writes the default of eight full-day
     * slots, then parses the stored timetable. The three requests are sent whether or not settings
     * exist, each guarded by user and device.
     */
    private void loadDeviceSettings() {
        DeviceSettingsModel deviceSettings = getDeviceSettings();
        if (deviceSettings != null) {
            String timetableTime = "00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59";
            if (TextUtils.b(deviceSettings.getTimetable_time())) {
                // The default is saved through a second fetch of the settings, while
                // deviceSettings keeps the value read before it.
                DeviceSettingsModel defaultSettings = getDeviceSettings();
                defaultSettings.setTimetable_time(timetableTime);
                defaultSettings.save(FlowManager.getDatabase(AppDataBase.class));
            } else {
                timetableTime = deviceSettings.getTimetable_time();
            }
            // Splitting the default gives eight "00:00-23:59" entries, one per slot.
            String[] time = timetableTime.split("#");
            if(time != null && time.length > 0){
                timeSlots = time;
            }

            parseTimetable(deviceSettings.getTimetable());
        }

        requestTimetable();
        requestTimeSlots();
        requestCourses();
    }

    private void setupTimetableView() {
        if(floatingActionButton != null){
            floatingActionButton.setVisibility(View.VISIBLE);
        }

        // Slots are applied before the grid is built, so the slot adapter already holds the times
        // when the chained setup ends in Z().
        applyTimeSlots(timeSlots);

        mTimetableView.b0(courses)
                .k(1)
                .B(Color.parseColor("#32A3DA"), true)
                .J(8)
                .s(false)
                .w(false)
                .L(60)
                .Y(false)
                .a(new ISchedule.OnItemClickListener() {
                    @Override
                    public void a(View view, List<Schedule> scheduleList) {
                        // Taps do nothing outside edit mode, and only the first schedule in the
                        // tapped list is used.
                        if(editing){
                            Schedule idx = scheduleList.get(0);
                            if(!mTimetableView.x()){
                                // In the picker mode, a cell with no own time range is refused
                                // when its slot's shared time is also unset. For example,
                                // getStart() = 3 checks timeSlots[2], and "00:00-23:59" there
                                // shows the toast and returns.
                                if(idx == null || TextUtils.b(idx.getRoom()) || idx.getRoom().equals("00:00-23:59")){
                                    if(timeSlots != null && timeSlots.length == 8 && idx.getStart() <= timeSlots.length && idx.getStart() > 0 && (TextUtils.b(timeSlots[idx.getStart()-1]) || timeSlots[idx.getStart()-1].equals("00:00-23:59"))){
                                        ToastUtils.e(R.string.time_table_time_null);
                                        return;
                                    }
                                }
                            }

                            if(idx != null){
                                if(mTimetableView != null && !mTimetableView.x()){
                                    showCoursePicker(idx);
                                }
                                else{
                                    //设置周末课程的内容
                                    Bundle bundle  = new Bundle();
                                    // Same index formula as m(). Day 6, start 2 gives (6 - 1) * 8
                                    // + 2 - 1 = 41, which onFragmentResult uses to find the cell
                                    // again.
                                    bundle.putInt("type", (idx.getDay() - 1)*8+idx.getStart()-1);
                                    bundle.putString("name",idx.getName());
                                    bundle.putString("content",idx.getRoom());
                                    openPageWithBundleForResult(TimeTableWeekEndEditFragment.class, bundle, 1891);
                                }
                            }
                        }
                    }
                }).b(new ISchedule.OnItemLongClickListener() {
            @Override
            public void a(View v, int day, int start) {
                // The dialog carries the cell index and the tag 24. The handler's WHAT_POSITIVE
                // case checks arg1 == 24 and casts obj to the index, so these two values must stay
                // in step with it.
                dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.time_table_course_delete), getString(R.string.time_table_delete_hint), getString(R.string.confirm), getString(R.string.cancel), (day-1)*8+start-1, 24, handler);
            }
        })
                .Z();
    }

    /**
     * The array is stored even when it is null or has one entry, but only arrays with more than
     * one entry are pushed to the view's slide adapter and redrawn with c0().
     */
    private void applyTimeSlots(String[] time) {
        timeSlots = time;
        if(timeSlots != null && timeSlots.length >1){
            ((OnSlideBuildAdapter)mTimetableView.U()).c(timeSlots);
            mTimetableView.c0();
        }
    }

    /**
     * Builds 56 blank cells. The outer loop is day 1 to 7 and the inner loop is slot 1 to 8, so
     * list position matches the m() index. Slot and day sit in the same argument places
     * parseTimetable uses.
     */
    private void resetCourses() {
        courses.clear();
        for(int i=1;i<8;i++){
            for(int j =1;j<9;j++){
                courses.add(new CoureseBean("",j,1, i));
            }
        }
    }


    /**
     * Handles every request reply and the delete dialog, dispatching on msg.what. Reply cases cast
     * obj to RequestResultBean and treat code 0 as success. Any exception inside a case is caught
     * and dropped, so a malformed reply stops partway with whatever was already saved.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {

            try{

                UserModel currentUser = null;
                DeviceModel currentDevice = null;

                RequestBean requestBean = null;
                RequestBean resultBean = null;
                RequestResultBean result = null;

                DeviceSettingsModel deviceSettingsModel = null;
                switch (msg.what) {
                    case 135:
                        if(msg.obj!=null){
                            result = (RequestResultBean)msg.obj;
                            // The generic result object is converted to RequestBean by serialising
                            // it with gson and reading it back.
                            resultBean = gson.fromJson(gson.toJson(result.getResultBean()),RequestBean.class);
                            if(result.getCode() == 0){
                                deviceSettingsModel = getDeviceSettings();
                                // Stores the course name list that showCoursePicker later splits
                                // on "#".
                                deviceSettingsModel.setTimetable_course(resultBean.getMsg());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                            }
                            else {
                                RequestToastUtils.showRequestResultToast(result.getCode());
                            }
                        }
                        break;
                    case 133:
                        if(msg.obj!=null){
                            result = (RequestResultBean)msg.obj;
                            if(result.getCode() == 0){
                                currentUser = getCurrentUser();
                                currentDevice = getCurrentDevice();
                                requestBean = gson.fromJson(gson.toJson(result.getRequestObject()),RequestBean.class);
                                resultBean = gson.fromJson(gson.toJson(result.getResultBean()),RequestBean.class);
                                // The slot string is saved only when the reply's device id matches
                                // the current device, but the view at the lines below is updated
                                // from it either way.
                                if(currentUser != null && currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()){
                                    deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setTimetable_time(resultBean.getMsg());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }

                                if(!TextUtils.b(resultBean.getMsg())){
                                    String[] timetableTime = resultBean.getMsg().split("#");
                                    if(timetableTime != null && timetableTime.length >0){
                                        applyTimeSlots(timetableTime);
                                    }
                                }
                            }
                            else if(result.getCode() == 2){
                                // Code 2 opens TimeTableTimeFragment with "first_time" instead of
                                // showing an error toast.
                                Bundle bundle = new Bundle();
                                bundle.putString("content", "first_time");
                                openPageWithBundleForResult(TimeTableTimeFragment.class, bundle, 666);
                            }
                            else{
                                RequestToastUtils.showRequestResultToast(result.getCode());
                            }

                        }
                        else{

                            // Only this case shows a toast when the reply object is null.
                            XToastUtils.b(R.string.request_unkonow_prompt);
                        }
                        break;
                    case 137:
                        if(msg.obj!=null){
                            result = (RequestResultBean)msg.obj;
                            resultBean = gson.fromJson(gson.toJson(result.getResultBean()),RequestBean.class);
                            if(result.getCode() == 0){
                                deviceSettingsModel = getDeviceSettings();
                                // Stores the timetable string and then rebuilds the grid from it.
                                deviceSettingsModel.setTimetable(resultBean.getMsg());
                                deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));

                                parseTimetable(resultBean.getMsg());
                            }
                            else {
                                RequestToastUtils.showRequestResultToast(result.getCode());
                            }
                        }
                        break;
                    case 136:
                        if(msg.obj!=null){
                            result = (RequestResultBean)msg.obj;
                            // Codes 0 and 4 both count as saved. The string stored is the one from
                            // the request that was sent, not one from the reply. Edit mode is left
                            // even when the device id does not match.
                            if(result.getCode() == 0 || result.getCode() == 4){
                                currentUser = getCurrentUser();
                                currentDevice = getCurrentDevice();
                                requestBean = gson.fromJson(gson.toJson(result.getRequestObject()),RequestBean.class);
                                if(currentUser != null && currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()){
                                    deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setTimetable(requestBean.getMsg());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    if(result.getCode() == 4){
                                        RequestToastUtils.showRequestResultToast(result.getCode());
                                    }
                                    else{
                                        XToastUtils.b(R.string.time_table_success);
                                    }
                                }
                                editing = false;
                                refreshTitleBar(titleBar);

                                if(mTimetableView!=null){
                                    mTimetableView.Y(editing).g(null).d0();
                                }
                            }
                            else {
                                RequestToastUtils.showRequestResultToast(result.getCode());
                            }
                        }
                        break;
                    case DialogUtils.WHAT_POSITIVE:
                        // 删除课程的确认对话框
                        if(msg.arg1 == 24){
                            // Deleting clears only the cell's name and keeps its room, then saves
                            // the whole timetable at once instead of waiting for the save action.
                            if(msg.obj!=null && mTimetableView !=null ){
                                int idx = (int)msg.obj;
                                mTimetableView.m().get(idx).setName("");
                                mTimetableView.d0();
                                saveTimetable();
                            }
                        }
                        break;
                    default:
                        break;
                }

            }catch (Exception e){
            }

            return false;
        }
    });

    /**
     * Each of the three request methods sends nothing without both a current user and a current
     * device, and all pass the same handler.
     */
    private void requestCourses() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getCourseSchedule(MainApplication.getInstance(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), handler);
        }
    }

    private void requestTimetable() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getSchoolTimetable(MainApplication.getInstance(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), handler);
        }
    }

    private void requestTimeSlots() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();
        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getCourseTime(MainApplication.getInstance(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), handler);
        }
    }


    private void parseTimetable(String timetableMsg) {
        // 格式：星期|开始-结束-课程名#开始-结束-课程名...@星期|...
        if(TextUtils.b(timetableMsg)){
            resetCourses();
        }
        else{
            String[] dayTimetables = timetableMsg.split("@");

            // The whole string is used only when it splits into exactly 7 days. Otherwise courses
            // keeps its old content and is redrawn as is. A day without exactly 8 slots is
            // skipped, which leaves fewer than 56 cells.
            if(dayTimetables !=null && dayTimetables.length == 7){
                courses.clear();
                for(String dayTimetable : dayTimetables){
                    String[] dayTimetableArr = dayTimetable.split("#");
                    if(dayTimetableArr !=null && dayTimetableArr.length == 8){
                        String courseName = "";
                        String courseTime = "00:00-23:59";
                        // idx is the day number. It resets to 1 for each day and changes only when
                        // a slot carries an "N|" prefix, which the following slots of that day
                        // then keep.
                        int idx = 1;
                        for (int i=0,len = dayTimetableArr.length; i<len; i++){
                            String[] itemData = dayTimetableArr[i].split("\\|");
                            if(itemData!=null){
                                String[] itemDataCont;

                                if(itemData.length == 2){
                                    // A non-numeric prefix makes parseInt throw
                                    // NumberFormatException. Example: "3|08:00-08:45-Math" sets
                                    // idx = 3, and the rest splits into "08:00", "08:45" and
                                    // "Math".
                                    idx = Integer.parseInt(itemData[0]);
                                    // The split limit of 3 keeps any further hyphens in the name,
                                    // so "Art-Lab" stays whole as the third part.
                                    itemDataCont = itemData[1].split("-", 3);
                                }
                                else{
                                    itemDataCont = itemData[0].split("-", 3);
                                }

                                if(itemDataCont != null){
                                    // A slot reads "HH:MM-HH:MM-Name". If the name is absent, the
                                    // split gives two parts or an empty third part, and the name
                                    // is empty. Fewer than two
                                    // parts throws here, and the handler's catch swallows it.
                                    if(itemDataCont.length == 3){
                                        courseTime = itemDataCont[0] + "-" + itemDataCont[1];
                                        courseName = itemDataCont[2];
                                    }
                                    else{
                                        courseTime = itemDataCont[0] + "-" + itemDataCont[1];
                                        courseName = "";
                                    }
                                }
                            }
                            // i + 1 is the slot number and idx the day, matching the argument
                            // order of resetCourses with the slot time added.
                            courses.add(new CoureseBean(courseName, i+1,1, idx, courseTime));
                        }
                    }
                }
            }
            mTimetableView.b0(courses).d0();
        }
    }


    private void saveTimetable(){

        DeviceSettingsModel deviceSettings = getDeviceSettings();
        // Slots are reloaded from the stored settings first, so an edit made elsewhere to the slot
        // times is picked up. An empty split keeps the old array.
        if (deviceSettings != null && !TextUtils.b(deviceSettings.getTimetable_time())){
            String[] time = deviceSettings.getTimetable_time().split("#");
            if(time != null && time.length > 0){
                timeSlots = time;
            }
        }

        if(mTimetableView != null && timeSlots != null && timeSlots.length == 8){
            // This local list shadows the field and reads the cells as currently edited in the
            // view.
            List<Schedule> courses = mTimetableView.m();

            StringBuffer timetables = new StringBuffer();
            // With 8 slots but a cell count other than 56, the string stays empty and is still
            // sent below.
            if(courses != null && courses.size() == 56){
                for(int i=0; i< courses.size(); i++){
                    // Cells are day-major. For example, i = 43 gives slot = 3 and day = 5, which is day
                    // 6, slot 4. slot picks the time slot and day+1 is the day written in the "N|"
                    // prefix.
                    int slot = i%8;
                    int day = i/8;
                    // The first slot of a day gets "@" before it, except on day 1, and gets the
                    // "N|" prefix. The last slot (slot == 7) gets no trailing "#". This mirrors what
                    // parseTimetable expects.
                    if(slot == 0){
                        if(i != 0){
                            timetables.append("@");
                        }
                        // Days 6 and 7 (day > 4) may carry their own time range in the cell's room
                        // field. If it is empty, they fall back to the shared slot time. Days 1 to
                        // 5 always use timeSlots[slot].
                        if(day > 4){
                            if(TextUtils.b(courses.get(i).getRoom())){
                                timetables.append((day+1) + "|" + timeSlots[slot] + "-" + courses.get(i).getName() + "#");
                            }
                            else{
                                timetables.append((day+1) + "|" + courses.get(i).getRoom() + "-" +courses.get(i).getName() + "#");
                            }
                        }
                        else{
                            // Example: day 1, slot 1 with name "Math" and timeSlots[0] =
                            // "08:00-08:45" appends "1|08:00-08:45-Math#". An empty name leaves a
                            // trailing "-".
                            timetables.append((day+1) + "|" + timeSlots[slot] + "-" + courses.get(i).getName() + "#");
                        }
                    }
                    else if(slot == 7){
                        if(day > 4) {
                            if(TextUtils.b(courses.get(i).getRoom())){
                                timetables.append(timeSlots[slot] + "-" + courses.get(i).getName());
                            }
                            else{
                                timetables.append(courses.get(i).getRoom()+ "-" + courses.get(i).getName());
                            }
                        }
                        else{
                            timetables.append(timeSlots[slot] + "-" + courses.get(i).getName());
                        }
                    }
                    else{
                        if(day > 4) {
                            if(TextUtils.b(courses.get(i).getRoom())){
                                timetables.append(timeSlots[slot] + "-" + courses.get(i).getName() + "#");
                            }
                            else{
                                timetables.append( courses.get(i).getRoom() +"-" + courses.get(i).getName() + "#");
                            }
                        }
                        else{
                            timetables.append(timeSlots[slot] + "-" + courses.get(i).getName() + "#");
                        }
                    }
                }
            }

            UserModel currentUser = getCurrentUser();
            DeviceModel currentDevice = getCurrentDevice();

            // hasRoom is 1 only for the device_type values listed in this check, and 0 for any
            // other type or when user or device is missing. It is sent alongside the string.
            int hasRoom = 0;
            if (currentUser != null && currentDevice != null && (currentDevice.getDevice_type() == 4 || currentDevice.getDevice_type() == 7
                    || currentDevice.getDevice_type() == 8 || currentDevice.getDevice_type() == 13 || currentDevice.getDevice_type() == 14
                    || currentDevice.getDevice_type() == 15 || currentDevice.getDevice_type() == 19 || currentDevice.getDevice_type() == 20
                    || currentDevice.getDevice_type() == 21 || currentDevice.getDevice_type() == 22 || currentDevice.getDevice_type() == 24
                    || currentDevice.getDevice_type() == 25 || currentDevice.getDevice_type() == 26 || currentDevice.getDevice_type() == 27
                    || currentDevice.getDevice_type() == 28 || currentDevice.getDevice_type() == 29 || currentDevice.getDevice_type() == 30
                    || currentDevice.getDevice_type() == 92 || currentDevice.getDevice_type() == 18 || currentDevice.getDevice_type() == 34
                    || currentDevice.getDevice_type() == 36 || currentDevice.getDevice_type() == 37|| currentDevice.getDevice_type() == 17)) {
                hasRoom = 1;
            }

            if (currentUser != null && currentDevice != null) {
                // The string is sent only when both user and device exist. Without them the edited
                // grid stays local.
                CWRequestUtils.getInstance().setSchoolTimetable(MainApplication.getInstance(), currentUser.getToken(), currentDevice.getD_id(), currentDevice.getImei(), timetables.toString(), hasRoom, handler);
            }
        }
    }

    /**
     * Opens a picker of stored course names for the tapped cell. With no names it shows a toast
     * and leaves edit mode. If the picker already passes its q() check, it returns without
     * building another.
     */
    private void showCoursePicker(Schedule schedule) {

        DeviceSettingsModel deviceSettings = getDeviceSettings();
        if (deviceSettings == null || TextUtils.b(deviceSettings.getTimetable_course())){

        }
        else{
            courseNames = deviceSettings.getTimetable_course().split("#");
        }
        // Preselects the position of the cell's current name. It stays 0, the first course, when
        // the cell is empty or its name is not in the list.
        int idx = 0;

        if(courseNames == null || courseNames.length < 1){
            ToastUtils.e(R.string.time_table_course_null);
            editing = false;
            refreshTitleBar(titleBar);

            if(mTimetableView!=null){
                mTimetableView.Y(editing).g(null).d0();
            }
            return;
        }

        if(optionsPicker != null && optionsPicker.q()){
            return;
        }

        if(schedule != null && !TextUtils.b(schedule.getName())){
            for(int i = 0; i < courseNames.length; i++){
                if(schedule.getName().equals(courseNames[i])){
                    idx = i;
                    break;
                }
            }
        }

        optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View v, int options1, int option2, int options3) {
                if(mTimetableView != null){
                    // The schedule captured from the tap gives the cell index by the same formula.
                    // The chosen name is only written to the grid and reaches the server on the
                    // next save.
                    mTimetableView.m().get((schedule.getDay() - 1) * 8 + schedule.getStart() - 1).setName(courseNames[options1]);
                    mTimetableView.d0();
                }
                return false;
            }
        })
                .g(getString(R.string.time_table_course_sel))
                .f(getString(R.string.confirm)) //设置确定按钮文字
                .b(getString(R.string.cancel))//设置取消按钮文字
                .d(idx)//设置默认选中项
                .a();//创建对象

        optionsPicker.F(courseNames);
        optionsPicker.w();
    }

    /**
     * Toggles edit mode and rebuilds the title bar and view to match.
     */
    @OnClick(R.id.fabEdit)
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabEdit:
                editing = !editing;
                refreshTitleBar(titleBar);

                if(mTimetableView!=null){
                    mTimetableView.Y(editing).g(null).d0();
                }
                // This runs after refreshTitleBar, so the button ends hidden whichever way editing
                // was flipped.
                if(floatingActionButton != null){
                    floatingActionButton.setVisibility(View.GONE);
                }
                break;
        }
    }
}
