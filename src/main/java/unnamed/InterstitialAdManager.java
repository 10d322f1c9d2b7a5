/*
 * Keeps a list of interstitial ad adapters, ordered by the sort value of their positions, and
 * loads and shows ads through them. loadAdapters builds the list from
 * PosAdStore.interstitialPosAds and the ids in AdConfig, then starts a load. The main-thread
 * handler walks the list one index at a time until an adapter is ready or loads. showAd displays
 * the first ready adapter once the shown-time delay allows it, and each close starts the next
 * load. The loading and adLoaded flags are shared between these steps, and AdConfig.lastShownTime
 * is updated on show, click and close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.model.PosAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class InterstitialAdManager {
    public Context context;
    public List<BaseInterstitialAd> adapters;
    /**
     * Runs on the main looper and tries adapters in list order. For adapters [A, B, C]: message 0
     * loads A; if A fails, index 1 loads B; if B loads, adLoaded becomes true and C is never
     * tried. Running past the end clears loading with no ad.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            loading = true;
            // message.what is the index of the adapter to try next
            int index = message.what;
            if (index >= adapters.size()){
                loading = false;
                return;
            }



            BaseInterstitialAd adapter = adapters.get(index);
            // An adapter that already holds an ad ends the chain without a new load.
            if (adapter.isReady()){
                Timber.d(adapter.getName()+ " onAdLoaded");
                adLoaded = true;
                loading = false;
                return;
            }


            // With no connection the chain stops at this adapter and no load is attempted; a
            // later scheduleLoad starts again.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                loading = false;
                return;
            }

            adapter.load(context, new AdLoadListener() {
                @Override
                public void onAdFailedToLoad(String reason){
                    Timber.d(adapter.getName()+ " onAdFail ,"+reason);
                    // The next index is handled directly, not through the queue, so the step runs
                    // on the thread that delivered the failure and is not removed by
                    // cancelPending.
                    Message message = new Message();
                    message.what = index + 1;
                    handler.handleMessage(message);

                    AnalisticController.SendEvent(adapter.getName(),"fail");
                }

                @Override
                public void onAdLoaded(){
                    Timber.d(adapter.getName()+ " onAdLoaded");
                    adLoaded = true;
                    loading = false;

                    AnalisticController.SendEvent(adapter.getName(),"load");

                }
            }, new InterstitialListener() {
                @Override
                public void onAdShown() {
                    Timber.d(adapter.getName()+ " onInterstitialAdShow");

                    AnalisticController.SendEvent(adapter.getName(),"show");
                    AdConfig.lastShownTime = System.currentTimeMillis();
                }

                @Override
                public void onAdClosed() {
                    Timber.d(adapter.getName()+ " onInterstitialAdClose");
                    // Starts a new chain from index 0 so an ad is ready for the next showAd.
                    scheduleLoad();


                    AdConfig.lastShownTime = System.currentTimeMillis();
                }

                @Override
                public void onAdClicked() {
                    Timber.d(adapter.getName()+ " onInterstitialAdClicked");

                    AnalisticController.SendEvent(adapter.getName(),"click");
                    AdConfig.lastShownTime = System.currentTimeMillis();
                }
            });
        }
    };

    public Activity activity;
    public boolean adLoaded = false;
    /**
     * While true, scheduleLoad starts no second chain. It is cleared only when a chain ends: by
     * success, by running past the end, or when there is no network.
     */
    public boolean loading = false;
    /**
     * Used for the delay check in showAd. It is set only by this instance, while
     * AdConfig.lastShownTime is shared with other code.
     */
    public long lastShownTime = 0;

    public InterstitialAdManager(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast throws. The constructor builds the
        // adapters and starts loading right away.
        activity = (Activity) context;
        adapters = new ArrayList<>();
        loadAdapters();

    }

    /**
     * Always starts at index 0, the lowest sort value, and does nothing when the list is empty or
     * a chain is already running.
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
        // Drops queued messages only; a load already running inside an adapter still reports back.
        handler.removeCallbacksAndMessages(null);
    }

    public void showAd() {
        long now = System.currentTimeMillis();

        // Returns without showing, and without loading, while AdsConfigManager reports that the
        // delay since this manager's last show has not passed.
        if(!AdsConfigManager.isDelayElapsed(now, lastShownTime))
            return;

        int index = 0;
        for (BaseInterstitialAd adapter : adapters) {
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

        // index reaches the list size only when no adapter was ready; for example, with 3 adapters
        // and none ready the loop ends at 3 and a load starts.
        if(index>=adapters.size()){
            Timber.d("Load Ads time with limit");
            scheduleLoad();
        }
    }

    public void refresh(){
        scheduleLoad();
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void loadAdapters() {


        // With no interstitial positions the existing adapter list is left untouched.
        if (PosAdStore.interstitialPosAds == null || PosAdStore.interstitialPosAds.size() == 0)
            return;


        // The list is cleared only after the guard above, so a refresh with positions present
        // rebuilds it from scratch.
        adapters.clear();

        for (int i = 0; i < PosAdStore.interstitialPosAds.size(); i++) {
            PosAds posAds = PosAdStore.interstitialPosAds.get(i);


            // Each known position id maps to one adapter class, and that adapter is created only
            // if isEnabled finds a non-empty id in AdConfig for it.
            if (posAds.ID.equals("ii3")) {
                if(isEnabled("ii3")) {
                    BaseInterstitialAd ad = new AdMobInterstitialAd();
                    ad.setSort(posAds.Sort);
                    // When the list already holds an adapter equal to this one, the new one
                    // replaces it in place with the newer sort value instead of adding a
                    // duplicate.
                    if (!adapters.contains(ad)) {
                        adapters.add(ad);
                    } else {
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }
            }
            if (posAds.ID.equals("ll2")) {
                // The "ll2" adapter needs no id in AdConfig, so it is added whenever its position
                // is present.
                BaseInterstitialAd ad = new HouseInterstitialAdapter();
                ad.setSort(posAds.Sort);
                if (!adapters.contains(ad)) {
                    adapters.add(ad);
                } else {
                    adapters.set(adapters.indexOf(ad), ad);
                }
            }
            if (posAds.ID.equals("cc2")) {

                if(isEnabled("cc2")){
                    BaseInterstitialAd ad = new MaxInterstitialAdapter();
                    ad.setSort(posAds.Sort);
                    if (!adapters.contains(ad)) {
                        adapters.add(ad);
                    } else {
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }


            }

            if (posAds.ID.equals("ff2")) {
                if(isEnabled("ff2")){
                    BaseInterstitialAd ad = new StartAppInterstitial();
                    ad.setSort(posAds.Sort);
                    if (!adapters.contains(ad)) {
                        adapters.add(ad);
                    } else {
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }
            }


            if (posAds.ID.equals("gg2")) {
                if(isEnabled("gg2")){
                    BaseInterstitialAd ad = new UnityInterstitialAd();
                    ad.setSort(posAds.Sort);
                    if (!adapters.contains(ad)) {
                        adapters.add(ad);
                    } else {
                        adapters.set(adapters.indexOf(ad), ad);
                    }
                }
            }

        }
        // Orders the adapters by ascending sort value. Collections.sort is stable, so adapters
        // with equal sort values keep their position order.
        Collections.sort(adapters, new Comparator<BaseInterstitialAd>() {
            @Override
            public int compare(BaseInterstitialAd o1, BaseInterstitialAd o2) {
                return Integer.valueOf(o1.getSort()).compareTo(o2.getSort());
            }
        });

        // Posted through the background executor, but sendMessage hands the load to the handler,
        // so the chain itself runs on the main looper.
        AppExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                scheduleLoad();
            }
        });


        Timber.d("Count Inter " + adapters.size());
    }

    /**
     * Returns true only when the AdConfig id for the key is non-null and non-empty; the "jj2" key
     * also needs AdsConfigManager.isRestrictedDevice() to be true. Unknown keys return false.
     */
    public final boolean isEnabled(String key){
        switch (key){
            case "ii3":
                return !(AdConfig.admobInterId == null || AdConfig.admobInterId.equals(""));
            case "gg2":
                return !(AdConfig.unityId == null || AdConfig.unityId.equals(""));
            case "jj2":
                return !(AdConfig.huaweiInterId == null || AdConfig.huaweiInterId.equals("") || !AdsConfigManager.isRestrictedDevice());
            case "cc2":
                return !(AdConfig.applovinInterId == null || AdConfig.applovinInterId.equals(""));
            case "ff2":
                return !(AdConfig.startAppId == null || AdConfig.startAppId.equals(""));
            default:
                return false;
        }

    }

    public void release(){
        handler.removeCallbacksAndMessages(null);
    }

}
