/*
 * Copies the fragment's "imei", "content" and "type" arguments into deviceImei, content and type.
 * The fragment must have an arguments bundle, and a missing key leaves a null string or a type of
 * 0.
 */
package com.evdedex.activity.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class JoinChannelVideo$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    JoinChannelVideo substitute = (JoinChannelVideo) target;
    substitute.deviceImei = substitute.getArguments().getString("imei");
    substitute.content = substitute.getArguments().getString("content");
    substitute.type = substitute.getArguments().getInt("type");
    
  }
}
