/*
 * Adapts a StartApp rewarded video to the BaseRewardedAd contract. load creates a fresh
 * StartAppAd, links video completion to listener.onRewarded and reports the load result to
 * loadListener. show displays the ad, forwards the hidden, displayed, clicked and not-displayed
 * events, sends AppsFlyer view and click events, and then drops the ad object. isReady asks the
 * SDK object, so it is false before load and after show.
 */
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
        // If StartAppInitializer has not run, loading stops at once, and a failure is reported
        // only when a messageWhat message is still queued.
        if (!StartAppInitializer.initialized) {
            if (handler.hasMessages(BaseAd.messageWhat)) {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdFailedToLoad("errorCode:not inited");
            }
            return;
        }
        // Each load replaces any previous StartAppAd, so show can no longer reach an earlier ad
        // that was never shown.
        startAppAd = new StartAppAd(context);

        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                // The reward is granted on video completion, separately from the display callbacks
                // set in show.
                listener.onRewarded();
            }
        });

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (handler.hasMessages(BaseAd.messageWhat)) {
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode:" + ad.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (startAppAd != null) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    listener.onAdClosed();
                }

                @Override
                public void adDisplayed(Ad ad) {
                    listener.onAdShown();
                    AppsFlyerAnalytics.sendAdView("STARTAPP", "REWARDS", "STARTAPPS", "FullScreen");
                }

                @Override
                public void adClicked(Ad ad) {
                    listener.onAdClicked();
                    AppsFlyerAnalytics.sendAdClick("STARTAPP", "REWARDS", "STARTAPPS", "FullScreen");
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    listener.onAdFailedToShow("onRewardAdFailedToShow, code: " + ad.getErrorMessage());
                }
            });
            // Clearing the field after showAd makes isReady false and turns a second show into a
            // no-op until the next load.
            startAppAd = null;
        }
    }

    @Override
    public String getName() {
        return "STARTAPP REWARD";
    }
}
