// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads;

/**
 * How a native ad's video plays.
 */
public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        /** The stand-in serves no video, so there is nothing to mute. */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
