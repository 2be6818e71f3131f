package net.youmi.android.core.framework.ui.web.state;

/** Stand-in for the ad SDK's loading flag: a plain replacement, not the SDK's own code. */
public class LoadState {
    private static final LoadState instance = new LoadState();
    private volatile boolean loading;

    public static LoadState getInstance() {
        return instance;
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }
}
