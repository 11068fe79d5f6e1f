/*
 * Introduction screen whose forward button leads to the instructions screen through an
 * interstitial gate. goto3page hands its intent to showInterstitialThenStart. If the interstitial
 * has loaded, that method starts the next screen and shows the ad at once. If not, it shows a
 * progress overlay for 3 seconds, requests the ad again, and schedules an IntroductionDelayTask on
 * the timer. That task later runs IntroductionDelayRunnable on the UI thread to finish the move.
 * The fields are package-private so the runnable can reach the ad and the progress views, and
 * onDestroy cancels the timer so that a pending move is dropped.
 */
package com.solrovex.pixelmon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pixelmon.mod.mine.craft.iuy.R;

import java.util.Timer;

public class Introduction extends AppCompatActivity {

    InterstitialAd interstitialAd = null;
    NativeExpressAdView adView = null;
    VideoController videoController = null;
    ConstraintLayout progressLayout = null;
    CircularProgressBar progressBar = null;
    /**
     * One timer per screen; its background thread runs the delay tasks, and after cancel in
     * onDestroy it accepts no new tasks.
     */
    Timer timer = new Timer();

    private void loadAds()
    {
        interstitialAd = new InterstitialAd(this);

        adView = new com.google.android.gms.ads.NativeExpressAdView(this);
        videoController = new VideoController();
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each close starts a new request, so a later tap finds the ad ready again.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        interstitialAd.loadAd(adRequest);

        adView = findViewById(R.id.adView);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adView.setVideoOptions(videoOptions);
        videoController = adView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.");
                super.onVideoEnd();
            }
        });
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (videoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.");
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.");
                }
            }
        });
        adView.loadAd(adRequest);
    }

    private void showInterstitialThenStart(Intent intent)
    {
        // The overlay goes up first so it covers both branches; the loaded branch hides it again
        // straight away.
        progressLayout.setVisibility(View.VISIBLE);

        if (interstitialAd.isLoaded()) {
            // The next screen is started first, and the ad is shown right after it.
            startActivity(intent);
            interstitialAd.show();
            progressLayout.setVisibility(View.GONE);
        } else {
            Log.d("INTER_LOG", "The interstitial wasn't loaded yet.");
            // The ring animates to 100 over 3000 ms, the same span as the timer delay below, so it
            // fills just as the task runs.
            progressBar.setProgressBarWidth(20.0f);
            progressBar.setBackgroundProgressBarWidth(10.0f);
            progressBar.setProgressWithAnimation(100, 3000);
            // Wait for 3 seconds
            timer.schedule(
                    new IntroductionDelayTask(this, intent),
                    3000
            );
            // A fresh load starts during the wait, and if it finishes within the 3 seconds, the
            // delayed runnable shows it.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen, and returning true marks the event as handled.
        finish();
        return true;
    }

    public void goToActivityAbout(View view) {
        // The about screen opens directly, with no interstitial shown first.
        Intent goToAbout = new Intent(this, AboutMod.class);
        startActivity(goToAbout);
    }

    public void goto3page(View view) {
        Intent goToInstructions = new Intent(this, Instructions.class);
        // The instructions screen is reached only through the interstitial gate.
        showInterstitialThenStart(goToInstructions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // The overlay and the ring are used by showInterstitialThenStart and by
        // IntroductionDelayRunnable, so they are looked up before any tap can happen.
        progressLayout = findViewById(R.id.constraintForProgress);


        progressBar = findViewById(R.id.cp);

        loadAds();
    }

    @Override
    protected void onDestroy() {
        // Drops a delayed redirect that has not fired yet, and ends the timer's thread.
        timer.cancel();
        // The timer is cancelled before the superclass teardown, so no task scheduled earlier can
        // run on a destroyed screen.
        super.onDestroy();
    }
}
