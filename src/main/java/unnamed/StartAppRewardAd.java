package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppRewardAd extends BaseRewardedAd {

    public StartAppAd startAppAd;
    @Override
    public boolean isReady() {
        if (startAppAd != null) {
            return startAppAd.isReady();
        }
        return false;
    }

    @Override
    public void load(Context context) {
        // Without StartApp initialization the load fails at once, reported only if the load
        // timeout is still pending.
        if (!StartAppInitializer.initialized) {
            if (timeoutHandler.hasMessages(AdConstants.MSG_LOAD_TIMEOUT)) {
                timeoutHandler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
                loadListener.onAdFailedToLoad("errorCode:not inited");
            }
            return;
        }
        // Each load replaces the previous StartAppAd.
        startAppAd = new StartAppAd(context);

        // The reward is granted when the video completes, separately from the display callbacks.
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                listener.onRewardEarned();
            }
        });

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                timeoutHandler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
                loadListener.onAdLoaded();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // A failure arriving after the timeout was removed is not reported.
                if (timeoutHandler.hasMessages(AdConstants.MSG_LOAD_TIMEOUT)) {
                    timeoutHandler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
                    loadListener.onAdFailedToLoad("errorCode:" + ad.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Does nothing when no ad was loaded.
        if (startAppAd != null) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    listener.onAdHidden();
                }

                @Override
                public void adDisplayed(Ad ad) {
                    listener.onAdEvent();
                    AppsFlyerAnalytics.sendAdView("STARTAPP", "REWARDS", "STARTAPPS", "FullScreen");
                }

                @Override
                public void adClicked(Ad ad) {
                    listener.onAdEvent();
                    AppsFlyerAnalytics.sendAdClick("STARTAPP", "REWARDS", "STARTAPPS", "FullScreen");
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    listener.onRewardFailed("onRewardAdFailedToShow, code: " + ad.getErrorMessage());
                }
            });
            // Single use: after showAd, isReady returns false until the next load. Display
            // callbacks still arrive through the listener passed above.
            startAppAd = null;
        }
    }

    @Override
    public String getAdName() {
        return "STARTAPP REWARD";
    }
}
