// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK start-up. The stand-in has nothing to set up.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
