/*
 * Static bridge that a Unity game calls to drive ads, analytics, vibration, links and dialogs on
 * Android. Most public methods return at once until Init has run, then post their work to the
 * stored activity's UI thread, where the ad manager objects are created, shown or queried. Init
 * stores the activity and starts an AppBuildManager. Its success listener re-runs SDK setup and
 * rebuilds or reloads each manager the game has already requested, tracked by the isXxxCreated
 * flags. Results go back to Unity either as return values, computed on the UI thread through a
 * FutureTask the caller blocks on, or as UnitySendMessage calls to the AdsPlatformController
 * object.
 */
package com.VelviVel.house.ads.Unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.VelviVel.house.ads.model.BannerPosition;
import com.VelviVel.house.ads.model.TypeBanner;
import com.unity3d.player.UnityPlayer;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

import unnamed.AdConfig;
import unnamed.AdEnabledFlags;
import unnamed.AdSelection;
import unnamed.AdsConfigManager;
import unnamed.AdsInitializer;
import unnamed.AdsStartup;
import unnamed.AppBuildManager;
import unnamed.AppDataProvider;
import unnamed.BannerAdManager;
import unnamed.CustomAdCacheDownloader;
import unnamed.CustomAdManager;
import unnamed.GdprConsentManager;
import unnamed.HouseAdListener;
import unnamed.HouseAdsInterstitial;
import unnamed.HouseInterstitial;
import unnamed.HouseNativeDialog;
import unnamed.InterstitialAdManager;
import unnamed.NetworkUtils;
import unnamed.PosAdStore;
import unnamed.RewardedAdManager;
import unnamed.StartAppInitializer;
import unnamed.UnityAdsHelper;

public class UnityBridge {
    /**
     * Set once by Init and used for every UI-thread post, system service lookup and manager
     * constructor.
     */
    private static Activity activity;
    private static String TAG = "UnityBridge";
    /**
     * Created in Init, and its success listener drives the reload of ads; also serves toasts, rate
     * dialogs, update checks and checkAntiBadai.
     */
    private static AppBuildManager initBuild;
    /**
     * Becomes true at the end of Init, right after the listener is registered and not when server
     * data arrives, so other calls can run before the success callback.
     */
    public static boolean isInit = false;

    private static InterstitialAdManager hInterstitial;
    /**
     * Records that the game asked for an interstitial, so Init's success listener knows to build
     * or reload hInterstitial.
     */
    private static boolean isInterstitialCreated = false;
    private static HouseNativeDialog houseAdsDialog;


    private static BannerAdManager hBanner;
    /**
     * Set by CreateBannerAds so Init's success listener builds or reloads hBanner.
     */
    private static boolean isBannerCreated = false;
    private static RewardedAdManager hReward;
    /**
     * Set only by CreateRewardVideo, not by CreateVideoRewardAds, and read by Init's success
     * listener.
     */
    private static boolean isRewardCreated = false;

    private static HouseInterstitial houseAdsInterstitial;
    private static HouseAdsInterstitial houseAdsVideo;


    /**
     * Returns PosAdStore.cpJson as is, without checking isInit.
     */
    public static String GetCpJson() {
        return PosAdStore.cpJson;
    }

    /**
     * Asks CustomAdManager for a random banner image and forwards its local path to Unity as
     * Android_BannerJson. isLoadingBanner blocks overlapping requests and is cleared in both
     * listener callbacks, so further calls are ignored until one of them fires.
     */
    public static void LoadBannerJson() {
        if(!isInit) return;
        if (isLoadingBanner) return;
        Timber.d("LoadBannerJson ");
        isLoadingBanner = true;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                CustomAdManager.loadRandomBanner(activity, new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onPrepared(final String imgPath) {
                        isLoadingBanner = false;
                        // A null path or one shorter than 10 characters counts as no result and is
                        // not forwarded.
                        if (imgPath == null || imgPath.length() < 10) {
                            return;
                        }
                        // Posted to the UI thread again so the message is sent there, whatever
                        // thread the downloader calls back on.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    Log.d(TAG, "MINICP: " + imgPath);
                                    // Throwable is caught so a failure inside the Unity call is
                                    // only logged.
                                    UnityPlayer.UnitySendMessage("AdsPlatformController", "Android_BannerJson", imgPath);
                                } catch (Throwable t) {
                                    Timber.e(t);
                                }
                            }
                        });

                    }
                    @Override
                    public void onError() {
                        isLoadingBanner = false;
                    }
                });
            }
        });

    }

    /**
     * Declared after its first use, which Java allows for static fields; it is read and written
     * only through LoadBannerJson and its listener.
     */
    private static boolean isLoadingBanner = false;


    /**
     * Wraps value in a new Throwable whose message is that text, so the error report carries it. A
     * null name is dropped before anything is posted.
     */
    public static void SendDataErorrAnalistic(final String name,final String value) {
        if(!isInit) return;
        Timber.d("SendDataErorrAnalistic ");
        if (name == null) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try{
                    AnalisticController.SendError(name,new Throwable(value));
                }catch (Exception ex){
                    Timber.e(ex);
                }

            }
        });
    }

    public static void SendDataEventAnalistic(final String name,final String value) {
        if(!isInit) return;
        Timber.d("SendDataEventAnalistic ");
        if (name == null) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A null or blank value is sent as "-", so every event carries a non-empty value.
                if (value == null || value.trim().equals("")) {
                    AnalisticController.SendEvent(name, "-");
                } else {
                    AnalisticController.SendEvent(name, value);
                }
            }
        });
    }
    public static void CheckAppAntiBadai() {
        if(!isInit) return;
        Timber.d("CheckAppAntiBadai ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (initBuild != null) initBuild.checkAntiBadai(activity);

            }
        });
    }


    /**
     * Forwards activity destruction: the banner is destroyed and pending interstitial and reward
     * work is cancelled. Managers that were never created are skipped.
     */
    public static void onDestroy() {
        if(!isInit) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hBanner != null) hBanner.destroy();
                if (hInterstitial != null) hInterstitial.cancelPending();
                if (hReward != null) hReward.cancelPending();
            }
        });
    }

    /**
     * On pause the banner is paused and the interstitial and reward managers release their
     * resources. onResume undoes this with resume and refresh.
     */
    public static void onPause() {
        if(!isInit) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hBanner != null) hBanner.pause();
                if (hInterstitial != null) hInterstitial.release();
                if (hReward != null) hReward.release();
            }
        });
    }

    public static void onResume() {
        if(!isInit) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hBanner != null) hBanner.resume();
                if (hInterstitial != null) hInterstitial.refresh();
                if (hReward != null) hReward.refresh();
            }
        });


    }

    /**
     * From API 26 (O) it uses a one-shot VibrationEffect at default amplitude, and below that the
     * older vibrate(long). Either way it does nothing when there is no vibrator service or
     * hardware.
     */
    private static void shakeItBaby(long duration) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null && v.hasVibrator()) {
                v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null && v.hasVibrator()) {
                v.vibrate(duration);
            }
        }
    }

    /**
     * Does nothing when privacyUrl is null or empty. It first targets Chrome by package. If no
     * activity resolves that intent, it falls back to a plain VIEW intent so the system picks any
     * handler, and start failures are only logged.
     */
    public static void OpenPrivacyURL() {
        if(!isInit) return;
        Timber.d("OpenPrivacyURL ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (AdConfig.privacyUrl != null && !AdConfig.privacyUrl.equals("")) {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.privacyUrl));
                    i.setPackage("com.android.chrome");
                    if (i.resolveActivity(activity.getPackageManager()) != null) {
                        try {
                            activity.startActivity(i);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    } else {
                        try {
                            Intent lainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.privacyUrl));
                            activity.startActivity(lainIntent);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }
            }
        });
    }

    public static void CheckAppUpdateVersion() {
        if(!isInit) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (initBuild != null) initBuild.checkUpdateVersion(activity);

            }
        });
    }


    /**
     * msg is read as milliseconds. "120" vibrates for 120 ms, while null or "abc" fails to parse,
     * is logged, and falls back to 40 ms.
     */
    public static void Vibrate(final String msg) {
        if(!isInit) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                long value = 40;
                try {
                    value = Long.parseLong(msg);
                } catch (Exception ex) {
                    Timber.e(ex);
                }
                shakeItBaby(value);
            }
        });
    }

    public static void ShowToast(final String msg) {
        if(!isInit) return;
        Timber.d("ShowToast ");
        if (msg == null) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // msg was already checked before posting; this repeat check is redundant but
                // harmless.
                if (msg != null) {
                    if (initBuild != null) initBuild.showToast(activity, msg);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike most methods here. The JSON from Unity is parsed first.
     * The remaining steps repeat the setup that Init's success listener performs, plus the GDPR
     * consent prompt.
     */
    public static void Init_Data(String jsOn) {
        if(!isInit) return;
        AdsConfigManager.parseAdsResponse(activity, jsOn);
        AdsConfigManager.restoreSavedAds(activity);
        CustomAdManager.loadCustomAds(activity);
        updateGDPRConsent();
        UnityAdsHelper.initialize(activity);
        AdsInitializer.initialize(activity);
        AdEnabledFlags.initialize(activity);
        AppsFlyerAnalytics.init(activity);
        StartAppInitializer.init(activity);
    }


    /**
     * Has no isInit check and passes key and value straight to AppsFlyerAnalytics. The log line
     * reuses the text "CreateInterstitialAds".
     */
    public static void AFLevelSender(final String key,final String value) {
        Timber.d("CreateInterstitialAds");
        AppsFlyerAnalytics.sendLevel(key,value);
    }



    /**
     * A second call returns at once, so the first activity passed in stays in use. The listener is
     * attached after start() is called.
     */
    public static void Init(Activity activity) {
        if (isInit) return;
        Timber.d("Init");
        UnityBridge.activity = activity;
        new AdsStartup(UnityBridge.activity);
        initBuild = new AppBuildManager(UnityBridge.activity);
        initBuild.start();
        initBuild.setOnSuccessListener(new AppBuildManager.OnSuccessListener() {
            @Override
            public void onSukses() {
                Timber.d("On Sukses load data server");
                // Same SDK setup order as Init_Data, minus parsing and the consent prompt, run
                // when the server data load succeeds.
                AdsConfigManager.restoreSavedAds(UnityBridge.activity);
                CustomAdManager.loadCustomAds(UnityBridge.activity);
                UnityAdsHelper.initialize(UnityBridge.activity);
                AdsInitializer.initialize(UnityBridge.activity);
                AdEnabledFlags.initialize(UnityBridge.activity);
                AppsFlyerAnalytics.init(UnityBridge.activity);
                StartAppInitializer.init(UnityBridge.activity);

                // Only managers the game asked for are touched. An existing one reloads its
                // adapters or ads with the refreshed config, and a missing one is constructed.
                if (isRewardCreated) {
                    UnityBridge.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (hReward == null) {
                                hReward = new RewardedAdManager(UnityBridge.activity);
                            } else {
                                hReward.loadAdapters();
                            }
                        }
                    });
                }

                if (isInterstitialCreated) {
                    UnityBridge.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (hInterstitial == null) {
                                hInterstitial = new InterstitialAdManager(UnityBridge.activity);
                            } else {
                                hInterstitial.loadAdapters();
                            }
                        }
                    });
                }

                if (isBannerCreated) {
                    UnityBridge.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (hBanner == null) {
                                hBanner = new BannerAdManager(UnityBridge.activity);
                            } else {
                                hBanner.loadAds();
                            }
                        }
                    });
                }
            }
        });
        isInit = true;
    }

    public static void ShowInterstitialAds() {
        if(!isInit) return;
        Timber.d("ShowInterstitialAds ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hInterstitial != null) hInterstitial.showAd();
            }
        });
    }

    /**
     * Blocks the calling thread until the UI thread has run the check. When called on the UI
     * thread itself, runOnUiThread runs the task at once, so get does not wait. Any exception,
     * including interruption, yields false.
     */
    public static boolean InterstitialIsReady() {
        if(!isInit) return false;
        FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return hInterstitial != null && hInterstitial.isAdLoaded();
            }
        });

        activity.runOnUiThread(futureTask);
        try {
            return futureTask.get();
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return false;
    }

    /**
     * Same blocking pattern as InterstitialIsReady, applied to the reward manager.
     */
    public static boolean IsRewardReady() {
        if(!isInit) return false;
        FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return hReward != null && hReward.isAdReady();
            }
        });
        activity.runOnUiThread(futureTask);
        try {
            return futureTask.get();
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return false;
    }

    public static void ShowRewardVideo() {
        if(!isInit) return;
        Timber.d("ShowRewardVideo ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The callback ignores its rewarded argument. SendRewardToUnity reads
                // AdSelection.rewarded instead.
                if (hReward != null) hReward.showAd(new UnityRewardedAdCallback() {
                    @Override
                    public void onRewardedAdClosed(boolean rewarded) {
                        SendRewardToUnity();
                    }
                });
            }
        });
    }



    /**
     * Does nothing before Init, apart from logging. The flag is set on the calling thread before
     * posting, while CreateRewardVideo sets its flag inside the posted runnable. The manager is
     * only built once.
     */
    public static void CreateInterstitialAds() {
        Timber.d("CreateInterstitialAds");
        if(!isInit) return;
        isInterstitialCreated = true;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hInterstitial == null) {
                    hInterstitial = new InterstitialAdManager(activity);
                }
            }
        });
    }


    public static void CreateRewardVideo() {
        if(!isInit) return;
        Timber.d("CreateRewardVideo ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                isRewardCreated = true;
                if (hReward == null) {
                    hReward = new RewardedAdManager(activity);
                }
            }
        });
    }

    /**
     * showAvailableAd and hideBanner only act on a banner that CreateBannerAds has built.
     */
    public static void ShowBanner() {
        if(!isInit) return;
        Timber.d("ShowBanner ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hBanner != null) hBanner.showAvailableAd();
            }
        });
    }

    public static void HideBanner() {
        if(!isInit) return;
        Timber.d("HideBanner ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hBanner != null) hBanner.hideBanner();
            }
        });
    }

    /**
     * Shows the native dialog only when it has finished loading; otherwise the call does nothing.
     */
    public static void ShowInterstitialsCP() {
        if(!isInit) return;
        Timber.d("ShowInterstitialsCP ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (houseAdsDialog != null && houseAdsDialog.isLoaded()) {
                    houseAdsDialog.show();
                }
            }
        });
    }

    /**
     * Builds the dialog once. Its listener reloads after each close, so the next
     * ShowInterstitialsCP has content ready.
     */
    public static void CreateInterstitialsCP() {
        if(!isInit) return;
        Timber.d("CreateInterstitialsCP ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (houseAdsDialog != null) return;
                houseAdsDialog = new HouseNativeDialog(activity);
                houseAdsDialog.setListener(new HouseAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadFailed(String s) {

                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClosed() {
                        houseAdsDialog.load();
                    }

                    @Override
                    public void onApplicationLeft() {

                    }
                });

                houseAdsDialog.load();
            }
        });
    }

    public static void OpenApplicationPlayStore() {
        if(!isInit) return;
        Timber.d("OpenApplicationPlayStore ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                NetworkUtils.openPlayStore(activity);
            }
        });
    }

    public static void MoreAppOnApplicationPlayStore() {
       if(!isInit) return;
        Timber.d("MoreAppOnApplicationPlayStore ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                NetworkUtils.openMoreApps(activity);
            }
        });
    }

    public static void ShowRateUsDialog() {
        if(!isInit) return;
        Timber.d("ShowRateUsDialog ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (initBuild != null) {
                    initBuild.showRateUsDialog(activity);
                }
            }
        });
    }

    public static void ShowRateUsDialogGame() {
        if(!isInit) return;
        Timber.d("ShowRateUsDialogGame ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (initBuild != null) {
                    initBuild.showRateUsDialogGame(activity);
                }
            }
        });
    }

    /**
     * Builds the reward manager like CreateRewardVideo but leaves isRewardCreated false, so Init's
     * success listener will not reload it.
     */
    public static void CreateVideoRewardAds() {
        Timber.d("CreateVideoRewardAds ");
        if(!isInit) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hReward == null) {
                    hReward = new RewardedAdManager(activity);
                }
            }
        });
    }

    /**
     * Both names must match enum constants exactly. valueOf throws IllegalArgumentException
     * otherwise, and that exception reaches the caller after isBannerCreated is already true. For
     * example, "BANNER" sets AdConfig.bannerType to BANNER. Later calls change AdConfig but do not
     * rebuild an existing hBanner.
     */
    public static void CreateBannerAds(String typeData, String posData) {
        if(!isInit) return;
        if (typeData == null || posData == null) return;
        Timber.d("CreateBannerAds " + typeData + " " + posData);
        isBannerCreated = true;
        TypeBanner type = TypeBanner.valueOf(typeData);
        switch (type) {
            case SMART_BANNER:
                AdConfig.bannerType = TypeBanner.SMART_BANNER;
                break;
            case BANNER:
                AdConfig.bannerType = TypeBanner.BANNER;
                break;
            case MEDIUM_BANNER:
                AdConfig.bannerType = TypeBanner.MEDIUM_BANNER;
                break;
        }

        BannerPosition posC = BannerPosition.valueOf(posData);
        switch (posC) {
            case BAWAH_FULL:
                AdConfig.bannerPosition = BannerPosition.BAWAH_FULL;
                break;
            case ATAS_FULL:
                AdConfig.bannerPosition = BannerPosition.ATAS_FULL;
                break;
            case ATAS_KIRI:
                AdConfig.bannerPosition = BannerPosition.ATAS_KIRI;
                break;
            case ATAS_KANAN:
                AdConfig.bannerPosition = BannerPosition.ATAS_KANAN;
                break;
            case ATAS_TENGAH:
                AdConfig.bannerPosition = BannerPosition.ATAS_TENGAH;
                break;
            case BAWAH_KANAN:
                AdConfig.bannerPosition = BannerPosition.BAWAH_KANAN;
                break;
            case BAWAH_KIRI:
                AdConfig.bannerPosition = BannerPosition.BAWAH_KIRI;
                break;
            case BAWAH_TENGAH:
                AdConfig.bannerPosition = BannerPosition.BAWAH_TENGAH;
                break;

        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (hBanner == null) {
                    hBanner = new BannerAdManager(activity);
                }
            }
        });
    }


    /**
     * The prompt appears only when both consentUrl and privacyUrl are non-empty, and consent is
     * marked not accepted before it is shown.
     */
    private static void updateGDPRConsent() {
        if (AdConfig.consentUrl != null && !AdConfig.consentUrl.equals("")) {
            if (AdConfig.privacyUrl != null && !AdConfig.privacyUrl.equals("")) {
                GdprConsentManager consentManager = new GdprConsentManager(activity, AdConfig.consentUrl, AdConfig.privacyUrl);
                consentManager.setAccepted(false);
                consentManager.show();
            }

        }
    }

    /**
     * Needs no Init. Only 1 and 2 are stored; any other value leaves AdConfig.orientation
     * unchanged.
     */
    public static void SetOrientationGame(int i) {
        Timber.d("SetOrientationGame " + i);
        switch (i) {
            case 1:
                AdConfig.orientation = 1;
                break;
            case 2:
                AdConfig.orientation = 2;
                break;
        }
    }

    public static void CreateHouseAdsInterstitial() {
        if(!isInit) return;
        Timber.d("CreateHouseAdsInterstitial ");
        activity.runOnUiThread(new Runnable() {
            public void run() {

                // nextInt(6) gives 0 to 5. Values 0 to 2 choose the image interstitial and 3 to 5
                // the video, so each branch is taken about half the time. Each object is created
                // and loaded at most once.
                if (new Random().nextInt(6) < 3) {
                    if (houseAdsInterstitial == null) {
                        houseAdsInterstitial = new HouseInterstitial(activity);
                        houseAdsInterstitial.load();
                    }
                } else {
                    if (houseAdsVideo == null) {
                        houseAdsVideo = new HouseAdsInterstitial(activity);
                        houseAdsVideo.load();
                    }
                }
            }
        });
    }

    /**
     * Prefers a loaded video, then a ready image interstitial. If neither is available, it only
     * starts loading one, so nothing is shown on that call.
     */
    public static void ShowHouseAdsInterstitial() {
        if(!isInit) return;
        Timber.d("ShowHouseAdsInterstitial ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (houseAdsVideo != null && houseAdsVideo.isLoaded()) {
                    houseAdsVideo.show(false);
                } else if (houseAdsInterstitial != null && houseAdsInterstitial.isReady()) {
                    houseAdsInterstitial.show();
                } else {
                    // Called from the UI thread, so this posts one more runnable rather than
                    // loading inline.
                    CreateHouseAdsInterstitial();
                }
            }
        });
    }

    /**
     * Has no isInit check. It sends "1" when AdSelection.rewarded is true and "0" otherwise, as
     * Android_OnRewardClosed.
     */
    public static void SendRewardToUnity() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                String state = "0";
                if (AdSelection.rewarded) {
                    state = "1";
                }
                try {
                    UnityPlayer.UnitySendMessage("AdsPlatformController", "Android_OnRewardClosed", state);
                } catch (Throwable t) {
                    Timber.e(t);
                }
            }
        });
    }

    /**
     * Returns null before Init. If waiting on the UI-thread task fails, getData is called again
     * directly on the caller's thread.
     */
    public static String RequestDataApp() {
        if(!isInit) return null;
        FutureTask<String> futureTask = new FutureTask<>(new Callable<String>() {
            public String call() throws Exception {
                return AppDataProvider.getData();
            }
        });
        activity.runOnUiThread(futureTask);
        try {
            return futureTask.get();
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return AppDataProvider.getData();
    }

}
