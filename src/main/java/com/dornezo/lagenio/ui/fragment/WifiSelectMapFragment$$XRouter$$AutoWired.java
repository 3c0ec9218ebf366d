/*
 * XRouter injector for WifiSelectMapFragment. inject looks up the router's SerializationService
 * and stores it in a field, casts the target to the fragment, and copies the "content" argument
 * into contentArg.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class WifiSelectMapFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
	WifiSelectMapFragment substitute = (WifiSelectMapFragment) target;
	// Bundle.getString returns null when the key is absent, so contentArg is then null; initViews
	// treats that the same as an empty value.
	substitute.contentArg = substitute.getArguments().getString("content");
  }
}
