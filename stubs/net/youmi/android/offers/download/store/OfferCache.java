package net.youmi.android.offers.download.store;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Stand-in for the ad SDK's offer cache file: a plain replacement, not the SDK's own code. */
public class OfferCache {
    public static String read(Context c, String path, String d) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return d;
        }
    }

    /** Writes content to path; expiry is not kept by this stand-in. */
    public static boolean write(Context c, String path, String content, long expiry) {
        try {
            Files.write(new File(path).toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
