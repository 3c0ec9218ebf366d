/*
 * Connects a HealthFragment to its inflated layout and later disconnects it. The constructor first
 * lets the base binding do its part, then looks up each required view by id in source and writes
 * it into the matching fragment field. Fourteen clickable views (seven ib* buttons and seven cl*Bg
 * containers) each get a debouncing listener that forwards to the fragment's single onClick. Those
 * fourteen views are also kept in this object's own fields so that unbind can detach their
 * listeners after it has nulled the fragment's fields. unbind must run exactly once per binding.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.materialprogressbar.MaterialProgressBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;
import com.zhouyou.view.segmentedbar.SegmentedBarView;

public class HealthFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value is how a second unbind
   * call is detected.
   */
  private HealthFragment target;

  /**
   * The fragment has no field for this button, so this reference is the only way unbind can reach
   * the view to remove its click listener; the other six button fields work the same way.
   */
  private View heartRateButton;

  private View heartRateAvgButton;

  private View bloodPressureButton;

  private View bloodOxygenButton;

  private View stepButton;

  private View temperatureButton;

  private View sleepButton;

  /**
   * Like the button fields, the seven background containers are kept here only so their listeners
   * can be removed in unbind.
   */
  private View heartRateBg;

  private View heartRateAvgBg;

  private View bloodPressureBg;

  private View bloodOxygenBg;

  private View stepBg;

  private View temperatureBg;

  private View sleepBg;

  @UiThread
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    // The base binding runs first, so views it binds are already assigned before the
    // health-specific lookups below.
    super(target, source);

    this.target = target;

    // Reused as a scratch reference for each clickable view in turn before it is stored in its own
    // field.
    View view;
    // findRequiredViewAsType looks the id up under source and casts the result; a missing id fails
    // with IllegalStateException, and the quoted text names the field in that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'mTvDay'", TextView.class);
    // These container views are bound as plain View with no cast, so any view type in the layout
    // with that id is accepted.
    target.mHeartRateView = Utils.findRequiredView(source, R.id.clHeartRate, "field 'mHeartRateView'");
    target.mHeartRateAvgView = Utils.findRequiredView(source, R.id.clHeartRateAvg, "field 'mHeartRateAvgView'");
    target.mBloodPressureView = Utils.findRequiredView(source, R.id.clBloodPressure, "field 'mBloodPressureView'");
    target.mBloodOxygenView = Utils.findRequiredView(source, R.id.clBloodOxygen, "field 'mBloodOxygenView'");
    target.mStepView = Utils.findRequiredView(source, R.id.clStep, "field 'mStepView'");
    target.mTemperatureView = Utils.findRequiredView(source, R.id.clTemperature, "field 'mTemperatureView'");
    target.mSleepView = Utils.findRequiredView(source, R.id.clSleep, "field 'mSleepView'");
    target.mTvHeartRateNum = Utils.findRequiredViewAsType(source, R.id.tvHeartRateNum, "field 'mTvHeartRateNum'", TextView.class);
    target.mTvHeartRateDate = Utils.findRequiredViewAsType(source, R.id.tvHeartRateDate, "field 'mTvHeartRateDate'", TextView.class);
    target.mTvHeartRateAvgNum = Utils.findRequiredViewAsType(source, R.id.tvHeartRateAvgNum, "field 'mTvHeartRateAvgNum'", TextView.class);
    target.mTvHeartRateAvgDate = Utils.findRequiredViewAsType(source, R.id.tvHeartRateAvgDate, "field 'mTvHeartRateAvgDate'", TextView.class);
    target.mTvBloodPressureNum = Utils.findRequiredViewAsType(source, R.id.tvBloodPressureNum, "field 'mTvBloodPressureNum'", TextView.class);
    target.mTvBloodPressureDate = Utils.findRequiredViewAsType(source, R.id.tvBloodPressureDate, "field 'mTvBloodPressureDate'", TextView.class);
    target.mTvBloodOxygenNum = Utils.findRequiredViewAsType(source, R.id.tvBloodOxygenNum, "field 'mTvBloodOxygenNum'", TextView.class);
    target.mTvBloodOxygenDate = Utils.findRequiredViewAsType(source, R.id.tvBloodOxygenDate, "field 'mTvBloodOxygenDate'", TextView.class);
    target.mTvStepNum = Utils.findRequiredViewAsType(source, R.id.tvStepNum, "field 'mTvStepNum'", TextView.class);
    target.mTvStepUnit = Utils.findRequiredViewAsType(source, R.id.tvStepUnit, "field 'mTvStepUnit'", TextView.class);
    target.mTvStepConstant = Utils.findRequiredViewAsType(source, R.id.tvStepConstant, "field 'mTvStepConstant'", TextView.class);
    target.mTvStepDate = Utils.findRequiredViewAsType(source, R.id.tvStepDate, "field 'mTvStepDate'", TextView.class);
    target.mTvStepMetre = Utils.findRequiredViewAsType(source, R.id.tvStepMetre, "field 'mTvStepMetre'", TextView.class);
    target.mTvStepCalorie = Utils.findRequiredViewAsType(source, R.id.tvStepCalorie, "field 'mTvStepCalorie'", TextView.class);
    target.mTvStepTime = Utils.findRequiredViewAsType(source, R.id.tvStepTime, "field 'mTvStepTime'", TextView.class);
    // The field name and the id differ here (mTvTemperature versus tvTemperatureNum); the layout
    // id is what the lookup uses.
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperatureNum, "field 'mTvTemperature'", TextView.class);
    target.mTvTemperatureDate = Utils.findRequiredViewAsType(source, R.id.tvTemperatureDate, "field 'mTvTemperatureDate'", TextView.class);
    target.mHeartRateAvgNoData = Utils.findRequiredView(source, R.id.clHeartRateAvgNoData, "field 'mHeartRateAvgNoData'");
    target.mSegmentedBarView = Utils.findRequiredViewAsType(source, R.id.segmentedBarView, "field 'mSegmentedBarView'", SegmentedBarView.class);
    // The field mLcHeartRate is found through the id lbHeartRate and must be a LineChart, or the
    // cast fails.
    target.mLcHeartRate = Utils.findRequiredViewAsType(source, R.id.lbHeartRate, "field 'mLcHeartRate'", LineChart.class);
    target.mMpbBloodOxygen = Utils.findRequiredViewAsType(source, R.id.mpbBloodOxygen, "field 'mMpbBloodOxygen'", MaterialProgressBar.class);

    // The description names the method rather than a field because this view is bound only for its
    // click listener and is not assigned into the fragment.
    view = Utils.findRequiredView(source, R.id.ibHeartRate, "method 'onClick'");
    heartRateButton = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debounced view is still pending on the main thread, so a fast double tap calls doClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners call the same target.onClick, and the clicked view is the only
        // thing passed along, so the fragment has to tell the sources apart from v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibHeartRateAvg, "method 'onClick'");
    heartRateAvgButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBloodPressure, "method 'onClick'");
    bloodPressureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBloodOxygen, "method 'onClick'");
    bloodOxygenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibStep, "method 'onClick'");
    stepButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibTemperature, "method 'onClick'");
    temperatureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSleep, "method 'onClick'");
    sleepButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The background containers forward to the same onClick as the buttons, so a tap on a card
    // behaves as the fragment chooses for that container's view.
    view = Utils.findRequiredView(source, R.id.clHeartRateBg, "method 'onClick'");
    heartRateBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clHeartRateAvgBg, "method 'onClick'");
    heartRateAvgBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clBloodPressureBg, "method 'onClick'");
    bloodPressureBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clBloodOxygenBg, "method 'onClick'");
    bloodOxygenBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clStepBg, "method 'onClick'");
    stepBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clTemperatureBg, "method 'onClick'");
    temperatureBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSleepBg, "method 'onClick'");
    sleepBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so this.target can be nulled before any field is cleared.
    HealthFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to views of a layout that is being
    // destroyed; a later access through these fields gets null.
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mTvDate = null;
    target.mTvDay = null;
    target.mHeartRateView = null;
    target.mHeartRateAvgView = null;
    target.mBloodPressureView = null;
    target.mBloodOxygenView = null;
    target.mStepView = null;
    target.mTemperatureView = null;
    target.mSleepView = null;
    target.mTvHeartRateNum = null;
    target.mTvHeartRateDate = null;
    target.mTvHeartRateAvgNum = null;
    target.mTvHeartRateAvgDate = null;
    target.mTvBloodPressureNum = null;
    target.mTvBloodPressureDate = null;
    target.mTvBloodOxygenNum = null;
    target.mTvBloodOxygenDate = null;
    target.mTvStepNum = null;
    target.mTvStepUnit = null;
    target.mTvStepConstant = null;
    target.mTvStepDate = null;
    target.mTvStepMetre = null;
    target.mTvStepCalorie = null;
    target.mTvStepTime = null;
    target.mTvTemperature = null;
    target.mTvTemperatureDate = null;
    target.mHeartRateAvgNoData = null;
    target.mSegmentedBarView = null;
    target.mLcHeartRate = null;
    target.mMpbBloodOxygen = null;

    // Each anonymous listener holds the final target parameter, so clearing the listener before
    // dropping the view reference stops the view from keeping the fragment reachable.
    heartRateButton.setOnClickListener(null);
    heartRateButton = null;
    heartRateAvgButton.setOnClickListener(null);
    heartRateAvgButton = null;
    bloodPressureButton.setOnClickListener(null);
    bloodPressureButton = null;
    bloodOxygenButton.setOnClickListener(null);
    bloodOxygenButton = null;
    stepButton.setOnClickListener(null);
    stepButton = null;
    temperatureButton.setOnClickListener(null);
    temperatureButton = null;
    sleepButton.setOnClickListener(null);
    sleepButton = null;
    heartRateBg.setOnClickListener(null);
    heartRateBg = null;
    heartRateAvgBg.setOnClickListener(null);
    heartRateAvgBg = null;
    bloodPressureBg.setOnClickListener(null);
    bloodPressureBg = null;
    bloodOxygenBg.setOnClickListener(null);
    bloodOxygenBg = null;
    stepBg.setOnClickListener(null);
    stepBg = null;
    temperatureBg.setOnClickListener(null);
    temperatureBg = null;
    sleepBg.setOnClickListener(null);
    sleepBg = null;

    // The base binding is unbound last, after all fields this subclass set have been cleared.
    super.unbind();
  }
}
