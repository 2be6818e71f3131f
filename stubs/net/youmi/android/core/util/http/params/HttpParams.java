package net.youmi.android.core.util.http.params;

/** Stand-in for the ad SDK's HTTP parameters: a plain replacement, not the SDK's own code. */
public class HttpParams {
    private String encoding;
    private String contentType;
    private int timeout;

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
