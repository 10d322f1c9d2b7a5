/*
 * Wraps a Google Mobile Ads AdView as a banner for the AdBase flow. createAdView builds the view
 * once, sizes it from AdConfig.bannerType and places it with FrameLayout gravity taken from
 * AdConfig.bannerPosition. load attaches a listener that sends load results to loadListener and
 * display events to listener, and logs impressions and clicks through AppsFlyerAnalytics. The
 * timeout message BaseAd.messageWhat on the inherited handler is shared with the base class: a
 * result clears it, and a failure counts only while it is still queued. destroy drops the view, so
 * the next load builds a fresh one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.VelviVel.house.ads.Unity.PluginUtils;
import com.VelviVel.house.ads.model.TypeBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class AdMobBanner extends AdBase {

    /**
     * Created lazily by load and set back to null by destroy, so pause, resume and getView can
     * meet a null view.
     */
    public AdView adView;
    /**
     * True only between onAdLoaded and the next load or destroy.
     */
    public boolean loaded = false;

    /**
     * Precondition: context must be an Activity, since it is cast for the layout params and, for
     * SMART_BANNER, for the adaptive size.
     */
    public final void createAdView(Context context) {

        Log.d(getName(), "init");

        adView = new AdView(context);

        // The three size checks are independent, so a bannerType that matches none of them never
        // calls setAdSize.
        if(AdConfig.bannerType == TypeBanner.MEDIUM_BANNER){
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        if(AdConfig.bannerType == TypeBanner.BANNER){
            adView.setAdSize(AdSize.BANNER);
        }
        if(AdConfig.bannerType == TypeBanner.SMART_BANNER){
            adView.setAdSize(getAdaptiveSize((Activity) context));
        }


        // Test mode swaps in a fixed unit id instead of AdConfig.admobBannerId, but the analytics
        // calls in load still report AdConfig.admobBannerId.
        if (!AdConfig.testAds) {
            adView.setAdUnitId(AdConfig.admobBannerId);
        } else {
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }

        adView.setBackgroundColor(Color.WHITE);

        final Activity activity = (Activity) context;
        // Width and height are the ad size in pixels, computed on the UI thread by getAdWidth and
        // getAdHeight. A -1 from either one equals MATCH_PARENT in the layout params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getAdWidth(activity), getAdHeight(activity), PluginUtils.getLayoutGravityForPositionCode(AdConfig.bannerPosition));
        adView.setLayoutParams(layoutParams);
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void load(Context context) {
        Log.d(getName(), "Load");
        // An existing view is reused, so repeated loads keep the size and unit id chosen when it
        // was created.
        if (adView == null)
            this.createAdView(context);

        // Reset before the request so that isLoaded stays false until this request succeeds.
        loaded = false;

        // Replaces any listener from an earlier load, so only the latest one reports.
        adView.setAdListener(new AdListener() {

            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);


                // Report the failure only if the load timeout is still pending
                if (handler.hasMessages(BaseAd.messageWhat)) {
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode: " + errorCode.getMessage());
                }
            }

            public void onAdLoaded() {
                super.onAdLoaded();

                loaded = true;
                // Unlike the failure path, success is reported whether or not the timeout message
                // is still queued.
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();
            }

            public void onAdImpression() {
                super.onAdImpression();


                AppsFlyerAnalytics.sendAdView("ADMOB", "BANNER", AdConfig.admobBannerId, "BANNER");

                listener.onAdShown();

            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdClicked() {
                super.onAdClicked();
                listener.onAdClicked();

                AppsFlyerAnalytics.sendAdClick("ADMOB", "BANNER", AdConfig.admobBannerId, "BANNER");

            }

            public void onAdClosed() {
                super.onAdClosed();
                listener.onAdClosed();
            }
        });
        adView.loadAd(AdRequestFactory.createRequest(context));

    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        // Hidden before destroy, then set to null so the next load creates a new AdView.
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.destroy();
            adView = null;
        }
        this.loaded = false;

    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public String getName() {
        return "ADMOB BANNER";
    }


    /**
     * Runs the size lookup on the UI thread and blocks the caller in futureTask.get until it
     * finishes. When the caller is already on the UI thread, runOnUiThread runs the task at once,
     * so get does not wait. An interruption or an exception in the lookup is logged and gives -1.
     */
    public final int getAdWidth(final Activity activity) {

        FutureTask<Integer> futureTask = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return adView.getAdSize().getWidthInPixels(activity);
            }
        });
        activity.runOnUiThread(futureTask);
        try {
            return futureTask.get();
        } catch (InterruptedException e) {

            Log.e(getName(), String.format("Failed to get ad view width: %s", e.getLocalizedMessage()));

        } catch (ExecutionException e) {
            Log.e(getName(), String.format("Failed to get ad view width: %s", e.getLocalizedMessage()));
        }
        return -1;

    }


    /**
     * Works the same way as getAdWidth but returns the height in pixels, with the same -1
     * fallback.
     */
    public final int getAdHeight(final Activity activity) {

        FutureTask<Integer> futureTask = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {

                return adView.getAdSize().getHeightInPixels(activity);
            }
        });
        activity.runOnUiThread(futureTask);
        try {
            return futureTask.get();
        } catch (InterruptedException e) {

            Log.e(getName(), String.format("Failed to get ad view height: %s", e.getLocalizedMessage()));

        } catch (ExecutionException e) {
            Log.e(getName(), String.format("Failed to get ad view height: %s", e.getLocalizedMessage()));
        }
        return -1;


    }




    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392.7, which the cast cuts down to 392 dp.
     */
    public final AdSize getAdaptiveSize(Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
