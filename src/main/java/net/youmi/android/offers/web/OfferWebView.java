/*
 * Builds a SafeWebView for the offer wall, with a JS bridge and a listener that both point back to
 * this object, and registers the view with ViewRegistry. The bridge calls back through WebCallback
 * to load or post URLs, run tasks on TaskExecutor, clear history or close the wall through
 * OfferWallController. loadConfiguredPage must be called to load the initial URL built in the
 * constructor.
 */
package net.youmi.android.offers.web;

import android.content.Context;

import java.util.Locale;

import net.youmi.android.core.framework.browser.BridgeContext;
import net.youmi.android.core.framework.browser.js.bridge.WebCallback;
import net.youmi.android.core.framework.browser.js.bridge.WebViewBridge;
import net.youmi.android.core.framework.browser.registry.ViewRegistry;
import net.youmi.android.core.framework.browser.request.RequestConfig;
import net.youmi.android.core.framework.ui.web.SafeWebView;
import net.youmi.android.core.framework.ui.web.settings.WebViewSettings;
import net.youmi.android.core.framework.ui.web.state.WebViewListener;
import net.youmi.android.core.util.system.TaskExecutor;
import net.youmi.android.offers.config.OfferConfig;

public class OfferWebView implements WebCallback, WebViewListener {

    private SafeWebView webView;
    private RequestConfig requestConfig;

    public OfferWebView(Context context) {
        RequestConfig rc = new RequestConfig(3, 500);
        rc.setMethod(1);

        // For example, with offer type 33 and a default country of US, the URL ends with
        // ?type=33&model=0&lang=us; an empty country still appends &lang=.
        String url = OfferConfig.getBaseUrl() + "?type=" + getOfferType() + "&model=0";

        String country = Locale.getDefault().getCountry();
        if (country != null) {
            url += "&lang=" + country.toLowerCase();
        }

        rc.setUrl(url);
        requestConfig = rc;

        // The bridge gets the same RequestConfig, so its URL and method match what
        // loadConfiguredPage uses.
        WebViewBridge bridge = new WebViewBridge(context, this, rc);
        WebViewSettings webViewSettings = new WebViewSettings();
        webViewSettings.setMode(1);
        webViewSettings.setJsBridge(bridge);
        webViewSettings.setListener(this);

        webView = new SafeWebView(context, webViewSettings);
        ViewRegistry.getInstance().register(webView);
    }

    private static int getOfferType() {
        return 33;
    }

    /**
     * Errors are swallowed, so callers never receive an exception from this call.
     */
    public void loadConfiguredPage() {
        try {
            String url = requestConfig.getUrl();
            webView.loadUrl(url);
        } catch (Throwable t) {

        }
    }

    @Override
    public BridgeContext getBridgeContext() {
        return null;
    }

    /**
     * Returns false without loading when the view or URL is null, or when loading throws.
     */
    @Override
    public boolean loadUrl(String url) {
        try {
            if (webView != null && url != null) {
                webView.loadUrl(url);
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    @Override
    public boolean postUrl(String url, byte[] data) {
        try {
            if (webView != null && url != null) {
                webView.postUrl(url, data);
                return true;
            }
        } catch (Throwable t) {

        }

        return false;
    }

    /**
     * Reports whether TaskExecutor accepted the task; an exception counts as not accepted.
     */
    @Override
    public boolean postTask(Runnable command) {
        boolean ret = false;
        try {
            ret = TaskExecutor.getInstance().execute(command);
        } catch (Throwable t) {

        }
        return ret;
    }

    @Override
    public boolean onPageEvent(int type, int param, float f) {
        return false;
    }

    /**
     * Returns true in every case after asking OfferWallController to close the wall.
     */
    @Override
    public boolean closePage() {
        OfferWallController.close();
        return true;
    }

    @Override
    public boolean clearHistory() {
        try {
            if (webView != null) {
                webView.clearHistory();
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }
}
