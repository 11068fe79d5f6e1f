// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded ad. Showing it puts nothing on screen: the reward is earned and the ad closed at once.
 */
public class RewardedAd {

    /** What show reports when the ad has not loaded or was shown already. */
    public static final int ERROR_CODE_NOT_READY = 3;

    private final Context context;
    private boolean loaded;

    /**
     * The ad unit is ignored here, while the SDK loads the ad from that unit.
     */
    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        request.answer(context, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        }, callback::onRewardedAdFailedToLoad);
    }

    /** True from a successful load until the ad is shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** The ad runs over the given activity, which answers the callbacks on its UI thread. */
    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY);
            return;
        }
        loaded = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
