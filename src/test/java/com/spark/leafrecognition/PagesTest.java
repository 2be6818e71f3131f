/*
 * Checks the binary and feature pages on a loaded picture. The binary page must show only black
 * and white pixels, the feature page must draw red marks from a worker thread, and both pages must
 * warn when no picture has been loaded.
 */
package com.spark.leafrecognition;

import static com.spark.leafrecognition.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.spark.leafrecognition.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Counts the pixels that equal the given ARGB color exactly, so near colors are not counted.
     */
    private static int count(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            n += pixel == color ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theBinaryPageTurnsTheLoadedImageBlackAndWhite() {
        MainActivity activity = startMain();
        loadPhoto(activity, leaf(480, 300, 0));
        chooseDrawerEntry(activity, 1);
        activity.findViewById(R.id.btn_gray).performClick();
        Bitmap binary = shown(activity, R.id.iv_gray);
        // The 480 x 300 photo reaches this page at a width of 200, so its height is 300 * 200 /
        // 480 = 125.
        assertEquals(200, binary.getWidth());
        assertEquals(125, binary.getHeight());
        int white = count(binary, 0xFFFFFFFF), black = count(binary, 0xFF000000);
        // Every pixel must be pure white or pure black, and each color must cover more than 2000
        // pixels, so neither the leaf nor the background has vanished.
        assertEquals(200 * 125, white + black);
        assertTrue(white > 2000 && black > 2000);
    }

    @Test
    public void theMarkPageDrawsTheFeaturesInRedOnAWorker() throws InterruptedException {
        MainActivity activity = startMain();
        loadPhoto(activity, leaf(480, 300, 3));
        chooseDrawerEntry(activity, 2);
        Bitmap loaded = shown(activity, R.id.iv_mark);
        assertEquals(0, count(loaded, 0xFFFF0000));
        activity.findViewById(R.id.btn_mark).performClick();
        // The marking happens on a worker, so the test waits up to 600 rounds of 50 ms, about 30
        // seconds, for the view to show a new bitmap object.
        for (int i = 0; i < 600 && shown(activity, R.id.iv_mark) == loaded; i++) {
            Thread.sleep(50);
            idle();
        }
        Bitmap marked = shown(activity, R.id.iv_mark);
        assertEquals(loaded.getWidth(), marked.getWidth());
        assertEquals(loaded.getHeight(), marked.getHeight());
        assertTrue(count(marked, 0xFFFF0000) > 500);
    }

    @Test
    public void bothPagesWarnWithoutAnImage() {
        MainActivity activity = startMain();
        for (int entry = 1; entry <= 2; entry++) {
            chooseDrawerEntry(activity, entry);
            // Entry 1 is the binary page with btn_gray, and entry 2 is the feature page with
            // btn_mark.
            activity.findViewById(entry == 1 ? R.id.btn_gray : R.id.btn_mark).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("警告", shadowOf(dialog).getTitle().toString());
            assertEquals("请先选择图片", shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
    }
}
