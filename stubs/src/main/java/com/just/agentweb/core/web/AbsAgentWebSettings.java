// Stand-in for AgentWeb: default WebView settings (JavaScript, DOM storage, zoom, mixed content);
// subclasses get the AgentWeb through f(AgentWeb), and b holds it.
package com.just.agentweb.core.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.core.AgentWeb;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    protected AgentWeb b;

    protected abstract void f(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView, AgentWeb agentWeb) {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(false);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptCanOpenWindowsAutomatically(false);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        f(agentWeb);
        return this;
    }
}
