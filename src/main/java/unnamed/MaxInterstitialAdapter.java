package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Each load replaces interstitialAd with a new instance, dropping any earlier one.
 */
public class MaxInterstitialAdapter extends BaseInterstitialAd {

    // interstitial ad instance
    public MaxInterstitialAd interstitialAd;

    @Override
    public String getName() {
        return "MAX INTER";
    }

    @Override
    public boolean isReady() {
        if(interstitialAd!=null){
            return interstitialAd.isReady();
        }
        return false;
    }

    @Override
    public void load(Context context) {
        //  check if ad network is enable
        if(!AdEnabledFlags.maxEnabled){
            return;
        }
        // create ad instance
        if(AdSettings.useTestAds){
            interstitialAd = new MaxInterstitialAd(AdSettings.maxInterstitialId, (Activity) context);
        }else{
            interstitialAd = new MaxInterstitialAd(AdSettings.maxInterstitialId,(Activity)context);
        }
        // attach ad listener
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Removes the pending messageCode message before reporting success.
                handler.removeMessages(AdConstants.messageCode);
                loadListener.onAdLoaded();
            }



            @Override
            public void onAdDisplayed(MaxAd ad) {
                // ON ADAPTER DISPLAY
                eventListener.onShow();
                AppsFlyerAnalytics.sendAdView("APPLOVIN","INTERSTITIALS",AdSettings.maxInterstitialId, "FullScreen");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // ON ADAPTER HIDDEN
               eventListener.onClose();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // ON ADAPTER CLICK
                eventListener.onClick();
                AppsFlyerAnalytics.sendAdClick("APPLOVIN","INTERSTITIALS",AdSettings.maxInterstitialId, "FullScreen");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // ON ADAPTER FAIL
                if(handler.hasMessages(AdConstants.messageCode)){
                    handler.removeMessages(AdConstants.messageCode);
                    // send failed event
                    loadListener.onAdFail("errorCode:"+maxError.getMessage());
                }
            }

            // Display failures are not forwarded to eventListener.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                // ON ADAPTER FAIL TO DISPLAY
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void show(Activity activity) {
        if(interstitialAd!=null&&interstitialAd.isReady()){
            // Nulling after showAd makes isReady false, so another load is needed before the next
            // show.
            interstitialAd.showAd();
            interstitialAd = null;
        }
    }
}
