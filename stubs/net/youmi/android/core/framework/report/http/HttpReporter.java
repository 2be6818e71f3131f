package net.youmi.android.core.framework.report.http;

import android.content.Context;

/** Stand-in for the ad SDK's error reporter that calls the ad network: a plain replacement, not the SDK's own code. */
public class HttpReporter {
    private final Context context;

    public HttpReporter(Context context) {
        this.context = context;
    }

    /** Opens no connection: the report fails as on an unreachable ad network. */
    public boolean report(String message, int type) {
        return false;
    }
}
