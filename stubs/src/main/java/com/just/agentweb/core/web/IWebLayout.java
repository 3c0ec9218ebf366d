// Stand-in for AgentWeb: a layout supplying the WebView an AgentWeb puts into its container.
package com.just.agentweb.core.web;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
