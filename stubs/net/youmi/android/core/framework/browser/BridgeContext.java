package net.youmi.android.core.framework.browser;

/** Stand-in for the ad SDK's the browser bridge context: a plain replacement, not the SDK's own code. */
public class BridgeContext {
}
