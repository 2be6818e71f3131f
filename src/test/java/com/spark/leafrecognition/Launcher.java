package com.spark.leafrecognition;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.spark.leafrecognition.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.RecognitionServer;

/**
 * Starts the app in its host, as the README's start command runs it (kept out of the normal test
 * run): the replacement recognition server on 127.0.0.1, the app's server setting pointed at it,
 * then MainActivity as Android starts it, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The server loads mlp.xml, which exists only after MainActivity has installed it.
        RecognitionServer server = new RecognitionServer(new File(activity.getFilesDir(), "mlp.xml"));
        // The upload step takes its server address from this system property.
        System.setProperty("leaf.server", server.getPath());
        ListView drawer = (ListView) activity.findViewById(R.id.fragment_navigation_drawer);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("== " + activity.getString(R.string.app_name) + " ==");
        System.out.println("title:     " + activity.getTitle());
        System.out.print("drawer:   ");
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.print(" " + drawer.getItemAtPosition(i));
        }
        System.out.println();
        System.out.println("container: " + page.getClass().getSimpleName());
        System.out.println("server:    " + System.getProperty("leaf.server"));
        // The server is stopped so the run can end.
        server.stop();
    }
}
