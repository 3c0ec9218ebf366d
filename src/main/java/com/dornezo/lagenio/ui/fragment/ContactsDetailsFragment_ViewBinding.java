/*
 * Binds the one RecyclerView in ContactsDetailsFragment's layout to mRecyclerView and throws at
 * construction if the recyclerview id is missing; unbind nulls that field once and then releases
 * the base bindings.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseFragment_ViewBinding;

public class ContactsDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContactsDetailsFragment target;

  @UiThread
  public ContactsDetailsFragment_ViewBinding(ContactsDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactsDetailsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first means a repeated unbind throws IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
