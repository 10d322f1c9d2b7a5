/*
 * Takes a random house interstitial from CustomAdManager and downloads two images through separate
 * CustomAdCacheDownloader instances. One is the general image; the other is the landscape or
 * portrait image. Results go to HouseAdListener. Callers run load, wait for onAdLoaded or isReady,
 * then call show. show registers this object with AdDisplayManager and starts the matching
 * activity with both cached file paths as extras. The ready flag, the two path fields and
 * onAdEvent tie the steps together.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.Analistic.Stuff;
import com.VelviVel.sdk.Network.HouseAds.Ads.InterstitialActivityLandscape;
import com.VelviVel.sdk.Network.HouseAds.Ads.InterstitialActivityPotrait;
import com.VelviVel.house.ads.model.InterstitialCustom;

import timber.log.Timber;

/**
 * Downloads two cached images for a random house interstitial, then launches a landscape or
 * portrait activity. ON_SHOW and ON_CLOSE arrive through AdDisplayManager.
 */
public class HouseInterstitial implements AdEventCallback {
    public InterstitialCustom ad;
    /**
     * Starts as AdConfig.orientation and is replaced by the ad's own value when that value is
     * below 3.
     */
    public int orientation;

    public Context context;
    public String imagePath;
    public String secondImagePath;
    public String storeUrl;
    /**
     * Set only by the orientation-specific download. Any download error, a show or an ON_SHOW
     * event clears it.
     */
    public boolean ready;
    public HouseAdListener listener;

    public HouseInterstitial(final Context context) {
        this.ad = null;
        this.ready = false;
        this.context = context;
        this.imagePath = null;
        this.secondImagePath = null;

        this.orientation = AdConfig.orientation;
        this.listener = null;

        Timber.d("Create House Ads Inter");
    }

    /**
     * Clears ready, imagePath and secondImagePath. With no ad available, the listener hears
     * nothing.
     */
    public void load() {

        this.ready = false;
        this.imagePath = null;
        this.secondImagePath = null;
        // When no interstitial is available, ad becomes null and load stops without any callback.
        this.ad = CustomAdManager.getRandomInterstitial();
        if (this.ad != null) {
            Timber.i("SetUp jalan Inter House");
            loadImages();
        }
    }

    public final void loadImages() {

        // For example, an ad orientation of 2 selects landscape, while 3 or more keeps the
        // configured value. Any value other than 2 takes the portrait branch.
        if (ad.getOrientation() < 3) orientation = ad.getOrientation();

        if (orientation == 2) {
            // A blank orientation-specific URL starts no download and fails the load, though
            // storeUrl is still set.
            if ((ad.getImgUrlL() == null) || ad.getImgUrlL().trim().equals("")) {
                if (listener != null)
                    listener.onAdLoadFailed("Failed Load Ads");
            }
            else {
                // Both downloads start together and can finish in either order. This one fills
                // imagePath from the general image URL.
                new CustomAdCacheDownloader(context, ad.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        // Each downloader reports its own failure, so if both fail the listener
                        // hears onAdLoadFailed twice.
                        if (listener != null)
                            listener.onAdLoadFailed("Failed Load Ads");

                        ready = false;
                        Timber.i("Bitmap Not Loaded");

                        AnalisticController.SendEvent(Stuff.HouseAds,"Inter", "fail");
                    }

                    @Override
                    public void onPrepared(String s) {
                        Timber.i("Bitmap Loaded %s", s);

                        imagePath = s;
                    }
                });

                new CustomAdCacheDownloader(context, ad.getImgUrlL(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        if (listener != null)
                            listener.onAdLoadFailed("Failed Load Ads");

                        ready = false;
                        Timber.i("Bitmap Not Loaded");

                        AnalisticController.SendEvent(Stuff.HouseAds,"Inter", "fail");
                    }

                    @Override
                    public void onPrepared(String s) {
                        Timber.i("Bitmap Loaded %s", s);

                        // Readiness depends only on this download. If the general image is still
                        // pending, show finds imagePath null and returns with ready still true.
                        ready = true;

                        AnalisticController.SendEvent(Stuff.HouseAds,"Inter", "load");

                        secondImagePath = s;
                        if (listener != null)
                            listener.onAdLoaded();
                    }
                });
            }

        } else {
            if ((ad.getImgUrlP() == null) || ad.getImgUrlP().trim().equals("")) {
                if (listener != null)
                    listener.onAdLoadFailed("Failed Load Ads");
            } else {
                // Same pair of downloads as the landscape branch, with the portrait image as the
                // second one.
                new CustomAdCacheDownloader(context, ad.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        if (listener != null)
                            listener.onAdLoadFailed("Failed Load Ads");

                        ready = false;
                        Timber.i("Bitmap Not Loaded");

                        AnalisticController.SendEvent(Stuff.HouseAds,"Inter", "fail");
                    }

                    @Override
                    public void onPrepared(String s) {
                        Timber.i("Bitmap Loaded %s", s);
                        imagePath = s;
                    }
                });

                new CustomAdCacheDownloader(context, ad.getImgUrlP(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        if (listener != null)
                            listener.onAdLoadFailed("Failed Load Ads");

                        ready = false;
                        Timber.i("Bitmap Not Loaded");

                        AnalisticController.SendEvent(Stuff.HouseAds,"Inter", "fail");
                    }

                    @Override
                    public void onPrepared(String s) {
                        Timber.i("Bitmap Loaded %s", s);

                        // Here too, only the portrait image decides readiness and triggers
                        // onAdLoaded.
                        ready = true;
                        AnalisticController.SendEvent(Stuff.HouseAds,"Inter", "load");
                        secondImagePath = s;

                        if (listener != null)
                            listener.onAdLoaded();
                    }
                });
            }
        }

        // storeUrl is assigned in every branch, including a failed one, and it is what the
        // activity receives as Extra1.
        this.storeUrl = ad.getCom();

    }

    public void show(){

        Timber.d("House Ads Inter Show %s %s", secondImagePath, imagePath);

        // show does nothing until the orientation-specific image has arrived.
        if (!ready) {
            return;
        }

        // Both paths must be set. When one is missing the call has no effect and ready is left
        // unchanged.
        if ((secondImagePath != null) && (imagePath != null)) {
            Timber.d("House Ads Inter Show%d", orientation);


            if (orientation == 2) {
                // Registering before the launch lets the activity's ON_SHOW and ON_CLOSE events
                // reach this object.
                AdDisplayManager.getInstance().setEventCallback(this);
                Intent intent = new Intent(context, InterstitialActivityLandscape.class);
                intent.putExtra("Extra1", storeUrl);
                intent.putExtra("Extra2", secondImagePath);
                intent.putExtra("Extra3", ad.getDesc());
                intent.putExtra("Extra4", imagePath);
                intent.putExtra("Extra5", ad.getTitle());
                // REORDER_TO_FRONT brings an already running instance of the activity forward
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                // The transition animation is disabled only when the context is an
                // AppCompatActivity.
                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity)context).overridePendingTransition(0,0);
                // Clearing ready right away makes a repeated show a no-op until the next load.
                ready = false;
            } else {
                AdDisplayManager.getInstance().setEventCallback(this);
                Intent intent = new Intent(context, InterstitialActivityPotrait.class);
                intent.putExtra("Extra1", storeUrl);
                intent.putExtra("Extra2", secondImagePath);
                intent.putExtra("Extra3", ad.getDesc());
                intent.putExtra("Extra4", imagePath);
                intent.putExtra("Extra5", ad.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                if (context instanceof AppCompatActivity)
                    ((AppCompatActivity)context).overridePendingTransition(0,0);
                ready = false;
            }
        }

    }

    public boolean isReady(){
        return ready;
    }

    @Override
    public void onAdEvent(String s) {
        // Null events are ignored. Strings other than ON_SHOW and ON_CLOSE are only logged.
        if (s == null) return;

        Timber.d(s);
        if (s.equals("ON_SHOW")) {
            ready = false;
            if (this.listener != null) {
                listener.onAdShown();
            }

        }
        if (s.equals("ON_CLOSE")) {

            if (this.listener != null) {
                listener.onAdClosed();
            }

        }
    }
}
