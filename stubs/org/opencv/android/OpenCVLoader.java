package org.opencv.android;

/**
 * Stand-in for OpenCV's Android loader, which exists only in OpenCV's Android build: on the JVM
 * the native library comes from the org.openpnp:opencv package.
 */
public class OpenCVLoader {
    /**
     * Always true when it returns here, unlike OpenCV, whose initDebug returns false when the
     * native library fails to load.
     */
    public static boolean initDebug() {
        nu.pattern.OpenCV.loadLocally();
        return true;
    }
}
