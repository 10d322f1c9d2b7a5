/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members this project calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's own loading and showing, shared by its ad formats. */
public final class StandIn {
    public interface Failure {
        void onFailed(LoadAdError error);
    }

    /** Calls back on the main thread: loaded when the unit id is non-blank, else failed. */
    public static void load(String adUnitId, final Runnable loaded, final Failure failed) {
        final boolean ok = adUnitId != null && !adUnitId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) loaded.run(); else failed.onFailed(new LoadAdError("blank ad unit id"));
            }
        });
    }

    /**
     * A full-screen ad on the main thread: shown, then the reward if any, then closed. An ad that
     * was shown before fails to show.
     */
    public static void play(final FullScreenContentCallback callback, final Runnable reward, final boolean shownBefore) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shownBefore) {
                    if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("ad already shown"));
                    return;
                }
                // Showed, impression, reward and dismissed all arrive in one main-loop turn with
                // no screen; in the real SDK dismissal waits for the user to close the ad.
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (reward != null) reward.run();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
