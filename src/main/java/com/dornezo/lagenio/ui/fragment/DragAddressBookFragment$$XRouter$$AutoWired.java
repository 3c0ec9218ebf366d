/*
 * Copies the "list" string from a DragAddressBookFragment's arguments bundle into its phonebook
 * field when XRouter injects that fragment.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class DragAddressBookFragment$$XRouter$$AutoWired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    DragAddressBookFragment substitute = (DragAddressBookFragment)target;
    // The fragment needs an arguments bundle; if it has none, getArguments returns null and this
    // throws.
    substitute.phonebook = substitute.getArguments().getString("list");
  }
}
