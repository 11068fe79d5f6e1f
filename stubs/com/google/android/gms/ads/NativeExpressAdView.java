// Stand-in for the Mobile Ads SDK: no registry here serves it, and no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A native ad in the layout. The stand-in is a plain empty view and serves no video.
 */
public class NativeExpressAdView extends View {

    private final VideoController videoController = new VideoController();
    private AdListener listener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * The layout's ad size and unit attributes are not read here, unlike the SDK's view.
     */
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in serves no video, so the options make no difference. */
    public void setVideoOptions(VideoOptions videoOptions) {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(getContext(), listener::onAdLoaded, listener::onAdFailedToLoad);
    }
}
