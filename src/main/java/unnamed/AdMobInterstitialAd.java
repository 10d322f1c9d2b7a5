/*
 * Wraps a Google Mobile Ads interstitial behind the BaseInterstitialAd contract. load requests an
 * ad and, in its callback, stores it in interstitialAd and reports to loadListener. show attaches
 * a full-screen callback that forwards shown and closed events to listener and sends AppsFlyer
 * view events, then drops the stored ad. isReady, load and show all depend on whether
 * interstitialAd is null, so that field is the state tying them together, and a new load can start
 * only after show has used up the previous ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitialAd extends BaseInterstitialAd {

    /**
     * Holds the loaded ad from onAdLoaded until show hands it to the SDK; null means nothing is
     * loaded, or the ad was already shown or failed to load.
     */
    public InterstitialAd interstitialAd;

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void load(Context context) {
        // An ad that is already held is kept rather than replaced, so calling load twice before
        // show issues only one request.
        if (interstitialAd != null) {
            return;
        }
        AdRequest adRequest = AdRequestFactory.createRequest(context);
        // With testAds on, a fixed unit id replaces admobInterId. Both branches handle results
        // the same way.
        if (!AdConfig.testAds) {
            InterstitialAd.load(context, AdConfig.admobInterId, adRequest,
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            // Removing the queued messageWhat message on success means a later
                            // failure callback finds nothing queued and stays silent.
                            handler.removeMessages(BaseAd.messageWhat);
                            loadListener.onAdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError e) {
                            interstitialAd = null;
                            // A failure is reported only while a messageWhat message is still
                            // queued on handler. Once that message has been removed, the failure
                            // is dropped, so loadListener hears at most one result per queued
                            // message.
                            if (handler.hasMessages(BaseAd.messageWhat)) {
                                handler.removeMessages(BaseAd.messageWhat);
                                loadListener.onAdFailedToLoad("errorCode:" + e.getMessage());
                            }
                        }
                    });
        } else {
            InterstitialAd.load(context, "ca-app-pub-3940256099942544/1033173712", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            handler.removeMessages(BaseAd.messageWhat);
                            loadListener.onAdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError e) {
                            interstitialAd = null;
                            if (handler.hasMessages(BaseAd.messageWhat)) {
                                handler.removeMessages(BaseAd.messageWhat);
                                loadListener.onAdFailedToLoad("errorCode:" + e.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // The listener has no failure call: a failed show closes the ad.
                    listener.onAdClosed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Analytics here use admobInterId even when the fixed test unit id was
                    // loaded.
                    listener.onAdClosed();
                    AppsFlyerAnalytics.sendAdView("ADMOB", "INTERSTITIALS", AdConfig.admobInterId, "FullScreen");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // Shown and the AppsFlyer view event fire on impression; dismissal sends a
                    // second view event with the same values.
                    listener.onAdShown();
                    AppsFlyerAnalytics.sendAdView("ADMOB", "INTERSTITIALS", AdConfig.admobInterId, "FullScreen");
                }
            });
            interstitialAd.show(activity);
            // Clearing the field right after show makes isReady return false and lets the next
            // load start a new request, so each loaded ad is shown once.
            interstitialAd = null;
        }
    }

    @Override
    public String getName() {
        return "ADMOB INTER";
    }

}
