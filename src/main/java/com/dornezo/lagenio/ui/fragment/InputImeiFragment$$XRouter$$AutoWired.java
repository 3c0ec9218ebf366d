/*
 * Fills the fragment's pageType from its argument bundle when XRouter injects it. It also looks up
 * the serialization service, though no field here is deserialized.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class InputImeiFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    InputImeiFragment substitute = (InputImeiFragment)target;
    // getArguments() must not be null here. If the bundle has no "type" key, getInt returns 0.
    substitute.pageType = substitute.getArguments().getInt("type");
  }
}
