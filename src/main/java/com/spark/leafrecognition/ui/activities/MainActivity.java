package com.spark.leafrecognition.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import com.spark.leafrecognition.R;
import com.spark.leafrecognition.ui.base.BaseActivity;
import com.spark.leafrecognition.ui.fragments.BinaryFragment;
import com.spark.leafrecognition.ui.fragments.MarkFragment;
import com.spark.leafrecognition.ui.fragments.NavigationDrawerFragment;
import com.spark.leafrecognition.ui.fragments.TakePhotoFragment;

/**
 * Hosts the drawer and swaps feature fragments into R.id.container; the last bitmap handed to
 * setLoadImg is what the binary and feature pages receive.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, TakePhotoFragment.TakePhotoFragmentCallback {

    private static final String TAG = "MainActivity";
    private NavigationDrawerFragment drawerFragment;
    private Bitmap loadImg;
    //计数 能否记录那些事件
    private int showTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //获取导航栏控制fragment
        drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);

        //初始化
        drawerFragment.setUp(
                R.id.fragment_navigation_drawer,
                (DrawerLayout)findViewById(R.id.layout_drawer));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }




    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions 0 to 2 match drawer entries; any other position falls back to the one-key
        // recognize page so the container is never left empty.
        switch (position){
            //一键识别
            case 0:

                // update the main content by replacing fragments
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, TakePhotoFragment.newInstance())
                        .commit();
                setTitle(R.string.onkey_recognize);
                break;
            //二值化
            case 1:
                // loadImg may still be null here; BinaryFragment checks for that and warns on
                // click instead of processing.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, BinaryFragment.newInstance(loadImg))
                        .commit();
                setTitle(R.string.binary);
                break;
            //特征构造
            case 2:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, MarkFragment.newInstance(loadImg))
                        .commit();
                setTitle(R.string.feature);
                break;
            default:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, TakePhotoFragment.newInstance())
                        .commit();
                setTitle(R.string.onkey_recognize);
                break;

        }
    }



    /**
     * Stores the image later passed to BinaryFragment and MarkFragment.
     */
    public void setLoadImg(Bitmap loadImg) {
        this.loadImg = loadImg;
    }

}
