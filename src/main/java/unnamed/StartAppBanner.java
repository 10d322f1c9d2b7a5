/*
 * Puts a StartApp Banner behind the AdBase interface. load creates the banner view on first use
 * and requests an ad. Its size and gravity come from AdConfig.bannerType and
 * AdConfig.bannerPosition. Load results go to the inherited loadListener, and impressions and
 * clicks go to the inherited listener. A message with BaseAd.messageWhat queued on the inherited
 * handler marks a load that is still awaited.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.VelviVel.house.ads.Unity.PluginUtils;
import com.VelviVel.house.ads.model.TypeBanner;
import com.applovin.sdk.AppLovinSdkUtils;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

public class StartAppBanner extends AdBase {

    public Banner banner;
    public boolean loaded;

    public final void createBanner(Context context) {
        this.banner = new Banner(context, new BannerListener() {
            @Override
            public void onReceiveAd(View views) {
                loaded = true;
                // Removing the queued message on success keeps it from being delivered after the
                // ad has arrived.
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();
            }

            @Override
            public void onFailedToReceiveAd(View views) {
                // A failure is reported only while the message is still queued, so a failure after
                // it was removed or delivered is ignored.
                if (handler.hasMessages(BaseAd.messageWhat)) {
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode: ");
                }
            }

            @Override
            public void onImpression(View view) {
                listener.onAdShown();
            }

            @Override
            public void onClick(View view) {
                listener.onAdClicked();
            }
        });
        // The tablet check only matters for SMART_BANNER: 90 dp on tablets, 50 dp otherwise.
        boolean isTablet = AppLovinSdkUtils.isTablet(context);
        if (AdConfig.bannerType == TypeBanner.MEDIUM_BANNER) {
            // These minimums are plain pixel values, while the layout params below convert the
            // same numbers from dp.
            this.banner.setMinimumHeight(250);
            this.banner.setMinimumWidth(300);
        }
        if (AdConfig.bannerType == TypeBanner.BANNER) {
            this.banner.setMinimumHeight(50);
            this.banner.setMinimumWidth(320);
        }
        if (AdConfig.bannerType == TypeBanner.SMART_BANNER) {
            this.banner.setMinimumHeight(AppLovinSdkUtils.dpToPx(context, isTablet ? 90 : 50));
        }
        if (AdConfig.bannerType == TypeBanner.MEDIUM_BANNER) {
            this.banner.setLayoutParams(new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(context, 300), AppLovinSdkUtils.dpToPx(context, 250), PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
        }
        if (AdConfig.bannerType == TypeBanner.BANNER) {
            this.banner.setLayoutParams(new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(context, 320), AppLovinSdkUtils.dpToPx(context, 50), PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
        }
        if (AdConfig.bannerType == TypeBanner.SMART_BANNER) {
            // Smart banners span the full width.
            this.banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(context, isTablet ? 90 : 50), PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
        }
    }

    @Override
    public View getView() {
        return this.banner;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void load(Context context) {
        this.loaded = false;
        // Before StartApp is initialized, a failure and an analytics event are sent only while a
        // load message is pending; otherwise the call just returns.
        if (!StartAppInitializer.initialized) {
            if (this.handler.hasMessages(BaseAd.messageWhat)) {
                this.handler.removeMessages(BaseAd.messageWhat);
                this.loadListener.onAdFailedToLoad("errorCode:not inited");
                AppsFlyerAnalytics.sendAdView("StartApp", "BANNER", "startapps", "BANNER");
                return;
            }
            return;
        }
        // The banner is reused across loads and keeps the context from the first load.
        if (this.banner == null) {
            createBanner(context);
        }
        this.banner.loadAd();
    }

    @Override
    public void destroy() {
        if (this.banner != null) {
            this.banner.setVisibility(View.GONE);
            // With the field nulled, the next load builds a new banner.
            this.banner = null;
        }
        this.loaded = false;
    }

    @Override
    public String getName() {
        return "STARTAPP BANNER";
    }

    /**
     * pause and resume do nothing for this network.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
