// Stand-in for the AppMetrica SDK: the analytics service it reports to can't be had here.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * With auto-tracking on, logs each screen as it is resumed and paused: the events that the SDK
 * would send.
 */
public final class YandexMetrica {

    static final String TAG = "AppMetrica";

    private YandexMetrica() {
    }

    /**
     * Only logs here; the SDK starts reporting with the config's API key, which this ignores.
     */
    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i(TAG, "Activated");
    }

    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG, "Resumed " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG, "Paused " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
