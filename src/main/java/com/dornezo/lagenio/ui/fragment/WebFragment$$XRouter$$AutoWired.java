/*
 * Fills WebFragment's url and title fields from the "url" and "title" string entries in the
 * fragment's arguments bundle; a missing entry leaves its field null. It also looks up XRouter's
 * SerializationService before reading them.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class WebFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    WebFragment substitute = (WebFragment) target;
    substitute.title = substitute.getArguments().getString("title");
    substitute.url = substitute.getArguments().getString("url");
  }
}
