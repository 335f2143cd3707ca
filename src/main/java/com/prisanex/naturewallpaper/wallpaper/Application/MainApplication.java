package com.prisanex.naturewallpaper.wallpaper.Application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.prisanex.naturewallpaper.wallpaper.FontLoader;

public class MainApplication extends Application {
    public static MainApplication instance;

    /**
     * Before onCreate runs, this creates an instance with no base context attached. onCreate later
     * replaces it with the real one.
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
        // Runs here so that classes in secondary dex files can load before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the font is loaded, so that getInstance returns this object from this point
        // on.
        instance = this;
        FontLoader.loadFont(getApplicationContext(), "calibri", "font/calibri.ttf");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
