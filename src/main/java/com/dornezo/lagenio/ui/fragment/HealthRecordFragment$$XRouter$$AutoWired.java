/*
 * Fills HealthRecordFragment's type field from the int stored under "type" in its arguments. The
 * target must be that fragment and must have arguments set, or the cast or lookup fails; a missing
 * key gives 0.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class HealthRecordFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    HealthRecordFragment substitute = (HealthRecordFragment)target;
    substitute.type = substitute.getArguments().getInt("type");
  }
}
