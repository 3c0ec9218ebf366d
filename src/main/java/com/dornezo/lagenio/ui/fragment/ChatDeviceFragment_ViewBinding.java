/*
 * Binds ChatDeviceFragment's title bar and RecyclerView from the inflated view after the base
 * class binding, and nulls them again in unbind, which throws IllegalStateException when called a
 * second time.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class ChatDeviceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChatDeviceFragment target;

  @UiThread
  public ChatDeviceFragment_ViewBinding(ChatDeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
