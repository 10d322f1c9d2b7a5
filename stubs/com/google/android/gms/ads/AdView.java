/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members this project calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner is a plain solid view; it reports an impression once it is on screen. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds for any non-blank unit id with no network request; the real SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
        final AdListener current = listener;
        StandIn.load(adUnitId, new Runnable() {
            @Override
            public void run() {
                current.onAdLoaded();
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(LoadAdError error) {
                current.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdImpression();
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Empty here, while the real AdView pauses its processing and resume restarts it.
     */
    public void pause() {}

    public void resume() {}
}
