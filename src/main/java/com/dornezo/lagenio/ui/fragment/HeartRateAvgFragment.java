package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.materialprogressbar.MaterialProgressBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.HealthReportBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.MainFragmentAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Average heart rate: day/week/month charts in tabs, and today's time in each of the five
 * heart-rate zones (one hour per hourly average, 89/129). Opened from the dashboard card with its
 * value ("content") and time ("title").
 */
@Page(name = "HeartRateAvg", params = {"title", "content"})
@SuppressLint("NonConstantResourceId")
public class HeartRateAvgFragment extends BaseFragment {
    @BindView(R.id.tabSegment)
    TabSegment mTabSegment;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvHeartRateNum)
    TextView mTvHeartRateNum;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvTimeTypeFirst)
    TextView mTvTimeTypeFirst;
    @BindView(R.id.tvTimeTypeSecond)
    TextView mTvTimeTypeSecond;
    @BindView(R.id.tvTimeTypeThird)
    TextView mTvTimeTypeThird;
    @BindView(R.id.tvTimeTypeForth)
    TextView mTvTimeTypeForth;
    @BindView(R.id.tvTimeTypeFifth)
    TextView mTvTimeTypeFifth;
    @BindView(R.id.mpbTypeFirst)
    MaterialProgressBar mMpbTypeFirst;
    @BindView(R.id.mpbTypeSecond)
    MaterialProgressBar mMpbTypeSecond;
    @BindView(R.id.mpbTypeThird)
    MaterialProgressBar mMpbTypeThird;
    @BindView(R.id.mpbTypeForth)
    MaterialProgressBar mMpbTypeForth;
    @BindView(R.id.mpbTypeFifth)
    MaterialProgressBar mMpbTypeFifth;

    private final List<Fragment> fragments = new ArrayList<>();

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if ((msg.what == 89 || msg.what == 129) && msg.obj != null) {
                    RequestResultBean resultBean = (RequestResultBean) msg.obj;
                    if (resultBean.getCode() == 0 || resultBean.getCode() == 2) {
                        showZones(resultBean.getList());
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.heart_rate);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate_avg;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTvHeartRateNum.setText(arguments.getString("content", "--"));
            mTvDate.setText(arguments.getString("title", ""));
        }
        // Tab order matches the page order: day, week, month.
        mTabSegment.I(new TabSegment.Tab(getString(R.string.picker_day)));
        mTabSegment.I(new TabSegment.Tab(getString(R.string.week_unit)));
        mTabSegment.I(new TabSegment.Tab(getString(R.string.picker_month)));
        fragments.add(new HeartRateDayFragment());
        fragments.add(new HeartRateWeekFragment());
        fragments.add(new HeartRateMonthFragment());
        mViewPager.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), fragments));
        mViewPager.setCurrentItem(0, false);
        mTabSegment.setupWithViewPager(mViewPager, false);

        showZones(null);
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            boolean localTime = device.getDevice_step_is_upload_local_time() == 1;
            long now = System.currentTimeMillis();
            String startTime = localTime ? TimeUtils.formatDate(now, "yyyy-MM-dd 00:00:00") : TimeUtils.formatServerDate(now, "yyyy-MM-dd 00:00:00");
            String endTime = localTime ? TimeUtils.formatDate(now, "yyyy-MM-dd HH:mm:ss") : TimeUtils.formatServerDate(now, "yyyy-MM-dd HH:mm:ss");
            CWRequestUtils.getInstance().getHeartDayList(getContext(), user.getToken(), device.getD_id(), device.getImei(), startTime, endTime, handler, localTime);
        }
    }

    /**
     * Counts each measured hour into its zone, split as on the dashboard's segmented bar: below
     * 119, 119-138, 139-158, 159-178, 179 and above.
     */
    private void showZones(List list) {
        if (mTvTime == null) {
            return;
        }
        int[] hours = new int[5];
        int total = 0;
        if (list != null) {
            for (Object item : list) {
                int value = gson.fromJson(gson.toJson(item), HealthReportBean.class).getMsg();
                if (value <= 0) {
                    continue;
                }
                int zone = value < 119 ? 0 : value < 139 ? 1 : value < 159 ? 2 : value < 179 ? 3 : 4;
                hours[zone]++;
                total++;
            }
        }
        mTvTime.setText(getString(R.string.minutes, String.valueOf(total * 60)));
        TextView[] texts = {mTvTimeTypeFirst, mTvTimeTypeSecond, mTvTimeTypeThird, mTvTimeTypeForth, mTvTimeTypeFifth};
        MaterialProgressBar[] bars = {mMpbTypeFirst, mMpbTypeSecond, mMpbTypeThird, mMpbTypeForth, mMpbTypeFifth};
        int[] names = {R.string.heart_rate_type_first, R.string.heart_rate_type_second, R.string.heart_rate_type_third,
                R.string.heart_rate_type_forth, R.string.heart_rate_type_fifth};
        for (int i = 0; i < 5; i++) {
            texts[i].setText(String.format("%s %s", getString(names[i]), getString(R.string.minutes, String.valueOf(hours[i] * 60))));
            bars[i].setProgress(total == 0 ? 0 : hours[i] * 100 / total);
        }
    }
}
