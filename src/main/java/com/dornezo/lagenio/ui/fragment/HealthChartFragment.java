package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.HealthReportBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One bar chart of health readings with the summary value above it. Subclasses send the request;
 * every list reply (HealthReportBean items: time, msg) is charted oldest first.
 */
@SuppressLint("NonConstantResourceId")
public abstract class HealthChartFragment extends BaseFragment {
    @BindView(R.id.tvNum)
    TextView mTvNum;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.bcChart)
    BarChart mBcChart;

    protected final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.obj instanceof RequestResultBean) {
                    RequestResultBean resultBean = (RequestResultBean) msg.obj;
                    // Code 2 is the server's "no data", which charts as empty.
                    if (resultBean.getCode() == 0 || resultBean.getCode() == 2) {
                        showList(resultBean.getList());
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    /** Sends the page's request with {@link #handler}. */
    protected abstract void requestData(UserModel user, DeviceModel device);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_chart;
    }

    @Override
    protected void initViews() {
        setupChart();
        showList(null);
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            requestData(user, device);
        }
    }

    protected int getColorRes() {
        return R.color.health_heart_rate;
    }

    /** The value shown above the chart: the average of the non-zero readings. */
    protected int summarize(List<Integer> values) {
        int sum = 0;
        int count = 0;
        for (int value : values) {
            if (value > 0) {
                sum += value;
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private void setupChart() {
        mBcChart.getDescription().g(false);
        mBcChart.setNoDataText(getString(R.string.no_data_prompt));
        mBcChart.setPinchZoom(false);
        mBcChart.setDrawGridBackground(false);
        mBcChart.setScaleEnabled(false);
        mBcChart.setDrawBorders(false);
        mBcChart.setHighlightPerTapEnabled(false);
        mBcChart.getAxisRight().g(false);
        mBcChart.getAxisLeft().J(0);
        mBcChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBcChart.getXAxis().K(false);
        mBcChart.getXAxis().G(ContextCompat.getColor(activity, getColorRes()));
    }

    protected void showList(List list) {
        if (mBcChart == null) {
            return;
        }
        List<HealthReportBean> reports = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                HealthReportBean report = gson.fromJson(gson.toJson(item), HealthReportBean.class);
                if (report != null && !TextUtils.isEmpty(report.getTime())) {
                    reports.add(report);
                }
            }
        }
        // Hours ("1".."24") and dates ("yyyy-MM-dd …") both sort right by length, then text.
        Collections.sort(reports, new Comparator<HealthReportBean>() {
            @Override
            public int compare(HealthReportBean a, HealthReportBean b) {
                int byLength = a.getTime().length() - b.getTime().length();
                return byLength != 0 ? byLength : a.getTime().compareTo(b.getTime());
            }
        });

        final List<String> labels = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (HealthReportBean report : reports) {
            String time = report.getTime();
            labels.add(time.length() <= 2 ? time + ":00" : time.length() >= 10 ? time.substring(5, 10) : time);
            values.add(report.getMsg());
            entries.add(new BarEntry(labels.size(), report.getMsg()));
        }

        int summary = summarize(values);
        mTvNum.setText(summary == 0 ? "--" : String.valueOf(summary));
        mTvDate.setText(reports.isEmpty() ? "" : reports.size() == 1 ? reports.get(0).getTime()
                : String.format("%s - %s", reports.get(0).getTime(), reports.get(reports.size() - 1).getTime()));

        if (entries.isEmpty()) {
            mBcChart.setData(null);
            mBcChart.invalidate();
            return;
        }
        mBcChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = Math.round(value) - 1;
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        });
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.W0(false);
        dataSet.setGradientColor(ContextCompat.getColor(activity, getColorRes()), ContextCompat.getColor(activity, getColorRes()));
        mBcChart.setData(new BarData(dataSet));
        mBcChart.invalidate();
    }
}
