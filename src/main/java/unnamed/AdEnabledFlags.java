/*
 * Starts the AppLovin SDK when an AppLovin id is set. maxEnabled becomes true only inside the
 * SDK's ready callback.
 */
package unnamed;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Starts the AppLovin SDK when an AppLovin unit id is set; the MAX adapters load only once it
 * reports ready.
 */
public class AdEnabledFlags {
    public static boolean maxEnabled = false;

    public static void initialize(Activity activity) {
        // Returns early when the SDK has already reported ready or no AppLovin id is set. A call
        // made before the first callback arrives passes this check again, since maxEnabled is
        // still false.
        if (maxEnabled || !(isSet(AdConfig.applovinBannerId) || isSet(AdConfig.applovinInterId)
                || isSet(AdConfig.applovinRewardId))) {
            return;
        }
        AppLovinSdk.getInstance(activity).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                maxEnabled = true;
            }
        });
    }

    private static boolean isSet(String id) {
        // A null id, or one made only of whitespace, counts as unset.
        return id != null && !id.trim().isEmpty();
    }
}
