/*
 * Generated injector: inject looks up a serialization service through XRouter, then copies the
 * "list" string from the fragment's arguments into phonebookList, so those arguments must not be
 * null.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.launcher.XRouter;

// XRouter框架自动生成的注解处理代码，无需开发者去实现的
public class ContactsAddFragment$$XRouter$$AutoWired implements com.xuexiang.xrouter.facade.template.ISyringe {
  private com.xuexiang.xrouter.facade.service.SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(com.xuexiang.xrouter.facade.service.SerializationService.class);
    ContactsAddFragment targetInstance = (ContactsAddFragment) target;
    targetInstance.phonebookList = targetInstance.getArguments().getString("list");
  }
}
