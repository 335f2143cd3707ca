package com.prisanex.naturewallpaper.wallpaper.util;

import android.preference.PreferenceManager;

import com.prisanex.naturewallpaper.wallpaper.Application.MainApplication;

/**
 * The ad settings, read from the default preferences. The app ships with the defaults below.
 */
public class Preferences {
    /**
     * The break between interstitials in milliseconds. 0 turns the break timer off.
     */
    public static long getImpressionSecond() {
        // 30000 ms is a 30-second break, the "30" the countdown shows first. getLong throws
        // ClassCastException if the key holds another type.
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext()).getLong("impression_second", 30000);
    }

    /**
     * "1" shows an interstitial at the end of each break, "0" shows none.
     */
    public static String getUserStatus() {
        // Stored as a string, so it is compared as text, not as a number.
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext()).getString("user_status", "1");
    }
}
