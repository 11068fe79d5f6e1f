/*
 * Drives the app screen by screen. Each round retires the controller of the screen being left: it
 * pauses and stops it, and destroys it only if it is finishing. It then builds the screen named by
 * the last started intent and idles the main looper so that the screen's ads and posted work
 * answer. Finally it reads the next started intent, and the loop ends when a screen starts
 * nothing.
 */
package com.solrovex.pixelmon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app the way a device does, with Robolectric as its host: no test, run by the README's
 * start command. Robolectric creates the manifest's Application; this takes the launcher intent,
 * starts that screen, then each screen that the showing one asks for, letting the main looper run
 * in between, until one asks for none.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        // Sends the app's logs, such as the AppMetrica stub's resume and pause lines, to standard
        // output beside the Showing lines.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> showing = null;
        while (intent != null) {
            if (showing != null) {
                // A screen that has not finished stays stopped but alive, as one covered by
                // another does on a device.
                showing.pause().stop();
                if (showing.get().isFinishing()) {
                    showing.destroy();
                }
            }
            Class<? extends Activity> screenClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent lets the new screen read what it was started with.
            showing = Robolectric.buildActivity(screenClass, intent).setup();
            System.out.println("Showing " + screenClass.getSimpleName());
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(showing.get()).getNextStartedActivity();
        }
    }
}
