package net.youmi.android.core.framework.browser.js.bridge;

import net.youmi.android.core.framework.browser.BridgeContext;

/** Stand-in for the ad SDK's callbacks of its JavaScript bridge: a plain replacement, not the SDK's own code. */
public interface WebCallback {
    BridgeContext getBridgeContext();

    boolean loadUrl(String url);

    boolean postUrl(String url, byte[] data);

    boolean postTask(Runnable command);

    boolean closePage();

    boolean clearHistory();
}
