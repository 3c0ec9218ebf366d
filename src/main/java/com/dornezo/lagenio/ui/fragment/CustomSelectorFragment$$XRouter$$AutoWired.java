/*
 * Copies the page arguments into CustomSelectorFragment when XRouter injects it. The "title" and
 * "content" strings and the "type" int are read from the fragment's argument bundle, and a missing
 * "type" reads as 0. A SerializationService is also looked up from XRouter.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class CustomSelectorFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CustomSelectorFragment substitute = (CustomSelectorFragment) target;
    substitute.titleText = substitute.getArguments().getString("title");
    substitute.selectedValue = substitute.getArguments().getString("content");
    substitute.selectorType = substitute.getArguments().getInt("type");
  }
}
