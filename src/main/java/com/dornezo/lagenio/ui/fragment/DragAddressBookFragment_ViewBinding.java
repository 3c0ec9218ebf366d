/*
 * Binds the recyclerview view from the fragment's layout into
 * DragAddressBookFragment.mRecyclerView and clears it again on unbind. Construction must come
 * before any use of mRecyclerView. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class DragAddressBookFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DragAddressBookFragment target;

  @UiThread
  public DragAddressBookFragment_ViewBinding(DragAddressBookFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DragAddressBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
