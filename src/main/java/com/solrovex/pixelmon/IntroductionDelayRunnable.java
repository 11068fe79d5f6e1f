/*
 * Finishes a delayed move on the UI thread: it starts the held intent, shows the interstitial only
 * if it loaded during the wait, then hides the overlay and resets the ring.
 */
package com.solrovex.pixelmon;

import android.view.View;

class IntroductionDelayRunnable implements Runnable {

    final IntroductionDelayTask task;

    IntroductionDelayRunnable(IntroductionDelayTask task) {
        this.task = task;
    }

    public void run() {
        task.introduction.startActivity(task.intent);
        if (task.introduction.interstitialAd.isLoaded()) {
            task.introduction.interstitialAd.show();
        }
        task.introduction.progressLayout.setVisibility(View.GONE);
        task.introduction.progressBar.setProgress(0);
    }
}
