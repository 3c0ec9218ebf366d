/*
 * Binds the step counter fragment's progress circle, three text views and line chart from an
 * inflated layout into its fields, and clears them again on unbind. The constructor lets the base
 * binding run first, then fills this class's fields; unbind clears this class's fields before
 * handing off to the base.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class StepCounterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StepCounterFragment target;

  @UiThread
  public StepCounterFragment_ViewBinding(StepCounterFragment target, View view) {
    super(target, view);
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type, naming the field in
    // the error.
    target.mCpvStep = Utils.findRequiredViewAsType(view, R.id.cpvStep, "field 'mCpvStep'", CircleProgressView.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(view, R.id.tvUpdateTime, "field 'mTvUpdateTime'", TextView.class);
    target.mTvStep = Utils.findRequiredViewAsType(view, R.id.tvStep, "field 'mTvStep'", TextView.class);
    target.mTvTargetStep = Utils.findRequiredViewAsType(view, R.id.tvTargetStep, "field 'mTvTargetStep'", TextView.class);
    target.mLcStep = Utils.findRequiredViewAsType(view, R.id.lcStep, "field 'mLcStep'", LineChart.class);
  }

  @Override
  public void unbind() {
    StepCounterFragment target = this.target;
    // A second unbind throws here, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCpvStep = null;
    target.mTvUpdateTime = null;
    target.mTvStep = null;
    target.mTvTargetStep = null;
    target.mLcStep = null;

    // Base bindings are released only after this class's own fields are nulled.
    super.unbind();
  }
}
