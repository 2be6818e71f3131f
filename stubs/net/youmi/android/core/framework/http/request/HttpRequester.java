package net.youmi.android.core.framework.http.request;

import android.content.Context;

/** Stand-in for the ad SDK's request signer that calls the ad network: a plain replacement, not the SDK's own code. */
public class HttpRequester {
    /** Opens no connection: answers as an unreachable ad network does, with null. */
    public static String post(Context c, String url, String data, int timeout) {
        return null;
    }
}
