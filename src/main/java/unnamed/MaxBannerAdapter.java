/*
 * Wraps an AppLovin MAX banner view as an AdBase adapter. load builds the MaxAdView on first use,
 * sizes it from AdConfig.bannerType and AdConfig.bannerPosition, attaches a listener and starts
 * the request. The listener keeps the loaded flag and passes load, show, close and click events to
 * loadListener and listener. BannerAdManager reads isLoaded and puts getView's view into its
 * container. destroy releases the view and clears the flag, so the next load builds a new one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.VelviVel.house.ads.Unity.PluginUtils;
import com.VelviVel.house.ads.model.TypeBanner;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxBannerAdapter extends AdBase {

    public MaxAdView adView;

    public boolean loaded;

    /**
     * Casts context to Activity, so a non-Activity context fails here. If bannerType matches none
     * of the three types, no layout params are set.
     */
    public final void createAdView(Context context){
        // Ad id
        if(AdConfig.testAds){
            adView = new MaxAdView(AdConfig.applovinBannerId,(Activity)context);
        }else{
            adView = new MaxAdView(AdConfig.applovinBannerId,(Activity)context);
        }
        // Size ads
        boolean isTablet =  AppLovinSdkUtils.isTablet( context );
        if(AdConfig.bannerType== TypeBanner.MEDIUM_BANNER){
            int heightPx = AppLovinSdkUtils.dpToPx( context, 250);
            int widthPx = AppLovinSdkUtils.dpToPx(context,300);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition));
            adView.setLayoutParams(params);
        }

        if(AdConfig.bannerType== TypeBanner.BANNER){
            int heightPx = AppLovinSdkUtils.dpToPx( context, 50);
            int widthPx = AppLovinSdkUtils.dpToPx(context,320);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition));
            adView.setLayoutParams(params);
        }

        // Unlike the fixed 300x250 and 320x50 sizes above, this type fills the parent's width.
        if(AdConfig.bannerType== TypeBanner.SMART_BANNER){
            int heightPx = AppLovinSdkUtils.dpToPx( context, isTablet ? 90 : 50 );
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition));
            adView.setLayoutParams(params);
        }
    }

    @Override
    public String getName() {
        return "MAX BANNER";
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        // Setting adView to null makes the next load call createAdView again. Resetting loaded
        // makes isLoaded false, so BannerAdManager stops choosing this adapter.
        if(adView!=null){
            adView.setVisibility(View.GONE);
            adView.destroy();
            adView = null;
        }
        loaded = false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void load(Context context) {
        // loaded is cleared before the enabled check. When maxEnabled is off, the method returns
        // with isLoaded false and no callback ever fires.
        loaded = false;
        // if ad unit not enable then return
        if(!AdEnabledFlags.maxEnabled){
            return;
        }
        // The view is reused across loads and only rebuilt after destroy. The listener below
        // replaces any earlier one.
        if(adView == null){
            createAdView(context);
        }
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // loaded must be true before loadListener.onAdLoaded. BannerAdManager's handler
                // then calls showAvailableAd, which shows the first adapter whose isLoaded returns
                // true.
                loaded = true;
                // The pending BaseAd.messageWhat message is removed once the load succeeds.
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // ON ADAPTER SHOW
                listener.onAdShown();
                AppsFlyerAnalytics.sendAdView("APPLOVIN","BANNER",AdConfig.applovinBannerId, "BANNER");
            }

            // A hidden banner is reported as closed, which makes BannerAdManager call requestLoad.
            @Override
            public void onAdHidden(MaxAd ad) {
                // ON ADAPTER HIDDEN
                listener.onAdClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // ON ADAPTER CLICK
                listener.onAdClicked();
                AppsFlyerAnalytics.sendAdClick("APPLOVIN","BANNER",AdConfig.applovinBannerId, "BANNER");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // ON ADAPTER FAIL
                if(handler.hasMessages(BaseAd.messageWhat)){
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode: "+maxError.getMessage());
                }
            }

            // Display failures are not passed to any listener.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                // ON ADAPTER FAIL TO SHOW
            }
        });
        adView.loadAd();

    }

    /**
     * pause and resume do nothing here, even though BannerAdManager calls them on its current ad.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
