/*
 * Finishes a delayed move on the UI thread: it starts the held intent, shows the interstitial only
 * if it loaded during the wait, then hides the overlay and resets the ring.
 */
package com.solrovex.pixelmon;

import android.view.View;

class MainActivityDelayRunnable implements Runnable {

    final MainActivityDelayTask task;

    MainActivityDelayRunnable(MainActivityDelayTask task) {
        this.task = task;
    }

    public void run() {
        task.mainActivity.startActivity(task.intent);
        if (task.mainActivity.interstitialAd.isLoaded()) {
            task.mainActivity.interstitialAd.show();
        }
        task.mainActivity.progressLayout.setVisibility(View.GONE);
        task.mainActivity.progressBar.setProgress(0);
    }
}
