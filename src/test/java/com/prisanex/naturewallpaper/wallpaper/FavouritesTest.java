/*
 * Robolectric tests of the path from the wallpaper grid to FullscreenImage and back: opening a
 * wallpaper, switching through the thumbnail strip, marking favourites, and the category table's
 * insert, list, find, and update. @Before starts MainActivity, and open taps a grid cell and
 * builds FullscreenImage from the intent that tap started, so both activities live at once and
 * share FullscreenImage's static fields. The favourite tests expect STATUS "0" to mean favourite
 * and "1" ordinary.
 */
package com.prisanex.naturewallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.prisanex.naturewallpaper.wallpaper.activity.FullscreenImage;
import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;
import com.prisanex.naturewallpaper.wallpaper.database.CategoryDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private ActivityController<MainActivity> main;
    private ActivityController<FullscreenImage> fullscreen;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    // Taps the wallpaper at this position of the shown grid and opens what that starts.
    private FullscreenImage open(int position) {
        GridView grid = (GridView) main.get().findViewById(R.id.list_gridview);
        // The click target is the image inside the cell, not the cell itself.
        grid.getChildAt(position).findViewById(R.id.img_gifimage).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FullscreenImage.class.getName(), started.getComponent().getClassName());
        // Built from the intent the tap started, so the ID and imageid extras reach onCreate as
        // the app sends them.
        fullscreen = Robolectric.buildActivity(FullscreenImage.class, started).setup();
        ShadowLooper.idleMainLooper();
        return fullscreen.get();
    }

    private int shownDrawable() {
        // Reads the resource id the shown drawable was made from, so wallpapers are compared by
        // resource.
        return shadowOf(FullscreenImage.fullscreenImageView.getDrawable()).getCreatedFromResId();
    }

    private Button favouriteButton() {
        return (Button) fullscreen.get().findViewById(R.id.btnFavourite);
    }

    @Test
    public void tappingAWallpaperOpensItFullSize() {
        open(1);
        assertTrue(FullscreenImage.isFullscreenActive);
        // Position 1 of the grid is expected to show the ocean drawable.
        assertEquals(R.drawable.ocean, shownDrawable());
        fullscreen.pause().stop().destroy();
        assertFalse(FullscreenImage.isFullscreenActive);
    }

    @Test
    public void tappingAThumbnailShowsItsWallpaperAndTogglesTheBar() {
        // Row 4 is marked before opening, so only that row reads as a favourite.
        new CategoryDatabaseHelper(RuntimeEnvironment.getApplication()).updateCategoryStatus("4", "0");
        FullscreenImage activity = open(0);
        // Position 0 is not row 4, so the button starts unmarked.
        assertEquals("Add to favourites", favouriteButton().getText().toString());
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.image_strip);
        // The fourth thumbnail, at index 3, is row 4: it shows sunset, reads "Favourite", and
        // hides the bottom bar.
        strip.getChildAt(3).findViewById(R.id.img_gifimage).performClick();
        assertEquals(4, FullscreenImage.imageId);
        assertEquals(R.drawable.sunset, shownDrawable());
        assertEquals("Favourite", favouriteButton().getText().toString());
        assertEquals(View.GONE, FullscreenImage.bottomLayout.getVisibility());
        strip.getChildAt(0).findViewById(R.id.img_gifimage).performClick();
        // A second thumbnail tap brings the bar back and shows forest.
        assertEquals(View.VISIBLE, FullscreenImage.bottomLayout.getVisibility());
        assertEquals(R.drawable.forest, shownDrawable());
    }

    @Test
    public void markedWallpapersFillTheFavouriteScreen() {
        main.get().navView.getMenu().performIdentifierAction(R.id.nav_favoriteapp, 0);
        ShadowLooper.idleMainLooper();
        View notice = main.get().findViewById(R.id.txtNoRecordFound);
        GridView grid = (GridView) main.get().findViewById(R.id.list_gridview);
        // No row is marked yet, so the notice shows and the grid is hidden.
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        main.get().navView.getMenu().performIdentifierAction(R.id.nav_download, 0);
        ShadowLooper.idleMainLooper();
        open(2);
        // The row starts as not a favourite, so the click writes "0".
        favouriteButton().performClick();
        assertEquals("Favourite", favouriteButton().getText().toString());
        main.get().navView.getMenu().performIdentifierAction(R.id.nav_favoriteapp, 0);
        ShadowLooper.idleMainLooper();
        grid = (GridView) main.get().findViewById(R.id.list_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The one marked row is the only entry on the favourite screen.
        assertEquals(1, grid.getAdapter().getCount());

        favouriteButton().performClick();
        assertEquals("Add to favourites", favouriteButton().getText().toString());
        // Pausing and resuming MainActivity is expected to rebuild the favourite screen from the
        // table, which now has no marked row.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.txtNoRecordFound).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.list_gridview).getVisibility());
    }

    @Test
    public void categoryTableInsertsListsFindsAndUpdates() {
        CategoryDatabaseHelper database = new CategoryDatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(database.insertCategory("extra", "1"));
        Cursor all = database.getCategories();
        // Seven rows after one insert means the table starts with six.
        assertEquals(7, all.getCount());
        all.close();

        // The new row is expected to get id 7, the next after the six existing rows.
        Cursor row = database.getCategoryById("7");
        assertTrue(row.moveToFirst());
        assertEquals("extra", row.getString(row.getColumnIndex("NAME")));
        assertEquals("1", row.getString(row.getColumnIndex("STATUS")));
        row.close();

        database.updateCategoryStatus("7", "0");
        row = database.getCategoryById("7");
        assertTrue(row.moveToFirst());
        assertEquals("0", row.getString(row.getColumnIndex("STATUS")));
        row.close();

        row = database.getCategoryById("99");
        // An unknown id gives an empty cursor, not an exception; updateFavoriteStatus treats that
        // as not a favourite.
        assertEquals(0, row.getCount());
        row.close();
    }
}
