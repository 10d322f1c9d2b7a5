/*
 * Wraps an AppLovin MAX interstitial as a BaseInterstitialAd. load creates a new MaxInterstitialAd
 * for AdConfig.applovinInterId, attaches a listener and starts the request. show displays the ad
 * once the SDK reports it is ready. Callbacks send load results to loadListener and show, close
 * and click events to listener. Views and clicks also go to AppsFlyerAnalytics. Readiness comes
 * from the SDK object, so there is no loaded flag of its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class MaxInterstitialAdapter extends BaseInterstitialAd {

    // interstitial ad instance
    public MaxInterstitialAd interstitialAd;

    @Override
    public String getName() {
        return "MAX INTER";
    }

    /**
     * Returns false before the first load, and again after show has cleared the reference.
     */
    @Override
    public boolean isReady() {
        if(interstitialAd!=null){
            return interstitialAd.isReady();
        }
        return false;
    }

    /**
     * Each call makes a new instance and drops the old one. When maxEnabled is off, it returns
     * early and the previous instance stays. context must be an Activity for the cast.
     */
    @Override
    public void load(Context context) {
        //  check if ad network is enable
        if(!AdEnabledFlags.maxEnabled){
            return;
        }
        // create ad instance
        if(AdConfig.testAds){
            interstitialAd = new MaxInterstitialAd(AdConfig.applovinInterId, (Activity) context);
        }else{
            interstitialAd = new MaxInterstitialAd(AdConfig.applovinInterId,(Activity)context);
        }
        // attach ad listener
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Removes the pending BaseAd.messageWhat message before reporting success.
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();
            }



            @Override
            public void onAdDisplayed(MaxAd ad) {
                // ON ADAPTER DISPLAY
                listener.onAdShown();
                AppsFlyerAnalytics.sendAdView("APPLOVIN","INTERSTITIALS",AdConfig.applovinInterId, "FullScreen");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // ON ADAPTER HIDDEN
               listener.onAdClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // ON ADAPTER CLICK
                listener.onAdClicked();
                AppsFlyerAnalytics.sendAdClick("APPLOVIN","INTERSTITIALS",AdConfig.applovinInterId, "FullScreen");
            }

            // A failure is passed on only while the pending BaseAd.messageWhat message is still
            // queued. Otherwise it is dropped.
            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // ON ADAPTER FAIL
                if(handler.hasMessages(BaseAd.messageWhat)){
                    handler.removeMessages(BaseAd.messageWhat);
                    // send failed event
                    loadListener.onAdFailedToLoad("errorCode:"+maxError.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                // ON ADAPTER FAIL TO DISPLAY: the listener has no failure call, so the ad closes
                listener.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Nothing happens unless the ad is ready. Clearing the reference after showAd makes isReady
     * return false, so another load is needed before the next show.
     */
    @Override
    public void show(Activity activity) {
        if(interstitialAd!=null&&interstitialAd.isReady()){
            interstitialAd.showAd();
            interstitialAd = null;
        }
    }
}
