// Stand-in for AgentWeb over android.webkit.WebView: the builder chain puts a WebView (from the
// given IWebLayout, or a new one) with a thin progress bar into the container, applies the settings
// and clients, and loads the URL. d() destroys it, o() gives its pause/resume, r(key, event) goes
// back in history, n().b() gives the WebView.
package com.just.agentweb.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.just.agentweb.action.PermissionInterceptor;
import com.just.agentweb.core.client.DefaultWebClient;
import com.just.agentweb.core.web.IAgentWebSettings;
import com.just.agentweb.core.web.IWebLayout;

public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;
    private final WebLifeCycle lifeCycle;
    private final WebCreator creator;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.lifeCycle = new WebLifeCycle(webView);
        this.creator = new WebCreator(webView);
    }

    public static AgentBuilder u(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    /** Pause / resume of the WebView, following the page's lifecycle. */
    public WebLifeCycle o() {
        return lifeCycle;
    }

    public WebCreator n() {
        return creator;
    }

    /** Back key: goes back in the page history; false when there is nothing to go back to. */
    public boolean r(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Destroys the WebView and takes it out of its container. */
    public void d() {
        webView.stopLoading();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }
    }

    public static class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView b() {
            return webView;
        }
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup container;
        int index;
        ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** Container, index in it and layout parameters of the web view. */
        public IndicatorBuilder Q(ViewGroup container, int index, ViewGroup.LayoutParams params) {
            this.container = container;
            this.index = index;
            this.layoutParams = params;
            return new IndicatorBuilder(this);
        }
    }

    public static class IndicatorBuilder {
        private final AgentBuilder agent;

        IndicatorBuilder(AgentBuilder agent) {
            this.agent = agent;
        }

        /** Progress bar colour (-1: default) and height in dp. */
        public CommonBuilder a(int color, int heightDp) {
            return new CommonBuilder(agent, color, heightDp);
        }
    }

    public static class CommonBuilder {
        final AgentBuilder agent;
        final int indicatorColor;
        final int indicatorHeight;
        IAgentWebSettings settings;
        WebViewClient webViewClient;
        WebChromeClient chromeClient;
        PermissionInterceptor permissionInterceptor;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        IWebLayout webLayout;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        boolean interceptUnknownUrl;

        CommonBuilder(AgentBuilder agent, int color, int height) {
            this.agent = agent;
            this.indicatorColor = color;
            this.indicatorHeight = height;
        }

        public CommonBuilder c(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder i(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public CommonBuilder g(WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public CommonBuilder e(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public CommonBuilder f(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder h(IWebLayout layout) {
            this.webLayout = layout;
            return this;
        }

        public CommonBuilder d(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Links with schemes other than http(s) are not handed to other apps. */
        public CommonBuilder b() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /** Creates the web view and puts it into the container. */
        public PreAgentWeb a() {
            return new PreAgentWeb(this);
        }
    }

    public static class PreAgentWeb {
        private final CommonBuilder config;
        private AgentWeb agentWeb;

        PreAgentWeb(CommonBuilder config) {
            this.config = config;
        }

        /** Builds the web view and adds it to the container. */
        public PreAgentWeb b() {
            if (agentWeb != null) {
                return this;
            }
            Activity activity = config.agent.activity;
            final WebView webView;
            View root;
            if (config.webLayout != null) {
                webView = config.webLayout.getWebView();
                root = config.webLayout.getLayout();
            } else {
                webView = new WebView(activity);
                root = webView;
            }
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(root, new FrameLayout.LayoutParams(-1, -1));
            final ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            int color = config.indicatorColor == -1 ? Color.parseColor("#1aad19") : config.indicatorColor;
            progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    Math.max(1, config.indicatorHeight), activity.getResources().getDisplayMetrics());
            frame.addView(progress, new FrameLayout.LayoutParams(-1, h));
            ViewGroup container = config.agent.container;
            ViewGroup.LayoutParams lp = config.agent.layoutParams != null
                    ? config.agent.layoutParams : new ViewGroup.LayoutParams(-1, -1);
            if (config.agent.index < 0 || config.agent.index > container.getChildCount()) {
                container.addView(frame, lp);
            } else {
                container.addView(frame, config.agent.index, lp);
            }
            agentWeb = new AgentWeb(webView);
            if (config.settings != null) {
                config.settings.toSetting(webView, agentWeb);
            }
            if (config.securityType == SecurityType.STRICT_CHECK) {
                webView.getSettings().setAllowFileAccess(false);
            }
            final WebViewClient client = config.webViewClient != null ? config.webViewClient : new WebViewClient();
            final boolean blockOtherApps = config.interceptUnknownUrl
                    || config.openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DISALLOW;
            webView.setWebViewClient(new WebViewClientWrapper(client, blockOtherApps));
            final WebChromeClient chrome = config.chromeClient;
            final PermissionInterceptor interceptor = config.permissionInterceptor;
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    if (chrome != null) {
                        chrome.onProgressChanged(view, newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (chrome != null) {
                        chrome.onReceivedTitle(view, title);
                    }
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    if (interceptor != null && interceptor.a(webView.getUrl(), request.getResources(), "onPermissionRequest")) {
                        request.deny();
                    } else if (chrome != null) {
                        chrome.onPermissionRequest(request);
                    } else {
                        request.deny();
                    }
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    boolean blocked = interceptor != null && interceptor.a(webView.getUrl(),
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"}, "location");
                    callback.invoke(origin, !blocked, false);
                }
            });
            return this;
        }

        /** Loads the URL and returns the AgentWeb. */
        public AgentWeb a(String url) {
            b();
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    /** Passes everything to the caller's client; links to other apps are dropped when blocked. */
    static class WebViewClientWrapper extends WebViewClient {
        private final WebViewClient client;
        private final boolean blockOtherApps;

        WebViewClientWrapper(WebViewClient client, boolean blockOtherApps) {
            this.client = client;
            this.blockOtherApps = blockOtherApps;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (blockOtherApps && url != null && !url.startsWith("http://") && !url.startsWith("https://")
                    && !url.startsWith("about:") && !url.startsWith("file:") && !url.startsWith("data:")) {
                return true;
            }
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, String.valueOf(request.getUrl()));
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
            client.onReceivedHttpError(view, request, response);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, android.webkit.WebResourceRequest request) {
            return client.shouldInterceptRequest(view, request);
        }
    }
}
