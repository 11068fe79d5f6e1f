/*
 * Shows the instructions screen with a native express ad, and has buttons that lead to the about
 * and download screens. onCreate sets the layout and finds the progress views, then calls loadAds.
 * loadAds sets the interstitial's ad unit id and requests it, with a listener that requests a new
 * ad each time one is closed. It then configures the layout's native ad and requests it with the
 * same AdRequest object.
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

public class Instructions extends AppCompatActivity {

InterstitialAd interstitialAd = null;
NativeExpressAdView adView = null;
VideoController videoController = null;
ConstraintLayout progressLayout = null;
    CircularProgressBar progressBar = null;

    private void loadAds()
    {
        interstitialAd = new InterstitialAd(this);

        adView = new com.google.android.gms.ads.NativeExpressAdView(this);
        videoController = new VideoController();
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id is set before the first loadAd call.
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Each close starts a new request, so the interstitial is refilled for its next show.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // This request object is used again below for the native ad.
        interstitialAd.loadAd(adRequest);

        adView = findViewById(R.id.adView);
        // Video in the native ad starts muted, and the options are set before loadAd.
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
                // The video check only picks which line is logged.
                if (videoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.");
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.");
                }
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen, and returning true marks the event as handled.
        finish();
        return true;
    }

    public void goToActivityAbout(View view) {
        // The about screen opens directly on top of this one.
        Intent goToAbout = new Intent(this, AboutMod.class);
        startActivity(goToAbout);
    }

    public void goto3page(View view) {
        // The download screen opens directly, with no interstitial shown first.
        Intent goToDownload = new Intent(this, DownloadMod.class);
        startActivity(goToDownload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls and before loadAds, which look up views in this
        // layout.
        setContentView(R.layout.activity_instructions);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressLayout = findViewById(R.id.constraintForProgress);


        progressBar = findViewById(R.id.cp);

        // Runs last, once R.id.adView exists in the layout.
        loadAds();
    }
}
