/*
 * Connects the Unity Ads placement "rewardedVideoAndroid" to the BaseRewardedAd contract. load
 * clears loaded and asks the SDK for an ad; the success callback sets it, removes the pending
 * handler message and calls onAdLoaded. show plays the ad once per successful load. It maps the
 * SDK's show events to the listener's shown, clicked, failed-to-show, rewarded and closed calls,
 * and sends AppsFlyer view and click events for the rewarded format.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityRewardedAd extends BaseRewardedAd {

    /**
     * True only between a successful load callback and the next show or load.
     */
    public boolean loaded = false;

    @Override
    public String getName() {
        return "UNITY REWARD";
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void load(Context context) {
        // Reset first, so isReady stays false during loading and after any failure.
        loaded = false;
        if (!UnityAdsHelper.initialized) {
            // Without an initialized SDK nothing is loaded, and the failure reaches loadListener
            // only while the handler message is pending; removing it makes that report happen at
            // most once.
            if (handler.hasMessages(BaseAd.messageWhat)) {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdFailedToLoad("errorCode:not inited");
            }
            return;
        }
        UnityAds.load("rewardedVideoAndroid", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                if (placementId.equals("rewardedVideoAndroid")) {
                    loaded = true;
                    // Removing the message before onAdLoaded keeps any later failure callback for
                    // this load from reporting, since that path checks for the message.
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                if (placementId.equals("rewardedVideoAndroid")) {
                    loaded = false;
                    // Failure is reported only while the timeout is pending.
                    if (handler.hasMessages(BaseAd.messageWhat)) {
                        handler.removeMessages(BaseAd.messageWhat);
                        loadListener.onAdFailedToLoad("errorCode:" + message);
                    }
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Calling show before a successful load does nothing and fires no listener. A shown ad is
        // spent, so it is not ready again until the next load.
        if (loaded) {
            loaded = false;
            UnityAds.show(activity, "rewardedVideoAndroid", new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    // Show failures are forwarded as onAdFailedToShow.
                    if (placementId.equals("rewardedVideoAndroid")) {
                        listener.onAdFailedToShow("onRewardAdFailedToShow, code: " + message);
                    }
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    if (placementId.equals("rewardedVideoAndroid")) {
                        listener.onAdShown();
                    }
                    // Sent for every show start, whatever placement ID the SDK passes.
                    AppsFlyerAnalytics.sendAdView("UNITYADS", "REWARDS", "UNITYADS", "FullScreen");
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    if (placementId.equals("rewardedVideoAndroid")) {
                        listener.onAdClicked();
                    }
                    AppsFlyerAnalytics.sendAdClick("UNITYADS", "REWARDS", "UNITYADS", "FullScreen");
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    if (placementId.equals("rewardedVideoAndroid")) {
                        // The reward is given only for COMPLETED, so a skipped video closes
                        // without onRewarded; when it is given, onRewarded comes before
                        // onAdClosed.
                        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            listener.onRewarded();
                        }
                        listener.onAdClosed();
                    }
                }
            });
        }
    }
}
