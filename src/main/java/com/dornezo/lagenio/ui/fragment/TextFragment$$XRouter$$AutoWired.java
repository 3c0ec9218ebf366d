/*
 * When XRouter injects a TextFragment, copies the "title" and "type" entries from its argument
 * bundle into its title and contentType fields.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class TextFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    TextFragment substitute = (TextFragment)target;
    substitute.title = substitute.getArguments().getString("title");
    // getInt gives 0 when "type" is absent, and TextFragment treats 0 as the phone case.
    substitute.contentType = substitute.getArguments().getInt("type");
  }
}
