package net.youmi.android.core.framework.loader.download;

import android.content.Context;

import net.youmi.android.core.util.download.listener.DownloadListener;

/** Stand-in for the ad SDK's download listener factory: a plain replacement, not the SDK's own code. */
public class DownloadFactory {
    public static DownloadListener create(Context c, int type) {
        return new DownloadListener() {
        };
    }
}
