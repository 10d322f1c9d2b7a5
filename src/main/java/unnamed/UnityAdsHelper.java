/*
 * Initializes the Unity Ads SDK with the game ID in AdConfig and records success in the static
 * initialized flag, which UnityInterstitialAd and UnityRewardedAd check before loading. A null or
 * empty ID, or an SDK that already reports itself initialized, makes initialize return at once.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsHelper {

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Set only from the SDK's success callback, so it stays false while initialization is pending
     * and after a failure, which is only logged.
     */
    public static boolean initialized=false;
    public static String logTag="k1";

    public static void initialize(Activity activity) {
        if(AdConfig.unityId == null || AdConfig.unityId.equals("")) {
            return;
        }
        if(UnityAds.isInitialized()) {
            return;
        }
        // The two calls differ only in the third argument, the SDK's test-mode flag: false here,
        // true when AdConfig.testAds is set.
        if (!AdConfig.testAds) {
            UnityAds.initialize(activity, AdConfig.unityId, false, true, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    Log.d(getLogTag(),"Unity initialize success");
                    initialized=true;
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                    Log.d(getLogTag(),"Unity initialize error "+s);
                }
            });
        } else {
            UnityAds.initialize(activity, AdConfig.unityId, true, true, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    Log.d(getLogTag(),"Unity initialize success");
                    initialized=true;
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                    Log.d(getLogTag(),"Unity initialize error "+s);
                }
            });
        }
    }

}
