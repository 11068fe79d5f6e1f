/*
 * Robolectric tests of how the screens lead to each other and use their ads, plus helpers that
 * DownloadModTest shares. The stubbed ads answer every load by posting to the main looper, so open
 * idles it before returning, and tests idle it again after a show. goOffline makes those loads
 * fail, which switches the screens to timed waits that run off the main thread; waitForStart polls
 * with real sleeps until one ends. started consumes the next started intent, so each check sees
 * only what happened since the last one.
 */
package com.solrovex.pixelmon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.Window;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pixelmon.mod.mine.craft.iuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Must come before open: the stubbed AdRequest reads connectivity when a load is asked for,
     * and with no active network it fails with ERROR_CODE_NETWORK_ERROR.
     */
    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Opens a screen and lets its ads answer. */
    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the screen through create, start and resume; the ad loads asked for there
        // answer only during the idle.
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Lets the main looper run what other threads post to it, until the screen starts another. */
    static String waitForStart(Activity activity) throws InterruptedException {
        // 300 rounds of 100 ms give a screen about 30 s; on timeout null comes back and the
        // caller's assertEquals fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            String next = started(activity);
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void splashOpensHomeOnceTheInterstitialHasLoaded() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The AppMetrica stub logs this during setup, so auto-tracking must already be on when the
        // splash resumes.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").stream().anyMatch(log -> log.msg.equals("Resumed SplashScreen")));
        // The interstitial's load answers here; once it has loaded, the splash opens home and
        // finishes.
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(splash.get()));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashWaitsBeforeOpeningHomeWhenTheInterstitialFails() throws InterruptedException {
        goOffline();
        SplashScreen splash = open(SplashScreen.class);
        // Right after open the failed load has answered, yet nothing opens and the splash stays.
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), waitForStart(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadedInterstitialOpensTheNextScreenAtOnceAndReloads() {
        MainActivity home = open(MainActivity.class);
        home.findViewById(R.id.button_clicked).performClick();
        assertEquals(Introduction.class.getName(), started(home));
        assertEquals(View.GONE, home.findViewById(R.id.constraintForProgress).getVisibility());
        // The stub clears isLoaded on show and reports the ad closed at once; the screen asks for
        // a new ad, which loads on the next idle.
        assertFalse(home.interstitialAd.isLoaded());
        shadowOf(getMainLooper()).idle();
        assertTrue(home.interstitialAd.isLoaded());

        // Introduction's own interstitial loaded during open, so its button also opens the next
        // screen without waiting.
        Introduction introduction = open(Introduction.class);
        introduction.findViewById(R.id.goto3page).performClick();
        assertEquals(Instructions.class.getName(), started(introduction));
    }

    /** Offline, the overlay shows for 3 s, then the next screen opens and the overlay resets. */
    @Test
    public void withoutInterstitialTheOverlayWaitsThenOpensTheNextScreen() throws InterruptedException {
        goOffline();
        assertOverlayWaitsThenOpens(open(MainActivity.class), R.id.button_clicked, Introduction.class);
        assertOverlayWaitsThenOpens(open(Introduction.class), R.id.goto3page, Instructions.class);
    }

    private static void assertOverlayWaitsThenOpens(Activity screen, int button, Class<?> next) throws InterruptedException {
        View overlay = screen.findViewById(R.id.constraintForProgress);
        CircularProgressBar bar = screen.findViewById(R.id.cp);
        // Taken before the click, so the 3000 ms bound covers the whole wait.
        long clicked = System.currentTimeMillis();
        screen.findViewById(button).performClick();
        // Offline, the overlay shows and nothing starts at once.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNull(started(screen));
        assertEquals(next.getName(), waitForStart(screen));
        assertTrue(System.currentTimeMillis() - clicked >= 3000);
        assertEquals(View.GONE, overlay.getVisibility());
        // Exact comparison: the bar must be back at 0 for the next click.
        assertEquals(0f, bar.getProgress(), 0f);
    }

    @Test
    public void rateOpensTheStoreListing() {
        MainActivity home = open(MainActivity.class);
        // On this screen button2 opens the store listing for the app's package.
        home.findViewById(R.id.button2).performClick();
        assertEquals("market://details?id=com.pixelmon.mod.mine.craft.iuy",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void instructionsOpenDownloadAtOnceAndEveryScreenReachesAbout() {
        goOffline();
        Instructions instructions = open(Instructions.class);
        // Even offline, Instructions opens DownloadMod without the overlay's wait.
        instructions.findViewById(R.id.goto3page).performClick();
        assertEquals(DownloadMod.class.getName(), started(instructions));

        // A new instance for each screen, so started reads only that screen's intent.
        for (Class<? extends Activity> screen : List.of(Introduction.class, Instructions.class, DownloadMod.class)) {
            Activity activity = open(screen);
            activity.findViewById(R.id.goToActivityAbout).performClick();
            assertEquals(AboutMod.class.getName(), started(activity));
        }
    }

    @Test
    public void upAndTheAboutButtonCloseTheScreen() {
        for (Class<? extends Activity> screen : List.of(Introduction.class, Instructions.class, DownloadMod.class, AboutMod.class)) {
            Activity activity = open(screen);
            // The Up item must be handled, returning true, and must close the screen.
            assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
            assertTrue(activity.isFinishing());
        }
        AboutMod about = open(AboutMod.class);
        // AboutMod also closes from its own button.
        about.findViewById(R.id.button).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void everyScreenLoadsItsNativeAd() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, Introduction.class, Instructions.class, DownloadMod.class, AboutMod.class)) {
            // Cleared so that get(0) is this screen's first MYLOG entry; the stubbed video
            // controller never reports video, hence the message expected.
            ShadowLog.clear();
            open(screen);
            assertEquals("Received an ad that does not contain a video asset.", ShadowLog.getLogsForTag("MYLOG").get(0).msg);
        }
    }
}
