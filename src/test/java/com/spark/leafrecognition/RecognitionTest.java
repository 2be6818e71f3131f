/*
 * Checks one-key recognition from the loaded photo to the ranked result list, the detail screen
 * opened from a row, and the warning given with no picture. It also checks that leaf.db is created
 * only once and the upload to a recognition server, with and without one listening. Results are
 * found by polling startedActivity, since recognition runs on the fragment's worker thread, and
 * each result screen is then built from the intent the app started.
 */
package com.spark.leafrecognition;

import static com.spark.leafrecognition.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.leafrecognition.ui.activities.DetailActivity;
import com.spark.leafrecognition.ui.activities.MainActivity;
import com.spark.leafrecognition.ui.activities.ResultActivity;
import com.spark.leafrecognition.ui.activities.ServerResultsActivity;
import com.spark.leafrecognition.ui.fragments.OneKeyRecognizeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.ml.ANN_MLP;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.RecognitionServer;
import utils.MyUtils;

@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {

    /** Loads the photo through the camera, presses the one-key button and opens the results screen. */
    private static ResultActivity recognize(MainActivity activity, Bitmap photo) throws InterruptedException {
        loadPhoto(activity, photo);
        activity.findViewById(R.id.bt_onkey).performClick();
        return Robolectric.buildActivity(ResultActivity.class, startedActivity(ResultActivity.class)).setup().get();
    }

    /**
     * Returns the ranking handed to ResultActivity under indexResults: species numbers, best
     * first.
     */
    private static int[] ranking(ResultActivity results) {
        return results.getIntent().getBundleExtra("bundle").getIntArray("indexResults");
    }

    /**
     * Builds a ServerResultsActivity from the given intent and returns the text of one of its
     * views.
     */
    private static String shownText(Intent intent, int textViewId) {
        return ((TextView) Robolectric.buildActivity(ServerResultsActivity.class, intent).setup().get()
                .findViewById(textViewId)).getText().toString();
    }

    @Test
    public void oneKeyRecognitionListsTheSevenBestRankedSpecies() throws Exception {
        MainActivity activity = startMain();
        ResultActivity results = recognize(activity, leaf(480, 300, 0));
        assertEquals("识别成功", ShadowToast.getTextOfLatestToast());

        Mat image = new Mat();
        org.opencv.android.Utils.bitmapToMat(shown(activity, R.id.iv_load_image), image);
        // Runs the same network on the shown bitmap directly, so the app's ranking can be compared
        // entry by entry with predictANN's list of one-key maps.
        List<Map<Integer, Object>> expected = MyUtils.predictANN(ANN_MLP.load(new File(activity.getFilesDir(), "mlp.xml").getPath()), image);
        String[] names = activity.getResources().getStringArray(R.array.leaf_names);
        ListView list = (ListView) results.findViewById(R.id.lv_results);
        assertEquals(7, list.getCount());
        Set<Integer> species = new HashSet<Integer>();
        for (int i = 0; i < 7; i++) {
            int n = ranking(results)[i];
            assertEquals(expected.get(i).keySet().iterator().next().intValue(), n);
            // Numbers run from 1 to 32, and no species appears twice among the seven.
            assertTrue(n >= 1 && n <= 32 && species.add(n));
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            // Species n has index n - 1 in leaf_names and uses the drawable named l followed by n.
            assertEquals(names[n - 1], row.get("name"));
            assertEquals(activity.getResources().getIdentifier("l" + n, "drawable", activity.getPackageName()), row.get("img"));
        }

        // A five-lobed leaf of another size must not get the same best species as the plain
        // ellipse.
        int[] other = ranking(recognize(startMain(), leaf(200, 150, 5)));
        assertNotEquals(ranking(results)[0], other[0]);
    }

    @Test
    public void leavingThePageDuringRecognitionOpensNoResults() throws Exception {
        MainActivity activity = startMain();
        loadPhoto(activity, leaf(480, 300, 0));
        Fragment oneKey = page(activity);
        activity.findViewById(R.id.bt_onkey).performClick();
        // The fragment's worker is read by reflection so that the test can wait for it to finish
        // after leaving the page.
        Field worker = OneKeyRecognizeFragment.class.getDeclaredField("imgProcThread");
        worker.setAccessible(true);
        Thread thread = (Thread) worker.get(oneKey);
        chooseDrawerEntry(activity, 1);
        thread.join();
        idle();
        // After the worker ends, the only start left is the camera request made while loading the
        // photo, and no ResultActivity follows.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aResultRowOpensThatSpeciesDetail() throws Exception {
        MainActivity activity = startMain();
        ResultActivity results = recognize(activity, leaf(180, 200, 2));
        ListView list = (ListView) results.findViewById(R.id.lv_results);
        // Clicks the third row, whose species is ranking entry 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, startedActivity(DetailActivity.class)).setup().get();
        int n = ranking(results)[2];
        assertEquals(activity.getResources().getStringArray(R.array.leaf_names)[n - 1],
                ((TextView) detail.findViewById(R.id.tv_detail_name)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.leaf_des)[n - 1],
                ((TextView) detail.findViewById(R.id.tv_detail_des)).getText().toString());
        assertEquals(activity.getResources().getIdentifier("l" + n, "drawable", activity.getPackageName()),
                shadowOf(((ImageView) detail.findViewById(R.id.iv_detail)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void oneKeyWithoutAPictureWarns() {
        MainActivity activity = startMain();
        // A fresh one-key page made with null arguments has no picture to recognize.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, OneKeyRecognizeFragment.newInstance(null, null)).commit();
        idle();
        activity.findViewById(R.id.bt_onkey).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("警告", shadowOf(dialog).getTitle().toString());
        assertEquals("请先选择图片！", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theLeafTableIsCreatedOnceWithEverySpecies() {
        MainActivity activity = startMain();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(activity.getFilesDir(), "leaf.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Renames row 32 before a second start, because a rebuilt leaf.db would reset that name.
        db.execSQL("update leaf set leaf_name = ? where leaf_id = ?", new Object[]{"kept", 32});
        startMain();
        Cursor cursor = db.rawQuery("select count(*), max(leaf_id), (select leaf_name from leaf where leaf_id = 32) from leaf", null);
        cursor.moveToFirst();
        // There are still 32 rows with ids up to 32 and the edited name is kept, so the existing
        // file was left alone.
        assertEquals(32, cursor.getInt(0));
        assertEquals(32, cursor.getInt(1));
        assertEquals("kept", cursor.getString(2));
        cursor.close();
        db.close();
    }

    @Test
    public void theUploadButtonShowsTheServersRankingForThePicture() throws Exception {
        MainActivity activity = startMain();
        RecognitionServer server = new RecognitionServer(new File(activity.getFilesDir(), "mlp.xml"));
        // The app reads the server address from the leaf.server system property.
        System.setProperty("leaf.server", server.getPath());
        try {
            ResultActivity results = recognize(activity, leaf(200, 150, 3));
            results.findViewById(R.id.bt_upload).performClick();
            String[] lines = shownText(startedActivity(ServerResultsActivity.class), R.id.tv_server_results).split("\n");
            // The server answers with one line per species, 32 in all, and its first line starts
            // with the species number the app ranked first.
            assertEquals(32, lines.length);
            assertEquals(String.valueOf(ranking(results)[0]), lines[0].split(" ")[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withNoServerTheServerScreenOpensEmptyAndBackReturnsHome() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket yields a port that most likely has nothing
        // listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("leaf.server", "http://127.0.0.1:" + closedPort + "/LeafRecognition/");
        ResultActivity results = recognize(startMain(), leaf(200, 150, 0));
        results.findViewById(R.id.bt_upload).performClick();
        Intent serverResults = startedActivity(ServerResultsActivity.class);
        // A failed connection leaves resultsGStr null, and the server screen shows empty text.
        assertNull(serverResults.getBundleExtra("bundle").getString("resultsGStr"));
        assertEquals("", shownText(serverResults, R.id.tv_server_results));

        // Keys other than back are not consumed. Back starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes the results screen.
        assertFalse(results.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        results.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotEquals(0, startedActivity(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(results.isFinishing());
    }
}
