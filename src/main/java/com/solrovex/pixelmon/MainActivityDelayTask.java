/*
 * Timer task that holds the main screen and the target intent, and only passes the work to the UI
 * thread, where views must be touched.
 */
package com.solrovex.pixelmon;

import android.content.Intent;

import java.util.TimerTask;

class MainActivityDelayTask extends TimerTask {

    final MainActivity mainActivity;
    final Intent intent;

    MainActivityDelayTask(MainActivity mainActivity, Intent intent) {
        this.mainActivity = mainActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        mainActivity.runOnUiThread(new MainActivityDelayRunnable(this));
    }
}
