/* Stand-in for the Unity Ads SDK: only the members this project calls. */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.unity3d.ads.UnityAds;

/** One banner listener for the process; a banner is a plain solid view. */
public class UnityBanners {
    private static IUnityBannerListener listener;
    private static String placement;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        UnityAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!UnityAds.isInitialized()) {
                    listener.onUnityBannerError("not initialized");
                    return;
                }
                placement = placementId;
                // Unlike the Unity Ads SDK, which fetches an ad to show, this stub makes a plain
                // solid view and reports it loaded.
                final View view = new View(activity) {
                    @Override
                    protected void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        if (listener != null) listener.onUnityBannerShow(placementId);
                    }
                };
                view.setBackgroundColor(Color.rgb(200, 230, 201));
                listener.onUnityBannerLoaded(placementId, view);
            }
        });
    }

    public static void destroy() {
        if (placement != null && listener != null) listener.onUnityBannerUnloaded(placement);
        placement = null;
    }
}
