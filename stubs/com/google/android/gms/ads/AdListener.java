// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads;

/**
 * Receives the outcome of an ad's load and its close. Every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
