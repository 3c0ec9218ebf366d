/*
 * Copies the "content" string argument into TimeTableTimeFragment.content when XRouter injects the
 * fragment. The arguments Bundle must already be set, because getArguments() is dereferenced
 * directly.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class TimeTableTimeFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    TimeTableTimeFragment substitute = (TimeTableTimeFragment)target;
    substitute.content = substitute.getArguments().getString("content");
  }
}
