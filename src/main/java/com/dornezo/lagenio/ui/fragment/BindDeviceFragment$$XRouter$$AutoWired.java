/*
 * Copies the "type" string from the fragment's arguments bundle into BindDeviceFragment.type when
 * XRouter injects it through injectRouter.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class BindDeviceFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object object) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    BindDeviceFragment substitute = (BindDeviceFragment)object;
    // The arguments bundle must be set; if the key is missing, type stays null.
    substitute.type = substitute.getArguments().getString("type");
  }

}
