package net.youmi.android.core.framework.browser.request;

/** Stand-in for the ad SDK's request settings of its browser: a plain replacement, not the SDK's own code. */
public class RequestConfig {
    private final int retries;
    private final int timeout;
    private int method;
    private String url;

    public RequestConfig(int retries, int timeout) {
        this.retries = retries;
        this.timeout = timeout;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
