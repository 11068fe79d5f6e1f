// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

/**
 * One ad request. There is no ad server: a load succeeds when the device has an active network
 * connection and fails with ERROR_CODE_NETWORK_ERROR when it has none.
 */
public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Stand-in only: answers a load on the main thread after the current work, as the SDK answers
     * asynchronously.
     */
    public void answer(Context context, Runnable loaded, IntConsumer failed) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Connectivity is read when the load is asked for, not when the answer runs; the SDK's
        // outcome instead comes from its ad server.
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    loaded.run();
                } else {
                    failed.accept(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
