package net.youmi.android.core.util.text;

/** Stand-in for the ad SDK's text helpers: a plain replacement, not the SDK's own code. */
public class TextUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
