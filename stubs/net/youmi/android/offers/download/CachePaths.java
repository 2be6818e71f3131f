package net.youmi.android.offers.download;

import android.content.Context;

import java.io.File;

/** Stand-in for the ad SDK's offer cache locations: a plain replacement, not the SDK's own code. */
class CachePaths {
    static boolean debug = false;

    static String getCacheDirectory(Context c) {
        return path(c, "offers");
    }

    static String getUnpackDirectory(Context c) {
        return getCacheDirectory(c);
    }

    static String getCachePath(Context c) {
        return path(c, "offers.cache");
    }

    static String getDataPath(Context c) {
        return path(c, "offers.data");
    }

    static String getMd5Path(Context c) {
        return path(c, "offers.md5");
    }

    private static String path(Context c, String name) {
        return new File(c.getFilesDir(), name).getPath();
    }
}
