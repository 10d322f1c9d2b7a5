/*
 * Drives a HouseBannerView as a banner ad. load builds the view if needed, wires its load and
 * event listeners to this ad's loadListener and listener, and starts loading. Building a view also
 * queues a 30 second task on the main-thread handler. While the current selection is still named
 * HOUSE BANNER, that task destroys the view and calls load again, which builds a new view and
 * queues the next task, so the banner keeps refreshing. destroy and cancelTimeout stop that cycle,
 * and retry restarts it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.VelviVel.house.ads.Unity.PluginUtils;
import com.VelviVel.house.ads.model.TypeBanner;
import com.applovin.sdk.AppLovinSdkUtils;

import timber.log.Timber;

public class HouseBannerAd extends AdBase {

    public Context context;

    /**
     * This field hides the inherited handler and only runs the refresh task, while the messageWhat
     * bookkeeping goes through HouseBannerAd.super.handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public HouseBannerView bannerView;

    public boolean loaded;

    /**
     * Holds the one queued refresh task; scheduleTimeout removes the previous one first, so at
     * most one is pending at a time.
     */
    public Runnable timeoutTask = null;
    @Override
    public void load(Context context) {
        this.context = context;
        // The view is kept across loads and rebuilt only after destroy or the refresh task has set
        // it to null.
        if (bannerView == null) {
            createBannerView();
        }
        // Reset before loading so isLoaded stays false until the view reports success.
        loaded = false;
        bannerView.setBannerLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                HouseBannerAd.super.handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(String errorCode) {
                // A failure is reported only while a messageWhat message is still queued on the
                // inherited handler, so it is dropped once a success or an earlier report has
                // removed that message.
                if (HouseBannerAd.super.handler.hasMessages(BaseAd.messageWhat)) {
                    HouseBannerAd.super.handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode: " + errorCode);
                }
            }
        });
        bannerView.setBannerEventListener(new BannerEventListener() {
            @Override
            public void onAdShown() {
                listener.onAdShown();
                AppsFlyerAnalytics.sendAdView("HOUSEADS", "BANNER", "ADS HOUSE", "BANNER");
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
                AppsFlyerAnalytics.sendAdClick("HOUSEADS", "BANNER", "ADS HOUSE", "BANNER");
            }
        });
        bannerView.load();
    }

    @Override
    public void retry() {
        scheduleTimeout();
    }

    /**
     * Rebuilds and reloads the house banner after 30 seconds while it is the selected banner.
     */
    public final void scheduleTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // When another ad has been selected, the task does nothing and queues no
                // successor, which ends the refresh cycle.
                if (AdSelection.currentAdName != null && AdSelection.currentAdName.equals("HOUSE BANNER")) {
                    if (bannerView != null) {
                        try {
                            bannerView.destroy();
                            bannerView = null;
                        } catch (Exception exception) {
                            Timber.e(exception);
                        }
                    }
                    if (context != null) {
                        load(context);
                    }
                }
            }
        };
        handler.postDelayed(timeoutTask, 30000L);
    }

    @Override
    public void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public String getName() {
        return "HOUSE BANNER";
    }

    @Override
    public void destroy() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            bannerView.destroy();
            bannerView = null;
        }
        loaded = false;
        // With context cleared, createBannerView builds nothing until load supplies a context
        // again.
        context = null;
    }
    public final void createBannerView() {
        if (context == null) {
            return;
        }
        bannerView = new HouseBannerView(context);
        bannerView.setBackgroundColor(Color.WHITE);
        boolean isTablet = AppLovinSdkUtils.isTablet(context);
        // Sizes are given in dp and converted to pixels: MEDIUM_BANNER is 300 by 250 and BANNER is
        // 320 by 50, both placed by the gravity for bannerPosition. A type that matches none of
        // the three leaves the view's layout params unset.
        if (AdConfig.bannerType == TypeBanner.MEDIUM_BANNER) {
            int heightPx = AppLovinSdkUtils.dpToPx(context, 250);
            int widthPx = AppLovinSdkUtils.dpToPx(context, 300);
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
        }
        if (AdConfig.bannerType == TypeBanner.BANNER) {
            int heightPx = AppLovinSdkUtils.dpToPx(context, 50);
            int widthPx = AppLovinSdkUtils.dpToPx(context, 320);
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx, PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
        }
        if (AdConfig.bannerType == TypeBanner.SMART_BANNER) {
            int heightPx = AppLovinSdkUtils.dpToPx(context, isTablet ? 90 : 50);
            // Full width, 90 dp tall on tablets and 50 dp on phones.
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx,
                    PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition)));
        }

        // Each newly built view queues a refresh, so every load that builds a view continues the
        // 30 second cycle.
        scheduleTimeout();
    }
}
