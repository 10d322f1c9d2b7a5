/*
 * Robolectric tests for the mediation layer behind UnityBridge: Init_Data parsing into AdConfig
 * and PosAdStore, banner placement, interstitial and rewarded flows, app-open ads, lifecycle and
 * network handling, and managers that try adapters in Sort order and fall through on failure or
 * timeout. Tests either run against a StandInServer through initAll or offline with only Unity's
 * JSON through initOffline. Several read package-private fields such as handler, adapters, ads and
 * currentAd to watch state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.VelviVel.house.ads.Unity.UnityBridge;
import com.VelviVel.house.ads.model.PosAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import example.UnityHostActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * One entry per network, each ID naming the formats it covers, with Sort 1 to 4 setting the
     * order the adapters are tried in.
     */
    private static final String ALL_NETWORKS = "{\"test_ads\":\"0\",\"delay\":\"0\",\"data\":["
            + "{\"ID\":\"ADMOB_BANNER_INTER_REWARD\",\"UnitID\":\"admob-unit\",\"Sort\":1},"
            + "{\"ID\":\"APPLOVIN_BANNER_INTER_REWARD\",\"UnitID\":\"max-unit\",\"Sort\":2},"
            + "{\"ID\":\"STARTAPP_BANNER\",\"UnitID\":\"startapp-id\",\"Sort\":3},"
            + "{\"ID\":\"UNITY_BANNER\",\"UnitID\":\"unity-game\",\"Sort\":4}]}";

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    private StandInServer server;
    /**
     * The controller is kept so tests can drive the activity through pause, stop, start and resume
     * later.
     */
    private ActivityController<UnityHostActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetState();
        controller = Robolectric.buildActivity(UnityHostActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Only tests that called initAll or started a server themselves have one to stop.
        if (server != null) server.stop();
    }

    /** Init against the stand-in server, so the house ads have their list, then Unity's ad JSON. */
    private void initAll() throws Exception {
        server = TestSupport.startServer(TestSupport.dataDir(temp.getRoot(), null));
        UnityBridge.Init(activity);
        // Init_Data is sent only after the server's house list has arrived, so the house adapters
        // have ads to show.
        TestSupport.waitFor(() -> !CustomAdManager.banners.isEmpty());
        UnityBridge.Init_Data(ALL_NETWORKS);
        // Unity Ads and MAX start asynchronously after Init_Data, so both flags are awaited.
        TestSupport.waitFor(() -> UnityAdsHelper.initialized && AdEnabledFlags.maxEnabled);
    }

    /** Init with the server down, so only Unity's ad JSON configures the ads. */
    private void initOffline(String adJson) throws Exception {
        UnityBridge.Init(activity);
        UnityBridge.Init_Data(adJson);
        // Draining the main looper lets the work posted by Init and Init_Data run before the test
        // continues.
        TestSupport.waitForIdle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridgeField(String name) throws Exception {
        // Reads a private static field of UnityBridge by name. The unchecked cast fails only when
        // the value is later used as another type.
        Field field = UnityBridge.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    private View shownBanner() {
        // The banner container is taken as the last child of the content view. A banner counts as
        // shown only while that container is visible and holds a view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0 ? container.getChildAt(0) : null;
    }

    @Test
    public void initDataSetsTheUnitsAndOrderThenStartsTheSdks() throws Exception {
        // The ID picks the key: APPLOVIN_BANNER becomes cc1 and UNITY_REWARD becomes gg3. Both
        // ADMOB_INTER and STARTAPP_INTER land in interstitialPosAds.
        initOffline("{\"test_ads\":\"1\",\"delay\":\"30\",\"data\":["
                + "{\"ID\":\"ADMOB_INTER\",\"UnitID\":\"inter-unit\",\"Sort\":2},"
                + "{\"ID\":\"APPLOVIN_BANNER\",\"UnitID\":\"max-banner\",\"Sort\":1},"
                + "{\"ID\":\"UNITY_REWARD\",\"UnitID\":\"unity-game\",\"Sort\":3},"
                + "{\"ID\":\"STARTAPP_INTER\",\"UnitID\":\"startapp-id\",\"Sort\":1}]}");
        // The delay string "30" is parsed to 30 seconds.
        assertEquals(30, AdConfig.delaySeconds);
        assertEquals("inter-unit", AdConfig.admobInterId);
        assertEquals("max-banner", AdConfig.applovinBannerId);
        assertEquals("unity-game", AdConfig.unityId);
        assertEquals("startapp-id", AdConfig.startAppId);
        assertEquals("cc1", PosAdStore.bannerPosAds.get(0).ID);
        assertEquals(2, PosAdStore.interstitialPosAds.size());
        assertEquals("gg3", PosAdStore.rewardPosAds.get(0).ID);
        // The SDKs start asynchronously after the config is parsed, so their flags are polled.
        TestSupport.waitFor(() -> UnityAdsHelper.initialized && AdEnabledFlags.maxEnabled && AdsInitializer.initCompleted);
        // StartApp's flag is checked without a wait, once the other SDKs are done.
        assertTrue(StartAppInitializer.initialized);
    }

    @Test
    public void createBannerAdsShowsTheLoadedBannerAtThePositionAndSize() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_BANNER\",\"UnitID\":\"banner-unit\",\"Sort\":1}]}");
        // MEDIUM_BANNER at ATAS_KIRI gives a banner 300 dp wide, placed at the top left.
        UnityBridge.CreateBannerAds("MEDIUM_BANNER", "ATAS_KIRI");
        TestSupport.waitFor(() -> shownBanner() != null);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shownBanner().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        float density = activity.getResources().getDisplayMetrics().density;
        // The width is in pixels: 300 dp times the density, rounded, so at density 2 it is 600.
        assertEquals(Math.round(300 * density), params.width);

        UnityBridge.HideBanner();
        TestSupport.waitForIdle();
        // HideBanner leaves no banner visible, and ShowBanner brings one back.
        assertNull(shownBanner());
        UnityBridge.ShowBanner();
        TestSupport.waitFor(() -> shownBanner() != null);
    }

    @Test
    public void aBannerAskedForBeforeTheServerConfigArrivesIsShownOnceItDoes() throws Exception {
        server = TestSupport.startServer(TestSupport.dataDir(temp.getRoot(), null));
        UnityBridge.Init(activity);
        // The banner is requested before the server config has arrived, and it must still appear
        // once that config sets the unit.
        UnityBridge.CreateBannerAds("BANNER", "BAWAH_TENGAH");
        TestSupport.waitFor(() -> shownBanner() != null);
        // This unit id comes from the server's data directory, since no Init_Data call was made.
        assertEquals("admob-banner-unit", AdConfig.admobBannerId);
    }

    @Test
    public void anUnknownBannerTypeOrPositionNameBuildsNoBanner() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_BANNER\",\"UnitID\":\"banner-unit\",\"Sort\":1}]}");
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // Each pair has one unknown name: the size in the first, the position in the second.
        for (String[] names : new String[][]{{"HUGE", "ATAS_KIRI"}, {"BANNER", "SIDEWAYS"}}) {
            try {
                UnityBridge.CreateBannerAds(names[0], names[1]);
                fail("accepted " + Arrays.toString(names));
            } catch (IllegalArgumentException expected) {
                TestSupport.waitForIdle();
            }
        }
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void interstitialsAreCreatedReadiedAndShown() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_INTER\",\"UnitID\":\"inter-unit\",\"Sort\":1}]}");
        UnityBridge.CreateInterstitialAds();
        TestSupport.waitFor(UnityBridge::InterstitialIsReady);
        UnityBridge.ShowInterstitialAds();
        // Showing clears readiness at once, before the ad has closed.
        assertFalse(UnityBridge.InterstitialIsReady());
        TestSupport.waitForIdle();
        // A show records its time in AdConfig.lastShownTime, which later shows are throttled
        // against.
        assertTrue(AdConfig.lastShownTime > 0);
        // Closing the shown ad loads the next one.
        TestSupport.waitFor(UnityBridge::InterstitialIsReady);
    }

    @Test
    public void theRewardedAdTellsUnityWhetherTheUserWasRewarded() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_REWARD\",\"UnitID\":\"reward-unit\",\"Sort\":1}]}");
        // Asked to show before any rewarded ad was created: nothing happens.
        UnityBridge.ShowRewardVideo();
        TestSupport.waitForIdle();
        assertTrue(UnityPlayer.messages.isEmpty());
        UnityBridge.CreateVideoRewardAds();
        TestSupport.waitFor(UnityBridge::IsRewardReady);
        UnityBridge.ShowRewardVideo();
        TestSupport.waitFor(() -> !UnityPlayer.messages.isEmpty());
        // The argument is 1 when the user was rewarded and 0 when not, as the second show shows.
        assertEquals("AdsPlatformController.Android_OnRewardClosed(1)", UnityPlayer.messages.get(0));

        // A second show within the delay closes at once, unrewarded.
        AdConfig.delaySeconds = 20;
        UnityBridge.IsRewardReady();
        UnityBridge.ShowRewardVideo();
        TestSupport.waitFor(() -> UnityPlayer.messages.size() == 2);
        assertEquals("AdsPlatformController.Android_OnRewardClosed(0)", UnityPlayer.messages.get(1));
    }

    @Test
    public void pauseDropsQueuedLoadsResumeRefreshesAndDestroyRemovesTheBanner() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_BANNER_INTER_REWARD\",\"UnitID\":\"unit\",\"Sort\":1}]}");
        UnityBridge.CreateBannerAds("BANNER", "BAWAH_TENGAH");
        TestSupport.waitFor(() -> shownBanner() != null);
        UnityBridge.CreateInterstitialAds();
        UnityBridge.CreateVideoRewardAds();
        InterstitialAdManager interstitial = bridgeField("hInterstitial");
        // The managers are read from UnityBridge's private fields hInterstitial and hReward.
        RewardedAdManager rewarded = bridgeField("hReward");
        // The first loads are queued from the background executor; the main looper is not run.
        long end = System.currentTimeMillis() + 10000;
        // Polls real time, for at most 10 s, until both handlers hold a message with what 0.
        while (!interstitial.handler.hasMessages(0) || !rewarded.handler.hasMessages(0)) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // onPause removes those queued loads, so neither ad is loaded afterward.
        UnityBridge.onPause();
        TestSupport.waitForIdle();
        assertFalse(interstitial.isAdLoaded() || rewarded.adLoaded);
        // onResume schedules the loads again, and the banner stays in place.
        UnityBridge.onResume();
        TestSupport.waitFor(() -> interstitial.isAdLoaded() && rewarded.adLoaded);
        assertNotNull(shownBanner());
        // onDestroy removes the banner from the container.
        UnityBridge.onDestroy();
        TestSupport.waitForIdle();
        assertNull(shownBanner());
    }

    @Test
    public void theAppOpenAdLoadsOnStartAndShowsOnResumeOnceTheLongDelayPassed() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_APPOPEN\",\"UnitID\":\"open-unit\",\"Sort\":1}]}");
        // Stored by the server config as "ii1"; restoreSavedAds hands it to admobAppId.
        PrefsHelper.putString(activity, "ii1", "open-unit");
        // restoreSavedAds copies the stored ids, including ii1, into AdConfig.
        AdsConfigManager.restoreSavedAds(activity);
        // Going through pause, stop and start brings the app back to the foreground, which is when
        // the app-open ad loads.
        controller.pause().stop().start();
        TestSupport.waitForIdle();
        // Loaded on start, but within the long delay (three times 20 s) a resume does not show it.
        long recent = System.currentTimeMillis() - 1000;
        // One second ago is within the long delay, so the resume must leave lastShownTime
        // unchanged.
        AdConfig.lastShownTime = recent;
        controller.resume();
        TestSupport.waitForIdle();
        assertEquals(recent, AdConfig.lastShownTime);

        // Moving it back 60 s more makes 61 s in all, past the 60 s long delay, so the next resume
        // shows the ad and updates the time.
        AdConfig.lastShownTime = recent - 60000;
        controller.pause().resume();
        TestSupport.waitForIdle();
        assertTrue(AdConfig.lastShownTime > recent);
    }

    @Test
    public void anAppOpenAdThatFailsToShowIsDroppedAndAFreshOneLoaded() throws Exception {
        initOffline("{\"data\":[]}");
        AdConfig.admobAppId = "open-unit";
        AppOpenAdManager manager = new AppOpenAdManager();
        manager.loadAd(activity);
        TestSupport.waitFor(() -> manager.appOpenAd != null);
        AppOpenAd spent = manager.appOpenAd;
        // Used up already, so showing it fails.
        spent.show(activity);
        // Zeroing lastShownTime lifts the throttle for this show.
        AdConfig.lastShownTime = 0;
        manager.showAd(activity);
        TestSupport.waitForIdle();
        manager.showAd(activity);
        // The failed show must drop the spent ad and load a new one, so appOpenAd ends up as a
        // different instance.
        TestSupport.waitFor(() -> manager.appOpenAd != null && manager.appOpenAd != spent);
    }

    @Test
    public void loadsThatFoundNoNetworkStartAgainOnceItIsBack() throws Exception {
        AdConfig.admobBannerId = "banner-unit";
        AdConfig.admobInterId = "inter-unit";
        AdConfig.admobRewardId = "reward-unit";
        PosAdStore.bannerPosAds = Collections.singletonList(new PosAds("ii2", 1));
        PosAdStore.interstitialPosAds = Collections.singletonList(new PosAds("ii3", 1));
        PosAdStore.rewardPosAds = Collections.singletonList(new PosAds("ii4", 1));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline. The original NetworkInfo is kept so
        // it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BannerAdManager banner = new BannerAdManager(activity);
        InterstitialAdManager interstitial = new InterstitialAdManager(activity);
        RewardedAdManager rewarded = new RewardedAdManager(activity);
        // The first loads are queued from the background executor, then run with no network.
        long end = System.currentTimeMillis() + 10000;
        while (!banner.handler.hasMessages(0) || !interstitial.handler.hasMessages(0) || !rewarded.handler.hasMessages(0)) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The queued loads now run and find no network.
        TestSupport.waitForIdle();
        // With the network back, each manager is asked to load again, and all three must succeed.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        banner.requestLoad();
        interstitial.scheduleLoad();
        rewarded.scheduleLoad();
        TestSupport.waitFor(() -> banner.adLoaded && interstitial.isAdLoaded() && rewarded.adLoaded);
        // Destroying the banner removes its view and pending work before the test ends.
        banner.destroy();
    }

    @Test
    public void anInterstitialThatFailsToShowClosesAndTheNextOneLoads() throws Exception {
        AdConfig.admobInterId = "inter-unit";
        PosAdStore.interstitialPosAds = Collections.singletonList(new PosAds("ii3", 1));
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        TestSupport.waitFor(manager::isAdLoaded);
        // Used up already, so showing it fails.
        ((AdMobInterstitialAd) manager.adapters.get(0)).interstitialAd.show(activity);
        manager.showAd();
        // The failed show still clears readiness at once, and the next load follows.
        assertFalse(manager.isAdLoaded());
        TestSupport.waitFor(manager::isAdLoaded);
    }

    @Test
    public void aShownUnityAdIsSpentAndAFailedShowStillCloses() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"UNITY_INTER_REWARD\",\"UnitID\":\"unity-game\",\"Sort\":1}]}");
        TestSupport.waitFor(() -> UnityAdsHelper.initialized);
        TestSupport.Recorder first = new TestSupport.Recorder(), second = new TestSupport.Recorder(), reward = new TestSupport.Recorder();
        UnityInterstitialAd firstAd = new UnityInterstitialAd(), secondAd = new UnityInterstitialAd();
        UnityRewardedAd rewardedAd = new UnityRewardedAd();
        // Each ad gets one Recorder for both its load and its show events.
        firstAd.load(activity, first, first);
        secondAd.load(activity, second, second);
        rewardedAd.load(activity, reward, reward);
        TestSupport.waitFor(() -> firstAd.isReady() && secondAd.isReady() && rewardedAd.isReady());
        firstAd.show(activity);
        rewardedAd.show(activity);
        TestSupport.waitFor(() -> first.events.contains("closed") && reward.events.contains("closed"));
        // A shown Unity ad is spent and is no longer ready.
        assertFalse(firstAd.isReady());
        assertFalse(rewardedAd.isReady());
        // Both interstitials loaded the one placement, which the first show spent.
        secondAd.show(activity);
        // The second interstitial still reports closed although its placement was spent, because a
        // failed show also ends in closed.
        TestSupport.waitFor(() -> second.events.contains("closed"));
    }

    @Test
    public void setOrientationGameTakesOnlyOneAndTwo() {
        // Only 1 and 2 are accepted: 5 is ignored and the earlier 2 stays.
        UnityBridge.SetOrientationGame(2);
        assertEquals(2, AdConfig.orientation);
        UnityBridge.SetOrientationGame(5);
        assertEquals(2, AdConfig.orientation);
        UnityBridge.SetOrientationGame(1);
        assertEquals(1, AdConfig.orientation);
    }

    @Test
    public void everyBannerAdapterLoadsAndShowsThroughItsManager() throws Exception {
        initAll();
        // One id per banner network, each given alone, so the manager can only use that adapter.
        for (String id : new String[]{"ii2", "cc1", "ff1", "gg1", "ll1"}) {
            PosAdStore.bannerPosAds = Collections.singletonList(new PosAds(id, 1));
            final BannerAdManager manager = new BannerAdManager(activity);
            // The banner counts as shown when the container holds the view of the manager's
            // current ad.
            TestSupport.waitFor(() -> manager.currentAd != null && shownBanner() == manager.currentAd.getView());
            assertEquals(id, 1, manager.ads.size());
            // Each manager is destroyed before the next is built, so the last content child is
            // always the current manager's container.
            manager.destroy();
        }
    }

    @Test
    public void everyInterstitialAdapterLoadsShowsAndReloadsThroughItsManager() throws Exception {
        initAll();
        TestSupport.cacheFiles(activity);
        for (String id : new String[]{"ii3", "cc2", "ff2", "gg2", "ll2"}) {
            PosAdStore.interstitialPosAds = Collections.singletonList(new PosAds(id, 1));
            final InterstitialAdManager manager = new InterstitialAdManager(activity);
            TestSupport.waitFor(manager::isAdLoaded);
            // Zeroing the time keeps the delay from blocking this show.
            AdConfig.lastShownTime = 0;
            manager.showAd();
            assertFalse(id, manager.isAdLoaded());
            TestSupport.waitForIdle();
            // Finishing any house screen that the show opened lets the close path run and the
            // reload start.
            TestSupport.finishHouseScreen(activity);
            assertTrue(id, AdConfig.lastShownTime > 0);
            TestSupport.waitFor(manager::isAdLoaded);
            // cancelPending drops this manager's queued work before the next network is tried.
            manager.cancelPending();
        }
    }

    @Test
    public void everyRewardedAdapterRewardsThroughItsManager() throws Exception {
        initAll();
        TestSupport.cacheFiles(activity);
        for (String id : new String[]{"ii4", "cc3", "ff3", "gg3", "ll3"}) {
            PosAdStore.rewardPosAds = Collections.singletonList(new PosAds(id, 1));
            final RewardedAdManager manager = new RewardedAdManager(activity);
            TestSupport.waitFor(manager::isAdReady);
            final boolean[] closed = new boolean[2];
            // The callback marks the close in closed[0] and whether the user was rewarded in
            // closed[1].
            manager.showAd(rewarded -> { closed[0] = true; closed[1] = rewarded; });
            TestSupport.waitForIdle();
            TestSupport.finishHouseScreen(activity);
            TestSupport.waitFor(() -> closed[0]);
            assertTrue(id, closed[1]);
            manager.cancelPending();
        }
    }

    @Test
    public void aFailedAdapterFallsThroughToTheNext() throws Exception {
        // With StartApp not initialized, the ff1 adapter fails, and the manager moves on to ii2.
        StartAppInitializer.initialized = false;
        AdConfig.startAppId = "startapp-id";
        AdConfig.admobBannerId = "banner-unit";
        PosAdStore.bannerPosAds = Arrays.asList(new PosAds("ff1", 1), new PosAds("ii2", 2));
        BannerAdManager manager = new BannerAdManager(activity);
        TestSupport.waitFor(() -> manager.currentAd != null);
        assertEquals("ADMOB BANNER", manager.currentAd.getName());
    }

    @Test
    public void anAdapterThatNeverAnswersFallsThroughAtTheTimeout() throws Exception {
        // With MAX disabled, the cc1 adapter's load never answers, so only its timeout moves the
        // manager on.
        AdEnabledFlags.maxEnabled = false;
        AdConfig.applovinBannerId = "max-unit";
        AdConfig.admobBannerId = "banner-unit";
        PosAdStore.bannerPosAds = Arrays.asList(new PosAds("cc1", 1), new PosAds("ii2", 2));
        BannerAdManager manager = new BannerAdManager(activity);
        // The MAX adapter's load has started and armed its timeout.
        TestSupport.waitFor(() -> manager.ads.get(0).handler.hasMessages(BaseAd.messageWhat));
        assertNull(manager.currentAd);
        // Advancing the paused main clock by loadTimeoutMillis + 1 fires that timeout, after which
        // ii2 loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseAd.loadTimeoutMillis + 1));
        TestSupport.waitFor(() -> manager.currentAd != null);
        assertEquals("ADMOB BANNER", manager.currentAd.getName());
    }

    @Test
    public void adaptersAreOrderedBySortAndOnlyConfiguredOnesAreBuilt() throws Exception {
        AdConfig.admobBannerId = "banner-unit";
        AdConfig.startAppId = "startapp-id";
        AdConfig.unityId = "";
        // Sorting 0, 1, 5 gives gg1, ff1, ii2. gg1 is not built because unityId is empty, which
        // leaves StartApp and then AdMob.
        PosAdStore.bannerPosAds = Arrays.asList(new PosAds("ii2", 5), new PosAds("gg1", 0), new PosAds("ff1", 1));
        BannerAdManager manager = new BannerAdManager(activity);
        assertEquals(2, manager.ads.size());
        assertEquals("STARTAPP BANNER", manager.ads.get(0).getName());
        assertEquals("ADMOB BANNER", manager.ads.get(1).getName());
        manager.destroy();
    }

    @Test
    public void interstitialShowsAreThrottledByTheDelay() throws Exception {
        AdConfig.admobInterId = "inter-unit";
        PosAdStore.interstitialPosAds = Collections.singletonList(new PosAds("ii3", 1));
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        TestSupport.waitFor(manager::isAdLoaded);
        // 5 s after the last show is within the delay, so showAd shows nothing and the adapter
        // stays ready.
        manager.lastShownTime = System.currentTimeMillis() - 5000;
        manager.showAd();
        assertTrue(manager.adapters.get(0).isReady());
        // 21 s after the last show is past the delay, so the ad is shown and the adapter is no
        // longer ready.
        manager.lastShownTime = System.currentTimeMillis() - 21000;
        manager.showAd();
        assertFalse(manager.adapters.get(0).isReady());
    }
}
