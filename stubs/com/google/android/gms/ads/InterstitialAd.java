// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. Showing it puts nothing on screen: the ad counts as closed at once.
 */
public class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** There is no ad server, so the unit makes no difference. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which throws IllegalStateException when loadAd comes before setAdUnitId,
     * this stub loads without an ad unit.
     */
    public void loadAd(AdRequest request) {
        request.answer(context, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        }, listener::onAdFailedToLoad);
    }

    /** True from a successful load until the ad is shown. */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
