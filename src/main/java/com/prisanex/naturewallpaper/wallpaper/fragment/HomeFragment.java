package com.prisanex.naturewallpaper.wallpaper.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisanex.naturewallpaper.wallpaper.AdManager;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.TextSettings;
import com.prisanex.naturewallpaper.wallpaper.adapter.ImageAdapter;
import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;
import com.prisanex.naturewallpaper.wallpaper.database.CategoryDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists every category row in a grid and asks for a second back press before finishing.
 */
public class HomeFragment extends BaseFragment
{
    public static final String appName = String.valueOf(R.string.app_name);

    public static ArrayList<Object> sharedItems = new ArrayList<>();

    private MainActivity mainActivity;

    private GridView gridView;

    private Typeface typeface;
    private TextView noRecordText;

    private ImageAdapter adapter;

    private TextSettings preferences;

    View rootView;

    // Database Instance
    private CategoryDatabaseHelper database;

    private ArrayList<HashMap<String, String>> categoryList;

    private boolean exitPressed = false;

    private int textColor = 0;

    private int textSize = 16;
    private int textStyle = 0;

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

        // getting typeface
        typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "font/calibri.ttf");

        // Setting Toolbar title
        MainActivity.setToolbarTitle(getString(R.string.app_name),typeface);

        noRecordText = (TextView) rootView.findViewById(R.id.txtNoRecordFound);
        noRecordText.setTypeface(AdManager.defaultTypeface);

        gridView = (GridView) rootView.findViewById(R.id.list_gridview);

        // setting Preferences
        preferences = new TextSettings(this.getActivity());

        // initialize database
        database = new CategoryDatabaseHelper(getContext());

        // loading Categories items to gridView
        loadCategories();

        // reading preferences and refreshing the Adapter
        refreshPreferences();

        // Back Press Handling
        rootView.setFocusableInTouchMode(true);
        // The root view must hold focus to get key events. Without it, the back key never reaches
        // the listener below.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // on back key press
                boolean isBackPressed = false;
                // Only the key-up of back is acted on, so one press is handled once, not once for
                // down and again for up.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // handle back key press
                    isBackPressed = true;
                    handleBackPress();
                }
                // Returning false for every other key leaves it to the rest of the view hierarchy.
                return isBackPressed;
            }
        });

        return rootView;
    }

    // called on back key press
    protected void handleBackPress() {
        // A second press within 2000 ms finishes. After that window the flag resets, and the next
        // press only shows the toast again.
        if (exitPressed) {
            getActivity().finish();
        } else {
            exitPressed = true;
            Toast.makeText(this.getActivity(), "Press once again to exit!", Toast.LENGTH_SHORT).show();

            // The Handler is created on the thread running this method, so the reset runs on that
            // thread too.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    exitPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mainActivity = (MainActivity)activity;
    }

    /**
     * Builds a new list on each call, so repeated loads never duplicate rows. A null or empty
     * cursor leaves the list empty and the grid blank. The AdManager column names must match
     * tbl_category, or getColumnIndex returns -1.
     */
    private void loadCategories()
    {
        // Creating Instance for categoryList ArrayList
        categoryList = new ArrayList<>();

        // Getting Categories from database
        Cursor cursor = database.getCategories();

        // if record is not null
        if (cursor!=null && cursor.moveToFirst())
        {
            // Getting whole database record
            do
            {
                // fetch category id
                String id = cursor.getString(cursor.getColumnIndex(AdManager.idColumn));

                // fetch main category name
                String mainName = cursor.getString(cursor.getColumnIndex(AdManager.nameColumn));

                // fetch main category isStatus
                String mainStatus = cursor.getString(cursor.getColumnIndex(AdManager.statusColumn));

                // put all values in hashMap
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put(AdManager.idColumn, id);
                hashMap.put(AdManager.nameColumn, mainName);
                hashMap.put(AdManager.statusColumn, mainStatus);

                // add hashMap to ArrayList
                categoryList.add(hashMap);
            }
            // While We have next record
            while (cursor.moveToNext());
        }
        if (cursor!=null)
        {
            cursor.close();
        }

        // Setting Adapter ImageAdapter and loading adapter to Grid view
        adapter = new ImageAdapter(this.getActivity(),categoryList);
        gridView.setAdapter(adapter);
    }

    /**
     * Must run after loadCategories, because it calls notifyDataSetChanged on the adapter created
     * there.
     */
    private void refreshPreferences()
    {
        // reading values from settings
        textSize = preferences.getTextSize();
        textStyle = preferences.getTextStyle();
        textColor = preferences.getTextColor();

        // refreshing Gird view
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        // calling parent's method
        super.onResume();

        // Registering refresh BroadcastReceiver
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh"));

        // Loading Ad on the activity
        AdManager.adAllowed = true;
        // Ads are switched on and a banner is loaded each time this runs. onPause() switches ads off
        // again.
        AdManager.loadBannerAd(0,(LinearLayout)rootView.findViewById(R.id.adViewLayout),this.getActivity().getApplicationContext());
    }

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
                if (AdManager.canLoadAds(HomeFragment.this.getContext()))
                {
                    // The layout is looked up on each broadcast, and the banner is skipped if it
                    // is absent.
                    if (rootView.findViewById(R.id.adViewLayout)!=null)
                    {
                        AdManager.loadBannerAd(0, (LinearLayout) rootView.findViewById(R.id.adViewLayout), HomeFragment.this.getActivity().getApplicationContext());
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
