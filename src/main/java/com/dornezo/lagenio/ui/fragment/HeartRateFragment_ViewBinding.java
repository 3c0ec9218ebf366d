package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;
import com.zhouyou.view.segmentedbar.SegmentedBarView;

public class HeartRateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HeartRateFragment target;

  private View startBtnView;

  @UiThread
  public HeartRateFragment_ViewBinding(final HeartRateFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mBcHeartRate = Utils.findRequiredViewAsType(source, R.id.bcHeartRate, "field 'mBcHeartRate'", BarChart.class);
    target.mSegmentedBarView = Utils.findRequiredViewAsType(source, R.id.segmentedBarView, "field 'mSegmentedBarView'", SegmentedBarView.class);
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.startBtn, "field 'mStartBtn'", Button.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvHeartRateNum = Utils.findRequiredViewAsType(source, R.id.tvHeartRateNum, "field 'mTvHeartRateNum'", TextView.class);
    target.mTvHeartRateDate = Utils.findRequiredViewAsType(source, R.id.tvHeartRateDate, "field 'mTvHeartRateDate'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBcHeartRate = null;
    target.mSegmentedBarView = null;
    target.mStartBtn = null;
    target.mTvHeartRateNum = null;
    target.mTvHeartRateDate = null;

    startBtnView.setOnClickListener(null);
    startBtnView = null;

    super.unbind();
  }
}
