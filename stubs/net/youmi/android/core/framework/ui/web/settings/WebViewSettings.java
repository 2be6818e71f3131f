package net.youmi.android.core.framework.ui.web.settings;

import net.youmi.android.core.framework.browser.js.bridge.WebViewBridge;
import net.youmi.android.core.framework.ui.web.state.WebViewListener;

/** Stand-in for the ad SDK's web view settings: a plain replacement, not the SDK's own code. */
public class WebViewSettings {
    private int mode;
    private WebViewBridge jsBridge;
    private WebViewListener listener;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setJsBridge(WebViewBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }
}
