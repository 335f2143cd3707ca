package com.prisanex.naturewallpaper.wallpaper.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.naturewallpaper.wallpaper.AdManager;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;

public class AboutFragment extends BaseFragment
{
    private MainActivity mainActivity;

    private TextView nameText,versionText,rightsText;

    private Typeface typeface;
    private ImageView logoView;

    View rootView;

    // Creates the Fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Setting Has options Menu for Fragment
        this.setHasOptionsMenu(true);

        // resetting page index
        MainActivity.pageIndex = 0;

        // Loading Ad
        AdManager.loadInterstitialAd(0, this.getContext());

        // Inflating layout to View
        rootView = inflater.inflate(R.layout.frg_about, container, false);

        // loading Banner Ad over layout
        AdManager.loadBannerAd(0,(LinearLayout)rootView.findViewById(R.id.adViewLayout),this.getActivity().getApplicationContext());

        // Setting Toolbar title
        MainActivity.setToolbarTitle("About US",AdManager.defaultTypeface);

        // getting typeface
        typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "font/calibri.ttf");

        // getting all views
        nameText = (TextView) rootView.findViewById(R.id.txtName);
        nameText.setTypeface(typeface,Typeface.BOLD);
        nameText.setText(getString(R.string.app_name));

        versionText = (TextView) rootView.findViewById(R.id.txtVersion);
        versionText.setTypeface(AdManager.defaultTypeface,Typeface.NORMAL);

        // setting Version of Application
        try
        {
            // On NameNotFoundException the fixed text in the catch is shown instead of the
            // manifest version.
            PackageInfo pInfo = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
            String version = "Version " + pInfo.versionName;
            versionText.setText(version);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            versionText.setText("Version 1.0.0");
        }

        rightsText = (TextView) rootView.findViewById(R.id.txtRights);
        rightsText.setTypeface(AdManager.defaultTypeface,Typeface.NORMAL);
        rightsText.setText("All rights reserved.");

        logoView = (ImageView) rootView.findViewById(R.id.imageView);
        // This uses integer division, so a screenWidth of 1000 gives a 250 by 250 logo and any
        // remainder is dropped. Height and width share the value, so the logo stays square.
        logoView.getLayoutParams().height = AdManager.screenWidth/4;
        logoView.getLayoutParams().width = AdManager.screenWidth/4;

        // returning rootView
        return rootView;
    }

    /**
     * Any host activity other than MainActivity throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mainActivity = (MainActivity)activity;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registering refresh BroadcastReceiver
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh"));
    }

    /**
     * The receiver removed here is the one registered in onResume(). The two calls must stay
     * paired, or the receiver outlives the view.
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
                if (AdManager.canLoadAds(AboutFragment.this.getContext()))
                {
                    // The layout is looked up again on each broadcast, and the banner is skipped
                    // if it is absent.
                    if (rootView.findViewById(R.id.adViewLayout)!=null)
                    {
                        AdManager.loadBannerAd(0, (LinearLayout) rootView.findViewById(R.id.adViewLayout), AboutFragment.this.getActivity().getApplicationContext());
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
