/*
 * Adapts house interstitials to BaseInterstitialAd's timed load. Each load drops any held ad,
 * picks a static or video ad at random, and wires the chosen ad's load result to the BaseAd
 * timeout. Its display events go to the listener given to load, and static ads also report views
 * and clicks to AppsFlyer. Closing an ad releases and clears it, so another load must run before
 * show does anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;

import java.util.Random;

/**
 * Interstitial that holds either a static HouseInterstitialAd or a HouseVideoAd, never both after
 * load(). isReady() and show() act on whichever one is present.
 */
public class HouseInterstitialAdapter extends BaseInterstitialAd {

    /**
     * After load(), only one of these two is non-null; after a close, both are null.
     */
    public HouseInterstitialAd interstitialAd;
    public HouseVideoAd videoInterstitialAd;

    @Override
    public String getName() {
        return "HOUSE INTER";
    }

    @Override
    public boolean isReady() {
        // Returns false when no ad is held, as before the first load or after a close.
        if(interstitialAd!=null) {
            return interstitialAd.isLoaded();
        }
        if(videoInterstitialAd!= null) {
            return videoInterstitialAd.isReady();
        }
        return false;
    }

    @Override
    public void load(Context context) {
        // Any earlier ad is released before a new choice is made, so an unshown ad from the
        // previous load is discarded.
        if(interstitialAd!=null){
            interstitialAd.release();
            interstitialAd=null;
        }

        if(videoInterstitialAd!= null) {
            videoInterstitialAd.release();
            videoInterstitialAd =null;
        }

    //    randomly select
        int r = new Random().nextInt(5);
        // nextInt(5) yields 0 to 4. Values 0, 1 and 2 pick the static interstitial (3 in 5), and 3
        // or 4 pick the video (2 in 5).
        if(r<3) {
            // Uses the context argument, while the video branch uses this.context. startLoad
            // assigns that field before calling load, so both are the same object.
            interstitialAd = new HouseInterstitialAd(context);
            interstitialAd.setListener(new InterstitialListener() {
                @Override
                public void onAdShown() {
                    // listener is the InterstitialListener given to BaseInterstitialAd.load.
                    listener.onAdShown();
                    // AppsFlyer hears of the view after the listener does. The video branch sends
                    // no AppsFlyer events.
                    AppsFlyerAnalytics.sendAdView("HOUSEADS", "INTERSTITIALS", "HOUSEADS", "FullScreen");
                }

                @Override
                public void onAdClosed() {
                    // Released and dropped before the listener hears of the close, so isReady()
                    // returns false until the next load(), and a load() from onAdClosed is kept.
                    interstitialAd.release();
                    interstitialAd=null;
                    listener.onAdClosed();
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                    AppsFlyerAnalytics.sendAdClick("HOUSEADS", "INTERSTITIALS", "HOUSEADS", "FullScreen");
                }
            });
            interstitialAd.setCallback(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // Removing the timeout stops BaseAd's handler from reporting "timeout" later
                    // for this load. Success is forwarded without checking for a pending timeout,
                    // so it can arrive after a timeout failure.
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String err) {
                    // Failure is reported only while the BaseAd.messageWhat message is pending.
                    // Removing that message prevents a second report for the same load.
                    if( !handler.hasMessages(BaseAd.messageWhat) ) return;
                    handler.removeMessages(BaseAd.messageWhat);
                    // Example: an error "3" reaches the listener as "errorCode:3", while BaseAd's
                    // own timeout sends plain "timeout".
                    loadListener.onAdFailedToLoad("errorCode:" + err);
                }
            });
            // setup starts the static ad's load. The listener and callback are registered first,
            // so no event is missed.
            interstitialAd.setup();
        }else{
            videoInterstitialAd = new HouseVideoAd(this.context);
            // This show listener forwards only show, click and close. Reward and show-failure
            // events are not passed on for an interstitial.
            videoInterstitialAd.setShowListener(new RewardListener() {
                @Override
                public void onRewarded() {

                }

                @Override
                public void onAdFailedToShow(String err) {

                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdShown() {
                    listener.onAdShown();
                }

                @Override
                public void onAdClosed() {
                    videoInterstitialAd.release();
                    videoInterstitialAd=null;
                    listener.onAdClosed();
                }
            });

            videoInterstitialAd.setLoadListener(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // Same timeout handling as the static branch: success cancels the timeout, and
                    // a failure is forwarded once, only while the timeout is pending.
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String err) {
                    if( !handler.hasMessages(BaseAd.messageWhat) ) return;
                    handler.removeMessages(BaseAd.messageWhat);
                    loadListener.onAdFailedToLoad("errorCode:" + err);
                }
            });

            // The show and load listeners are set before load, as in the static branch.
            videoInterstitialAd.load();
        }
    }

    @Override
    public void show(Activity activity) {
        // If the held ad is not ready, show does nothing and no listener is called.
        if(interstitialAd!=null) {
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        if(videoInterstitialAd!= null) {
            if(videoInterstitialAd.isReady()) {
                // Video interstitials play with sound, since muted is false.
                videoInterstitialAd.show(false);
            }
        }
    }
}
