/*
 * Wraps an AppLovin MAX rewarded ad as a BaseRewardedAd. load gets the ad from
 * MaxRewardedAd.getInstance for AdConfig.applovinRewardId, sets a listener and starts the request.
 * show plays the ad when it is ready. Load success and failure go to loadListener. Show, reward,
 * close, click and display-failure events go to listener. Views and clicks are also sent to
 * AppsFlyerAnalytics. Video start and completion are ignored, so a reward comes only from
 * onUserRewarded.
 */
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

    /**
     * Returns false before the first load and after show has cleared the reference.
     */
    @Override
    public boolean isReady() {
        if(rewardedAd!=null){
            return rewardedAd.isReady();
        }
        return false;
    }

    /**
     * When maxEnabled is off, it returns early and no callback fires. The cast needs an Activity
     * context. setListener is called on every load, replacing the previous listener.
     */
    @Override
    public void load(Context context) {
        // if ad not enable return
        if(!AdEnabledFlags.maxEnabled){
            return;
        }
        // create reward ad instance and set id
        rewardedAd = MaxRewardedAd.getInstance(AdConfig.applovinRewardId,(Activity)context);
        // attach reward listener
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }


            // This is the only path that calls listener.onRewarded.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                listener.onRewarded();
            }

            // Removing the pending BaseAd.messageWhat message first means a later failure callback
            // finds it missing and is not reported.
            @Override
            public void onAdLoaded(MaxAd ad) {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // ON ADAPTER DISPLAY
                listener.onAdShown();
                AppsFlyerAnalytics.sendAdView("APPLOVIN","REWARDS",AdConfig.applovinRewardId, "FullScreen");
            }

            // Hiding is reported as onAdClosed.
            @Override
            public void onAdHidden(MaxAd ad) {
                // ON ADAPTER HIDDEN
                listener.onAdClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // ON ADAPTER CLICK
                listener.onAdClicked();
                AppsFlyerAnalytics.sendAdClick("APPLOVIN","REWARDS",AdConfig.applovinRewardId, "FullScreen");
            }

            // A failure is passed on only while the pending BaseAd.messageWhat message is still
            // queued. Once it has been removed, the failure is ignored.
            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // ON LOAD FAIL
                if(handler.hasMessages(BaseAd.messageWhat)){
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode:"+maxError.getMessage());
                }
            }

            // Display failures are passed to listener.onAdFailedToShow.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                // ON DISPLAY FAIL
                listener.onAdFailedToShow( "onRewardAdFailedToShow, code: " +
                        maxError.getMessage());
            }
        });
        // load
        rewardedAd.loadAd();

    }

    /**
     * Nothing happens when the ad is not ready. After showAd the reference is cleared, so isReady
     * returns false until load runs again.
     */
    @Override
    public void show(Activity activity) {
            if(rewardedAd!=null&&rewardedAd.isReady()){
                rewardedAd.showAd();
                rewardedAd = null;
            }
    }
}
