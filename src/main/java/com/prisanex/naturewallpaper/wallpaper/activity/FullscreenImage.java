/*
 * Opens on the row whose ID and drawable arrive as string extras, loads every row of the category
 * table into a horizontal thumbnail strip, and keeps the favourite button in step with the shown
 * row's STATUS. State lives in static fields so that ImageRecyclerAdapter and the static
 * updateFavoriteStatus can reach the views and the database. onCreate must run before
 * updateFavoriteStatus, since it sets database and favouriteButton. The button's click writes the
 * opposite STATUS and then reads the row back, so its label always comes from what is stored.
 */
package com.prisanex.naturewallpaper.wallpaper.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisanex.naturewallpaper.wallpaper.AdManager;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.adapter.ImageRecyclerAdapter;
import com.prisanex.naturewallpaper.wallpaper.database.CategoryDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one wallpaper full size, a strip of every wallpaper's thumbnail, and the favourite button
 * of the shown wallpaper. ImageRecyclerAdapter changes the static views directly.
 */
public class FullscreenImage extends AppCompatActivity {
    /**
     * True from onCreate until onDestroy; FavouritesTest checks both ends.
     */
    public static boolean isFullscreenActive = false;
    /**
     * The click listener reads this when the click happens, not when the listener is made, so once
     * a thumbnail changes it the button acts on the new row (FavouritesTest expects id 4 after
     * tapping the fourth thumbnail).
     */
    public static int imageId;
    public static ImageView fullscreenImageView;
    public static LinearLayout bottomLayout;
    public static Animation slideUpAnimation, slideDownAnimation;
    private static Button favouriteButton;
    /**
     * The STATUS read by the last updateFavoriteStatus call; it decides which value the next click
     * writes.
     */
    private static boolean isFavourite;
    private static CategoryDatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        isFullscreenActive = true;
        database = new CategoryDatabaseHelper(this);
        // Both extras are parsed with Integer.parseInt, so a missing or non-numeric extra throws
        // NumberFormatException here.
        imageId = Integer.parseInt(getIntent().getStringExtra(AdManager.idColumn));

        fullscreenImageView = (ImageView) findViewById(R.id.fullscreen_image);
        // The "imageid" extra holds a drawable resource id, unlike ID, which is the row id.
        fullscreenImageView.setImageResource(Integer.parseInt(getIntent().getStringExtra("imageid")));
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        favouriteButton = (Button) findViewById(R.id.btnFavourite);
        // Whatever typeface FontLoader.loadFont last stored in AdManager.
        favouriteButton.setTypeface(AdManager.defaultTypeface);
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // STATUS "0" marks a favourite, "1" an ordinary wallpaper.
                database.updateCategoryStatus(String.valueOf(imageId), isFavourite ? "1" : "0");
                // Reading the row back instead of flipping isFavourite keeps the label tied to the
                // stored value: not a favourite, writes "0", reads "0", shows "Favourite".
                updateFavoriteStatus(imageId);
            }
        });
        // Sets the label for the opening row before any click.
        updateFavoriteStatus(imageId);

        ArrayList<HashMap<String, String>> images = new ArrayList<>();
        // The strip gets only each row's ID and NAME, in the order the cursor returns them.
        Cursor cursor = database.getCategories();
        while (cursor.moveToNext()) {
            HashMap<String, String> image = new HashMap<>();
            image.put(AdManager.idColumn, cursor.getString(cursor.getColumnIndex(AdManager.idColumn)));
            image.put(AdManager.nameColumn, cursor.getString(cursor.getColumnIndex(AdManager.nameColumn)));
            images.add(image);
        }
        // The adapter is given the copied maps, not the cursor, so closing it here is allowed.
        cursor.close();
        RecyclerView imageStrip = (RecyclerView) findViewById(R.id.image_strip);
        imageStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageStrip.setAdapter(new ImageRecyclerAdapter(this, images));
    }

    /**
     * Reads the row of this id and sets the favourite button to match its STATUS.
     */
    public static void updateFavoriteStatus(int id) {
        Cursor cursor = database.getCategoryById(String.valueOf(id));
        // A missing id leaves moveToFirst false and counts as not a favourite; only the first row
        // is read.
        isFavourite = cursor.moveToFirst() && "0".equals(cursor.getString(cursor.getColumnIndex(AdManager.statusColumn)));
        cursor.close();
        favouriteButton.setText(isFavourite ? "Favourite" : "Add to favourites");
        favouriteButton.setBackgroundColor(isFavourite ? 0xFFC62828 : 0xFF616161);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the flag is false once destruction starts.
        isFullscreenActive = false;
        super.onDestroy();
    }
}
