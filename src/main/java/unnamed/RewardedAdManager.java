/*
 * The handler works through the rewarded adapters, which are sorted by position order, the same
 * way the interstitial manager does: an index in message.what moves forward on each load failure
 * and stops at the first ready or loaded adapter. showAd stores the caller's
 * UnityRewardedAdCallback. The listener reports the result through it when the ad closes, using
 * the static AdSelection.rewarded flag, which isAdReady clears and onRewarded sets. When the delay
 * has not passed, the callback is told false at once. The loading, adLoaded and lastShownTime
 * fields are shared between these steps, and each close starts a new load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.Unity.UnityRewardedAdCallback;
import com.VelviVel.house.ads.model.PosAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

/**
 * Rewarded counterpart of the interstitial manager. It reads PosAdStore.rewardPosAds rather than
 * interstitialPosAds, and reports the reward outcome to a UnityRewardedAdCallback.
 */
public class RewardedAdManager {
    public Context context;
    public List<BaseRewardedAd> adapters;
    /**
     * Tries the adapters in sort order from message.what. Running past the end, finding a ready
     * adapter or having no network each clear loading, so a later scheduleLoad can start a new
     * chain.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            loading = true;
            // message.what is the index of the adapter to try next
            int index = message.what;
            if(index >= adapters.size()){
                loading = false;
                return;
            }


            // A ready adapter ends the chain at once and sets adLoaded without calling load again.
            BaseRewardedAd adapter = adapters.get(index);
            if (adapter.isReady()) {
                Timber.d(adapter.getName() + " onAdLoaded");
                adLoaded = true;
                loading = false;
                return;
            }


            // With no connection the chain stops at this adapter, and a later scheduleLoad starts
            // again.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                loading = false;
                return;
            }

            adapter.load(context, new AdLoadListener() {
                @Override
                public void onAdFailedToLoad(String reason) {
                    Timber.d(adapter.getName() + " onAdFail ," + reason);
                    Message message = new Message();
                    // The next index is handled by a direct call on the listener's thread, so
                    // removing queued messages does not stop it.
                    message.what = index + 1;
                    handler.handleMessage(message);

                    AnalisticController.SendEvent(adapter.getName(),"fail");

                }

                @Override
                public void onAdLoaded() {
                    Timber.d(adapter.getName() + " onAdLoaded");
                    adLoaded = true;
                    loading = false;

                    AnalisticController.SendEvent(adapter.getName(),"load");
                }
            }, new RewardListener() {
                @Override
                public void onAdFailedToShow(String reason) {
                    Timber.d(adapter.getName() + " onRewardAdPlayFailed ," + reason);
                }

                @Override
                public void onAdClicked() {
                    Timber.d(adapter.getName() + " onRewardAdClicked");

                    AnalisticController.SendEvent(adapter.getName(),"click");
                }

                @Override
                public void onAdShown() {
                    Timber.d(adapter.getName() + " onRewardAdShow");
                    AnalisticController.SendEvent(adapter.getName(),"show");
                    AdConfig.lastShownTime = System.currentTimeMillis();

                }

                @Override
                public void onAdClosed() {
                    Timber.d(adapter.getName() + " onRewardAdClosed");
                    // Starts the next load before telling the caller, so a new ad is on its way by
                    // the time the caller reacts.
                    scheduleLoad();

                    // The caller gets AdSelection.rewarded. onRewarded sets it true, and isAdReady
                    // resets it to false, so a close without a reward passes false.
                    if(callback!=null)
                        callback.onRewardedAdClosed(AdSelection.rewarded);


                    AdConfig.lastShownTime = System.currentTimeMillis();
                }

                @Override
                public void onRewarded() {
                    Timber.d(adapter.getName() + " onReward");
                    // Read by onAdClosed. It stays true until the next isAdReady call.
                    AdSelection.rewarded = true;

                    AnalisticController.SendEvent(adapter.getName(),"userRewarded");
                    AdConfig.lastShownTime = System.currentTimeMillis();
                }
            });
        }
    };
    /**
     * Holds only the callback from the latest showAd call; onAdClosed reports to this one.
     */
    public UnityRewardedAdCallback callback;

    public Activity activity;
    public boolean adLoaded = false;
    /**
     * While true, scheduleLoad starts no new chain; it blocks a second chain from running through
     * the same adapters.
     */
    public boolean loading = false;
    public long lastShownTime = 0;

    public RewardedAdManager(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast throws. The adapters are built and loading
        // starts during construction.
        activity = (Activity) context;
        this.adapters = new ArrayList<>();
        loadAdapters();

    }

    /**
     * Starts a chain at index 0 only when none is running and the list is not empty.
     */
    public final void scheduleLoad() {
        if (!loading) {
            if (adapters.size() > 0) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }


    public void cancelPending(){
        handler.removeCallbacksAndMessages(null);
    }

    public void refresh(){
        scheduleLoad();
    }

    /**
     * Clears the shared reward flag on every call, so a reward from an earlier ad cannot carry
     * over. When no ad is loaded it starts a load and returns false.
     */
    public boolean isAdReady() {
        AdSelection.rewarded = false;

        if (adLoaded) {
            return true;
        } else{
            scheduleLoad();
            return false;
        }
    }

    public void showAd(UnityRewardedAdCallback callback) {
        // Kept in a field so onAdClosed can reach it. Each showAd call replaces it.
        this.callback = callback;

        long now = System.currentTimeMillis();

        // Inside the delay window the caller hears false at once and nothing is shown or loaded.
        if(!AdsConfigManager.isDelayElapsed(now,lastShownTime)){
            if(callback!=null)
                callback.onRewardedAdClosed(false);
            return;
        }


        int index = 0;

        // Shows the first ready adapter in sort order on the UI thread, then clears adLoaded and
        // stamps both shown times.
        for (BaseRewardedAd adapter : adapters) {
            if (adapter.isReady()){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.show(activity);
                    }
                });
                adLoaded = false;
                lastShownTime = System.currentTimeMillis();
                AdConfig.lastShownTime = System.currentTimeMillis();
                break;
            }else{
                index++;
            }
        }


        // Reached only when no adapter was ready, in which case a load starts; the caller gets no
        // callback on this path.
        if(index>=adapters.size()){
            scheduleLoad();
        }
    }


    public void loadAdapters() {


        // Without reward positions the current adapter list is kept.
        if (PosAdStore.rewardPosAds == null || PosAdStore.rewardPosAds.size() == 0)
            return;

        // Cleared only when reward positions exist; otherwise the old list stays in use.
        adapters.clear();

        for (int i=0; i< PosAdStore.rewardPosAds.size();i++) {
            PosAds posAds = PosAdStore.rewardPosAds.get(i);

            // Logs each position id as it is read, whether or not it maps to an adapter.
            Log.d("tessss",posAds.ID);

            if (posAds.ID.equals("ii4")) {
                if(isEnabled("ii4")){
                    BaseRewardedAd ad = new AdmobRewardAd();
                    ad.setSort(posAds.Sort);
                    if(!adapters.contains(ad)){
                        adapters.add(ad);
                    }else{
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }

            }
            if (posAds.ID.equals("ll3")) {
                // The "ll3" adapter has no isEnabled check, so it joins the list whenever its
                // position is present.
                BaseRewardedAd ad = new HouseRewardAd();
                ad.setSort(posAds.Sort);
                if(!adapters.contains(ad)){
                    adapters.add(ad);
                }else{
                    adapters.set(adapters.indexOf(ad), ad);
                }
            }

            if (posAds.ID.equals("cc3")) {

                if(isEnabled("cc3")){
                    BaseRewardedAd ad = new MaxRewardedAdapter();
                    ad.setSort(posAds.Sort);
                    if(!adapters.contains(ad)){
                        adapters.add(ad);
                    }else{
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }

            }


            if (posAds.ID.equals("ff3")) {
                if (isEnabled("ff3")) {
                    BaseRewardedAd ad = new StartAppRewardAd();
                    ad.setSort(posAds.Sort);
                    if(!adapters.contains(ad)){
                        adapters.add(ad);
                    }else{
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }
            }

            if (posAds.ID.equals("gg3")) {
                if(isEnabled("gg3")) {
                    BaseRewardedAd ad = new UnityRewardedAd();
                    ad.setSort(posAds.Sort);
                    if(!adapters.contains(ad)){
                        adapters.add(ad);
                    }else{
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }

            }


        }



        // Ascending sort value sets the order in which the handler tries adapters; because the
        // sort is stable, equal values keep their position order.
        Collections.sort(adapters, new Comparator<BaseRewardedAd>() {
            @Override
            public int compare(BaseRewardedAd o1, BaseRewardedAd o2) {
                return Integer.valueOf(o1.getSort()).compareTo(o2.getSort());
            }
        });

        // Runs through the background executor, but the handler moves the chain onto the main
        // looper.
        AppExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                scheduleLoad();
            }
        });

        Timber.d("Count Reward Adapter " + adapters.size());
    }

    public void release(){
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * True only when the matching AdConfig id is non-null and non-empty. The "jj3" key also
     * requires AdsConfigManager.isRestrictedDevice(), and any other key gives false.
     */
    public final boolean isEnabled(String key){
        switch (key){
            case "ii4":
                return !(AdConfig.admobRewardId == null || AdConfig.admobRewardId.equals(""));
            case "gg3":
                return !(AdConfig.unityId == null || AdConfig.unityId.equals(""));
            case "jj3":
                return !(AdConfig.huaweiRewardId == null || AdConfig.huaweiRewardId.equals("") || !AdsConfigManager.isRestrictedDevice());
            case "cc3":
                return !(AdConfig.applovinRewardId == null || AdConfig.applovinRewardId.equals(""));
            case "ff3":
                return !(AdConfig.startAppId == null || AdConfig.startAppId.equals(""));
            default:
                return false;
        }

    }

}
