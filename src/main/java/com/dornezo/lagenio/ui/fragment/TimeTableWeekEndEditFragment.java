/*
 * Edits one named period, meaning a name plus a start and end time, and hands the result back to
 * the page that opened it. The router fills type, name and content, where content is
 * "HH:mm-HH:mm". buildItems turns them into a five-entry list of name, start and end rows under
 * section headers. Tapping the start or end row opens a time picker that keeps the start strictly
 * before the end. The save action collects the rows back into a name and a "start-end" string,
 * checks the name, and returns type, name and content as a RESULT_OK result before closing.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionMultiItem;
import com.dornezo.lagenio.ui.adapter.TimeTableWeekEditAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.EmojiFilter;
import com.dornezo.lagenio.utils.StringUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Page(name = "TimeTableWeekEndEdit",params = {"type","name","content"})
public class TimeTableWeekEndEditFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    // Not shown or edited on this page; it is copied unchanged into the result bundle.
    @AutoWired
    int type;

    @AutoWired
    String name;

    @AutoWired
    String content;

    private TimeTableWeekEditAdapter adapter;
    private TimePickerView timePicker;

    // Rows are told apart by BaseItemBean.getType(): 0 for the name, 1 for the start, 2 for the
    // end; header entries carry a null t.
    private List<SectionMultiItem> items = new ArrayList<>();

    private void createAdapter() {
        adapter = new TimeTableWeekEditAdapter(items);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 构建项
     */
    private void buildItems() {
        // Missing arguments become empty strings, so the split below and the later trim never get
        // null.
        if(name == null) name = "";
        if(content == null) content = "";
        String [] times = content.split("-");
        // Anything other than exactly one '-', such as "" or "08:00", is replaced by the whole-day
        // range "00:00-23:59".
        if(times.length!=2){
            content = "00:00-23:59";
            times = content.split("-");
        }
        items.add(new SectionMultiItem(true,null));
        // The name goes in as the row's title, which is where the save action reads it back.
        BaseItemBean nameItem = new BaseItemBean(0,name,getString(R.string.time_table_course_name));
        nameItem.setBgDrawable(R.drawable.btn_custom_item_round_selector);
        items.add(new SectionMultiItem(0,nameItem));
        items.add(new SectionMultiItem(true,null));
        BaseItemBean startItem = new BaseItemBean(1,getString(R.string.start_time),times[0]);
        startItem.setBgDrawable(R.drawable.btn_custom_top_radius);
        startItem.setHasArrow(true);
        items.add(new SectionMultiItem(1,startItem));
        BaseItemBean endItem = new BaseItemBean(2,getString(R.string.end_time),times[1]);
        endItem.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        endItem.setHasArrow(true);
        items.add(new SectionMultiItem(1,endItem));
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {
        // Items are built before the adapter, which is given the same list.
        buildItems();
        createAdapter();
        initRecyclerView();
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(getString(R.string.time_table_course_settings));
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                // 验证名称
                StringBuilder newContent = new StringBuilder();
                // Rows are read in list order, so the start is appended before the end; start
                // "08:00" and end "09:30" give "08:00-09:30".
                for (SectionMultiItem item : items) {
                    if(item.t !=null){
                        BaseItemBean nowItem = item.t;
                        switch (nowItem.getType()) {
                            case 0:
                                if(TextUtils.b(nowItem.getTitle())){
                                    name = "";
                                }else {
                                    name = nowItem.getTitle();
                                }
                                break;
                            case 1:
                                if(TextUtils.b(nowItem.getContent())){
                                    newContent.append("00:00");
                                }else {
                                    newContent.append(nowItem.getContent());
                                }
                                break;
                            case 2:
                                if(TextUtils.b(nowItem.getContent())){
                                    newContent.append("00:00");
                                }else {
                                    newContent.append("-");
                                    newContent.append(nowItem.getContent());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Emptiness and emoji are checked on the trimmed name, while the special-character
                // check and the returned value use the name as stored.
                String trimmedName = name.trim();
                if(TextUtils.b(trimmedName) || EmojiFilter.containsEmoji(trimmedName)){
                    XToastUtils.toast(R.string.time_table_course_name);
                }else if(StringUtils.contains(name,"#")
                        || StringUtils.contains(name,"|")
                        || StringUtils.contains(name,",")
                        || StringUtils.contains(name,"@")
                        || StringUtils.contains(name,"-")){
                    // Reached when the name contains any of #, |, comma, @ or -.
                    XToastUtils.toast(R.string.special_char_toast);
                }else {
                    // Only a name that passes both checks produces a result; otherwise the page
                    // stays open after the toast.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("name",name);
                    bundle.putString("content", newContent.toString());
                    intent.putExtras(bundle);
                    setFragmentResult(Activity.RESULT_OK,intent);
                    popToBack();
                }
            }
        });
        return titleBar;
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker(BaseItemBean item){
        if (timePicker == null || !timePicker.q()) {
            // The picker opens at the row's current time, or at 00:00 when that time cannot be
            // parsed.
            Date nowDate = TimeUtils.parseDate(item.getContent(),"HH:mm");
            if(nowDate == null){
                nowDate = TimeUtils.parseDate("00:00","HH:mm");
            }
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(nowDate);
            //时间选择器
            timePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void a(Date date, View v) {
                    String otherTime = "";
                    // Finds the opposite row: the end row when the start is being edited, and the
                    // start row when the end is.
                    for (SectionMultiItem subItem : items) {
                        BaseItemBean baseItem = subItem.t;
                        if(baseItem!=null
                                && (baseItem.getType() == 1 && item.getType() == 2 ||
                                baseItem.getType() == 2 && item.getType() == 1)){
                            otherTime = baseItem.getContent();
                            break;
                        }
                    }
                    // If the opposite time is missing or cannot be parsed, otherDate is null and
                    // any choice is accepted.
                    Date otherDate = TimeUtils.parseDate(otherTime,"HH:mm");
                    if(item.getType() == 1){
                        // Example: with end 09:30, picking start 10:00 or 09:30 is refused with a
                        // toast, and the row keeps its old value.
                        if(otherDate!=null && date.getTime() >= otherDate.getTime()){
                            XToastUtils.toast(R.string.start_more_than_end_time_prompt);
                            return;
                        }
                    }else if(item.getType() == 2){
                        if(otherDate!=null && otherDate.getTime() >= date.getTime()){
                            XToastUtils.toast(R.string.end_less_than_start_time_prompt);
                            return;
                        }
                    }
                    String newContent = TimeUtils.formatDate(date.getTime(),"HH:mm");
                    // Only the row's content changes here; the name and content fields are rebuilt
                    // from the rows on save.
                    item.setContent(newContent);
                    adapter.notifyDataSetChanged();
                }
            }).g(false, false, false, true, true, false)
                    .f(item.getTitle())
                    .b(getString(R.string.cancel))
                    .e(getString(R.string.confirm))
                    .d(getString(R.string.picker_year),getString(R.string.picker_month),getString(R.string.picker_day),getString(R.string.picker_hour),getString(R.string.picker_minute),getString(R.string.picker_second))
                    .c(selectedDate)
                    .a();
            timePicker.w();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Headers have a null t and are skipped, so only start and end rows react to a click.
        if(position>=0 && position<items.size()){
            SectionMultiItem subItem = items.get(position);
            if(subItem.t !=null){
                BaseItemBean item = subItem.t;
                switch (item.getType()) {
                    case 1:
                        showTimePicker(item);
                        return;
                    case 2:
                        showTimePicker(item);
                        return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The picker is handled before super.onDestroy runs.
        if(timePicker!=null && timePicker.q()){
            timePicker.f();
        }
        super.onDestroy();
    }
}
