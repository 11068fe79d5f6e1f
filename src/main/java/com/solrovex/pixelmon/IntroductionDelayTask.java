/*
 * Timer task that holds the introduction screen and the target intent, and only passes the work to
 * the UI thread, where views must be touched.
 */
package com.solrovex.pixelmon;

import android.content.Intent;

import java.util.TimerTask;

class IntroductionDelayTask extends TimerTask {

    final Introduction introduction;
    final Intent intent;

    IntroductionDelayTask(Introduction introduction, Intent intent) {
        this.introduction = introduction;
        this.intent = intent;
    }

    @Override
    public void run() {
        introduction.runOnUiThread(new IntroductionDelayRunnable(this));
    }
}
