/*
 * Looks up SleepFragment's tab bar and pager by ID when the view is bound and sets both to null on
 * unbind, before the base class clears its own part. Each lookup throws if the ID is absent or the
 * view has another type, and a second unbind call throws.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class SleepFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SleepFragment target;

  @UiThread
  public SleepFragment_ViewBinding(SleepFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", TabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SleepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTabSegment = null;
    target.mViewPager = null;

    super.unbind();
  }
}
