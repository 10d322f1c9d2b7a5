/*
 * Keeps a single AdMob app open ad and tries to show it when the long delay since the last
 * full-screen ad has passed, falling back to a load request otherwise. showAd and loadAd feed each
 * other. A successful load stores the ad for the next showAd, and a dismiss clears it and loads
 * again. AdConfig.lastShownTime is shared state: the constructor and every show stamp it.
 */
package unnamed;

import android.app.Activity;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.Unity.UnityBridge;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import timber.log.Timber;

/**
 * Holds at most one AdMob app open ad. Showing is gated by the long delay since
 * AdConfig.lastShownTime, which other formats share.
 */
public class AppOpenAdManager {
    public AppOpenAd appOpenAd = null;
    public boolean showing;


    public AppOpenAdManager() {
        showing = false;
        // Stamping the time here means showAd after construction only loads until the long delay
        // has passed.
        AdConfig.lastShownTime = System.currentTimeMillis();
    }

    public void showAd(Activity activity) {

        // The reference time is shared with other formats, so a show of any of them also postpones
        // this one.
        boolean canShow = AdsConfigManager.isLongDelayElapsed(System.currentTimeMillis(), AdConfig.lastShownTime);

        if (!canShow) {
            loadAd(activity);
            return;
        }

        // While an ad is on screen, showing is true and the call only requests a load. That load
        // returns early because appOpenAd is still set.
        if (showing || appOpenAd == null) {
            loadAd(activity);
        }
        else {
            // The stamp is taken before show, so a show that then fails still counts against the
            // delay.
            AdConfig.lastShownTime = System.currentTimeMillis();
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Clearing comes before loadAd, since loadAd returns early while an ad is
                    // held.
                    appOpenAd = null;
                    showing = false;

                    Timber.d("ADMOB APPOPEN onAppOpenAdClose");

                    AnalisticController.SendEvent("ADMOB APPOPEN","close");
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // The ad cannot be shown again: dropped, so the next showAd loads a fresh one.
                    appOpenAd = null;
                    Timber.d("ADMOB APPOPEN onAppOpenAdFailed Show");

                    AnalisticController.SendEvent("ADMOB APPOPEN","fail show");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Timber.d("ADMOB APPOPEN onAppOpenAdImpression");
                    AnalisticController.SendEvent("ADMOB APPOPEN","impression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // showing is set only once the ad is on screen, so a failed show leaves it
                    // false.
                    showing = true;
                    Timber.d("ADMOB APPOPEN onAppOpenAdShow");
                    AnalisticController.SendEvent("ADMOB APPOPEN","show");
                }
            });
            appOpenAd.show(activity);
        }
    }

    @SuppressWarnings("deprecation")
    public void loadAd(Activity activity) {

        // Both guards apply in test mode too, although a test load never sends admobAppId.
        if (!UnityBridge.isInit)
            return;

        if (AdConfig.admobAppId == null || AdConfig.admobAppId.equals("")){
            return;
        }

        // Only a held ad blocks a load. A request still in flight does not, so whichever
        // onAdLoaded runs last is kept.
        if (appOpenAd != null) {
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // The qualified name is needed because the parameter shadows the field.
                        AppOpenAdManager.this.appOpenAd = appOpenAd;
                        Timber.d("ADMOB APPOPEN onAppOpenAdLoad");
                        AnalisticController.SendEvent("ADMOB APPOPEN","load");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Timber.d("ADMOB APPOPEN onAppOpenAdFail");
                        AnalisticController.SendEvent("ADMOB APPOPEN", "fail");

                    }
                };

        // Test mode loads a fixed unit id in place of AdConfig.admobAppId.
        if (AdConfig.testAds) {

            // Orientation 2 picks the landscape constant. Every other value loads portrait.
            if (AdConfig.orientation == 2) {
                AppOpenAd.load( activity,"ca-app-pub-3940256099942544/3419835294",
                        AdRequestFactory.createRequest(activity),
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback
                );
            } else {
                AppOpenAd.load( activity,"ca-app-pub-3940256099942544/3419835294",
                        AdRequestFactory.createRequest(activity),
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
                );
            }
        }
        else {
            if (AdConfig.orientation == 2) {
                AppOpenAd.load( activity,AdConfig.admobAppId,
                        AdRequestFactory.createRequest(activity),
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback
                );
            } else {
                AppOpenAd.load( activity,AdConfig.admobAppId,
                        AdRequestFactory.createRequest(activity),
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
                );
            }
        }


    }

}
