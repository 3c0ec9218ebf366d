/*
 * Wires a heart-rate fragment's tab bar, pager, text labels and five progress bars to views found
 * under a given root view, using Butter Knife's lookup helpers. The constructor fills the
 * fragment's view fields after the base binding has run. unbind reverses this: it clears those
 * fields, then hands off to the base class. Calls must go construct, then unbind once; a second
 * unbind throws.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.xuexiang.xui.widget.progress.materialprogressbar.MaterialProgressBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class HeartRateAvgFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only while bound; unbind uses null here as its "already cleared" marker.
   */
  private HeartRateAvgFragment fragment;

  @UiThread
  public HeartRateAvgFragment_ViewBinding(HeartRateAvgFragment fragment, View source) {
    // Runs first so the base class binds its own views before the subclass fields are filled.
    super(fragment, source);
    this.fragment = fragment;
    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name is only used in the failure message if the view is missing.
    fragment.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", TabSegment.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    fragment.mTvHeartRateNum = Utils.findRequiredViewAsType(source, R.id.tvHeartRateNum, "field 'mTvHeartRateNum'", TextView.class);
    fragment.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    fragment.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    fragment.mTvTimeTypeFirst = Utils.findRequiredViewAsType(source, R.id.tvTimeTypeFirst, "field 'mTvTimeTypeFirst'", TextView.class);
    fragment.mTvTimeTypeSecond = Utils.findRequiredViewAsType(source, R.id.tvTimeTypeSecond, "field 'mTvTimeTypeSecond'", TextView.class);
    fragment.mTvTimeTypeThird = Utils.findRequiredViewAsType(source, R.id.tvTimeTypeThird, "field 'mTvTimeTypeThird'", TextView.class);
    fragment.mTvTimeTypeForth = Utils.findRequiredViewAsType(source, R.id.tvTimeTypeForth, "field 'mTvTimeTypeForth'", TextView.class);
    fragment.mTvTimeTypeFifth = Utils.findRequiredViewAsType(source, R.id.tvTimeTypeFifth, "field 'mTvTimeTypeFifth'", TextView.class);
    // Five progress bars, matching the five time-type labels above.
    fragment.mMpbTypeFirst = Utils.findRequiredViewAsType(source, R.id.mpbTypeFirst, "field 'mMpbTypeFirst'", MaterialProgressBar.class);
    fragment.mMpbTypeSecond = Utils.findRequiredViewAsType(source, R.id.mpbTypeSecond, "field 'mMpbTypeSecond'", MaterialProgressBar.class);
    fragment.mMpbTypeThird = Utils.findRequiredViewAsType(source, R.id.mpbTypeThird, "field 'mMpbTypeThird'", MaterialProgressBar.class);
    fragment.mMpbTypeForth = Utils.findRequiredViewAsType(source, R.id.mpbTypeForth, "field 'mMpbTypeForth'", MaterialProgressBar.class);
    fragment.mMpbTypeFifth = Utils.findRequiredViewAsType(source, R.id.mpbTypeFifth, "field 'mMpbTypeFifth'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    HeartRateAvgFragment fragment = this.fragment;
    // Guards against a second unbind, which would otherwise null already-cleared fields silently.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the fields, so any later call fails at the guard above.
    this.fragment = null;
    // Dropping these references keeps the fragment from holding views after its layout is gone.
    fragment.mTabSegment = null;
    fragment.mViewPager = null;
    fragment.mTvHeartRateNum = null;
    fragment.mTvDate = null;
    fragment.mTvTime = null;
    fragment.mTvTimeTypeFirst = null;
    fragment.mTvTimeTypeSecond = null;
    fragment.mTvTimeTypeThird = null;
    fragment.mTvTimeTypeForth = null;
    fragment.mTvTimeTypeFifth = null;
    fragment.mMpbTypeFirst = null;
    fragment.mMpbTypeSecond = null;
    fragment.mMpbTypeThird = null;
    fragment.mMpbTypeForth = null;
    fragment.mMpbTypeFifth = null;

    // Called last so the base class clears its own bindings after the subclass fields.
    super.unbind();
  }
}
