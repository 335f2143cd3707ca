/*
 * Application subclass that enables MultiDex, registers the calibri font, and seeds the category
 * table on the first launch. onCreate stores this object in a static field that getInstance and
 * getAppContext return.
 */
package com.prisanex.naturewallpaper.wallpaper.Application;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.support.multidex.MultiDex;

import com.prisanex.naturewallpaper.wallpaper.FontLoader;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.database.CategoryDatabaseHelper;

public class MainApplication extends Application {
    public static MainApplication instance;

    /**
     * Before onCreate has run, the field is null, so this creates a MainApplication through its
     * constructor and caches that object until onCreate replaces it.
     */
    public static MainApplication getInstance() {
        if (instance == null) {
            instance = new MainApplication();
        }
        return instance;
    }

    public static Context getAppContext() {
        if (instance == null) {
            instance = new MainApplication();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FontLoader.loadFont(getApplicationContext(), "calibri", "font/calibri.ttf");
        // The wallpapers go into an empty tbl_category, each an ordinary one (STATUS "1").
        CategoryDatabaseHelper database = new CategoryDatabaseHelper(this);
        Cursor cursor = database.getCategories();
        // Inserting only when the count is zero keeps later launches from adding the array's names
        // a second time.
        if (cursor.getCount() == 0) {
            for (String name : getResources().getStringArray(R.array.wallpapers)) {
                database.insertCategory(name, "1");
            }
        }
        // The cursor is closed before the helper that produced it.
        cursor.close();
        database.close();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
