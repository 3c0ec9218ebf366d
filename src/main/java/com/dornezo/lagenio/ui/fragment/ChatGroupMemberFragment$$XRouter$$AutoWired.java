/*
 * Copies the "imei" string from the fragment's arguments into its imei field; getArguments() must
 * be non-null when inject runs, or the call fails.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class ChatGroupMemberFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    ChatGroupMemberFragment substitute = (ChatGroupMemberFragment)target;
    substitute.imei = substitute.getArguments().getString("imei");
  }
}
