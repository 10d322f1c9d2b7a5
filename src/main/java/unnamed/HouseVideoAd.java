/*
 * Loads a house video ad from CustomAdManager and plays it in a landscape or portrait activity.
 * load() picks a random VideoCustom. loadAssets() starts three CustomAdCacheDownloader downloads,
 * the video plus a general image and an orientation image, whose callbacks fill videoUrl, imageUrl
 * and orientationImageUrl. ready turns true when the video download prepares, but show() also
 * needs both image paths and returns until all three are set. show() registers this object with
 * AdDisplayManager and starts the activity, whose events come back through onAdEvent() to
 * showListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.VelviVel.house.ads.model.VideoCustom;
import com.VelviVel.sdk.Network.HouseAds.Ads.VideoActivityLandscape;
import com.VelviVel.sdk.Network.HouseAds.Ads.VideoActivityPotrait;

import timber.log.Timber;

/**
 * House video ad taken from CustomAdManager and played in a separate activity. Playback events
 * come back through onAdEvent() after show() registers this instance with AdDisplayManager.
 */
public class HouseVideoAd implements AdEventCallback {

    /**
     * Can be called more than once for one load(), because the video and both image downloads
     * report on their own.
     */
    public AdLoadListener loadListener;
    public RewardListener showListener;
    public Context context;

    public String videoUrl;
    /**
     * Set true only by the video download's onPrepared; cleared by load(), by an image download
     * error, by show() and by the ON_SHOW event.
     */
    public boolean ready = false;
    public VideoCustom adData = null;

    /**
     * Starts as 1, is replaced by AdConfig.orientation in the constructor, and then by the ad's
     * own value when that is below 3; 2 selects landscape.
     */
    public int orientation =1;
    /**
     * Taken from the ad data and passed to the activity as Extra1.
     */
    public String com;
    public String imageUrl = null;
    public String orientationImageUrl = null;


    public HouseVideoAd(Context context) {
        this.context = context;
        ready =false;
        orientation = AdConfig.orientation;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setShowListener(RewardListener showListener) {
        this.showListener = showListener;
    }


    public boolean isReady(){
        return ready;
    }

    /**
     * Drops the listeners, ad data and context, but leaves ready and the cached paths as they are;
     * callers also drop their reference afterwards, as HouseRewardAd does.
     */
    public void release() {
        this.showListener=null;
        this.loadListener=null;
        this.adData = null;
        this.context = null;
    }

    public void load() {
        this.ready=false;
        adData = CustomAdManager.getRandomVideo();
        // With no video available the failure is reported at once, and only if a load listener was
        // set.
        if(adData!=null) {
            loadAssets();
        } else {
            if(loadListener !=null) {
                loadListener.onAdFailedToLoad("failed");
            }
        }
    }

    public final void loadAssets(){

        com = adData.getCom();

        // An ad orientation of 3 or more is ignored, and AdConfig.orientation stays in
        // effect. Orientation 2 uses the landscape video and image; every other value uses the
        // portrait ones.
        if(adData.getOrientation() <3){
            orientation = adData.getOrientation();
        }
        // orientation
        if(orientation == 2){
            // A null or empty landscape video skips all three downloads, so no load callback ever
            // fires and ready stays false.
            if (adData.getVideoL() != null) {
                if (!adData.getVideoL().equals("")) {

                    // Nothing here orders the three downloads, so show() checks all three paths
                    // instead of relying on ready alone.
                    new CustomAdCacheDownloader(context, adData.getVideoL(), new CustomAdCacheDownloader.DownloadListener() {
                        @Override
                        public void onPrepared(String url) {
                            Timber.d("Video Loader Prepared");
                            ready = true;
                            videoUrl = url;
                            if(loadListener != null) loadListener.onAdLoaded();
                        }

                        @Override
                        public void onError() {
                            // A video failure reports without touching ready, which load() already
                            // set to false.
                            if(loadListener != null) loadListener.onAdFailedToLoad("failed");
                        }
                    });

                    new CustomAdCacheDownloader(context, adData.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                        @Override
                        public void onPrepared(String url) {
                            imageUrl = url;
                        }

                        @Override
                        public void onError() {
                            if(loadListener!= null) loadListener.onAdFailedToLoad("Failed Load Ads");
                            // An image failure clears ready even if the video already prepared, so
                            // the listener may hear both onAdLoaded and onAdFailedToLoad for the
                            // same load().
                            ready = false;
                            Timber.i("Bitmap Not Loaded");
                        }
                    });

                    new CustomAdCacheDownloader(context, adData.getImgUrlL(), new CustomAdCacheDownloader.DownloadListener() {
                        @Override
                        public void onPrepared(String url) {
                            orientationImageUrl = url;
                        }

                        @Override
                        public void onError() {
                            if(loadListener!= null) loadListener.onAdFailedToLoad("Failed Load Ads");
                            ready = false;
                            Timber.i("Bitmap Not Loaded");
                        }
                    });
                }
            }
        }else {
            // Mirrors the landscape branch with getVideoP() and getImgUrlP(); the two branches
            // must be changed together. A null or empty portrait video likewise skips every
            // download.
            if (adData.getVideoP() != null) {
                if (!adData.getVideoP().equals("")) {

                    new CustomAdCacheDownloader(context, adData.getVideoP(), new CustomAdCacheDownloader.DownloadListener() {
                        @Override
                        public void onPrepared(String url) {
                            Timber.d("Video Loader Prepared");
                            ready = true;
                            videoUrl = url;
                            if(loadListener != null) loadListener.onAdLoaded();
                        }

                        @Override
                        public void onError() {
                            if(loadListener != null) loadListener.onAdFailedToLoad("failed");
                        }
                    });

                    new CustomAdCacheDownloader(context, adData.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                        @Override
                        public void onPrepared(String url) {
                            imageUrl = url;
                        }

                        @Override
                        public void onError() {
                            if(loadListener!= null) loadListener.onAdFailedToLoad("Failed Load Ads");
                            ready = false;
                            Timber.i("Bitmap Not Loaded");
                        }
                    });

                    new CustomAdCacheDownloader(context, adData.getImgUrlP(), new CustomAdCacheDownloader.DownloadListener() {
                        @Override
                        public void onPrepared(String url) {
                            orientationImageUrl = url;
                        }

                        @Override
                        public void onError() {
                            if(loadListener!= null) loadListener.onAdFailedToLoad("Failed Load Ads");
                            ready = false;
                            Timber.i("Bitmap Not Loaded");
                        }
                    });

                }
            }
        }
    }

    public void show(boolean muted) {
        Timber.d("House Ads Inter Show");
        // Returns without any listener call when not ready or when any cached path is still null.
        if(!this.ready) return;

        if(videoUrl == null || orientationImageUrl == null || imageUrl == null) {
            return;
        }

        Timber.d("House Ads Video Show"+orientation);
        if(orientation ==2){
            // Registered before the activity starts, so its ON_SHOW, ON_CLOSE and ON_REWARD events
            // reach onAdEvent().
            AdDisplayManager.getInstance().setEventCallback(this);
            // The activity receives the cached local paths produced by the downloaders, not the
            // ad's source urls.
            Intent intent = new Intent(context, VideoActivityLandscape.class);
            intent.putExtra("Extra1", com);
            intent.putExtra("Extra2", videoUrl);
            intent.putExtra("Extra3",adData.getDesc());
            intent.putExtra("Extra4",imageUrl);
            intent.putExtra("Extra5",adData.getTitle());
            intent.putExtra("Extra7",orientationImageUrl);
            intent.putExtra("Extra8", muted);



            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the activity forward
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            // overridePendingTransition(0, 0) turns off the launch animation; it is only applied
            // when context is an AppCompatActivity, so other contexts keep the default transition.
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity)context).overridePendingTransition(0, 0);
            }

            // Cleared right after launch so a second show() can't start the activity again before
            // the next load().
            this.ready =false;
        }

        else {
            // Same launch as the landscape branch, but with the portrait activity.
            AdDisplayManager.getInstance().setEventCallback(this);
            Intent intent = new Intent(context, VideoActivityPotrait.class);
            intent.putExtra("Extra1", com);
            intent.putExtra("Extra2", videoUrl);
            intent.putExtra("Extra3",adData.getDesc());
            intent.putExtra("Extra4",imageUrl);
            intent.putExtra("Extra5",adData.getTitle());
            intent.putExtra("Extra7",orientationImageUrl);
            intent.putExtra("Extra8", muted);

            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity)context).overridePendingTransition(0, 0);
            }

            this.ready =false;
        }
    }

    @Override
    public void onAdEvent(String type) {

        // Null events are ignored, and any type other than the three below is only logged.
        if( type == null ) {
            return;
        }
        Timber.d(type);
        if (type.equals("ON_SHOW")) {
            ready = false;
            // Events reach showListener only while it is set; after release() they are dropped.
            if (showListener != null) showListener.onAdShown();
        }
        if (type.equals("ON_CLOSE")) {
            // This object does not reset itself on close; HouseRewardAd's onAdClosed releases it
            // in response.
            if (showListener != null) showListener.onAdClosed();
        }
        if (type.equals("ON_REWARD")) {
            if (showListener != null) showListener.onRewarded();
        }
    }
}
