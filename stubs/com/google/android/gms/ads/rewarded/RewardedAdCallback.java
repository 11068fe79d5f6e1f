// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads.rewarded;

/**
 * Receives what happens while a rewarded ad is shown.
 */
public abstract class RewardedAdCallback {

    /**
     * The SDK's class also has onRewardedAdOpened.
     */
    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
