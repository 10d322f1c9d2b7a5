/*
 * Connects the Unity Ads placement "interstitialAndroid" to the BaseInterstitialAd contract. load
 * clears the ready flag and asks the SDK for an ad; on success it sets loaded, removes the pending
 * handler message and calls onAdLoaded. show plays the ad once per successful load and turns the
 * SDK's show events into the base listener's shown, clicked and closed calls. Alongside, it sends
 * AppsFlyer view and click events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialAd extends BaseInterstitialAd {

    @Override
    public String getName() {
        return "UNITY INTER";
    }

    /**
     * True only between a successful load callback and the next show or load.
     */
    public boolean loaded = false;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void load(Context context) {
        // Reset first, so isReady is false while a load is in progress and after any failure.
        loaded = false;
        if (!UnityAdsHelper.initialized) {
            // Without an initialized SDK nothing is loaded, and the failure reaches loadListener
            // only while the handler message is still pending; removing it first makes that report
            // happen at most once.
            if (handler.hasMessages(BaseAd.messageWhat)) {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdFailedToLoad("errorCode:not inited");
            }
            return;
        }
        UnityAds.load("interstitialAndroid", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                if (placementId.equals("interstitialAndroid")) {
                    loaded = true;
                    // Removing the message before onAdLoaded keeps any later failure callback for
                    // this load from reporting, since that path checks for the message.
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                if (placementId.equals("interstitialAndroid")) {
                    loaded = false;
                    // Same guard as above.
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
            UnityAds.show(activity, "interstitialAndroid", new IUnityAdsShowListener() {
                // The listener has no failure call: a failed show closes the ad.
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    if (placementId.equals("interstitialAndroid")) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    if (placementId.equals("interstitialAndroid")) {
                        listener.onAdShown();
                    }
                    // The view event is sent for every show start, whatever placement ID the SDK
                    // passes.
                    AppsFlyerAnalytics.sendAdView("UNITYADS", "INTERSTITIALS", "UNITYADS", "FullScreen");
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    if (placementId.equals("interstitialAndroid")) {
                        listener.onAdClicked();
                    }
                    AppsFlyerAnalytics.sendAdClick("UNITYADS", "INTERSTITIALS", "UNITYADS", "FullScreen");
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    if (placementId.equals("interstitialAndroid")) {
                        // Completion closes the ad whatever the completion state, so a skipped
                        // interstitial closes the same way as a finished one.
                        listener.onAdClosed();
                    }
                }
            });
        }
    }
}
