package com.spark.leafrecognition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.spark.leafrecognition.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Drives the app as its user does: start, drawer, load a picture, wait for a worker's result. */
public final class AppTestSupport {

    /** A dark green leaf on white: an ellipse whose edge has the given number of lobes. */
    public static Bitmap leaf(int width, int height, int lobes) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // This scales the ellipse's half-axes to 35% of the width and 30% of the height;
                // for 480×300 that is 168 by 90 pixels.
                double dx = (x - width / 2.0) / (width * 0.35), dy = (y - height / 2.0) / (height * 0.3);
                // The radius varies by ±25% with the angle, giving `lobes` bulges. With 0 lobes r
                // is 1.25 everywhere, so 480×300 gives half-axes of 210 and 112.5 pixels.
                double r = 1 + 0.25 * Math.cos(lobes * Math.atan2(dy, dx));
                pixels[y * width + x] = dx * dx + dy * dy <= r * r ? 0xFF2E7D32 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static MainActivity startMain() {
        // External storage must be mounted and Pictures must exist, since a loaded photo is saved
        // there as temp.jpg.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This lets the fragment work queued during startup finish before the test looks at the
        // page.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The bitmap an image view of the activity shows. */
    public static Bitmap shown(Activity activity, int imageViewId) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    public static void chooseDrawerEntry(MainActivity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.fragment_navigation_drawer);
        // performItemClick needs a row view; one built from the adapter serves.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        idle();
    }

    /** Taps ib_load_image, then item `item` of its dialog; answers the request with `resultCode` and `result`. */
    public static Intent loadImage(MainActivity activity, int item, int resultCode, Intent result) {
        activity.findViewById(R.id.ib_load_image).performClick();
        // Item 0 requests the camera and item 1 the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, result);
        idle();
        return request;
    }

    public static void loadPhoto(MainActivity activity, Bitmap photo) {
        loadImage(activity, 0, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Runs the main looper until the app starts `target`, for results posted by a worker thread. */
    public static Intent startedActivity(Class<? extends Activity> target) throws InterruptedException {
        // 1200 rounds with 50 ms sleeps bound the wait at about a minute.
        for (int i = 0; i < 1200; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                return next;
            }
            // It sleeps only when nothing started. An intent for another activity is used up and
            // dropped, and the next one is checked at once.
            if (next == null) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError(target.getSimpleName() + " was not started");
    }
}
