package net.youmi.android.core.util.hash;

import java.io.File;
import java.nio.file.Files;

/** Stand-in for the ad SDK's file MD5 check: a plain replacement, not the SDK's own code. */
public class Md5Checker {
    public static boolean check(File file, String md5) {
        try {
            return StringHasher.md5(Files.readAllBytes(file.toPath())).equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
