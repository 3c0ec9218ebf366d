/*
 * Shows a device's class-period schedule as a list of numbered start–end slots, lets the user
 * retime any slot with a time picker, and syncs the schedule with the server. The schedule travels
 * as one string of "HH:mm-HH:mm" slots joined by "#". initViews parses the copy saved in
 * DeviceSettingsModel, or an eight-slot whole-day default, and then requests the server copy; the
 * handler's reply overwrites both the saved settings and the list. Changing a slot sets editing,
 * which adds a save action to the title bar. Saving sends the rejoined string, and the reply that
 * stores it swaps in a next-step action.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionMultiItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.TimeTableTimeAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.ui.listener.TimeTableTimeListener;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The single router parameter "content" is injected into the content field by initArgs; when it is
 * non-empty, the title bar offers a next step into the course page after a successful save.
 */
@Page(name = "TimeTableTime",params = "content")
public class TimeTableTimeFragment extends BaseFragment implements TimeTableTimeListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @AutoWired
    String content;

    private TitleBar titleBar;
    private TimeTableTimeAdapter adapter;
    /**
     * Last parsed slot strings, where index i describes the row titled No.(i+1).
     */
    private String[] timeSlots;

    /**
     * Shared by reference with the adapter, so the handler can clear and refill it and then only
     * needs notifyDataSetChanged; each slot takes two entries, a header followed by its row.
     */
    private List<SectionMultiItem> items = new ArrayList<>();
    /**
     * Becomes true after a picker confirmation changes a slot and false again once a save is
     * acknowledged; it decides whether refreshTitleBar offers the save action.
     */
    private boolean editing;
    private TimePickerView timePicker;

    /**
     * 刷新titlebar
     */
    private void refreshTitleBar(TitleBar titleBar){
        if(titleBar == null) {
            return;
        }
        titleBar.k();
        // With editing false the bar gets no save action, for example right after loading.
        if(editing) {
            titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_save_normal) {
                @Override
                public void performAction(View view) {
                    if(adapter!=null){
                        List<String> items = new ArrayList<>();
                        // Headers and rows with empty content are skipped, so if the second of
                        // three slots is empty, only two slots are sent and the stored schedule
                        // becomes one slot shorter.
                        for (SectionMultiItem item : adapter.getData()) {
                            if(item!=null && !item.isHeader){
                                if(item.t!=null){
                                    if(!TextUtils.isEmpty(item.t.getContent())){
                                        items.add(item.t.getContent());
                                    }
                                }
                            }
                        }
                        // Example: rows "08:00-08:45" and "09:00-09:45" are sent as
                        // "08:00-08:45#09:00-09:45".
                        saveTimetable(String.join("#",items));
                    }
                }
            });
        }
    }

    private void showNextStepAction(TitleBar titleBar){
        // The event is posted before the null check, so it goes out even when there is no title
        // bar.
        EventBus.getDefault().post(new PostMessage(115));
        if(titleBar == null) {
            return;
        }
        titleBar.k();
        // Clearing editing here means a later change must pass through the picker again before a
        // save action comes back.
        editing = false;
        if(!TextUtils.isEmpty(content)){
            titleBar.addAction(new TitleBar.TextAction(getString(R.string.next_step)) {
                @Override
                public void performAction(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content","first_time");
                    // The result for request code 1891 comes back through onFragmentResult.
                    openPageWithBundleForResult(TimeTableCourseFragment.class,bundle, 1891);
                }
            });
        }
    }

    /**
     * 请求时间模板
     */
    private void requestTimetable(){
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        // Without both a current user and a current device no request is made, and the list keeps
        // the locally loaded slots.
        if(user!=null && device!=null){
            CWRequestUtils.getInstance().getCourseTime(MainApplication.getInstance(),user.getToken(),device.getD_id(),device.getImei(),handler);
        }
    }

    /**
     * Receives the replies of both server calls as a RequestResultBean in msg.obj, with msg.what
     * choosing the branch.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what){
                    // In this branch the schedule is read back from the request object of the
                    // reply, and it is stored only when that request's d_id is the current
                    // device's.
                    case 132:
                        if(msg.obj!=null){
                            RequestResultBean resultBean = (RequestResultBean)msg.obj;
                            if(resultBean.getCode() == 0){
                                UserModel user = getCurrentUser();
                                DeviceModel device = getCurrentDevice();
                                // The round trip through JSON turns whatever object
                                // getRequestObject holds into a RequestBean.
                                RequestBean requestBean =  gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                if(user!=null && device!=null){
                                    // 判断是否是当前设备
                                    if(device.getD_id() == requestBean.getD_id()){
                                        DeviceSettingsModel deviceSettings = getDeviceSettings();
                                        deviceSettings.setTimetable_time(requestBean.getMsg());
                                        deviceSettings.save(FlowManager.getDatabase(AppDataBase.class));
                                        XToastUtils.b(R.string.time_table_time_success);
                                        // The save action is replaced, and editing reset, only
                                        // after the settings have been stored.
                                        showNextStepAction(titleBar);
                                    }
                                }
                            }else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    case 133:
                        if(msg.obj!=null){
                            RequestResultBean resultBean = (RequestResultBean)msg.obj;
                            // In this branch the schedule comes from the result object instead of
                            // the request object.
                            RequestBean requestBean =  gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);
                            if(resultBean.getCode() == 0){
                                DeviceSettingsModel deviceSettings = getDeviceSettings();
                                deviceSettings.setTimetable_time(requestBean.getMsg());
                                deviceSettings.save(FlowManager.getDatabase(AppDataBase.class));
                                if(!TextUtils.isEmpty(requestBean.getMsg())){
                                    // Rebuilds the list the same way loadTimetableItems does, so
                                    // "08:00-08:45#09:00-09:45" yields four entries: header, No.1,
                                    // header, No.2.
                                    timeSlots = requestBean.getMsg().split("#");
                                    if(timeSlots!=null && timeSlots.length>0){
                                        items.clear();
                                        for (int i=0;i<timeSlots.length;i++) {
                                            items.add(new SectionMultiItem(true,null));
                                            BaseItemBean item = new BaseItemBean(i,"No."+(i+1),timeSlots[i],
                                                    false, R.drawable.btn_custom_item_round_selector);
                                            items.add(new SectionMultiItem(0,item));
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }else if(resultBean.getCode() != 2){
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                }
            }catch (Exception e){
            }
            // Returning false lets the Handler go on to its own handleMessage, which this Handler
            // does not override.
            return false;
        }
    });

    /**
     * 保存时间模板到服务器
     */
    private void saveTimetable(String timetableTime){
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if(user!=null && device!=null){
            CWRequestUtils.getInstance().setCourseScheduleTime(MainApplication.getInstance(),user.getToken(),device.getD_id(),device.getImei(),timetableTime,handler);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1891:
                    // Passes success on to whichever page opened this one and then closes it, so
                    // finishing the course step also leaves this step.
                    setFragmentResult(Activity.RESULT_OK,new Intent());
                    popToBack();
                    break;
            }
        }
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker(int index,BaseItemBean item){
        // Index 0 edits the slot's start and 1 its end; any other index is ignored.
        if(!(index == 0 || index == 1)) return;
        if (timePicker == null || !timePicker.q()) {
            String [] parts = item.getContent().split("-");
            String [] times = parts.length == 2 ? parts : new String[]{"00:00", "23:59"};
            String nowContent = "";
            // A slot without exactly one '-' starts the picker at 00:00 and is edited as the
            // whole-day default, so the listener below always has times[0] and times[1].
            if(parts!=null && parts.length == 2){
                nowContent = times[index];
            }else {
                nowContent = "00:00";

            }
            // A time that cannot be parsed also falls back to 00:00, so the Calendar always gets a
            // date.
            Date nowDate = TimeUtils.parseDate(nowContent,"HH:mm");
            if(nowDate == null){
                nowDate = TimeUtils.parseDate("00:00","HH:mm");
            }
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(nowDate);
            //时间选择器
            timePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void a(Date date, View v) {
                    Date otherDate = TimeUtils.parseDate("00:00","HH:mm");
                    // otherDate is the opposite end of the same slot, taken from times as it was
                    // when the picker opened.
                    if(index == 0){
                        otherDate = TimeUtils.parseDate(times[1],"HH:mm");
                    }else if(index == 1){
                        otherDate = TimeUtils.parseDate(times[0],"HH:mm");
                    }
                    if(index == 0){
                        // A start must be strictly earlier than the end, and an end strictly later
                        // than the start; for "08:00-08:45", choosing start 08:45 is refused and
                        // nothing changes.
                        if(otherDate!=null && date.getTime() >= otherDate.getTime()){
                            XToastUtils.b(R.string.start_more_than_end_time_prompt);
                            return;
                        }
                    }else if(index == 1){
                        if(otherDate!=null && otherDate.getTime() >= date.getTime()){
                            XToastUtils.b(R.string.end_less_than_start_time_prompt);
                            return;
                        }
                    }
                    String newContent = TimeUtils.formatDate(date.getTime(),"HH:mm");
                    // times is the split copy, so the row content is rebuilt from both ends:
                    // choosing end 09:00 for "08:00-08:45" gives "08:00-09:00".
                    times[index] = newContent;
                    item.setContent(String.join("-",times));
                    adapter.notifyDataSetChanged();
                    // 设置时间有更改
                    editing = true;
                    refreshTitleBar(titleBar);
                }
            }).g(false, false, false, true, true, false)
                    .f(getString(index == 0 ?R.string.start_time:R.string.end_time))
                    .b(getString(R.string.cancel))
                    .e(getString(R.string.confirm))
                    .d(getString(R.string.picker_year),getString(R.string.picker_month),getString(R.string.picker_day),getString(R.string.picker_hour),getString(R.string.picker_minute),getString(R.string.picker_second))
                    .c(selectedDate)
                    .a();
            timePicker.w();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        // Kept in a field so the handler and the picker can rebuild its actions later.
        titleBar = super.initTitleBar();
        titleBar.r(R.string.time_table_time);
        refreshTitleBar(titleBar);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {
        // Items must exist before the adapter, which is given the same list, and the adapter must
        // exist before the request, whose reply refreshes it.
        loadTimetableItems();
        createAdapter();
        initRecyclerView();
        requestTimetable();
    }

    /**
     * 加载时间模板项
     */
    private void loadTimetableItems() {
        DeviceSettingsModel deviceSettings = getDeviceSettings();
        // With no settings object the list stays empty, and only a server reply can fill it.
        if(deviceSettings == null) return;
        if(!TextUtils.isEmpty(deviceSettings.getTimetable_time())){
            timeSlots = deviceSettings.getTimetable_time().split("#");
        }else{
            // Eight whole-day slots are used when nothing has been saved yet.
            timeSlots = "00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59#00:00-23:59".split("#");
        }
        if(timeSlots!=null && timeSlots.length>0){
            items.clear();
            // Slot i becomes a header followed by a row titled "No.(i+1)" that carries i and the
            // slot string.
            for (int i=0;i<timeSlots.length;i++) {
                items.add(new SectionMultiItem(true,null));
                BaseItemBean item = new BaseItemBean(i,"No."+(i+1),timeSlots[i],
                        false, R.drawable.btn_custom_item_round_selector);
                items.add(new SectionMultiItem(0,item));
            }
        }
    }

    private void createAdapter() {
        adapter = new TimeTableTimeAdapter(items,this,this);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    public void onTimeItemClick(View view, BaseItemBean item) {
        // Only the start and end text views open a picker; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.tvStartContent:
                showTimePicker(0,item);
                return;
            case R.id.tvEndContent:
                showTimePicker(1,item);
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timePicker!=null && timePicker.q()){
            timePicker.f();
        }
    }
}
