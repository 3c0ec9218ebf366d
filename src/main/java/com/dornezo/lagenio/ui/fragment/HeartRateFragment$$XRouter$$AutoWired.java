/*
 * Copies the "title" and "content" string arguments of a HeartRateFragment into its pageTitle and
 * pageContent fields when XRouter injects it, after first fetching a SerializationService from the
 * router.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class HeartRateFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    HeartRateFragment t = (HeartRateFragment) target;
    t.pageTitle = t.getArguments().getString("title");
    t.pageContent = t.getArguments().getString("content");
  }
}
