/*
 * Drives MainActivity under Robolectric through its navigation drawer and checks what each menu
 * item yields: the fragment shown, the toolbar title or the intent started. It also checks the
 * back-key flow and the font span on the drawer titles. A fresh activity is built before every
 * test, and the drawer is read from it. choose fires a menu item, then settle advances the main
 * looper so the drawer's slide finishes before any isDrawerOpen check. pressBack sends a full key
 * pair, and the back test moves the looper clock to let the first exit prompt lapse.
 */
package com.prisanex.naturewallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.prisanex.naturewallpaper.wallpaper.activity.MainActivity;
import com.prisanex.naturewallpaper.wallpaper.fragment.AboutFragment;
import com.prisanex.naturewallpaper.wallpaper.fragment.FavouriteFragment;
import com.prisanex.naturewallpaper.wallpaper.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void start() {
        // setup() runs the create, start and resume sequence; idling the looper afterwards drains
        // anything posted during start before the tests inspect the screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        drawer = (DrawerLayout) activity.findViewById(R.id.nav_drawer);
    }

    private void choose(int itemId) {
        // Runs the item's action as a tap would, without opening the drawer first; the second
        // argument is the flags value, zero for none.
        activity.navView.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    // The drawer slides as it is drawn: this runs the frames that a screen would draw.
    private void settle() {
        // 50 frames of 20 ms give one simulated second for the open or close animation;
        // computeScroll after each step lets the drawer move itself for that frame, which idling
        // alone does not do.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private Fragment shown() {
        // Returns whatever fragment currently fills the content frame, or null if none has been
        // added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private String title() {
        // Reads the activity's static title view, so it reflects the title last set by any
        // MainActivity instance.
        return MainActivity.titleText.getText().toString();
    }

    @Test
    public void navigationIconOpensDrawerAndItemOrBackClosesIt() {
        // The toolbar exposes its navigation icon only as a child ImageButton; the loop keeps the
        // last one found, and the click below throws NullPointerException if none exists.
        ImageButton navigationButton = null;
        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
            if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) {
                navigationButton = (ImageButton) MainActivity.toolbar.getChildAt(i);
            }
        }
        navigationButton.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Choosing an item must also close the drawer that was open.
        choose(R.id.nav_favoriteapp);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        navigationButton.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Kept so the back press below can be shown only to close the drawer, without replacing
        // the fragment or finishing the activity.
        Fragment before = shown();
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertSame(before, shown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeFavouriteAndAboutShowTheirScreen() {
        // Each item is checked after the one before, so the last step proves that the home item
        // replaces a non-home fragment.
        choose(R.id.nav_favoriteapp);
        assertTrue(shown() instanceof FavouriteFragment);
        assertEquals("Favourite", title());

        choose(R.id.nav_about);
        assertTrue(shown() instanceof AboutFragment);
        assertEquals("About US", title());

        choose(R.id.nav_download);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(activity.getString(R.string.app_name), title());
    }

    @Test
    public void shareOtherAppsAndRateStartTheirIntents() {
        choose(R.id.nav_share);
        // getNextStartedActivity removes the oldest recorded start, so each check consumes exactly
        // the intent its own item launched.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in a chooser and carried inside it as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.contains(activity.getPackageName()));

        choose(R.id.nav_other_app);
        Intent otherApps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, otherApps.getAction());
        assertTrue(otherApps.getData().toString().startsWith("http://play.google.com/store/search"));

        choose(R.id.nav_rate_us);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getData().toString().endsWith("details?id=" + activity.getPackageName()));

        // With checkActivities on, Robolectric throws when no activity resolves a started intent;
        // choosing rate again then proves that case neither escapes as an exception nor finishes
        // the activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(R.id.nav_rate_us);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backReturnsHomeWhereItAsksAgainThenFinishes() {
        choose(R.id.nav_favoriteapp);
        // From a non-home screen the first back returns to home rather than prompting to exit.
        pressBack();
        assertTrue(shown() instanceof HomeFragment);

        pressBack();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 2.1 seconds makes the next press count as a first press again; resetting the
        // toast record ensures the assertion sees a newly shown toast.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        pressBack();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press inside the window finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    private void pressBack() {
        // Both halves are sent because the back action may fire on either the down or the up
        // event; idling then runs posted work such as the toast or fragment change.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerTitlesUseTheAppFont() {
        // Every menu item's title must carry exactly one CustomTypefaceSpan over its whole text.
        for (int i = 0; i < activity.navView.getMenu().size(); i++) {
            Spanned title = (Spanned) activity.navView.getMenu().getItem(i).getTitle();
            assertEquals(1, title.getSpans(0, title.length(), CustomTypefaceSpan.class).length);
        }
    }

    /**
     * Native graphics mode makes Typeface styles and paint flags behave as on a device, which the
     * style checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typefaceSpanFakesMissingStylesAndSetsSize() {
        TextPaint paint = new TextPaint();
        // The paint asks for bold italic but the span supplies a plain face, so the span must fake
        // both: fake bold on and a skew of -0.25 for italic; it also sets size 25.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        new CustomTypefaceSpan("", Typeface.DEFAULT).updateDrawState(paint);
        assertTrue(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        assertEquals(25f, paint.getTextSize(), 0f);

        TextPaint boldPaint = new TextPaint();
        boldPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // Here the span's face is already bold, as the paint asks, so neither fake bold nor skew
        // is added.
        new CustomTypefaceSpan("", Typeface.create(Typeface.DEFAULT, Typeface.BOLD)).updateDrawState(boldPaint);
        assertFalse(boldPaint.isFakeBoldText());
        assertEquals(0f, boldPaint.getTextSkewX(), 0f);
    }
}
