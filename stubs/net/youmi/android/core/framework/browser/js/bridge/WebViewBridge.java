package net.youmi.android.core.framework.browser.js.bridge;

import android.content.Context;

import net.youmi.android.core.framework.browser.request.RequestConfig;

/** Stand-in for the ad SDK's JavaScript bridge of its web views: a plain replacement, not the SDK's own code. */
public class WebViewBridge {
    private final Context context;
    private final WebCallback callback;
    private final RequestConfig requestConfig;

    public WebViewBridge(Context context, WebCallback callback, RequestConfig requestConfig) {
        this.context = context;
        this.callback = callback;
        this.requestConfig = requestConfig;
    }
}
