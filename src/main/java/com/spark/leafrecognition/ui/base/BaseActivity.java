/*
 * Prepares the app's data at start: it initializes OpenCV, copies the raw mlp resource to mlp.xml
 * in the files dir, and creates leaf.db with one row per species. Each file is written only when
 * it does not exist yet, so a later start keeps whatever is already there, including edits made to
 * leaf.db.
 */
package com.spark.leafrecognition.ui.base;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.spark.leafrecognition.R;

import org.opencv.android.OpenCVLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.DBUtils;

/**
 * The app's start: loads OpenCV before any page uses it and installs the recognition network
 * (mlp.xml) and the leaf table (leaf.db) into the files dir when they are missing.
 */
public class BaseActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenCVLoader.initDebug();
        installData();
    }

    private void installData() {
        File mlpFile = new File(getFilesDir(), "mlp.xml");
        if (!mlpFile.exists()) {
            try (InputStream in = getResources().openRawResource(R.raw.mlp);
                 OutputStream out = new FileOutputStream(mlpFile)) {
                byte[] buffer = new byte[8192];
                // The loop stops when read returns -1 at the end of the stream, and each pass
                // writes only the n bytes just read, not the whole buffer.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File dbFile = new File(getFilesDir(), "leaf.db");
        if (!dbFile.exists()) {
            DBUtils.createDB(dbFile.getPath());
            String[] names = getResources().getStringArray(R.array.leaf_names);
            String[] des = getResources().getStringArray(R.array.leaf_des);
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Ids start at 1, so the first name gets leaf_id 1. The des array is read at the same
            // index and must be at least as long as names.
            for (int i = 0; i < names.length; i++) {
                db.execSQL("insert into leaf(leaf_id, leaf_name, leaf_des) values(?, ?, ?)",
                        new Object[]{i + 1, names[i], des[i]});
            }
            db.close();
        }
    }
}
