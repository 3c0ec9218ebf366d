/*
 * Copies the "content" string from TimeTableCourseFragment's arguments bundle into its contentArg
 * field when the router injects that fragment. It also fetches a SerializationService through the
 * router, but the string argument does not use it.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class TimeTableCourseFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    TimeTableCourseFragment substitute = (TimeTableCourseFragment)target;
    substitute.contentArg = substitute.getArguments().getString("content");
  }
}
