package com.prisanex.naturewallpaper.wallpaper.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.naturewallpaper.wallpaper.AdManager;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.TextSettings;
import com.prisanex.naturewallpaper.wallpaper.adapter.ImageAdapter;
import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;
import com.prisanex.naturewallpaper.wallpaper.database.CategoryDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows only categories whose STATUS is "0". When none match, a notice replaces the grid.
 */
public class FavouriteFragment extends BaseFragment
{
    public static ArrayList<Object> favourites = new ArrayList<>();

    private MainActivity mainActivity;

    private GridView gridView;

    private TextSettings preferences;

    private Typeface typeface;
    private TextView noRecordText;

    private ImageAdapter adapter;
    private ArrayList<HashMap<String, String>> favouriteList;

    View rootView;

    private boolean refreshPending = false;

    private int textSize = 16;
    private int textStyle = 0;

    private int textColor = 0;

    // Database Instance
    private CategoryDatabaseHelper database;

    // Creates the Fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Setting Has options Menu for Fragment
        this.setHasOptionsMenu(true);

        // resetting page index
        MainActivity.pageIndex = 0;

        // Inflating layout to View
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // loading Banner Ad over layout
        AdManager.loadBannerAd(0,(LinearLayout)rootView.findViewById(R.id.adViewLayout),this.getActivity().getApplicationContext());

        // getting typeface
        typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "font/calibri.ttf");

        // Setting Toolbar title
        MainActivity.setToolbarTitle("Favourite",typeface);


        noRecordText = (TextView) rootView.findViewById(R.id.txtNoRecordFound);
        noRecordText.setTypeface(AdManager.defaultTypeface);

        // Getting GridView from it's id given in layout
        gridView = (GridView) rootView.findViewById(R.id.list_gridview);

        // setting Preferences
        preferences = new TextSettings(this.getActivity());

        // initialize database
        database = new CategoryDatabaseHelper(getContext());

        // loading favourites items to gridView
        loadFavourites();

        // reading preferences and refreshing the Adapter
        refreshPreferences();

        // returning rootView
        return rootView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mainActivity = (MainActivity)activity;
    }

    /**
     * Builds a new list on each call and runs again from onResume(), so the grid follows status changes
     * made while away. The AdManager column names must match tbl_category, or getColumnIndex
     * returns -1.
     */
    private void loadFavourites()
    {
        // Creating Instance for favouriteList ArrayList
        favouriteList = new ArrayList<>();

        // Getting categories from database
        Cursor cursor = database.getCategories();

        // if record is not null
        if (cursor!=null && cursor.moveToFirst())
        {
            // Getting whole database record
            do {

                // fetch category id
                String id = cursor.getString(cursor.getColumnIndex(AdManager.idColumn));

                // fetch category name
                String name = cursor.getString(cursor.getColumnIndex(AdManager.nameColumn));

                // fetch category status
                String status = cursor.getString(cursor.getColumnIndex(AdManager.statusColumn));

                // keeping only records with status "0"
                if (status.equals("0"))
                {
                    // place all values in hashMap
                    HashMap<String,String> hashMap = new HashMap<>();

                    hashMap.put(AdManager.idColumn, id);
                    hashMap.put(AdManager.nameColumn, name);
                    hashMap.put(AdManager.statusColumn, status);

                    // add hashMap to ArrayList
                    favouriteList.add(hashMap);
                }
            }
            // While We have next record
            while (cursor.moveToNext());
        }
        if (cursor!=null)
        {
            cursor.close();
        }

        // Setting Layout
        if (favouriteList.size()==0)
        {
            // With no matches, no new adapter is built. On the first load, adapter therefore stays
            // null.
            noRecordText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        else
        {
            noRecordText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // Setting Adapter ImageAdapter and loading adapter to Grid view
            adapter = new ImageAdapter(this.getActivity(),favouriteList);
            gridView.setAdapter(adapter);
        }

    }

    /**
     * Must run after loadFavourites, which decides whether an adapter exists.
     */
    private void refreshPreferences()
    {
        // refreshing variables
        textSize =  preferences.getTextSize();
        textStyle = preferences.getTextStyle();
        textColor = preferences.getTextColor();

        // applying changes to Gird View
        if (favouriteList.size()!=0)
        {
            // refreshing Gird view
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume()
    {
        // Refreshing Fragment
        super.onResume();

        // Registering refresh BroadcastReceiver
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh"));

        // The reload runs before ads are allowed again, so the list reflects the current STATUS
        // values.
        loadFavourites();

        // Allowing Ads to load
        AdManager.adAllowed = true;
    }

    /**
     * The receiver removed here is the one registered in onResume(). The two calls must stay
     * paired.
     */
    @Override
    public void onPause()
    {
        // Preventing Ad from loading while paused
        AdManager.adAllowed = false;

        // Unregister refresh receiver from LocalBroadcastManager
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(refreshReceiver);

        // Calling parent's method
        super.onPause();
    }

    // BroadcastReceiver to refresh Ads on Fragment
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The try keeps a failure in ad loading from escaping onReceive.
            try
            {
                // reload banner Ad if allowed
                if (AdManager.canLoadAds(FavouriteFragment.this.getContext()))
                {
                    // The layout is looked up on each broadcast, and the banner is skipped if it
                    // is absent.
                    if (rootView.findViewById(R.id.adViewLayout)!=null)
                    {
                        AdManager.loadBannerAd(0, (LinearLayout) rootView.findViewById(R.id.adViewLayout), FavouriteFragment.this.getActivity().getApplicationContext());
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };
}
