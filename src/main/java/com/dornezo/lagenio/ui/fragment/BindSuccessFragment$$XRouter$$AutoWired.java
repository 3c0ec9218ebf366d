/*
 * Fills BindSuccessFragment's type and imei from the "type" int and "imei" string in its arguments
 * bundle; a missing type reads as 0 and a missing imei as null.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class BindSuccessFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation( SerializationService.class);
    BindSuccessFragment t = (BindSuccessFragment) target;
    t.imei = t.getArguments().getString("imei");
    t.type = t.getArguments().getInt("type");
  }
}
