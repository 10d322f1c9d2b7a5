package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class MaxRewardedAdapter extends BaseRewardedAd{

    public MaxRewardedAd rewardedAd;

    @Override
    public String getName() {
        return "MAX REWARD";
    }

    @Override
    public boolean isReady() {
        if(rewardedAd!=null){
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void load(Context context) {
        // if ad not enable return
        if(!AdEnabledFlags.maxEnabled){
            return;
        }
        // create reward ad instance and set id
        rewardedAd = MaxRewardedAd.getInstance(AdSettings.maxRewardedId,(Activity)context);
        // attach reward listener
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }


            // This is the only path that calls eventListener.onReward.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                eventListener.onReward();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                handler.removeMessages(AdConstants.messageCode);
                loadListener.onAdLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // ON ADAPTER DISPLAY
                eventListener.onShow();
                AppsFlyerAnalytics.sendAdView("APPLOVIN","REWARDS",AdSettings.maxRewardedId, "FullScreen");
            }

            // Hiding is reported as onHide, not onClose.
            @Override
            public void onAdHidden(MaxAd ad) {
                // ON ADAPTER HIDDEN
                eventListener.onHide();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // ON ADAPTER CLICK
                eventListener.onClick();
                AppsFlyerAnalytics.sendAdClick("APPLOVIN","REWARDS",AdSettings.maxRewardedId, "FullScreen");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // ON LOAD FAIL
                if(handler.hasMessages(AdConstants.messageCode)){
                    handler.removeMessages(AdConstants.messageCode);
                    loadListener.onAdFail("errorCode:"+maxError.getMessage());
                }
            }

            // Unlike the interstitial adapter, display failures are passed to
            // eventListener.onAdFail.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                // ON DISPLAY FAIL
                eventListener.onAdFail( "onRewardAdFailedToShow, code: " +
                        maxError.getMessage());
            }
        });
        // load
        rewardedAd.loadAd();

    }

    @Override
    public void show(Activity activity) {
            // Nulling after showAd means isReady returns false until the next load.
            if(rewardedAd!=null&&rewardedAd.isReady()){
                rewardedAd.showAd();
                rewardedAd = null;
            }
    }
}
