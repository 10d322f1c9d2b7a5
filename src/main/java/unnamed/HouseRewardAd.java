/*
 * Adapts HouseVideoAd to BaseRewardedAd. load() builds a fresh HouseVideoAd and relays its load
 * result to loadListener. show() attaches a RewardListener that forwards playback events to
 * listener and sends view and click events to AppsFlyer. Readiness is taken from the current
 * video, which is released and dropped after a close or a show failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;

public class HouseRewardAd extends BaseRewardedAd {

    public HouseVideoAd videoRewardAd;

    @Override
    public String getName() {
        return "HOUSE REWARD";
    }

    @Override
    public boolean isReady() {
        if(videoRewardAd!= null) {
            return videoRewardAd.isReady();
        }
        return false;
    }

    @Override
    public void load(Context context) {
        // Each load() replaces any earlier video object with a new one bound to this context.
        videoRewardAd = new HouseVideoAd(context);

        videoRewardAd.setLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(String err) {
                // As with the other ad types, a failure is reported only while the
                // BaseAd.messageWhat message is still queued.
                if( !handler.hasMessages(BaseAd.messageWhat) ) return;
                handler.removeMessages(BaseAd.messageWhat);
                loadListener.onAdFailedToLoad("errorCode:" + err);
            }
        });

        // video loader class load video;
        videoRewardAd.load();
    }

    @Override
    public void show(Activity activity) {

        if(videoRewardAd!= null) {
            // With no video, or one not ready, show() does nothing and no listener is called.
            if(videoRewardAd.isReady()) {

                videoRewardAd.setShowListener(new RewardListener() {
                    @Override
                    public void onRewarded() {
                        listener.onRewarded();
                    }

                    @Override
                    public void onAdFailedToShow(String err) {
                        // A show failure only releases the video: listener is not told, and
                        // isReady() becomes false.
                        videoRewardAd.release();
                        videoRewardAd=null;
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                        AppsFlyerAnalytics.sendAdClick("HOUSEADS", "REWARDS", "HOUSEADS", "FullScreen");
                    }

                    @Override
                    public void onAdShown() {
                        listener.onAdShown();
                        AppsFlyerAnalytics.sendAdView("HOUSEADS", "REWARDS", "HOUSEADS", "FullScreen");
                    }

                    @Override
                    public void onAdClosed() {
                        // Releasing and dropping the video before the listener hears of the close
                        // makes isReady() false until the next load(), and keeps a load() made
                        // from onAdClosed.
                        videoRewardAd.release();
                        videoRewardAd=null;
                        listener.onAdClosed();
                    }
                });

                // true is passed as the muted flag, which HouseVideoAd sends to the activity as
                // Extra8.
                videoRewardAd.show(true);
            }
        }
    }
}
