/*
 * Splash screen that animates a progress ring for 10 seconds, starts the Mobile Ads SDK, and moves
 * on to the main screen once the interstitial request has an outcome. On a successful load it
 * redirects at once. On a failure it waits 14843 ms on the timer and then redirects on the UI
 * thread. Both paths start MainActivity, finish this screen, and show the interstitial only if it
 * is loaded. Both ad callbacks return early once the activity is destroyed, and onDestroy cancels
 * the timer.
 */
package com.solrovex.pixelmon;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pixelmon.mod.mine.craft.iuy.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends AppCompatActivity {

    /**
     * Created in onCreate just before loadInterstitialAndProceed, which needs it to be non-null.
     */
    InterstitialAd interstitialAd = null;
    Timer timer = new Timer();

    private void loadInterstitialAndProceed(){
        // redirect once the interstitial has loaded or failed to load
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A screen already closed, or replaced on rotation, no longer redirects.
                if (isDestroyed()) {
                    return;
                }
                // The delay is in milliseconds from the failure, so the ring's 10000 ms fill has
                // ended before the redirect.
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // redirect after delay
                                SplashScreen.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isLoaded is read before openMainActivity finishes this
                                        // screen, and the ad is shown only if it had loaded by
                                        // that point.
                                        boolean adLoaded = interstitialAd.isLoaded();
                                        openMainActivity();
                                        if (adLoaded) {
                                            interstitialAd.show();
                                        }
                                    }
                                });
                            }
                        },
                        14843
                );
            }

            @Override
            public void onAdLoaded() {
                // A screen already closed, or replaced on rotation, no longer redirects.
                if (isDestroyed()) {
                    return;
                }
                // isLoaded is read before the redirect, and the ad is shown right after the main
                // screen starts.
                boolean adLoaded = interstitialAd.isLoaded();
                openMainActivity();
                if (adLoaded) {
                    interstitialAd.show();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is sent only after the listener is attached, so neither outcome can arrive
        // unheard.
        interstitialAd.loadAd(adRequest);
    }

    private void openMainActivity(){
        // finish() after startActivity takes the splash off the back stack, so pressing back on
        // the main screen does not return here.
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        CircularProgressBar progressBar = findViewById(R.id.cp);
        progressBar.setProgressBarWidth(20.0f);
        progressBar.setBackgroundProgressBarWidth(10.0f);
        // A fixed 10000 ms fill that runs independently of the ad outcome.
        progressBar.setProgressWithAnimation(100, 10000);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this);
        // Created after MobileAds.initialize, so the SDK has been started before the first
        // request.
        interstitialAd = new InterstitialAd(this);

        loadInterstitialAndProceed();
    }

    @Override
    protected void onDestroy() {
        // Drops a delayed redirect that has not fired yet, and ends the timer's thread.
        timer.cancel();
        // Cancelling the timer first means a failure redirect that is still waiting never runs.
        super.onDestroy();
    }
}
