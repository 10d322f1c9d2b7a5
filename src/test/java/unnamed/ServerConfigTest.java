/*
 * Robolectric tests that serve a JSON config from StandInServer, call UnityBridge.Init on a hosted
 * activity and check what ends up in preferences, AppDataProvider, AdConfig and CustomAdManager,
 * and what the bridge's dialog and toast calls then do. setUp clears the shared static state
 * before building a new host activity. init copies a data folder into the test's temporary folder
 * and starts the server, and tearDown stops it. initLoaded waits for the asynchronous load to
 * finish before a test asserts, and clickPositive presses the latest dialog's positive button and
 * returns the activity that press started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.VelviVel.house.ads.Unity.UnityBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import example.UnityHostActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    /**
     * A successful config with two format slots: the first %s fills badai_aktif and the second
     * fills version_code. With String.format(CONFIG, "0", "1") the flag is 0 and the version code
     * is 1. The tests then expect delay 25 to read back from mmm3, id_apk 7 from mmm4 and the
     * single banner unit from ii2.
     */
    private static final String CONFIG = "{\"result\":\"ok\",\"id_apk\":\"7\",\"badai_aktif\":\"%s\",\"paket_badai\":\"com.example.moved\","
            + "\"data\":{\"version_code\":\"%s\",\"delay\":\"25\",\"test_ads\":\"1\",\"is_tracker\":\"0\",\"id_flurry\":\"f\",\"id_yandex\":\"y\","
            + "\"data\":[{\"ID\":\"ADMOB_BANNER\",\"UnitID\":\"banner-unit\",\"Sort\":1}]}}";

    /**
     * A fresh folder for each test, which dataDir fills, so a config written by one test never
     * reaches another.
     */
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    /**
     * Stays null in tests that never call init, such as the server-down one, which is why tearDown
     * checks it.
     */
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so the bridge's static flags and the ad lists left by
        // an earlier test cannot leak into this one.
        TestSupport.resetState();
        activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void init(String config) throws Exception {
        // startServer points the request URLs at the new server, so it must run before Init, which
        // fetches the config (the server-down test shows Init failing against the default URL).
        server = TestSupport.startServer(TestSupport.dataDir(temp.getRoot(), config));
        UnityBridge.Init(activity);
    }

    private void initLoaded(String config) throws Exception {
        init(config);
        // Init returns before the config is stored, so this waits for the data and the mmm5 key,
        // then for the house banner list to fill, before any test asserts.
        TestSupport.waitFor(() -> AppDataProvider.getData() != null && PrefsHelper.hasKey(activity, "mmm5"));
        TestSupport.waitFor(() -> !CustomAdManager.banners.isEmpty());
    }

    private Intent clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserts the dialog is on screen before pressing it, so a missing dialog fails the test
        // here.
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the started intent is recorded before it is read; the
        // result is null if nothing was started.
        TestSupport.waitForIdle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void initStoresTheConfigAndCrossPromotionThenRestoresTheAds() throws Exception {
        // Checked before init to show that the provider starts empty after resetState.
        assertNull(AppDataProvider.getData());
        initLoaded(String.format(CONFIG, "0", "1"));

        assertTrue(UnityBridge.RequestDataApp().contains("banner-unit"));
        assertEquals("banner-unit", PrefsHelper.getString(activity, "ii2"));
        assertEquals(25, PrefsHelper.getInt(activity, "mmm3"));
        assertTrue(PrefsHelper.getBoolean(activity, "mmm19"));
        assertEquals("f", PrefsHelper.getString(activity, "FlurryAnalisticKey"));
        assertEquals("y", PrefsHelper.getString(activity, "YandexMetricaKey"));
        assertEquals("7", PrefsHelper.getString(activity, "mmm4"));
        // With badai_aktif at 0, mmm2 stays unset; the test with the flag at 1 finds paket_badai
        // stored under it.
        assertFalse(PrefsHelper.hasKey(activity, "mmm2"));
        assertEquals(PrefsHelper.getString(activity, "mmm5"), UnityBridge.GetCpJson());
        // onSukses restored the saved ids and parsed the cross-promotion list.
        assertEquals("banner-unit", AdConfig.admobBannerId);
        assertEquals(25, AdConfig.delaySeconds);
        // The title is absent from CONFIG, so it reaches the list through the cross-promotion JSON
        // stored under mmm5.
        assertEquals("Puzzle Quest", CustomAdManager.banners.get(0).getTitle());
    }

    @Test
    public void initPostsTheDeviceReportWithTheLaunchCountAndCallerAddress() throws Exception {
        // Passing null keeps the config.json copied from the server's data folder.
        initLoaded(null);
        TestSupport.waitFor(() -> !server.reports.isEmpty());
        String report = server.reports.get(0);
        assertTrue(report, report.contains("ip=127.0.0.1"));
        assertTrue(report, report.contains("app_launch=1"));
        assertTrue(report, report.contains("package_name=com.VelviVel.house"));
        assertTrue(report, report.contains("referer=null"));
    }

    @Test
    public void aResultThatIsNotOkStoresNothingAndCallsNoSuccess() throws Exception {
        // A result other than ok, with a data block whose delay would otherwise be stored.
        init("{\"result\":\"error\",\"data\":{\"delay\":\"5\"}}");
        // Waits on the log line because a rejected config changes no state that a test could poll.
        TestSupport.waitFor(() -> TestSupport.logged("AppBuildManager", "Config not ok"));
        assertNull(AppDataProvider.getData());
        assertFalse(PrefsHelper.hasKey(activity, "aa1"));
        assertFalse(PrefsHelper.hasKey(activity, "mmm5"));
    }

    @Test
    public void aServerThatIsDownIsReportedAndLeavesNothingStored() throws Exception {
        // No init here: resetState leaves both URLs at a local address where nothing answers, so
        // the fetch fails with ConnectException.
        UnityBridge.Init(activity);
        TestSupport.waitFor(() -> TestSupport.logged("AnalisticController", "AppBuild=java.net.ConnectException"));
        // isInit is set even though the fetch failed, while RequestDataApp returns null because no
        // data arrived.
        assertTrue(UnityBridge.isInit);
        assertNull(UnityBridge.RequestDataApp());
        assertFalse(PrefsHelper.hasKey(activity, "aa1"));
    }

    @Test
    public void aConfigWithoutAKeyKeepsThatSettingAndStoresTheRest() throws Exception {
        // Set before init because the config has no delay key, so 40 must survive the load.
        PrefsHelper.putInt(activity, "mmm3", 40);
        initLoaded("{\"result\":\"ok\",\"data\":{\"test_ads\":\"1\",\"data\":[{\"ID\":\"ADMOB_INTER\",\"UnitID\":\"inter\",\"Sort\":1}]}}");
        assertEquals(40, PrefsHelper.getInt(activity, "mmm3"));
        assertEquals("inter", PrefsHelper.getString(activity, "ii3"));
        assertFalse(PrefsHelper.hasKey(activity, "FlurryAnalisticKey"));
        // With no version_code in the config, getVersionCode yields -1.
        assertEquals(-1, ConfigParser.getVersionCode(activity));
    }

    @Test
    public void checkAppUpdateVersionOffersTheStorePageOnlyForANewerVersion() throws Exception {
        initLoaded(String.format(CONFIG, "0", "1"));
        UnityBridge.CheckAppUpdateVersion();
        TestSupport.waitForIdle();
        // A stored version_code of 1 is not newer, so no dialog appears; overwriting aa1 with 9
        // below makes one appear.
        assertNull(ShadowDialog.getLatestDialog());

        // aa1 holds the config's data object, so rewriting it avoids a second round trip to the
        // server.
        PrefsHelper.putString(activity, "aa1", "{\"version_code\":\"9\"}");
        UnityBridge.CheckAppUpdateVersion();
        TestSupport.waitForIdle();
        Intent store = clickPositive();
        assertEquals("market://details?id=com.VelviVel.house", store.getDataString());
    }

    @Test
    public void checkAppAntiBadaiOpensTheMovedAppOnlyWhenTheStormFlagIsOn() throws Exception {
        initLoaded(String.format(CONFIG, "0", "1"));
        UnityBridge.CheckAppAntiBadai();
        TestSupport.waitForIdle();
        // With the flag at 0, the call shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkAppAntiBadaiTellsTheUserAndOpensTheStoredPackage() throws Exception {
        initLoaded(String.format(CONFIG, "1", "1"));
        // A flag of 1 stores paket_badai under mmm2, and the dialog's button then opens that
        // package's store page.
        assertEquals("com.example.moved", PrefsHelper.getString(activity, "mmm2"));
        UnityBridge.CheckAppAntiBadai();
        TestSupport.waitForIdle();
        assertEquals("market://details?id=com.example.moved", clickPositive().getDataString());
    }

    @Test
    public void rateDialogsOpenThisAppsStorePageAndShowToastShowsTheMessage() throws Exception {
        initLoaded(String.format(CONFIG, "0", "1"));
        UnityBridge.ShowRateUsDialog();
        TestSupport.waitForIdle();
        // Each dialog is pressed before the next one opens, so clickPositive always reads the
        // dialog just shown.
        assertEquals("market://details?id=com.VelviVel.house", clickPositive().getDataString());
        UnityBridge.ShowRateUsDialogGame();
        TestSupport.waitForIdle();
        assertEquals("market://details?id=com.VelviVel.house", clickPositive().getDataString());

        UnityBridge.ShowToast("hello");
        TestSupport.waitForIdle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
