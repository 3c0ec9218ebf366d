/*
 * Connects TemperatureFragment to its layout. The constructor fills the two text views, the line
 * chart, the bar chart and the start button from source, and sends start button clicks to the
 * fragment's onClick through a DebouncingOnClickListener. a() undoes this once: it nulls those
 * fields and removes the button listener before the base class releases its part, and a repeat
 * call throws IllegalStateException.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class TemperatureFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TemperatureFragment target;

  /**
   * Only the start button gets a click listener, so it is the only view kept for a() to detach.
   */
  private View startBtnView;

  @UiThread
  public TemperatureFragment_ViewBinding(final TemperatureFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTemperatureNum = Utils.findRequiredViewAsType(source, R.id.tvTemperatureNum, "field 'mTvTemperatureNum'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mLcTemperature = Utils.findRequiredViewAsType(source, R.id.lcTemperature, "field 'mLcTemperature'", LineChart.class);
    target.mBcTemperature = Utils.findRequiredViewAsType(source, R.id.bcTemperature, "field 'mBcTemperature'", BarChart.class);
    View view;
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.startBtn, "field 'mStartBtn'", Button.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TemperatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails at the null check instead of
    // touching the fragment again.
    this.target = null;

    target.mTvTemperatureNum = null;
    target.mTvDate = null;
    target.mLcTemperature = null;
    target.mBcTemperature = null;
    target.mStartBtn = null;

    startBtnView.setOnClickListener(null);
    startBtnView = null;

    super.unbind();
  }
}
