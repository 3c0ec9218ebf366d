// Stand-in for AgentWeb: applies settings to the WebView an AgentWeb creates.
package com.just.agentweb.core.web;

import android.webkit.WebView;

import com.just.agentweb.core.AgentWeb;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView, AgentWeb agentWeb);
}
