/* Stand-in for the StartApp (Start.io) SDK: only the members this project calls. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    static String appId;
    static boolean testAds;

    /**
     * returnAds is ignored here, unlike in the real SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setTestAdsEnabled(boolean enabled) {
        testAds = enabled;
    }

    /** Ads load once the SDK was started with a non-blank app id. */
    static boolean canLoad() {
        return appId != null && !appId.trim().isEmpty();
    }
}
