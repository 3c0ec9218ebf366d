/*
 * Shows a web page inside a fragment page that takes url and title parameters. initArgs has
 * XRouter inject both fields, initTitleBar shows the title, and initViews builds an AgentWeb
 * instance in the bound container and loads the url. That instance uses the WebView client, Chrome
 * client, permission interceptor and settings defined here. The clients mostly defer to the
 * platform defaults and keep links loading inside the same WebView.
 */
package com.dornezo.lagenio.ui.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.just.agentweb.action.PermissionInterceptor;
import com.just.agentweb.core.AgentWeb;
import com.just.agentweb.core.client.DefaultWebClient;
import com.just.agentweb.core.web.AbsAgentWebSettings;
import com.just.agentweb.core.web.IAgentWebSettings;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.base.BaseWebViewFragment;
import com.dornezo.lagenio.ui.widget.webview.WebLayout;

import java.util.HashMap;

@Page(name = "Web", params = {"url", "title"})
public class WebFragment extends BaseWebViewFragment {

    @AutoWired
    String url;
    @AutoWired
    String title;
    @BindView(R.id.llContainer)
    LinearLayout mContainer;

    // Both callbacks defer entirely to the default implementation.
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    // Stores a start time per URL in pageStartTimes when a page begins loading, and a URL loaded
    // again overwrites its earlier entry; the other callbacks defer to the defaults.
    protected WebViewClient webViewClient = new WebViewClient() {
        //保存每个页面打开的起始时间
        private HashMap<String, Long> pageStartTimes = new HashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        //开始载入页面
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //设定加载开始的时间
            pageStartTimes.put(url, System.currentTimeMillis());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Converts the request's Uri to a string and hands it to the string overload, so both
            // forms of the callback share one decision.
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every URL itself, so navigation stays inside
            // this page.
            return false;
        }
    };
    // The interceptor's a method returns false for every url, permission set and action.
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean a(String url, String[] permissions, String action) {
            return false;
        }
    };

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // A missing title argument becomes an empty string, so the title bar is never handed null.
        if (title == null) {
            title = "";
        }
        titleBar.s(title);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initArgs() {
        // title and url are set only by this injection, so initTitleBar and initViews see their
        // values only if it has already run.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        // With a null or empty url, no AgentWeb is built and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            agentWeb = AgentWeb.u(this)
                    .Q(mContainer, -1, new LinearLayout.LayoutParams(-1, -1))
                    .a(-1, 3)
                    .c(getAgentWebSettings())
                    .i(webViewClient)
                    .g(chromeClient)
                    .e(permissionInterceptor)
                    .f(AgentWeb.SecurityType.STRICT_CHECK)
                    .h(new WebLayout(getHostActivity()))
                    .d(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                    .b()
                    .a()
                    .b()
                    .a(url);

            // 取消webview中滚动或拖动到顶部、底部时的阴影
            agentWeb.n().b().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    // Each call returns a new settings object whose f override stores the given AgentWeb in the
    // inherited field b.
    public IAgentWebSettings getAgentWebSettings() {
        return new AbsAgentWebSettings() {
            @Override
            protected void f(AgentWeb agentWeb) {
                this.b = agentWeb;
            }
        };
    }
}
