/*
 * Static helpers for activities: storing the display width for other code, hiding the soft
 * keyboard of a view's window, and handling the back key.
 */
package com.prisanex.naturewallpaper.wallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prisanex.naturewallpaper.wallpaper.AdManager;

public class UiUtil {
    /**
     * Keeps the display's width in pixels in AdManager.screenWidth.
     */
    public static void prepareActivity(Activity activity) throws NoSuchMethodException {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the default display; only widthPixels is kept.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AdManager.screenWidth = metrics.widthPixels;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Pops the fragment back stack, or finishes the activity when the stack is empty.
     */
    public static void handleBackPressed(Activity activity) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (fragmentActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentActivity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
