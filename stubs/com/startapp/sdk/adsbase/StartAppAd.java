/* Stand-in for the StartApp (Start.io) SDK: only the members this project calls. */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

/** Loads on the main thread once the SDK is started; a show reports displayed, the video's end, then hidden. */
public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC, REWARDED_VIDEO }

    static boolean splashDisabled;
    private boolean ready;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Ignores the mode, so REWARDED_VIDEO loads like AUTOMATIC; the real SDK fetches a different
     * ad type per mode.
     */
    public void loadAd(AdMode mode, final AdEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (StartAppSDK.canLoad()) {
                    ready = true;
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    errorMessage = "SDK not started with an app id";
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(final AdDisplayListener listener) {
        final boolean shown = ready;
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    errorMessage = "no ad loaded";
                    listener.adNotDisplayed(StartAppAd.this);
                    return;
                }
                listener.adDisplayed(StartAppAd.this);
                // Fires for any ad mode, unlike the real SDK, which reports it only when a
                // rewarded video finishes.
                if (videoListener != null) videoListener.onVideoCompleted();
                listener.adHidden(StartAppAd.this);
            }
        });
        return shown;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
