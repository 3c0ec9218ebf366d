package com.evdedex.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

/**
 * Assigns the call page's video frames, button and header containers, status line and timer from
 * the layout, and clears them again on unbind.
 */
public class JoinChannelVideo_ViewBinding extends BaseFragment_ViewBinding {
  private JoinChannelVideo target2;

  @UiThread
  public JoinChannelVideo_ViewBinding(JoinChannelVideo target2, View source) {
    super(target2, source);
    this.target2 = target2;

    target2.fl_local = Utils.findRequiredViewAsType(source, R.id.fl_local, "field 'fl_local'", FrameLayout.class);
    target2.fl_remote = Utils.findRequiredViewAsType(source, R.id.fl_remote, "field 'fl_remote'", FrameLayout.class);
    target2.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mButtonContainer'", FrameLayout.class);
    target2.mUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'mUserInfoContainer'", LinearLayout.class);
    target2.networkStats = Utils.findRequiredViewAsType(source, R.id.remote_network_quality, "field 'networkStats'", TextView.class);
    target2.callTime = Utils.findRequiredViewAsType(source, R.id.call_time, "field 'callTime'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinChannelVideo target2 = this.target2;
    if (target2 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target2 = null;

    target2.fl_local = null;
    target2.fl_remote = null;
    target2.mButtonContainer = null;
    target2.mUserInfoContainer = null;
    target2.networkStats = null;
    target2.callTime = null;

    super.unbind();
  }
}
