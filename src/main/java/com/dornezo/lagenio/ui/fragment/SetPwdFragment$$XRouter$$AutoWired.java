/*
 * Copies the four routing parameters out of the fragment's arguments Bundle into the matching
 * SetPwdFragment fields when XRouter injects it.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

/**
 * 自定义的参数自动注入
 */
public class SetPwdFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    SetPwdFragment substitute = (SetPwdFragment) target;
    substitute.countryCode = substitute.getArguments().getString("countryCode");
    substitute.username = substitute.getArguments().getString("username");
    substitute.verificationCode = substitute.getArguments().getString("verificationCode");
    // A missing "type" key yields 0 and a missing string key yields null; getArguments() must not
    // be null here.
    substitute.type = substitute.getArguments().getInt("type");
  }

}
