package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class HealthChartFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HealthChartFragment target;

  @UiThread
  public HealthChartFragment_ViewBinding(HealthChartFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mBcChart = Utils.findRequiredViewAsType(source, R.id.bcChart, "field 'mBcChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    HealthChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvDate = null;
    target.mBcChart = null;

    super.unbind();
  }
}
