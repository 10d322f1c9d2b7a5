/*
 * Wraps a Google Mobile Ads rewarded ad behind BaseRewardedAd. load() requests one ad and caches
 * it in rewardedAd, isReady() reports whether one is cached, and show() plays it and forwards its
 * events to listener. Load results go to loadListener. The shared handler's BaseAd.messageWhat
 * message is removed on success and checked on failure, so a failure is reported only while that
 * message is still queued. The cached ad is single-use: show() clears it, so each show needs a new
 * load() first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardAd extends BaseRewardedAd {

    /**
     * Holds the loaded ad between load() and show(); null means nothing is loaded or the last ad
     * was already handed to show().
     */
    public RewardedAd rewardedAd = null;

    @Override
    public String getName() {
        return "ADMOB REWARD";
    }

    @Override
    public boolean isReady() {
        return this.rewardedAd != null;
    }

    @Override
    public void load(Context context) {
        // A second request is skipped while an ad is held, so repeated load() calls neither
        // replace it nor call loadListener.
        if(this.rewardedAd != null) {
            return;
        }
        AdRequest adRequest = AdRequestFactory.createRequest(context);
        // In test mode the fixed unit id is requested instead of AdConfig.admobRewardId. Both branches
        // must keep the same callback handling.
        if(AdConfig.testAds){
            RewardedAd.load(context, "ca-app-pub-3940256099942544/5224354917", adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // AdmobRewardAd.this is needed here because the callback parameter has the
                    // same name as the field.
                    AdmobRewardAd.this.rewardedAd = rewardedAd;
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // This callback has no parameter of that name, so the outer field itself is
                    // cleared.
                    rewardedAd = null;
                    // A failure is reported only while a BaseAd.messageWhat message is still
                    // queued on handler; once that message is gone the failure is dropped without
                    // any listener call.
                    if(!handler.hasMessages(BaseAd.messageWhat)) {
                        return;
                    }
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode:" + loadAdError.getMessage());
                }
            });
        } else {
            RewardedAd.load(context, AdConfig.admobRewardId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    AdmobRewardAd.this.rewardedAd = rewardedAd;
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    rewardedAd = null;
                    if(!handler.hasMessages(BaseAd.messageWhat)) {
                        return;
                    }
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode:" + loadAdError.getMessage());
                }
            });
        }
    }

    @Override
    public void show(Activity activity) {

        if(rewardedAd != null) {
            // The content callback is attached before show() so that dismiss, show failure and
            // shown events reach listener.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    listener.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    listener.onAdFailedToShow("onRewardAdFailedToShow, code: " + adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    rewardedAd = null;
                    listener.onAdShown();
                    AppsFlyerAnalytics.sendAdView("ADMOB", "REWARDS", AdConfig.admobRewardId, "FullScreen");
                }
            });
            // On reward, listener hears onRewarded, AdSelection.rewarded becomes true, and a click
            // event is sent to AppsFlyer with AdConfig.admobRewardId, even when test mode loaded
            // the fixed id.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    listener.onRewarded();
                    AdSelection.rewarded = true;
                    AppsFlyerAnalytics.sendAdClick("ADMOB", "REWARDS", AdConfig.admobRewardId, "FullScreen");
                }
            });
            // Clearing the field right after show() makes isReady() false at once, before any
            // callback arrives, so the same ad can't be shown twice and the next load() will
            // request a new one.
            rewardedAd = null;
        }
    }
}
