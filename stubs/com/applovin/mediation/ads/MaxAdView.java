/* Stand-in for the AppLovin MAX SDK: only the members this project calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/** The banner is a plain solid view; it reports displayed once it is on screen. */
public class MaxAdView extends FrameLayout implements MaxAd {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded on the next main-loop turn for any non-blank unit id, with no network
     * request, unlike the real SDK, which fetches an ad.
     */
    public void loadAd() {
        final MaxAdViewAdListener current = listener;
        MaxFullscreenAd.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && !adUnitId.trim().isEmpty()) {
                    current.onAdLoaded(MaxAdView.this);
                } else {
                    current.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public String getMessage() {
                            return "blank ad unit id";
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdDisplayed(this);
    }

    public void destroy() {
        listener = null;
    }
}
