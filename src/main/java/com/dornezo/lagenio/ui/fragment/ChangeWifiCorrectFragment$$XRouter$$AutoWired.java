/*
 * Injects a ChangeWifiCorrectFragment's page arguments: it reads the "title" and "list" strings
 * and the parcelable "model" from the fragment's argument bundle and assigns each to the matching
 * field.
 */
package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.dornezo.lagenio.bean.WifiCorrectBean;

/*
 ** The auto wired for the page
 */
public class ChangeWifiCorrectFragment$$XRouter$$AutoWired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);

        ChangeWifiCorrectFragment substitute = (ChangeWifiCorrectFragment)target;
        // The fragment must have an argument bundle; any key absent from it leaves its field null.
        substitute.title = substitute.getArguments().getString("title");
        substitute.list = substitute.getArguments().getString("list");
        substitute.model = (WifiCorrectBean)substitute.getArguments().getParcelable("model");
    }

}
