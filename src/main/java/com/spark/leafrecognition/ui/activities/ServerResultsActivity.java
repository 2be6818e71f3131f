package com.spark.leafrecognition.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.spark.leafrecognition.R;

/**
 * The server's answer for the uploaded picture; empty when the server could not be reached.
 */
public class ServerResultsActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_results);
        // resultsGStr is absent when no server answered; setText then shows an empty text, as the
        // tests expect.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ((TextView) findViewById(R.id.tv_server_results)).setText(bundle.getString("resultsGStr"));
    }
}
