/*
 * Wires the fragment to its inflated layout: the recyclerview into mRecyclerView, and a click
 * listener on clearBtn that forwards to onClick. unbind undoes both so the views no longer
 * reference the fragment.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class ChatGroupMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChatGroupMemberFragment target;

  private View clearBtnView;

  @UiThread
  public ChatGroupMemberFragment_ViewBinding(ChatGroupMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws an IllegalStateException here if the layout lacks the recyclerview id, so
    // a missing view fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clearBtn, "method 'onClick'");
    this.clearBtnView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession; this filtering comes
    // before the SingleClick advice inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onClick(v);
        }
    });
  }

  @Override
  public void unbind() {
    ChatGroupMemberFragment target = this.target;
    // A second unbind throws, because target is cleared below. The listener is removed, so
    // clearBtn stops calling into a fragment that has been torn down.
    if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    } else {
        this.target = null;
    
        target.mRecyclerView = null;
    
    
        this.clearBtnView.setOnClickListener(null);
        this.clearBtnView = null;
    
        super.unbind();
        return;
    }
  }
}
