/*
 * Starts the StartApp SDK once per process with AdConfig.startAppId, turns off its splash ad and,
 * when AdConfig.testAds is set, enables test ads.
 */
package unnamed;

import android.app.Activity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class StartAppInitializer {

    public static boolean initialized = false;

    public static void init(Activity context) {
        if (!initialized) {
            if (AdConfig.startAppId != null && !AdConfig.startAppId.trim().equals("")) {
                // Set only when an id exists, so a call made with a blank id can be retried.
                initialized = true;
                StartAppSDK.init(context, AdConfig.startAppId, !AdsInitializer.initialized);


                // Turn off the StartApp splash ad
                StartAppAd.disableSplash();

                if (AdConfig.testAds) {
                    StartAppSDK.setTestAdsEnabled(true);
                }
            }
        }
    }
}
