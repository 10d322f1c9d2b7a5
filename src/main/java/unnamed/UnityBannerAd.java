/*
 * Loads and shows a Unity Ads banner for the "bannerAndroid" placement, sized from
 * AdConfig.bannerType and positioned from AdConfig.bannerPosition. load() fails at once if
 * UnityAdsHelper reports the SDK uninitialised. Otherwise it registers the SDK banner listener
 * when no view is held and asks UnityBanners to load. That listener stores the view, sets its
 * layout parameters, reports success to loadListener, and forwards show, click and hide events to
 * listener and AppsFlyer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.VelviVel.house.ads.Unity.PluginUtils;
import com.VelviVel.house.ads.model.TypeBanner;
import com.applovin.sdk.AppLovinSdkUtils;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

/**
 * Unity banner for the "bannerAndroid" placement. bannerLoaded is the readiness flag, and load(),
 * destroy() and the SDK's unload reset it.
 */
public class UnityBannerAd extends AdBase {

    /**
     * Set only from onUnityBannerLoaded and returned by getView().
     */
    public View bannerView;
    public boolean bannerLoaded = false;

    @Override
    public String getName() {
        return "UNITY BANNER";
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public boolean isLoaded() {
        return bannerLoaded;
    }

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    @Override
    public void destroy() {
        // The view is hidden before UnityBanners.destroy(), and both fields are cleared so
        // isLoaded() is false and the next load() registers the listener again.
        if(bannerView!=null) {
            bannerView.setVisibility(View.GONE);
        }
        UnityBanners.destroy();
        this.bannerView=null;
        bannerLoaded=false;
    }

    public final void registerBannerListener(final Context context) {

        // Called from load() only while bannerView is null, so the listener is set up once per
        // loaded banner lifecycle.
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                // Events for other placements are ignored here, though show and click events still
                // send analytics below.
                if(placementId.equals("bannerAndroid") ) {
                    bannerView = view;

                    boolean tablet = AppLovinSdkUtils.isTablet(context);

                    // Sizes are fixed dp converted to pixels: MEDIUM_BANNER 300x250, BANNER
                    // 320x50, SMART_BANNER full width by 90 on tablets or 50 otherwise. For
                    // example, at a density of 2.0 BANNER becomes about 640 by 100 pixels. Any
                    // other type keeps the SDK's own layout parameters.
                    if(AdConfig.bannerType == TypeBanner.MEDIUM_BANNER) {
                        int height = AppLovinSdkUtils.dpToPx(context, 250);
                        int width = AppLovinSdkUtils.dpToPx(context, 300);
                        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
                    }

                    if(AdConfig.bannerType == TypeBanner.BANNER) {
                        int height = AppLovinSdkUtils.dpToPx(context, 50);
                        int width = AppLovinSdkUtils.dpToPx(context, 320);
                        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
                    }

                    if(AdConfig.bannerType == TypeBanner.SMART_BANNER) {
                        int height = AppLovinSdkUtils.dpToPx(context, tablet ? 90: 50);

                        bannerView.setLayoutParams( new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)) );
                    }

                    bannerLoaded=true;

                    // Success removes the BaseAd.messageWhat message and reports unconditionally,
                    // unlike the error path.
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {
                // When the SDK unloads this placement the view is cleared, so the next load()
                // registers the listener again.
                if(placementId.equals("bannerAndroid") ) {
                    bannerView = null;
                    bannerLoaded=false;
                }
            }

            @Override
            public void onUnityBannerShow(String placementId) {
                if(placementId.equals("bannerAndroid") ) {
                    listener.onAdShown();
                }
                AppsFlyerAnalytics.sendAdView("UNITYADS", "BANNER", "banner", "BANNER");
            }

            @Override
            public void onUnityBannerClick(String placementId) {
                if(placementId.equals("bannerAndroid") ) {
                    listener.onAdClicked();
                }
                AppsFlyerAnalytics.sendAdClick("UNITYADS", "BANNER", "banner", "BANNER");
            }

            @Override
            public void onUnityBannerHide(String placementId) {
                if(placementId.equals("bannerAndroid") ) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onUnityBannerError(String s) {
                // Errors carry no placement id, so they are handled for any placement, and only
                // reported while the message is still queued.
                if( !handler.hasMessages(BaseAd.messageWhat) ) return;
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdFailedToLoad("errorCode: " + s);
            }
        });
    }

    @Override
    public void load(Context context) {
        // Cleared first so isLoaded() stays false for the whole request, even if a banner was
        // shown before.
        bannerLoaded=false;

        // Without initialisation the failure is reported only while a load is still awaited;
        // otherwise load() simply returns.
        if( !UnityAdsHelper.initialized ) {
            if(handler.hasMessages(BaseAd.messageWhat)) {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdFailedToLoad("errorCode:not inited");
            }
            return;
        }
        if(bannerView==null) {
            registerBannerListener(context);
        }
        // The cast requires context to be an Activity; any other Context type throws
        // ClassCastException here.
        UnityBanners.loadBanner((Activity)context, "bannerAndroid");
    }
}
