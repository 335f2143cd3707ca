package com.prisanex.naturewallpaper.wallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

import com.prisanex.naturewallpaper.wallpaper.Application.MainApplication;
import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;

import adnetwork.BannerView;
import adnetwork.InterstitialAd;

/**
 * The app's shared state: tbl_category's column names, the fonts, the screen width, and the ads.
 */
public class AdManager {
    public static final String idColumn = "ID";
    public static final String nameColumn = "NAME";
    public static final String statusColumn = "STATUS";

    public static Typeface titleTypeface;
    public static Typeface defaultTypeface;

    /**
     * The display's width in pixels, kept by UiUtil.prepareActivity.
     */
    public static int screenWidth;

    public static boolean adAllowed;
    public static boolean isMainScreen;
    public static boolean adRequestPending;
    public static int adSessionState;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the false case.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the given info for this process only.
        ActivityManager.getMyMemoryState(info);
        // Only IMPORTANCE_FOREGROUND counts, so a visible but not foreground process gives false.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean canLoadAds(Context context) {
        // adAllowed is checked first, so the process state is read only when ads are allowed.
        return adAllowed && isAppInForeground(context);
    }

    /**
     * Puts a new banner into the layout, in place of the one there.
     */
    public static void loadBannerAd(int adIndex, LinearLayout layout, Context context) {
        // Removing first keeps exactly one child, which AdsTest expects to be a BannerView.
        layout.removeAllViews();
        layout.addView(new BannerView(context));
    }

    /**
     * Requests an interstitial and shows it. Once it closes, the "mainactivity" broadcast starts
     * MainActivity's break countdown.
     */
    public static void loadInterstitialAd(int adIndex, final Context context) {
        // Stays true until the interstitial closes. resetAdState also clears it.
        adRequestPending = true;
        InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.setListener(new InterstitialAd.Listener() {
            @Override
            public void onAdClosed() {
                adRequestPending = false;
                // Sent on close, not on show, so the countdown starts only after the ad is gone.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("mainactivity"));
            }
        });
        interstitialAd.load();
        interstitialAd.show();
    }

    public static void resetAdState() {
        adRequestPending = false;
        adSessionState = 0;
    }

    /**
     * Started when a break ends: shows the next interstitial and asks the open screen to reload
     * its banner, while a download is still requested and the app is in the foreground.
     */
    public static class TimeSyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Context context = MainApplication.getAppContext();
            // Both checks run when the task finishes, so a request dropped during the break, or
            // leaving the app, shows nothing.
            if (MainActivity.downloadRequested && isAppInForeground(context)) {
                loadInterstitialAd(0, context);
                // Each open screen with a banner replaces it on "refresh".
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh"));
            }
        }
    }
}
