/*
 * Plays a house video ad as an interstitial. load picks a random video from CustomAdManager, and
 * loadMedia starts three downloads through CustomAdCacheDownloader: the video for the chosen
 * orientation, a shared image and an image for that orientation. Only the video download sets
 * loaded and calls the listener. show also needs both image paths, then starts the landscape or
 * portrait video activity. It registers this object with AdDisplayManager, whose events come back
 * through onAdEvent. loaded is cleared once show starts the activity, and again when the ON_SHOW
 * event arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.Analistic.Stuff;
import com.VelviVel.sdk.Network.HouseAds.Ads.VideoActivityLandscape;
import com.VelviVel.sdk.Network.HouseAds.Ads.VideoActivityPotrait;
import com.VelviVel.house.ads.model.VideoCustom;

import timber.log.Timber;

/**
 * Interstitial that plays a randomly picked house video ad in its own activity. Once shown, it
 * receives that activity's events through onAdEvent.
 */
public class HouseAdsInterstitial implements AdEventCallback {


    /**
     * Used to start the downloads and the video activity. When it is an AppCompatActivity, show
     * also turns off the transition animation.
     */
    public Context context;
    /**
     * Null until the caller assigns it, and every callback checks for null before using it.
     */
    public HouseAdListener listener;
    public boolean loaded = false;
    /**
     * Taken from the video's getCom value and passed to the activity as Extra1.
     */
    public String storeLink;
    /**
     * Local cached path of the downloaded video, and show needs it to be non-null.
     */
    public String videoPath;
    /**
     * Set by the shared image download; while it is null, show does nothing.
     */
    public String imagePath = null;
    /**
     * Set by the landscape or portrait image download, whichever matches the orientation; while it
     * is null, show does nothing.
     */
    public String orientationImagePath = null;
    /**
     * The video picked by the latest load, or null when CustomAdManager had none.
     */
    public VideoCustom videoCustom = null;
    // 1 is portrait, 2 is landscape
    public int orientation = 1;

    public HouseAdsInterstitial(Context context) {
        this.context = context;
        listener = null;
        loaded = false;
    }


    /**
     * When CustomAdManager returns no video, nothing is downloaded and no listener method is
     * called, so loaded stays false.
     */
    public void load() {
        // AdConfig.orientation is only the default. loadMedia may replace it with the
        // video's own value.
        orientation = AdConfig.orientation;

        loaded = false;

        videoCustom = CustomAdManager.getRandomVideo();


        if (videoCustom != null) {
            loadMedia();
        }
    }

    public final void loadMedia() {
        storeLink = videoCustom.getCom();
        // Values below 3 replace the default, so 1 and 2 apply, while 3 or more keeps
        // AdConfig.orientation. Any value other than 2, including 0, takes the portrait branch
        // below.
        if(videoCustom.getOrientation()<3){
            orientation = videoCustom.getOrientation();
        }
        // Landscape uses getVideoL and getImgUrlL, and the else branch mirrors it with getVideoP
        // and getImgUrlP. A null or empty video URL skips all three downloads.
        if (orientation == 2) {

            if (videoCustom.getVideoL() != null && !videoCustom.getVideoL().equals("")) {
                // Only this download sets loaded and calls onAdLoaded. The two image downloads
                // below only fill in their paths or report a failure.
                new CustomAdCacheDownloader(context, videoCustom.getVideoL(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        Timber.d("Video Loader Error");
                        if (listener != null) {
                            listener.onAdLoadFailed("failed");
                        }
                        loaded = false;
                    }

                    @Override
                    public void onPrepared(String filepath) {
                        Timber.d("Video Loader Prepared");
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        videoPath = filepath;
                    }
                });

                // The shared image, passed to the activity as Extra4. Its failure calls
                // onAdLoadFailed but leaves loaded as the video download set it.
                new CustomAdCacheDownloader(context, videoCustom.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        Timber.d("Video Loader Error");
                        if (listener != null) {
                            listener.onAdLoadFailed("failed");
                        }

                    }

                    @Override
                    public void onPrepared(String filepath) {

                        imagePath = filepath;
                    }
                });

                // The landscape image, passed to the activity as Extra7.
                new CustomAdCacheDownloader(context, videoCustom.getImgUrlL(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        Timber.d("Video Loader Error");
                        if (listener != null) {
                            listener.onAdLoadFailed("failed");
                        }

                    }

                    @Override
                    public void onPrepared(String filepath) {

                        orientationImagePath = filepath;
                    }
                });

            }

        } else {
            if (videoCustom.getVideoP() != null && !videoCustom.getVideoP().equals("")) {
                // The portrait counterpart of the landscape video download, with the same effect
                // on loaded and the listener.
                new CustomAdCacheDownloader(context, videoCustom.getVideoP(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        Timber.d("Video Loader Error");
                        if (listener != null) {
                            listener.onAdLoadFailed("failed");
                        }
                        loaded = false;
                    }

                    @Override
                    public void onPrepared(String filepath) {
                        Timber.d("Video Loader Prepared");
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        videoPath = filepath;
                    }
                });

                new CustomAdCacheDownloader(context, videoCustom.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        Timber.d("Video Loader Error");
                        if (listener != null) {
                            listener.onAdLoadFailed("failed");
                        }

                    }

                    @Override
                    public void onPrepared(String filepath) {

                        imagePath = filepath;
                    }
                });

                // The portrait image, passed to the activity as Extra7.
                new CustomAdCacheDownloader(context, videoCustom.getImgUrlP(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onError() {
                        Timber.d("Video Loader Error");
                        if (listener != null) {
                            listener.onAdLoadFailed("failed");
                        }

                    }

                    @Override
                    public void onPrepared(String filepath) {

                        orientationImagePath = filepath;
                    }
                });

            }
        }

    }



    public boolean isLoaded() {

        return loaded;
    }

    /**
     * Does nothing unless loaded is true and all three paths are set. muted reaches the activity
     * as Extra8.
     */
    public void show(boolean muted) {
        Timber.d("House Ads Inter Show");
        if (!isLoaded())
            return;

        if (videoPath != null && orientationImagePath != null && imagePath != null) {
            Timber.d("House Ads Video Show" + orientation);


            // Both branches build the same extras, leaving Extra6 unused, and differ only in the
            // activity class.
            if (orientation == 2) {
                // Registered before the activity starts, so its ON_SHOW and ON_CLOSE events reach
                // onAdEvent.
                AdDisplayManager.getInstance().setEventCallback(this);
                Intent intent = new Intent(context,
                        VideoActivityLandscape.class);
                intent.putExtra("Extra1", storeLink);
                intent.putExtra("Extra2", videoPath);
                intent.putExtra("Extra3", videoCustom.getDesc());
                intent.putExtra("Extra4", imagePath);
                intent.putExtra("Extra5", videoCustom.getTitle());
                intent.putExtra("Extra7", orientationImagePath);
                intent.putExtra("Extra8", muted);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the activity
                // forward instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                // overridePendingTransition(0, 0) turns off the opening animation, and it is
                // applied only when context is an AppCompatActivity.
                if (context instanceof AppCompatActivity) {
                    ((AppCompatActivity) context).overridePendingTransition(0, 0);
                }
                // Cleared so a repeated show does nothing until another video download finishes.
                loaded = false;
            } else {
                AdDisplayManager.getInstance().setEventCallback(this);
                Intent intent = new Intent(context,
                        VideoActivityPotrait.class);
                intent.putExtra("Extra1", storeLink);
                intent.putExtra("Extra2", videoPath);
                intent.putExtra("Extra3", videoCustom.getDesc());
                intent.putExtra("Extra4", imagePath);
                intent.putExtra("Extra5", videoCustom.getTitle());
                intent.putExtra("Extra7", orientationImagePath);
                intent.putExtra("Extra8", muted);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);

                if (context instanceof AppCompatActivity) {
                    ((AppCompatActivity) context).overridePendingTransition(0, 0);
                }
                loaded = false;
            }

        }


    }


    /**
     * Handles event strings from the video activity. ON_SHOW and ON_CLOSE are logged through
     * AnalisticController and passed on to the listener, while ON_REWARD and any other string are
     * only logged.
     */
    @Override
    public void onAdEvent(String event) {

        if (event == null)
            return;
        Timber.d(event);
        if (event.equals("ON_SHOW")) {
            AnalisticController.SendEvent(Stuff.HouseAds, "Inter", "show");

            // Cleared again here because the activity has confirmed the display.
            loaded = false;

            if (listener != null)
                listener.onAdShown();
        }
        if (event.equals("ON_CLOSE")) {
            AnalisticController.SendEvent(Stuff.HouseAds, "Inter", "close");

            if (listener != null)
                listener.onAdClosed();
        }
        if (event.equals("ON_REWARD")) {
        }

    }
}
