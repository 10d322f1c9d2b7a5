/*
 * Robolectric tests for the house (cross-promotion) ads: the list stored under mmm5 and parsed by
 * CustomAdManager, file caching by CustomAdCacheDownloader, and the banner, interstitial, video,
 * rewarded and native-dialog formats, from load through the screen each opens to the events it
 * reports. Each test gets a fresh activity and its own StandInServer on a temporary data
 * directory. base holds the server's base URL, so entries can point at its files/ paths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;
import android.widget.VideoView;

import com.VelviVel.house.R;
import com.VelviVel.house.ads.Unity.UnityBridge;
import com.VelviVel.sdk.Network.HouseAds.Ads.InterstitialActivityLandscape;
import com.VelviVel.sdk.Network.HouseAds.Ads.InterstitialActivityPotrait;
import com.VelviVel.sdk.Network.HouseAds.Ads.VideoActivityPotrait;
import com.squareup.picasso.PicassoProvider;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.UnityHostActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    private StandInServer server;
    private String base;
    private Activity activity;
    /**
     * The recorder's callbacks append short words here in order, so a test can assert the exact
     * sequence of events.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetState();
        activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
        server = TestSupport.startServer(TestSupport.dataDir(temp.getRoot(), null));
        // Entries built from base make every icon, image and video URL resolve against the server
        // running for this test.
        base = RetrofitProvider.baseUrl;
    }

    @After
    public void tearDown() {
        // Every test starts its own server, so each one is stopped here, including one restarted
        // inside a test.
        server.stop();
    }

    private void initBridge() throws Exception {
        UnityBridge.Init(activity);
        // Init loads the house list from the server asynchronously, and a non-empty nativeAds list
        // shows it has been parsed.
        TestSupport.waitFor(() -> !CustomAdManager.nativeAds.isEmpty());
    }

    /** Stores a cross-promotion list as the server sends it, then parses it. */
    private void storeList(String entries) {
        // The entries are wrapped in a JSON array and Base64-encoded with NO_WRAP, so the encoded
        // text has no line breaks inside the JSON string. It is then stored as the data field
        // under mmm5.
        String payload = Base64.encodeToString(("[" + entries + "]").getBytes(), Base64.NO_WRAP);
        PrefsHelper.putString(activity, "mmm5", "{\"data\":\"" + payload + "\"}");
        // loadCustomAds parses mmm5 before it returns, which is why the tests can assert on
        // CustomAdManager's lists right after storeList.
        CustomAdManager.loadCustomAds(activity);
    }

    private static String entry(String pkg, String title, String icon, String imgL, String imgP, String videoL, String videoP) {
        // Builds one list entry with the fixed id "1" and a fixed description. An empty string
        // leaves that image or video absent, which decides the ad's orientation mask and whether a
        // video ad exists.
        return "{\"id\":\"1\",\"paket\":\"" + pkg + "\",\"title\":\"" + title + "\",\"deskripsi\":\"About it\",\"icon\":\"" + icon
                + "\",\"img_lands\":\"" + imgL + "\",\"img_potr\":\"" + imgP + "\",\"url_v_l\":\"" + videoL + "\",\"url_v_p\":\"" + videoP + "\"}";
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Takes the intent the host activity started, checks that it targets the expected screen
        // class, then builds that screen from the same intent so its views can be inspected. If
        // nothing was started, the intent is null and the call fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private HouseAdListener recorder() {
        // Records each of the five HouseAdListener events as a short word in events.
        return new HouseAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(String error) { events.add("failed"); }
            public void onAdShown() { events.add("shown"); }
            public void onAdClosed() { events.add("closed"); }
            public void onApplicationLeft() { events.add("left"); }
        };
    }

    @Test
    public void loadBannerJsonSendsTheBannerWithItsLocalImageOnceAtATime() throws Exception {
        initBridge();
        TestSupport.cacheFiles(activity);
        // Unity asks twice before the first banner reaches the UI thread.
        TestSupport.onUnityThread(() -> {
            UnityBridge.LoadBannerJson();
            UnityBridge.LoadBannerJson();
        });
        TestSupport.waitForIdle();
        // Only one message arrives: the second request, made while the first was still pending,
        // sent nothing.
        assertEquals(1, UnityPlayer.messages.size());
        String message = UnityPlayer.messages.get(0);
        assertTrue(message, message.startsWith("AdsPlatformController.Android_BannerJson("));
        // The JSON argument sits between the first '(' and the final ')', so
        // Android_BannerJson({...}) yields {...}.
        JSONObject banner = new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
        assertEquals("com.example.puzzle", banner.getString("com"));
        // imgUrl holds the path of a local cached file rather than a remote URL.
        assertTrue(new File(banner.getString("imgUrl")).isFile());
    }

    @Test
    public void theHouseInterstitialCallsOpenAHouseAdScreen() throws Exception {
        initBridge();
        // ShowHouseAdsInterstitial is retried until some screen is started, since the house
        // interstitial may not be ready on the first calls.
        TestSupport.waitFor(() -> {
            UnityBridge.ShowHouseAdsInterstitial();
            TestSupport.waitForIdle();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        String screen = shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
        // Either the portrait image screen or the portrait video screen may open, and both carry
        // the same title view.
        assertTrue(screen, screen.equals(InterstitialActivityPotrait.class.getName()) || screen.equals(VideoActivityPotrait.class.getName()));
        Activity shown = screen.equals(VideoActivityPotrait.class.getName())
                ? open(VideoActivityPotrait.class) : open(InterstitialActivityPotrait.class);
        assertEquals("Puzzle Quest", ((TextView) shown.findViewById(R.id.houseAds_title)).getText().toString());
    }

    @Test
    public void theImageInterstitialShowsClicksThroughAndReportsItsEvents() throws Exception {
        CustomAdManager.loadCustomAds(activity);
        storeList(entry("com.example.puzzle", "Puzzle", base + "files/icon.png", base + "files/landscape.png", base + "files/portrait.png", "", ""));
        TestSupport.cacheFiles(activity);
        HouseInterstitial interstitial = new HouseInterstitial(activity);
        interstitial.listener = recorder();
        interstitial.load();
        // Loading finishes on other threads, so isReady is polled.
        TestSupport.waitFor(interstitial::isReady);
        interstitial.show();
        InterstitialActivityPotrait screen = open(InterstitialActivityPotrait.class);
        assertEquals("Puzzle", ((TextView) screen.findViewById(R.id.houseAds_title)).getText().toString());
        screen.findViewById(R.id.houseAds_cta).performClick();
        assertEquals("market://details?id=com.example.puzzle", shadowOf(screen).getNextStartedActivity().getDataString());
        // The click-through ends in closed right after shown, and the listener's left callback is
        // not among the recorded events.
        assertEquals(List.of("loaded", "shown", "closed"), events);
    }

    @Test
    public void anImageInterstitialCanBeShownFromItsLoadedCallback() throws Exception {
        storeList(entry("com.example.puzzle", "Puzzle", base + "files/icon.png", "", base + "files/portrait.png", "", ""));
        TestSupport.cacheFiles(activity);
        HouseInterstitial interstitial = new HouseInterstitial(activity);
        interstitial.listener = new HouseAdListener() {
            // Showing from inside onAdLoaded must work, so the ad has to count as ready before
            // this callback runs.
            public void onAdLoaded() { interstitial.show(); }
            public void onAdLoadFailed(String error) { }
            public void onAdShown() { }
            public void onAdClosed() { }
            public void onApplicationLeft() { }
        };
        interstitial.load();
        // open is called straight after load with no wait, so with the files already cached, both
        // the callback and the show happen within load.
        open(InterstitialActivityPotrait.class);
    }

    @Test
    public void aReloadedImageInterstitialWaitsForItsOwnImages() throws Exception {
        storeList(entry("com.example.first", "First", base + "files/icon.png", "", base + "files/portrait.png", "", ""));
        HouseInterstitialAd interstitial = new HouseInterstitialAd(activity);
        interstitial.setup();
        // imagePath is set separately from isLoaded, so both are awaited before the first icon's
        // path is kept.
        TestSupport.waitFor(() -> interstitial.isLoaded() && interstitial.imagePath != null);
        String firstIcon = interstitial.imagePath;
        // The next ad's portrait image is cached already, its icon not yet.
        storeList(entry("com.example.second", "Second", base + "files/landscape.png", "", base + "files/portrait.png", "", ""));
        interstitial.setup();
        interstitial.show();
        // While the second entry's icon is still downloading, show starts nothing rather than
        // showing the first ad's image.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.waitFor(() -> interstitial.imagePath != null);
        interstitial.show();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        // Extra5 carries the title and Extra4 an image path that differs from the first ad's, so
        // the second ad's own image is used.
        assertEquals("Second", shown.getStringExtra("Extra5"));
        assertNotEquals(firstIcon, shown.getStringExtra("Extra4"));
    }

    @Test
    public void houseAdsReloadedFromTheirCloseCallbackKeepTheNewAd() throws Exception {
        storeList(entry("com.example.puzzle", "Puzzle", base + "files/icon.png", base + "files/landscape.png", base + "files/portrait.png",
                base + "files/video.mp4", base + "files/video.mp4"));
        TestSupport.cacheFiles(activity);
        TestSupport.Recorder loads = new TestSupport.Recorder();
        HouseInterstitialAdapter interstitial = new HouseInterstitialAdapter();
        interstitial.load(activity, loads, new TestSupport.Recorder() {
            // The reload made from inside onAdClosed must survive the close handling that follows,
            // so the adapter turns ready again.
            @Override public void onAdClosed() { interstitial.load(activity, loads, this); }
        });
        TestSupport.waitFor(interstitial::isReady);
        interstitial.show(activity);
        // Once the house screen is finished, onAdClosed triggers the reload, and readiness has to
        // come back.
        TestSupport.finishHouseScreen(activity);
        TestSupport.waitFor(interstitial::isReady);

        // The same reload-from-close check, for the rewarded house ad.
        HouseRewardAd rewarded = new HouseRewardAd();
        rewarded.load(activity, loads, new TestSupport.Recorder() {
            @Override public void onAdClosed() { rewarded.load(activity, loads, this); }
        });
        TestSupport.waitFor(rewarded::isReady);
        rewarded.show(activity);
        TestSupport.finishHouseScreen(activity);
        TestSupport.waitFor(rewarded::isReady);
    }

    @Test
    public void aDestroyedHouseBannerDropsItsPendingRebuild() {
        HouseBannerAd banner = new HouseBannerAd();
        banner.loadAd(activity, new TestSupport.Recorder(), new TestSupport.Recorder());
        // loadAd posts timeoutTask on the banner's handler. destroy() must remove it, so no
        // rebuild runs after the banner is gone.
        Runnable rebuild = banner.timeoutTask;
        assertTrue(banner.handler.hasCallbacks(rebuild));
        banner.destroy();
        assertFalse(banner.handler.hasCallbacks(rebuild));
    }

    @Test
    public void theOrientationMaskPicksTheScreen() throws Exception {
        AdConfig.orientation = 2;
        TestSupport.cacheFiles(activity);
        // Both images (mask 3): the game's landscape orientation holds.
        storeList(entry("com.example.puzzle", "Puzzle", base + "files/icon.png", base + "files/landscape.png", base + "files/portrait.png", "", ""));
        // The mask adds 1 for a portrait image and 2 for a landscape one, so an entry with both
        // gives 1 + 2 = 3.
        assertEquals(3, CustomAdManager.interstitials.get(0).getOrientation());
        HouseInterstitial both = new HouseInterstitial(activity);
        both.load();
        TestSupport.waitFor(both::isReady);
        both.show();
        // With mask 3 either screen fits, so the game's orientation value 2 chooses the landscape
        // screen.
        open(InterstitialActivityLandscape.class);

        // A portrait image alone (mask 1) takes the portrait screen.
        storeList(entry("com.example.puzzle", "Puzzle", base + "files/icon.png", "", base + "files/portrait.png", base + "files/video.mp4", ""));
        // With the landscape image empty, the mask is 1 for the portrait image alone.
        assertEquals(1, CustomAdManager.interstitials.get(0).getOrientation());
        // The video entry has only url_v_l set, so its mask is 2.
        assertEquals(2, CustomAdManager.videos.get(0).getOrientation());
        HouseInterstitial portrait = new HouseInterstitial(activity);
        portrait.load();
        TestSupport.waitFor(portrait::isReady);
        portrait.show();
        // Mask 1 forces the portrait screen even though AdConfig.orientation is still 2.
        open(InterstitialActivityPotrait.class);
    }

    @Test
    public void theVideoInterstitialPlaysRewardsAndCloses() throws Exception {
        // The paket field holds a web address here, and the call-to-action opens it as given
        // rather than as a store link.
        storeList(entry("https://example.com/app", "Puzzle", base + "files/icon.png", base + "files/landscape.png", base + "files/portrait.png", "", base + "files/video.mp4"));
        TestSupport.cacheFiles(activity);
        HouseVideoAd video = new HouseVideoAd(activity);
        video.setLoadListener(new AdLoadListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailedToLoad(String error) { events.add("failed"); }
        });
        video.setShowListener(new RewardListener() {
            public void onRewarded() { events.add("rewarded"); }
            public void onAdFailedToShow(String error) { events.add("failed to show"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdShown() { events.add("shown"); }
            public void onAdClosed() { events.add("closed"); }
        });
        video.load();
        TestSupport.waitFor(video::isReady);
        // The argument to show() reaches the video screen as the boolean extra Extra8.
        video.show(true);
        VideoActivityPotrait screen = open(VideoActivityPotrait.class);
        assertTrue(screen.getIntent().getBooleanExtra("Extra8", false));
        VideoView player = screen.findViewById(R.id.video_view);
        // Playback is finished by calling the player's completion listener directly. That
        // completion is what produces the rewarded event.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        screen.findViewById(R.id.houseAds_cta).performClick();
        assertEquals("https://example.com/app", shadowOf(screen).getNextStartedActivity().getDataString());
        // The sequence must be exactly loaded, shown, rewarded, closed, with no clicked event
        // recorded for the call-to-action.
        assertEquals(List.of("loaded", "shown", "rewarded", "closed"), events);
    }

    @Test
    public void theNativeDialogShowsOpensTheStoreAndLoadsTheNextOne() throws Exception {
        // Android creates the manifest's provider as the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.VelviVel.house.com.squareup.picasso");
        initBridge();
        // CreateInterstitialsCP starts the dialog's load, and iconLoaded polls until its icon has
        // arrived.
        UnityBridge.CreateInterstitialsCP();
        TestSupport.waitFor(HouseAdsTest::iconLoaded);
        UnityBridge.ShowInterstitialsCP();
        TestSupport.waitForIdle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Puzzle Quest", ((TextView) dialog.findViewById(R.id.houseAds_title)).getText().toString());
        dialog.findViewById(R.id.houseAds_cta).performClick();
        TestSupport.waitForIdle();
        // The click dismisses the dialog as well as opening the store.
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
        // Closing loads the next dialog, ready to show.
        TestSupport.waitFor(HouseAdsTest::iconLoaded);
        UnityBridge.ShowInterstitialsCP();
        TestSupport.waitForIdle();
        // The second show uses a new dialog instance, not the dismissed one.
        assertNotEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picasso hands its results to the main thread in timed batches: let the clock run. */
    private static boolean iconLoaded() {
        // Each poll moves the paused main-looper clock on by 250 ms before reading the static
        // loaded flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return HouseNativeDialog.loaded;
    }

    @Test
    public void theListDropsBlankTitlesAndIconsSkipsInstalledAppsAndPrefixesRelativeImages() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registers the package with the shadow package manager, so the parser treats it as
        // installed on the device.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // Four entries: a blank title, an empty icon, an installed package, and one valid entry.
        // Only the last one is kept.
        storeList(entry("com.example.notitle", " ", "i.png", "l.png", "", "", "") + ","
                + entry("com.example.noicon", "No icon", "", "l.png", "", "", "") + ","
                + entry("com.example.installed", "Installed", "i.png", "l.png", "", "", "") + ","
                + entry("com.example.kept", "Kept", "i.png", "l.png", "", "", ""));
        assertEquals(1, CustomAdManager.banners.size());
        assertEquals("com.example.kept", CustomAdManager.banners.get(0).getCom());
        String icon = CustomAdManager.banners.get(0).getImgUrl();
        // A relative image name gets the server's image path in front, so i.png becomes a full
        // http URL ending in /T4/api/img/i.png.
        assertTrue(icon, icon.startsWith("http") && icon.endsWith("/T4/api/img/i.png"));
        assertTrue(CustomAdManager.interstitials.get(0).getImgUrlL().endsWith("/T4/api/img/l.png"));
        // No entry has a video URL, so the video list stays empty.
        assertTrue(CustomAdManager.videos.isEmpty());
        // ToString serializes the banner back to JSON with the same com field.
        assertEquals("com.example.kept", new JSONObject(CustomAdManager.banners.get(0).ToString()).getString("com"));

        // An id that is not a whole number ends the list there.
        storeList(entry("com.example.noid", "No id", "i.png", "l.png", "", "", "").replace("\"id\":\"1\"", "\"id\":\"\""));
        // The entry without a whole-number id is the only one, so nothing is kept and banners ends
        // empty.
        assertTrue(CustomAdManager.banners.isEmpty());
    }

    @Test
    public void aCachedFileIsReusedAMissingOneFetchedAgainAndAFailedDownloadReported() throws Exception {
        final String url = base + "files/icon.png";
        final String[] path = new String[1];
        // The listener writes the prepared path, or the word error, into path[0]. Null means no
        // answer has come yet.
        CustomAdCacheDownloader.DownloadListener record = new CustomAdCacheDownloader.DownloadListener() {
            public void onPrepared(String p) { path[0] = p; }
            public void onError() { path[0] = "error"; }
        };
        // Constructing the downloader starts the work. No other call is made.
        new CustomAdCacheDownloader(activity, url, record);
        TestSupport.waitFor(() -> path[0] != null);
        String first = path[0];
        assertTrue(new File(first).isFile());

        path[0] = null;
        new CustomAdCacheDownloader(activity, url, record);
        // A file already in the cache is reported during the constructor itself, so no wait is
        // needed.
        assertEquals(first, path[0]);

        new File(first).delete();
        path[0] = null;
        // With the cached file deleted, the same URL is downloaded again to a new path.
        new CustomAdCacheDownloader(activity, url, record);
        TestSupport.waitFor(() -> path[0] != null);
        assertNotEquals(first, path[0]);
        assertTrue(new File(path[0]).isFile());

        path[0] = null;
        // A file the server does not have ends in onError.
        new CustomAdCacheDownloader(activity, base + "files/missing.png", record);
        TestSupport.waitFor(() -> path[0] != null);
        assertEquals("error", path[0]);

        // With the server stopped, the connection fails and also ends in onError.
        server.stop();
        path[0] = null;
        new CustomAdCacheDownloader(activity, base + "files/portrait.png", record);
        TestSupport.waitFor(() -> path[0] != null);
        assertEquals("error", path[0]);
        // A new server is started on the same data directory, so tearDown has a running server to
        // stop.
        server = TestSupport.startServer(server.dataDir);
    }
}
