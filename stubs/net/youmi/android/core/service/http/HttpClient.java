package net.youmi.android.core.service.http;

import android.content.Context;

import net.youmi.android.core.util.http.params.HttpParams;

/** Stand-in for the ad SDK's HTTP client that calls the ad network: a plain replacement, not the SDK's own code. */
public class HttpClient {
    /** Opens no connection: answers as an unreachable ad network does, with null. */
    public static String request(Context c, String url, HttpParams params) {
        return null;
    }
}
