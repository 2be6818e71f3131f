package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV's Android Bitmap helpers, which exist only in OpenCV's Android build: copies
 * the pixels of an ARGB_8888 Bitmap to and from an 8-bit Mat.
 */
public class Utils {

    /** Fills mat with the bitmap as CV_8UC4 RGBA. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[pixels.length * 4];
        for (int p = 0; p < pixels.length; p++) {
            data[p * 4] = (byte) (pixels[p] >> 16);
            data[p * 4 + 1] = (byte) (pixels[p] >> 8);
            data[p * 4 + 2] = (byte) pixels[p];
            data[p * 4 + 3] = (byte) (pixels[p] >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        matToBitmap(mat, bmp, false);
    }

    /**
     * Writes a 1-channel (gray), 3-channel (RGB) or 4-channel (RGBA) 8-bit mat of the bitmap's size
     * into the bitmap. Bitmap.setPixels takes unpremultiplied colours, so the flag changes nothing.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp, boolean unPremultiplyAlpha) {
        int channels = mat.channels();
        byte[] data = new byte[(int) mat.total() * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[(int) mat.total()];
        for (int p = 0; p < pixels.length; p++) {
            int r = data[p * channels] & 0xff;
            int g = channels == 1 ? r : data[p * channels + 1] & 0xff;
            int b = channels == 1 ? r : data[p * channels + 2] & 0xff;
            int a = channels == 4 ? data[p * channels + 3] & 0xff : 0xff;
            pixels[p] = a << 24 | r << 16 | g << 8 | b;
        }
        // Sizes go unchecked here, unlike OpenCV, which throws when the mat and bitmap sizes
        // differ.
        bmp.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }
}
