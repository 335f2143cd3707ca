/*
 * Drives a real MainActivity under Robolectric to check banners, the break countdown, screen
 * changes, the about screen, HomeKeyWatcher, receiver counts across recreation, and TextSettings.
 * The helpers start the activity, choose a navigation item, fetch the current screen's banner,
 * send local broadcasts, and read the timer title; each idles the main looper so posted work and
 * broadcasts finish before the asserts. The countdown tests rely on Preferences' defaults of 30000
 * ms and status "1" unless a test stores another value.
 */
package com.prisanex.naturewallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;
import com.prisanex.naturewallpaper.wallpaper.util.HomeKeyWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adnetwork.BannerView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void choose(int itemId) {
        activity.navView.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Exactly one BannerView child is expected, which matches loadBannerAd clearing the layout
     * before adding; the fragment in frame_container is the screen now shown.
     */
    private View banner() {
        LinearLayout layout = (LinearLayout) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container).getView().findViewById(R.id.adViewLayout);
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof BannerView);
        return layout.getChildAt(0);
    }

    private void send(String action) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    private String timerTitle() {
        return String.valueOf(MainActivity.breakTimerItem.getTitle());
    }

    @Test
    public void everyScreenShowsABannerThatRefreshReloads() {
        start();
        View homeBanner = banner();
        send("refresh");
        // assertNotSame compares identity, so the refresh must put in a new view rather than keep
        // the old one.
        assertNotSame(homeBanner, banner());

        choose(R.id.nav_favoriteapp);
        banner();
        choose(R.id.nav_about);
        banner();
    }

    @Test
    public void breakCountdownShowsAnotherInterstitialAtItsEnd() {
        // Runs AsyncTask background work on the calling thread, so TimeSyncTask finishes while the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        send("mainactivity");
        assertTrue(MainActivity.breakTimerItem.isVisible());
        // "30" comes from the default 30000 ms; after 10 more seconds the title reads "20", so it
        // shows whole seconds left.
        assertEquals("30", timerTitle());
        // Moves the looper's clock forward and runs every task that falls due within that time.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("20", timerTitle());
        View banner = banner();

        // At the end TimeSyncTask shows an interstitial, whose close starts the countdown again,
        // and the "refresh" broadcast reloads the banner.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(MainActivity.downloadRequested);
        assertTrue(Integer.parseInt(timerTitle()) >= 29);
        assertNotSame(banner, banner());
    }

    @Test
    public void breakCountdownForStatusZeroOnlyClearsTheTitle() {
        // Stored before the activity starts, so the countdown runs with status "0".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_status", "0").commit();
        start();
        send("mainactivity");
        assertEquals("30", timerTitle());
        // 31 seconds passes the 30-second break. The title is cleared and no download is marked,
        // and another 31 seconds shows the countdown has not started again.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("", timerTitle());
        assertFalse(MainActivity.downloadRequested);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("", timerTitle());
    }

    @Test
    public void choosingAScreenCancelsTheCountdown() {
        start();
        send("mainactivity");
        // Chosen right after the broadcast, while the countdown is still running.
        choose(R.id.nav_favoriteapp);
        // Status "1" would mark a download as requested at the end of the countdown.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertFalse(MainActivity.downloadRequested);
    }

    @Test
    public void aboutShowsNameVersionRightsAndQuarterWidthLogo() {
        start();
        choose(R.id.nav_about);
        View about = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals(activity.getString(R.string.app_name), ((TextView) about.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals("All rights reserved.", ((TextView) about.findViewById(R.id.txtRights)).getText().toString());
        ImageView logo = (ImageView) about.findViewById(R.id.imageView);
        // A 480-pixel-wide display, for example, expects a 120 by 120 logo.
        int quarter = activity.getResources().getDisplayMetrics().widthPixels / 4;
        assertEquals(quarter, logo.getWidth());
        assertEquals(quarter, logo.getHeight());
    }

    @Test
    public void homeKeyWatcherTellsEachReasonApart() {
        final List<String> calls = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        HomeKeyWatcher watcher = new HomeKeyWatcher(context);
        watcher.setListener(new HomeKeyWatcher.OnHomePressListener() {
            @Override
            public void onHomePressed() {
                calls.add("home");
            }

            @Override
            public void onRecentAppsPressed() {
                calls.add("recent");
            }
        });
        watcher.register();
        // "lock" matches neither reason, so only two calls are expected, in the order sent.
        for (String reason : new String[] {"homekey", "recentapps", "lock"}) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("home", "recent"), calls);
    }

    @Test
    public void mainScreenKeepsOneHomeKeyWatcherAcrossRecreationAndNoneOnceDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // recreate destroys the activity and builds a new one; exactly one receiver for the action
        // must remain, and none after the final destroy.
        controller.recreate();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(closeDialogs).size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(closeDialogs).isEmpty());
    }

    @Test
    public void textSettingsReadStoredValuesOrDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        TextSettings settings = new TextSettings(context);
        // The defaults apply while nothing is stored.
        assertEquals(18, settings.getTextSize());
        assertEquals(0, settings.getTextStyle());
        assertEquals(Color.rgb(31, 91, 94), settings.getTextColor());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_text_size_key), "24")
                .putString(context.getString(R.string.pref_text_style_key), "ITALIC")
                .putString(context.getString(R.string.pref_text_color_key), "red").commit();
        assertEquals(24, settings.getTextSize());
        // "ITALIC" gives 2, the value of Typeface.ITALIC. The settings object built before the
        // values were stored returns the new ones, so it reads preferences on each call.
        assertEquals(2, settings.getTextStyle());
        assertEquals(Color.RED, settings.getTextColor());
    }
}
