package net.youmi.android.core.framework.ui.web.state;

/** Stand-in for the ad SDK's web view page events: a plain replacement, not the SDK's own code. */
public interface WebViewListener {
    boolean onPageEvent(int type, int param, float f);
}
