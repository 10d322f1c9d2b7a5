/*
 * setup picks a custom interstitial at random, works out its orientation and starts two image
 * downloads through CustomAdCacheDownloader. The orientation-specific download sets loaded and
 * reports to callback, while the general image only fills imagePath. show needs loaded plus both
 * cached paths; it registers this object with AdDisplayManager and starts the activity with the
 * store URL, both paths, the description and the title as extras. The activity's events come back
 * through onAdEvent and are passed on to listener. show clears loaded, and ON_SHOW clears it
 * again, so an ad is shown at most once per setup.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.VelviVel.house.ads.model.InterstitialCustom;
import com.VelviVel.sdk.Network.HouseAds.Ads.InterstitialActivityLandscape;
import com.VelviVel.sdk.Network.HouseAds.Ads.InterstitialActivityPotrait;

import timber.log.Timber;

/**
 * House interstitial that caches two images from a random custom ad, then opens a landscape or
 * portrait activity. Activity events come back through onAdEvent.
 */
public class HouseInterstitialAd implements AdEventCallback {

    /**
     * Cached path of the general image from getImgUrl; show does nothing while it is null.
     */
    public String imagePath = null;

    /**
     * Cached path of the orientation image, landscape or portrait; its arrival is what marks the
     * ad loaded.
     */
    public String secondImagePath = null;

    /**
     * Taken from getCom at the end of loadImages, whether or not the downloads started, and passed
     * to the activity as Extra1.
     */
    public String storeUrl;

    public boolean loaded = false;

    public Context context;

    public InterstitialCustom interstitialData = null;

    public InterstitialListener listener;

    // 2 selects the landscape layout, any other value the portrait one
    public int orientation = 1;

    /**
     * Receives load results; every failure path checks it for null first, so loading also runs
     * without one.
     */
    public AdLoadListener callback;

    public HouseInterstitialAd(final Context context) {
        this.context = context;
        loaded = false;
        Timber.d("Create House Ads Inter");
    }

    /**
     * Drops the listener, callback, ad data and context; the cached paths, storeUrl and loaded are
     * left unchanged.
     */
    public void release() {
        this.listener = null;
        this.callback = null;
        this.interstitialData = null;
        this.context = null;
    }

    public final void loadImages() {
        if (interstitialData == null) {
            return;
        }

        // The ad's own orientation overrides the AdConfig value only when it is below 3: for
        // example, 2 selects landscape, while 3 or more keeps the value set in setup.
        if (interstitialData.getOrientation() < 3) {
            orientation = interstitialData.getOrientation();
        }

        // Landscape needs a non-blank landscape URL, and portrait a portrait URL. Otherwise nothing
        // downloads and the load fails.
        if (orientation == 2) {
            if (interstitialData.getImgUrlL() != null && !interstitialData
                    .getImgUrlL()
                    .trim()
                    .equals("")) {

                // The getImgUrl download only stores its cached path in imagePath and does not set
                // loaded.
                new CustomAdCacheDownloader(context, interstitialData.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onAdFailedToLoad("Failed Load Ads");
                        }
                        loaded = false;
                        Timber.i("Bitmap Not Loaded");
                    }

                    @Override
                    public void onPrepared(String resourcePath) {
                        Timber.i("Bitmap Loaded " + resourcePath);
                        imagePath = resourcePath;
                    }
                });

                // Only the orientation image's download sets loaded and reports success. Its path
                // goes to secondImagePath.
                new CustomAdCacheDownloader(context, interstitialData.getImgUrlL(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onAdFailedToLoad("Failed Load Ads");
                        }
                        loaded = false;
                        Timber.i("Bitmap Not Loaded");
                    }

                    @Override
                    public void onPrepared(String resourcePath) {
                        Timber.i("Bitmap Loaded " + resourcePath);
                        loaded = true;
                        secondImagePath = resourcePath;
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                    }
                });
            } else if (callback != null) {
                callback.onAdFailedToLoad("Failed Load Ads");
            }
        } else if (interstitialData.getImgUrlP() != null) {

            new CustomAdCacheDownloader(context, interstitialData.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onAdFailedToLoad("Failed Load Ads");
                    }
                    loaded = false;
                    Timber.i("Bitmap Not Loaded");
                }

                @Override
                public void onPrepared(String resourcePath) {
                    Timber.i("Bitmap Loaded " + resourcePath);
                    imagePath = resourcePath;
                }
            });

            // The two downloads run independently, so secondImagePath and loaded can be set before
            // imagePath arrives; show then returns early until both paths exist.
            new CustomAdCacheDownloader(context, interstitialData.getImgUrlP(), new CustomAdCacheDownloader.DownloadListener() {
                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onAdFailedToLoad("Failed Load Ads");
                    }
                    loaded = false;
                    Timber.i("Bitmap Not Loaded");
                }

                @Override
                public void onPrepared(String resourcePath) {
                    Timber.i("Bitmap Loaded " + resourcePath);
                    loaded = true;
                    secondImagePath = resourcePath;
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }
            });
        } else if (callback != null) {
            callback.onAdFailedToLoad("Failed Load Ads");
        }
        storeUrl = interstitialData.getCom();
    }

    public void show() {
        Timber.d("House Ads Inter Show");
        if (!loaded) {
            return;
        }
        // Both paths are checked because loaded only tracks the orientation image, while the
        // general image may still be downloading or may have failed.
        if (secondImagePath == null || imagePath == null) {
            return;
        }

        Timber.d("House Ads Inter Show" + orientation);

        if (orientation == 2) {
            // Registers this instance so ON_SHOW, ON_CLOSE and ON_CLICK from the activity reach
            // onAdEvent.
            AdDisplayManager.getInstance().setEventCallback(this);
            Intent i = new Intent(context, InterstitialActivityLandscape.class);
            i.putExtra("Extra1", storeUrl);
            i.putExtra("Extra2", secondImagePath);
            i.putExtra("Extra3", interstitialData.getDesc());
            i.putExtra("Extra4", imagePath);
            i.putExtra("Extra5", interstitialData.getTitle());
            // REORDER_TO_FRONT brings an already running instance of the activity forward instead
            // of starting a second one.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
            // The transition animation is turned off only when the context is an
            // AppCompatActivity; other contexts keep the default.
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).overridePendingTransition(0, 0);
            }
            // Clearing loaded here means a further show call does nothing until setup loads a new
            // ad.
            loaded = false;
        } else {
            AdDisplayManager.getInstance().setEventCallback(this);
            Intent i = new Intent(context, InterstitialActivityPotrait.class);
            i.putExtra("Extra1", storeUrl);
            i.putExtra("Extra2", secondImagePath);
            i.putExtra("Extra3", interstitialData.getDesc());
            i.putExtra("Extra4", imagePath);
            i.putExtra("Extra5", interstitialData.getTitle());
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).overridePendingTransition(0, 0);
            }
            loaded = false;
        }
    }

    public void setup() {
        // Orientation is reset from AdConfig each time, so an override from the previous ad does
        // not carry over.
        orientation = AdConfig.orientation;
        loaded = false;
        // The previous ad's image is dropped, so show waits for this ad's own.
        imagePath = null;
        // When no custom interstitial is available, loadImages is skipped and only the failure
        // callback fires.
        interstitialData = CustomAdManager.getRandomInterstitial();
        if (interstitialData != null) {
            Timber.i("SetUp jalan Inter House");
            loadImages();
        } else {
            if (callback != null) {
                callback.onAdFailedToLoad("Failed Load Ads");
            }
        }
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void setCallback(AdLoadListener callback) {
        this.callback = callback;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onAdEvent(String event) {
        // Null events are ignored; other strings are logged, and one that matches none of the
        // three names has no further effect.
        if (event == null) {
            return;
        }

        Timber.d(event);

        if (event.equals("ON_SHOW")) {
            // loaded is cleared again on ON_SHOW, so an ad shown through the activity never counts
            // as ready afterwards.
            this.loaded = false;
            if (listener != null) {
                listener.onAdShown();
            }
        }

        if (event.equals("ON_CLOSE")) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        if (event.equals("ON_CLICK")) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }
}
