/*
 * Shows an about screen with a native express ad and two ways back. The action bar's up arrow
 * finishes the activity, and the layout's button calls the base class back handling. onCreate must
 * set the content view before calling loadAds, because loadAds looks up the ad view in that
 * layout. loadAds then makes video ads start muted, attaches listeners that only log, and requests
 * one ad.
 */
package com.solrovex.pixelmon;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.pixelmon.mod.mine.craft.iuy.R;

public class AboutMod extends AppCompatActivity {

    NativeExpressAdView adView = null;
    VideoController videoController = null;

    private void loadAds()
    {
        adView = new com.google.android.gms.ads.NativeExpressAdView(this);
        videoController = new VideoController();
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = findViewById(R.id.adView);
        // Video options are set on the ad view before loadAd is called, so any video in the ad
        // starts with its sound off.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adView.setVideoOptions(videoOptions);
        videoController = adView.getVideoController();
        // The video callback only logs when playback ends and then defers to the default callback.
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
                // The ad view's own controller is asked once the ad has loaded, and the answer
                // only decides which log line is written.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mod);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes straight to the superclass back handling, which closes this screen when
                // nothing else takes the back press.
                AboutMod.super.onBackPressed();
            }
        });

        // Runs last because it needs R.id.adView from the layout set above, and findViewById would
        // return null before setContentView.
        loadAds();
    }
}
