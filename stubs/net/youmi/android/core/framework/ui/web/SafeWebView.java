package net.youmi.android.core.framework.ui.web;

import android.content.Context;
import android.webkit.WebView;

import net.youmi.android.core.framework.ui.web.settings.WebViewSettings;

/** Stand-in for the ad SDK's web view: a plain replacement, not the SDK's own code. */
public class SafeWebView extends WebView {
    private final WebViewSettings settings;

    public SafeWebView(Context context, WebViewSettings settings) {
        super(context);
        this.settings = settings;
    }
}
