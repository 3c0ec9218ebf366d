/*
 * Fills WifiFragment's model, currentSsid and type fields from its argument bundle, reading the
 * keys model, content and type.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class WifiFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        WifiFragment substitute = (WifiFragment) target;
         // getArguments must be non-null here; a missing string key leaves the field null, and a
         // missing int key gives 0.
         substitute.model = substitute.getArguments().getString("model");
         substitute.currentSsid = substitute.getArguments().getString("content");
         substitute.type = substitute.getArguments().getInt("type");
    }
}
