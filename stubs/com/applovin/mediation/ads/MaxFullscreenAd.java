/* Stand-in for the AppLovin MAX SDK: only the members this project calls. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * The stand-in's shared full-screen ad: it loads on the main thread when its unit id is
 * non-blank, and a show reports displayed, then hidden, or a display failure when no ad is loaded.
 */
public abstract class MaxFullscreenAd implements MaxAd {
    protected final String adUnitId;
    protected MaxAdListener listener;
    private boolean ready;

    protected MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads for any non-blank unit id with no network request, unlike the real SDK.
     */
    public void loadAd() {
        final MaxAdListener current = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && !adUnitId.trim().isEmpty()) {
                    ready = true;
                    current.onAdLoaded(MaxFullscreenAd.this);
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

    public boolean isReady() {
        return ready;
    }

    /**
     * Plays the whole ad in one main-loop turn with no screen shown; the real SDK reports hidden
     * only when the user closes the ad.
     */
    public void showAd() {
        final boolean loaded = ready;
        ready = false;
        final MaxAdListener current = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    current.onAdDisplayFailed(MaxFullscreenAd.this, new MaxError() {
                        @Override
                        public String getMessage() {
                            return "ad not loaded";
                        }
                    });
                    return;
                }
                current.onAdDisplayed(MaxFullscreenAd.this);
                onPlayed();
                current.onAdHidden(MaxFullscreenAd.this);
            }
        });
    }

    /** What happens between displayed and hidden. */
    protected void onPlayed() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
