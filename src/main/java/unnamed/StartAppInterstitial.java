/*
 * Loads and shows a StartApp interstitial for the BaseInterstitialAd flow. load needs
 * StartAppInitializer to have run first and builds a new StartAppAd each time. Its results go to
 * loadListener and clear the inherited timeout message BaseAd.messageWhat on handler. show
 * displays a ready ad, passes display events to listener with AppsFlyerAnalytics logging, and
 * drops the reference so that each load is shown once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppInterstitial extends BaseInterstitialAd {

    public StartAppAd startAppAd;


    @Override
    public String getName() {
        return "STARTAPP INTER";
    }

    @Override
    public boolean isReady() {
        if (startAppAd != null)
            return startAppAd.isReady();
        return false;
    }


    @Override
    public void load(final Context context) {
        // Without the SDK, a failure is reported only while the timeout is still queued, and in
        // either case no ad is requested.
        if (!StartAppInitializer.initialized) {
            if (handler.hasMessages(BaseAd.messageWhat)) {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdFailedToLoad("errorCode:not inited");
            }
            return;
        }

        // A new StartAppAd on each load replaces any earlier one that was never shown.
        startAppAd = new StartAppAd(context);

        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
                              @Override
                              public void onReceiveAd(Ad ad) {
                                  // Unlike the failure path, success is reported whether or not
                                  // the timeout message is still queued.
                                  handler.removeMessages(BaseAd.messageWhat);
                                  loadListener.onAdLoaded();
                              }

                              @Override
                              public void onFailedToReceiveAd(Ad ad) {


                                  // Report the failure only if the load timeout is still pending
                                  if (handler.hasMessages(BaseAd.messageWhat)) {
                                      handler.removeMessages(BaseAd.messageWhat);
                                      loadListener.onAdFailedToLoad("errorCode:" + ad.getErrorMessage());
                                  }
                              }
                          }
        );
    }


    @Override
    public void show(final Activity activity) {
        // Does nothing when no ad is ready, including after an earlier show has cleared
        // startAppAd.
        if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    listener.onAdClosed();
                }

                @Override
                public void adDisplayed(Ad ad) {
                    // Only displays and clicks are logged to AppsFlyerAnalytics; closes are not.
                    listener.onAdShown();


                    AppsFlyerAnalytics.sendAdView("STARTAPP", "INTERSTITIALS", "STARTAPPS", "FullScreen");

                }

                @Override
                public void adClicked(Ad ad) {
                    listener.onAdClicked();


                    AppsFlyerAnalytics.sendAdClick("STARTAPP", "INTERSTITIALS", "STARTAPPS", "FullScreen");

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    // The listener has no failure call: an ad that is not displayed closes.
                    listener.onAdClosed();
                }
            });


            // Cleared right after showAd, so isReady() stays false until the next load. The
            // display listener above still receives its callbacks.
            startAppAd = null;
        }


    }
}
