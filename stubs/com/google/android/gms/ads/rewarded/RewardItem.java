// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads.rewarded;

/**
 * The reward that a rewarded ad grants. The app reads none of it.
 */
public interface RewardItem {
}
