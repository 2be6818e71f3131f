/*
 * Lists the three page titles and turns each choice into a call on the host activity's
 * NavigationDrawerCallbacks, after marking the row and closing the drawer. The host must implement
 * that interface and must call setUp once the view exists. setUp stores the drawer and the
 * container view and then selects entry 0 at once, which uses the list, the drawer and the
 * container together.
 */
package com.spark.leafrecognition.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.spark.leafrecognition.R;

/**
 * The drawer's list of pages (一键识别, 二值化, 特征构造); choosing one closes the drawer and hands the
 * position to the activity. The first entry is chosen when the drawer is set up.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    private NavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ListView drawerListView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement
        // NavigationDrawerCallbacks.
        callbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root must be the ListView itself, because the inflated view is cast to it
        // and returned as the fragment's view.
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_activated_1, android.R.id.text1,
                new String[]{getString(R.string.onkey_recognize), getString(R.string.binary), getString(R.string.feature)}));
        drawerListView.setOnItemClickListener(this);
        return drawerListView;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        selectItem(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    private void selectItem(int position) {
        // Both setUp and taps call this, so the checked row, the closed drawer and the callback
        // follow the same order either way.
        drawerListView.setItemChecked(position, true);
        drawerLayout.closeDrawer(fragmentContainerView);
        callbacks.onNavigationDrawerItemSelected(position);
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
