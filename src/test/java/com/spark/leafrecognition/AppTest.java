/*
 * Checks MainActivity as a user meets it: the start page and the drawer, switching pages from the
 * drawer, loading a picture from the camera or the gallery, the one-key recognition that follows,
 * and the fragment's preference store. Each test starts a fresh activity through AppTestSupport,
 * whose helpers run the main looper so that posted work has finished before the asserts.
 */
package com.spark.leafrecognition;

import static com.spark.leafrecognition.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.spark.leafrecognition.ui.activities.MainActivity;
import com.spark.leafrecognition.ui.activities.ResultActivity;
import com.spark.leafrecognition.ui.activities.ServerResultsActivity;
import com.spark.leafrecognition.ui.fragments.BinaryFragment;
import com.spark.leafrecognition.ui.fragments.MarkFragment;
import com.spark.leafrecognition.ui.fragments.OneKeyRecognizeFragment;
import com.spark.leafrecognition.ui.fragments.TakePhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void openingTheAppShowsTheTakePhotoPageAndTheDrawer() {
        MainActivity activity = startMain();
        assertEquals("一键识别", activity.getTitle().toString());
        assertTrue(page(activity) instanceof TakePhotoFragment);
        ListView drawer = (ListView) activity.findViewById(R.id.fragment_navigation_drawer);
        // The drawer must hold exactly the three titles, in the order the positions in the other
        // tests rely on.
        assertEquals(3, drawer.getCount());
        assertEquals(Arrays.asList("一键识别", "二值化", "特征构造"),
                Arrays.asList(drawer.getItemAtPosition(0), drawer.getItemAtPosition(1), drawer.getItemAtPosition(2)));
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }

    @Test
    public void drawerEntriesSwitchThePage() {
        MainActivity activity = startMain();
        chooseDrawerEntry(activity, 1);
        assertTrue(page(activity) instanceof BinaryFragment);
        assertEquals("二值化", activity.getTitle().toString());
        chooseDrawerEntry(activity, 2);
        assertTrue(page(activity) instanceof MarkFragment);
        assertEquals("特征构造", activity.getTitle().toString());
        chooseDrawerEntry(activity, 0);
        assertTrue(page(activity) instanceof TakePhotoFragment);
        assertEquals("一键识别", activity.getTitle().toString());
    }

    @Test
    public void aCameraPhotoIsShrunkSavedAndShownOnTheOneKeyPage() {
        MainActivity activity = startMain();
        // A cancelled camera request must leave the take-photo page in place.
        loadImage(activity, 0, Activity.RESULT_CANCELED, new Intent());
        assertTrue(page(activity) instanceof TakePhotoFragment);
        // Item 0 of the dialog is the camera, and the photo comes back as the data extra of the
        // result.
        Intent request = loadImage(activity, 0, Activity.RESULT_OK, new Intent().putExtra("data", leaf(300, 240, 0)));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        assertTrue(page(activity) instanceof OneKeyRecognizeFragment);
        Bitmap shown = shown(activity, R.id.iv_load_image);
        // The 300 x 240 photo is scaled to a width of 200 with its ratio kept: 240 * 200 / 300 =
        // 160.
        assertEquals(200, shown.getWidth());
        assertEquals(160, shown.getHeight());
        // The shrunk photo is also written as temp.jpg in the public pictures directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg").length() > 0);
        chooseDrawerEntry(activity, 1);
        // The binary page shows the very bitmap the one-key page received, not a copy.
        assertSame(shown, shown(activity, R.id.iv_gray));
    }

    @Test
    public void aGalleryPictureIsSampledDownShownAndRecognized() throws Exception {
        MainActivity activity = startMain();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "leaf.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            leaf(900, 500, 0).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Item 1 of the dialog picks from the gallery, and the result carries only the content Uri
        // of the inserted picture.
        Intent request = loadImage(activity, 1, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals("image/*", request.getType());
        assertTrue(page(activity) instanceof OneKeyRecognizeFragment);
        // The 900 x 500 picture comes back at a quarter of each side, 225 x 125, rather than at a
        // width of 200.
        assertEquals(225, shown(activity, R.id.iv_load_image).getWidth());
        assertEquals(125, shown(activity, R.id.iv_load_image).getHeight());
        activity.findViewById(R.id.bt_onkey).performClick();
        // Recognition runs off the main thread, so startedActivity polls until ResultActivity is
        // launched, and the test then builds the activity from that intent.
        ResultActivity results = Robolectric.buildActivity(ResultActivity.class, startedActivity(ResultActivity.class)).setup().get();
        assertEquals(7, ((ListView) results.findViewById(R.id.lv_results)).getCount());

        // A file Uri has no MediaStore row: the picture still loads, and has no path to upload.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            leaf(400, 240, 0).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chooseDrawerEntry(activity, 0);
        loadImage(activity, 1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(200, shown(activity, R.id.iv_load_image).getWidth());
        activity.findViewById(R.id.bt_onkey).performClick();
        results = Robolectric.buildActivity(ResultActivity.class, startedActivity(ResultActivity.class)).setup().get();
        results.findViewById(R.id.bt_upload).performClick();
        // With no file path to upload, the server screen is started with no result string.
        assertNull(startedActivity(ServerResultsActivity.class).getBundleExtra("bundle").getString("resultsGStr"));
    }

    @Test
    public void aFeatureListKeptInPreferencesComesBack() {
        MainActivity activity = startMain();
        loadPhoto(activity, leaf(200, 150, 0));
        OneKeyRecognizeFragment fragment = (OneKeyRecognizeFragment) page(activity);
        // Stores a list of double arrays under a key and reads it back, so each value must survive
        // the round trip exactly.
        fragment.setObject("standard_features", Arrays.asList(new double[]{1, 0.5}, new double[]{2.5, 3}));
        List<double[]> back = fragment.getObject("standard_features");
        assertEquals(2, back.size());
        assertArrayEquals(new double[]{1, 0.5}, back.get(0), 0);
        assertArrayEquals(new double[]{2.5, 3}, back.get(1), 0);
        // A key that was never stored reads back as null.
        assertNull(fragment.getObject("never_stored"));
    }
}
