/*
 * Starts MainActivity and checks that the title shows the app name and that the grid has one entry
 * per item of the wallpapers string array.
 */
package com.prisanex.naturewallpaper.wallpaper;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsTitleAndEveryWallpaper() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted during setup before the views are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.app_name), MainActivity.titleText.getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.list_gridview);
        assertEquals(activity.getResources().getStringArray(R.array.wallpapers).length, grid.getAdapter().getCount());
    }
}
