/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and one content frame into which the
 * home, favourites and about fragments are swapped. Drawer selections choose a screen, share or
 * open store pages, and each screen switch cancels the static countdown timer and re-registers a
 * static local broadcast receiver. A broadcast with action "mainactivity" restarts that countdown,
 * which shows the remaining seconds on a toolbar menu item and, when it ends, may start an
 * AdManager task. Lifecycle callbacks register and unregister the receiver, cancel the timer and
 * update AdManager's static ad flags.
 */
package com.prisanex.naturewallpaper.wallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisanex.naturewallpaper.wallpaper.AdManager;
import com.prisanex.naturewallpaper.wallpaper.CustomTypefaceSpan;
import com.prisanex.naturewallpaper.wallpaper.R;
import com.prisanex.naturewallpaper.wallpaper.TextSettings;
import com.prisanex.naturewallpaper.wallpaper.fragment.AboutFragment;
import com.prisanex.naturewallpaper.wallpaper.fragment.FavouriteFragment;
import com.prisanex.naturewallpaper.wallpaper.fragment.HomeFragment;
import com.prisanex.naturewallpaper.wallpaper.util.HomeKeyWatcher;
import com.prisanex.naturewallpaper.wallpaper.util.Preferences;
import com.prisanex.naturewallpaper.wallpaper.util.UiUtil;

import java.util.concurrent.TimeUnit;

/**
 * Much of the state is static so the receiver and timer can reach the toolbar, title and menu item
 * without an activity instance; those fields keep pointing at the views of the last created
 * instance.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static Toolbar toolbar;
    /**
     * Only one countdown is kept: startBreakTimer cancels the previous one before assigning a new
     * one.
     */
    public static CountDownTimer breakTimer;
    public static int pageIndex;
    public NavigationView navView;
    private DrawerLayout drawerLayout;
    private Typeface calibriFont;
    private FrameLayout frameContainer;
    private int selectedPosition;
    private Menu navMenu;
    private TextSettings textSettings;
    boolean restoredState;
    public static String navMode;
    /**
     * Read once when the class loads and used as the countdown length in milliseconds; zero turns
     * the countdown off.
     */
    public static long breakDuration = Preferences.getImpressionSecond();
    public static TextView titleText;
    public static MenuItem breakTimerItem;
    /**
     * downloadRequested is set true only when a countdown finishes for a user status of 1, and it
     * is cleared whenever a screen is switched or the activity is created.
     */
    public static boolean downloadRequested, timerActive = false;
    private boolean drawerInitialized;
    public static int launchState = 0;

    /**
     * Static so the same instance can be unregistered and re-registered from any lifecycle
     * callback; every "mainactivity" broadcast it receives starts a fresh countdown.
     */
    public static BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            MainActivity.startBreakTimer();
        }
    };

    private Fragment currentFragment;
    private HomeKeyWatcher mHomeWatcher;

    /**
     * Silently does nothing before initToolbar has found the title view.
     */
    public static void setToolbarTitle(String title, Typeface tf) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.setTypeface(tf);
        }
    }

    /**
     * Clears the back stack and then adds the new fragment, so after the commit the back stack
     * holds just this one screen.
     */
    private void showFragment(Fragment f, String name) {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack only queues a pop, so the count stays the same during the loop and one pop
        // is queued for each existing entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        fm.beginTransaction().replace(R.id.frame_container, f).addToBackStack(name).commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Resets the static flags, since they outlive any single activity instance.
        MainActivity.downloadRequested = false;
        launchState = 1;
        timerActive = false;



        // A NoSuchMethodException from the preparation step is logged and setup continues.
        try {
            UiUtil.prepareActivity(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // initToolbar must run before setupDrawerToggle, which only wires the drawer icon when the
        // static toolbar is set.
        initToolbar();
        drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer);
        textSettings = new TextSettings(this);
        calibriFont = Typeface.createFromAsset(getAssets(), "font/calibri.ttf");
        // With this set before setupDrawerToggle runs, that method does not open the drawer at
        // startup, and closeDrawer is allowed to act.
        drawerInitialized = true;
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }


            @Override
            public void onDrawerClosed(View drawerView) {
            }

            // Hides the soft keyboard when the drawer opens and rebuilds the options menu.
            @Override
            public void onDrawerOpened(View view) {
                UiUtil.hideKeyboard(MainActivity.this, view);
                invalidateOptionsMenu();

            }
        });

        // On recreation the fragment manager restores the fragment itself, so only the drawer
        // position is read back here and no new home fragment is added further down.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restoredState = true;
        }

        setupDrawerToggle();
        navView = (NavigationView) findViewById(R.id.nav_view);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        applyMenuFonts();
        navMenu = navView.getMenu();
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Every drawer selection closes the drawer first, including share and the store
                // links.
                MainActivity.this.closeDrawer();
                switch (item.getItemId()) {

                    case R.id.nav_download:
                        // Unregistering first keeps the receiver registered once, since
                        // registering the same receiver again would add a second entry that
                        // receives each broadcast.
                        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(MainActivity.timerReceiver);
                        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(MainActivity.timerReceiver, new IntentFilter("mainactivity"));
                        if (breakTimer != null) {
                            breakTimer.cancel();
                        }
                        // Switching screens stops any running countdown; it restarts only when a
                        // new "mainactivity" broadcast arrives.
                        timerActive = false;
                        downloadRequested = false;
                        item.setChecked(true);
                        currentFragment = new HomeFragment();
                        showFragment(currentFragment, HomeFragment.appName);
                        setToolbarTitle(HomeFragment.appName, calibriFont);
                        navMode = "0";

                        break;
                    case R.id.nav_favoriteapp:

                        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(MainActivity.timerReceiver);
                        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(MainActivity.timerReceiver, new IntentFilter("mainactivity"));
                        if (breakTimer != null) {
                            breakTimer.cancel();
                        }
                        timerActive = false;
                        downloadRequested = false;
                        // The favourite screen is shown only while selectedPosition is 0;
                        // otherwise only the timer reset above takes effect.
                        if (selectedPosition == 0) {
                            item.setChecked(true);
                            currentFragment = new FavouriteFragment();
                            showFragment(currentFragment, "Favourite");
                            selectedPosition = 0;
                            setToolbarTitle("Favourite", AdManager.titleTypeface);
                            navMode = "1";
                        }

                        break;

                    // Builds a plain-text share message naming the app and linking its store page
                    // by package name, and lets the user pick the target app.
                    case R.id.nav_share:
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "GoodMorning Gif");
                        String app_name = getString(R.string.app_name);
                        String str = "Found Complete Collection of All Gif Animations Given by " + app_name +
                                ".Would you like to try?....\n\nDownload From :\nplay.google.com/store/apps/details?id=" + getPackageName();
                        i.putExtra(Intent.EXTRA_TEXT, str);
                        startActivity(Intent.createChooser(i, "Share via"));
                        break;
                    case R.id.nav_other_app:
                        // Resets AdManager's ad state before leaving for the publisher search
                        // page.
                        AdManager.resetAdState();
                        startActivity(getStoreIntent());
                        break;
                    case R.id.nav_about:


                        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(MainActivity.timerReceiver);
                        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(MainActivity.timerReceiver, new IntentFilter("mainactivity"));
                        if (breakTimer != null) {
                            breakTimer.cancel();
                        }
                        timerActive = false;
                        downloadRequested = false;
                        // As with favourites, the about screen opens only while selectedPosition
                        // is 0.
                        if (selectedPosition == 0) {
                            item.setChecked(true);
                            currentFragment = new AboutFragment();
                            showFragment(currentFragment, "About");
                            selectedPosition = 0;
                            setToolbarTitle("About", AdManager.titleTypeface);
                        }
                        break;
                    case R.id.nav_rate_us:
                        // Any failure to open the store page, such as no app handling the link, is
                        // only logged.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        drawerLayout.closeDrawer(navView);
                        break;

                }
                return true;
            }
        });


        // Only a fresh start adds the home fragment; the title uses the Calibri asset font.
        if (savedInstanceState == null) {

            currentFragment = new HomeFragment();
            showFragment(currentFragment, HomeFragment.appName);

            selectedPosition = 0;
            setToolbarTitle(HomeFragment.appName,calibriFont);
        }
        // The home-key watcher is registered here and unregistered in onDestroy.
        mHomeWatcher = new HomeKeyWatcher(this);
        mHomeWatcher.setListener(new HomeKeyWatcher.OnHomePressListener() {
            @Override
            public void onHomePressed() {
                // Pressing Home kills this app's own process if either of two specific packages is
                // installed on the device; otherwise Home has no extra effect.
                boolean plutoAdInstalled = AdManager.isPackageInstalled(MainActivity.this, "com.pluto.adverstiment");
                boolean plutoAdvertiseInstalled = AdManager.isPackageInstalled(MainActivity.this, "com.plutoadvertiseapp.advertisement");
                if(plutoAdInstalled)
                {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }else if(plutoAdvertiseInstalled){
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
            @Override
            public void onRecentAppsPressed() {
                System.exit(0);
            }
        });
        mHomeWatcher.register();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The countdown writes its seconds into this item, so the timer can only show after this
        // menu has been created.
        breakTimerItem = menu.findItem(R.id.break_timer);
        return true;
    }

    /**
     * Lets the toolbar's navigation icon open the drawer from the start edge.
     */
    private void setupDrawerToggle() {
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_drawer);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    drawerLayout.openDrawer(GravityCompat.START);

                }
            });
        }
        // Opens the drawer only if drawerInitialized is still false when this runs.
        if (!drawerInitialized) {
            drawerLayout.openDrawer(GravityCompat.START);
            drawerInitialized = true;
        }
    }

    /**
     * Closes the start-edge drawer once drawerInitialized is set.
     */
    private void closeDrawer() {
        if (drawerInitialized) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Gives every drawer item, including items in one level of submenus, a Calibri title span.
     */
    private void applyMenuFonts() {
        Menu m = navView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            // Items with no submenu or an empty one skip this inner loop.
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(subMenuItem);
                }
            }

            applyMenuFont(mi);
        }
    }

    private void applyMenuFont(MenuItem mi) {
        // The font is loaded from assets again for each item.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/calibri.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, so a title of 9 characters gets a span from 0 to 9.
        mNewTitle.setSpan(new CustomTypefaceSpan("", tf), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Finds the toolbar and its custom title view, makes it the action bar with the built-in title
     * hidden, and shows "News" until a screen sets its own title.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setToolbarTitle("News", AdManager.titleTypeface);
        }
    }

    /**
     * Starts a new countdown of breakDuration milliseconds that ticks once a second; called from
     * timerReceiver, and any exception, for instance while breakTimerItem is still null before the
     * menu exists, is swallowed so no timer starts.
     */
    public static void startBreakTimer() {
        try {
            // With a duration of zero nothing happens, the old timer keeps running and the menu
            // item is left as it was.
            if (breakDuration != 0) {
                if (breakTimer != null) {
                    breakTimer.cancel();
                    breakTimer = null;
                }
                breakTimerItem.setVisible(true);
                breakTimer = new CountDownTimer(breakDuration, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Seconds are truncated, so 4,600 ms remaining shows "4".
                        String seconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                        Log.d("COUNTRSTRIKE", "MAINACTIVYT  "
                                + seconds);
                        breakTimerItem.setTitle(seconds);

                    }

                    // Clears the countdown label, then reads the stored user status as an integer.
                    public void onFinish() {
                        breakTimerItem.setTitle("");
                        int type;
                        Log.d("COUNTRSTRIKE", "MAINACTIVYT FINISH");
                        String adtype = Preferences.getUserStatus();
                        type = Integer.parseInt(adtype);
                        // Only a status of exactly 1 with a nonzero duration marks a download
                        // request and starts AdManager's TimeSyncTask; any other status just ends
                        // the countdown.
                        if (type != 0) {
                            if (type == 1) {
                                if (breakDuration != 0) {
                                    downloadRequested = true;
                                    new AdManager.TimeSyncTask().execute(new Void[0]);
                                }
                            }
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a view intent for the publisher's store search page.
     */
    public Intent getStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Example Studio"));
        return intent;
    }


    /**
     * Stops listening for countdown broadcasts and cancels the timer while the activity is hidden;
     * onResume registers the receiver again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(MainActivity.timerReceiver);
        timerActive = false;
        if (breakTimer != null) {
            breakTimer.cancel();
        }
        // When the app has left the foreground with an ad request pending, the request is dropped
        // and AdManager's session state is set to 1; onPause and onDestroy apply the same rule.
        if (!AdManager.isAppInForeground(this) && AdManager.adRequestPending) {
            AdManager.adRequestPending = false;
            AdManager.adSessionState = 1;
        }
    }

    /**
     * Releases the home-key watcher, the timer and the receiver; unregistering the receiver again
     * after onStop is harmless.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomeWatcher.unregister();
        timerActive = false;
        if (breakTimer != null) {
            breakTimer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(MainActivity.timerReceiver);
        if (!AdManager.isAppInForeground(this) && AdManager.adRequestPending) {
            AdManager.adRequestPending = false;
            AdManager.adSessionState = 1;
        }
    }

    /**
     * Registers the receiver on each resume, so countdown broadcasts are received only while the
     * activity is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        timerActive = false;
        LocalBroadcastManager.getInstance(this).registerReceiver(MainActivity.timerReceiver, new IntentFilter("mainactivity"));
        if (AdManager.isAppInForeground(this) && AdManager.adRequestPending) {
            AdManager.adRequestPending = true;
        }
    }

    @Override

    protected void onPause() {
        super.onPause();
        if (!AdManager.isAppInForeground(this) && AdManager.adRequestPending) {
            AdManager.adRequestPending = false;
            AdManager.adSessionState = 1;
        }
    }


    /**
     * Back first closes an open drawer; then a nonzero selectedPosition is handed to UiUtil, and
     * otherwise the home screen is rebuilt with the first drawer item checked and the title
     * "Home".
     */
    @Override
    public void onBackPressed() {
        timerActive = false;
        // Clears the full-screen image flag on every back press, whichever branch runs.
        FullscreenImage.isFullscreenActive = false;
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(navView);
        } else if (selectedPosition != 0) {
            downloadRequested = false;
            UiUtil.handleBackPressed(this);
        } else {
            navView.getMenu().getItem(0).setChecked(true);
            currentFragment = new HomeFragment();
            showFragment(currentFragment, HomeFragment.appName);
            selectedPosition = 0;
            setToolbarTitle("Home", AdManager.titleTypeface);
        }

    }

    /**
     * Required by View.OnClickListener; clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
