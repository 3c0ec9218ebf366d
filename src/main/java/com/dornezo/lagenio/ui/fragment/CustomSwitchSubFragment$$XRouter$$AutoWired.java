/*
 * Copies the fragment's launch arguments into its fields, title and content as strings and type as
 * an int, and also fetches a SerializationService from XRouter. A missing key leaves a string null
 * and type 0.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class CustomSwitchSubFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CustomSwitchSubFragment substitute = (CustomSwitchSubFragment) target;
    substitute.title = substitute.getArguments().getString("title");
    substitute.content = substitute.getArguments().getString("content");
    substitute.type = substitute.getArguments().getInt("type");
  }
}
