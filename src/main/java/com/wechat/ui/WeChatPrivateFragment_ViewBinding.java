/*
 * Looks up the fragment's chat bottom bar and recycler view in the inflated layout and assigns
 * them to its fields, on top of the base fragment's binding, then clears both fields on unbind.
 */
package com.wechat.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.wechat.widget.ChatBottomView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class WeChatPrivateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WeChatPrivateFragment target2;

  @UiThread
  public WeChatPrivateFragment_ViewBinding(WeChatPrivateFragment target2, View source) {
    super(target2, source);
    this.target2 = target2;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has a
    // different type.
    target2.chatBottomView = Utils.findRequiredViewAsType(source, R.id.chatbottomView, "field 'chatBottomView'", ChatBottomView.class);
    target2.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeChatPrivateFragment target2 = this.target2;
    if (target2 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a second unbind call reaches the exception above.
    this.target2 = null;

    target2.chatBottomView = null;
    target2.mRecyclerView = null;

    super.unbind();
  }
}
