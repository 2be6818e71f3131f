/*
 * Fills the detail screen from the "bundle" extra of the starting intent: imgId is the drawable
 * resource id of the picture, and name and des are the texts shown with it.
 */
package com.spark.leafrecognition.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.leafrecognition.R;

/**
 * One species: the picture, name and description handed over by ResultActivity.
 */
public class DetailActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The lines below read this bundle with no null check, so the starting intent must carry
        // it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ((ImageView) findViewById(R.id.iv_detail)).setImageResource(bundle.getInt("imgId"));
        ((TextView) findViewById(R.id.tv_detail_name)).setText(bundle.getString("name"));
        ((TextView) findViewById(R.id.tv_detail_des)).setText(bundle.getString("des"));
    }
}
