/*
 * Copies the "type", "name" and "content" arguments into TimeTableWeekEndEditFragment's fields
 * when XRouter injects it; getArguments() is used directly, so the arguments must already be set.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class TimeTableWeekEndEditFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    TimeTableWeekEndEditFragment substitute = (TimeTableWeekEndEditFragment)target;
    // getInt gives 0 when "type" is absent.
    substitute.type = substitute.getArguments().getInt("type");
    substitute.name = substitute.getArguments().getString("name");
    substitute.content = substitute.getArguments().getString("content");
  }
}
