package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.VelviVel.house.R;
import com.VelviVel.house.ads.Unity.UnityBridge;
import com.VelviVel.house.ads.model.PosAds;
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
    private static final String ALL_NETWORKS = "{\"test_ads\":\"0\",\"delay\":\"0\",\"data\":["
            + "{\"ID\":\"ADMOB_BANNER_INTER_REWARD\",\"UnitID\":\"admob-unit\",\"Sort\":1},"
            + "{\"ID\":\"APPLOVIN_BANNER_INTER_REWARD\",\"UnitID\":\"max-unit\",\"Sort\":2},"
            + "{\"ID\":\"STARTAPP_BANNER\",\"UnitID\":\"startapp-id\",\"Sort\":3},"
            + "{\"ID\":\"UNITY_BANNER\",\"UnitID\":\"unity-game\",\"Sort\":4}]}";

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    private StandInServer server;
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
        if (server != null) server.stop();
    }

    /** Init against the stand-in server, so the house ads have their list, then Unity's ad JSON. */
    private void initAll() throws Exception {
        server = TestSupport.startServer(TestSupport.dataDir(temp.getRoot(), null));
        UnityBridge.Init(activity);
        TestSupport.waitFor(() -> !CustomAdManager.banners.isEmpty());
        UnityBridge.Init_Data(ALL_NETWORKS);
        TestSupport.waitFor(() -> UnityAdsHelper.initialized && AdEnabledFlags.maxEnabled);
    }

    /** Init with the server down, so only Unity's ad JSON configures the ads. */
    private void initOffline(String adJson) throws Exception {
        UnityBridge.Init(activity);
        UnityBridge.Init_Data(adJson);
        TestSupport.waitForIdle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridgeField(String name) throws Exception {
        Field field = UnityBridge.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    private View shownBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0 ? container.getChildAt(0) : null;
    }

    /** Plays a house ad's screen, if one was started, to its end and closes it. */
    @SuppressWarnings("unchecked")
    private void finishHouseScreen() throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return;
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        VideoView video = shown.findViewById(R.id.video_view);
        if (video != null) shadowOf(video).getOnCompletionListener().onCompletion(null);
        shown.findViewById(R.id.button_close).performClick();
        TestSupport.waitForIdle();
    }

    @Test
    public void initDataSetsTheUnitsAndOrderThenStartsTheSdks() throws Exception {
        initOffline("{\"test_ads\":\"1\",\"delay\":\"30\",\"data\":["
                + "{\"ID\":\"ADMOB_INTER\",\"UnitID\":\"inter-unit\",\"Sort\":2},"
                + "{\"ID\":\"APPLOVIN_BANNER\",\"UnitID\":\"max-banner\",\"Sort\":1},"
                + "{\"ID\":\"UNITY_REWARD\",\"UnitID\":\"unity-game\",\"Sort\":3},"
                + "{\"ID\":\"STARTAPP_INTER\",\"UnitID\":\"startapp-id\",\"Sort\":1}]}");
        assertEquals(30, AdConfig.delaySeconds);
        assertEquals("inter-unit", AdConfig.admobInterId);
        assertEquals("max-banner", AdConfig.applovinBannerId);
        assertEquals("unity-game", AdConfig.unityId);
        assertEquals("startapp-id", AdConfig.startAppId);
        assertEquals("cc1", PosAdStore.pendingPosAds.get(0).ID);
        assertEquals(2, PosAdStore.cachedPosAds.size());
        assertEquals("gg3", PosAdStore.shownPosAds.get(0).ID);
        TestSupport.waitFor(() -> UnityAdsHelper.initialized && AdEnabledFlags.maxEnabled && AdsInitializer.initCompleted);
        assertTrue(StartAppInitializer.initialized);
    }

    @Test
    public void createBannerAdsShowsTheLoadedBannerAtThePositionAndSize() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_BANNER\",\"UnitID\":\"banner-unit\",\"Sort\":1}]}");
        UnityBridge.CreateBannerAds("MEDIUM_BANNER", "ATAS_KIRI");
        TestSupport.waitFor(() -> shownBanner() != null);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shownBanner().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * density), params.width);

        UnityBridge.HideBanner();
        TestSupport.waitForIdle();
        assertNull(shownBanner());
        UnityBridge.ShowBanner();
        TestSupport.waitFor(() -> shownBanner() != null);
    }

    @Test
    public void aBannerAskedForBeforeTheServerConfigArrivesIsShownOnceItDoes() throws Exception {
        server = TestSupport.startServer(TestSupport.dataDir(temp.getRoot(), null));
        UnityBridge.Init(activity);
        UnityBridge.CreateBannerAds("BANNER", "BAWAH_TENGAH");
        TestSupport.waitFor(() -> shownBanner() != null);
        assertEquals("admob-banner-unit", AdConfig.admobBannerId);
    }

    @Test
    public void anUnknownBannerTypeOrPositionNameBuildsNoBanner() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_BANNER\",\"UnitID\":\"banner-unit\",\"Sort\":1}]}");
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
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
        assertFalse(UnityBridge.InterstitialIsReady());
        TestSupport.waitForIdle();
        assertTrue(AdConfig.lastShownTime > 0);
        // Closing the shown ad loads the next one.
        TestSupport.waitFor(UnityBridge::InterstitialIsReady);
    }

    @Test
    public void theRewardedAdTellsUnityWhetherTheUserWasRewarded() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_REWARD\",\"UnitID\":\"reward-unit\",\"Sort\":1}]}");
        UnityBridge.CreateVideoRewardAds();
        TestSupport.waitFor(UnityBridge::IsRewardReady);
        UnityBridge.ShowRewardVideo();
        TestSupport.waitFor(() -> !UnityPlayer.messages.isEmpty());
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
        RewardedAdManager rewarded = bridgeField("hReward");
        // The first loads are queued from the background executor; the main looper is not run.
        long end = System.currentTimeMillis() + 10000;
        while (!interstitial.handler.hasMessages(0) || !rewarded.handler.hasMessages(0)) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        UnityBridge.onPause();
        TestSupport.waitForIdle();
        assertFalse(interstitial.isAdLoaded() || rewarded.adLoaded);
        UnityBridge.onResume();
        TestSupport.waitFor(() -> interstitial.isAdLoaded() && rewarded.adLoaded);
        assertNotNull(shownBanner());
        UnityBridge.onDestroy();
        TestSupport.waitForIdle();
        assertNull(shownBanner());
    }

    @Test
    public void theAppOpenAdLoadsOnStartAndShowsOnResumeOnceTheLongDelayPassed() throws Exception {
        initOffline("{\"data\":[{\"ID\":\"ADMOB_APPOPEN\",\"UnitID\":\"open-unit\",\"Sort\":1}]}");
        // Stored by the server config as "ii1"; restoreSavedAds hands it to admobAppId.
        PrefsHelper.putString(activity, "ii1", "open-unit");
        AdsConfigManager.restoreSavedAds(activity);
        controller.pause().stop().start();
        TestSupport.waitForIdle();
        // Loaded on start, but within the long delay (three times 20 s) a resume does not show it.
        long recent = System.currentTimeMillis() - 1000;
        AdConfig.lastShownTime = recent;
        controller.resume();
        TestSupport.waitForIdle();
        assertEquals(recent, AdConfig.lastShownTime);

        AdConfig.lastShownTime = recent - 60000;
        controller.pause().resume();
        TestSupport.waitForIdle();
        assertTrue(AdConfig.lastShownTime > recent);
    }

    @Test
    public void setOrientationGameTakesOnlyOneAndTwo() {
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
        for (String id : new String[]{"ii2", "cc1", "ff1", "gg1", "ll1"}) {
            PosAdStore.pendingPosAds = Collections.singletonList(new PosAds(id, 1));
            final BannerAdManager manager = new BannerAdManager(activity);
            TestSupport.waitFor(() -> manager.currentAd != null && shownBanner() == manager.currentAd.getView());
            assertEquals(id, 1, manager.ads.size());
            manager.destroy();
        }
    }

    @Test
    public void everyInterstitialAdapterLoadsShowsAndReloadsThroughItsManager() throws Exception {
        initAll();
        TestSupport.cacheFiles(activity);
        for (String id : new String[]{"ii3", "cc2", "ff2", "gg2", "ll2"}) {
            PosAdStore.cachedPosAds = Collections.singletonList(new PosAds(id, 1));
            final InterstitialAdManager manager = new InterstitialAdManager(activity);
            TestSupport.waitFor(manager::isAdLoaded);
            AdConfig.lastShownTime = 0;
            manager.showAd();
            assertFalse(id, manager.isAdLoaded());
            TestSupport.waitForIdle();
            finishHouseScreen();
            assertTrue(id, AdConfig.lastShownTime > 0);
            TestSupport.waitFor(manager::isAdLoaded);
            manager.cancelPending();
        }
    }

    @Test
    public void everyRewardedAdapterRewardsThroughItsManager() throws Exception {
        initAll();
        TestSupport.cacheFiles(activity);
        for (String id : new String[]{"ii4", "cc3", "ff3", "gg3", "ll3"}) {
            PosAdStore.shownPosAds = Collections.singletonList(new PosAds(id, 1));
            final RewardedAdManager manager = new RewardedAdManager(activity);
            TestSupport.waitFor(manager::isAdReady);
            final boolean[] closed = new boolean[2];
            manager.showAd(rewarded -> { closed[0] = true; closed[1] = rewarded; });
            TestSupport.waitForIdle();
            finishHouseScreen();
            TestSupport.waitFor(() -> closed[0]);
            assertTrue(id, closed[1]);
            manager.cancelPending();
        }
    }

    @Test
    public void aFailedAdapterFallsThroughToTheNext() throws Exception {
        StartAppInitializer.initialized = false;
        AdConfig.startAppId = "startapp-id";
        AdConfig.admobBannerId = "banner-unit";
        PosAdStore.pendingPosAds = Arrays.asList(new PosAds("ff1", 1), new PosAds("ii2", 2));
        BannerAdManager manager = new BannerAdManager(activity);
        TestSupport.waitFor(() -> manager.currentAd != null);
        assertEquals("ADMOB BANNER", manager.currentAd.getName());
    }

    @Test
    public void anAdapterThatNeverAnswersFallsThroughAtTheTimeout() throws Exception {
        AdEnabledFlags.maxEnabled = false;
        AdConfig.applovinBannerId = "max-unit";
        AdConfig.admobBannerId = "banner-unit";
        PosAdStore.pendingPosAds = Arrays.asList(new PosAds("cc1", 1), new PosAds("ii2", 2));
        BannerAdManager manager = new BannerAdManager(activity);
        // The MAX adapter's load has started and armed its timeout.
        TestSupport.waitFor(() -> manager.ads.get(0).handler.hasMessages(BaseAd.messageWhat));
        assertNull(manager.currentAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseAd.loadTimeoutMillis + 1));
        TestSupport.waitFor(() -> manager.currentAd != null);
        assertEquals("ADMOB BANNER", manager.currentAd.getName());
    }

    @Test
    public void adaptersAreOrderedBySortAndOnlyConfiguredOnesAreBuilt() throws Exception {
        AdConfig.admobBannerId = "banner-unit";
        AdConfig.startAppId = "startapp-id";
        AdConfig.unityId = "";
        PosAdStore.pendingPosAds = Arrays.asList(new PosAds("ii2", 5), new PosAds("gg1", 0), new PosAds("ff1", 1));
        BannerAdManager manager = new BannerAdManager(activity);
        assertEquals(2, manager.ads.size());
        assertEquals("STARTAPP BANNER", manager.ads.get(0).getName());
        assertEquals("ADMOB BANNER", manager.ads.get(1).getName());
        manager.destroy();
    }

    @Test
    public void interstitialShowsAreThrottledByTheDelay() throws Exception {
        AdConfig.admobInterId = "inter-unit";
        PosAdStore.cachedPosAds = Collections.singletonList(new PosAds("ii3", 1));
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        TestSupport.waitFor(manager::isAdLoaded);
        manager.lastShownTime = System.currentTimeMillis() - 5000;
        manager.showAd();
        assertTrue(manager.adapters.get(0).isReady());
        manager.lastShownTime = System.currentTimeMillis() - 21000;
        manager.showAd();
        assertFalse(manager.adapters.get(0).isReady());
    }
}
