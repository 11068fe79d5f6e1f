/*
 * Home screen opened by the splash screen. Its main button goes to the introduction screen through
 * an interstitial gate. If the interstitial has loaded, the next screen starts and the ad shows at
 * once. If not, a progress overlay animates for 3 seconds while a MainActivityDelayTask waits on
 * the timer, and MainActivityDelayRunnable then finishes the move on the UI thread. A second
 * button opens this app's store page. loadAds requests the interstitial again after each close and
 * also fills the layout's native ad, and onDestroy cancels the timer.
 */
package com.solrovex.pixelmon;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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

public class MainActivity extends AppCompatActivity {

    /**
     * These fields are package-private so MainActivityDelayRunnable can read interstitialAd,
     * progressLayout and progressBar.
     */
    InterstitialAd interstitialAd = null;
    NativeExpressAdView adView = null;
    VideoController videoController = null;
    ConstraintLayout progressLayout = null;
    CircularProgressBar progressBar = null;
    /**
     * One timer per screen; after cancel in onDestroy, no task scheduled on it can run.
     */
    Timer timer = new Timer();

    private void loadAds()
    {
        interstitialAd = new InterstitialAd(this);

        adView = new com.google.android.gms.ads.NativeExpressAdView(this);
        videoController = new VideoController();
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id is set before the first loadAd call.
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each close starts a new request, so the next tap finds the ad ready again.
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
        // The overlay goes up first so it covers both branches; the loaded branch hides it right
        // after showing the ad.
        progressLayout.setVisibility(View.VISIBLE);

        if (interstitialAd.isLoaded()) {
            // The introduction screen starts first, and the ad is shown right after it.
            startActivity(intent);
            interstitialAd.show();
            progressLayout.setVisibility(View.GONE);
        } else {
            Log.d("INTER_LOG", "The interstitial wasn't loaded yet.");
            progressBar.setProgressBarWidth(20.0f);
            progressBar.setBackgroundProgressBarWidth(10.0f);
            // The ring animates to 100 over 3000 ms, matching the 3000 ms delay below, so it is
            // full when the task runs.
            progressBar.setProgressWithAnimation(100, 3000);
            // Wait for 3 seconds
            timer.schedule(
                    new MainActivityDelayTask(this, intent),
                    3000
            );
            // The wait is used to load the ad again, and MainActivityDelayRunnable shows it only
            // if this load has finished by then.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void button_clicked(View view) {
        Intent goToIntroduction = new Intent(this, Introduction.class);
        // The introduction screen is reached only through the interstitial gate.
        showInterstitialThenStart(goToIntroduction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Looked up before any tap, because showInterstitialThenStart and
        // MainActivityDelayRunnable both use these views.
        progressLayout = findViewById(R.id.constraintForProgress);

        progressBar = findViewById(R.id.cp);

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app's page for this package first, and if nothing handles the
                // market scheme, the catch opens the web page instead.
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Runs after setContentView, because it looks up R.id.adView in that layout.
        loadAds();
    }

    @Override
    protected void onDestroy() {
        // Drops a delayed redirect that has not fired yet, and ends the timer's thread.
        timer.cancel();
        // The timer is cancelled first, so a move scheduled earlier cannot start a screen after
        // this one is gone.
        super.onDestroy();
    }
}
