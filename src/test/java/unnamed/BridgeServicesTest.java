/*
 * Robolectric tests for the bridge's services other than ads: the consent dialog and its stored
 * acceptance, browser and store intents, vibration, analytics gated by a stored flag, AppsFlyer
 * events, and the ACRA sender setup. Each test starts from TestSupport.resetState() and a fresh
 * UnityHostActivity, and most call UnityBridge.Init first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;

import androidx.appcompat.app.AlertDialog;

import com.VelviVel.crashlistic.TokenReportSender;
import com.VelviVel.house.ads.Analistic.AppsFlyerAnalytics;
import com.VelviVel.house.ads.Analistic.FlurryAnalistic;
import com.VelviVel.house.ads.Analistic.YandexAnalistic;
import com.VelviVel.house.ads.Unity.UnityBridge;

import com.appsflyer.AppsFlyerLib;

import org.acra.config.CoreConfiguration;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.sender.ReportSender;
import org.acra.sender.SendingConductor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import example.UnityHostActivity;

@RunWith(RobolectricTestRunner.class)
public class BridgeServicesTest {
    /**
     * An ad JSON with an empty data array, so Init_Data has no ad units to set up.
     */
    private static final String NO_ADS = "{\"data\":[]}";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // AdConfig, PosAdStore, CustomAdManager and the bridge keep static fields that would carry
        // over between tests in one JVM unless cleared here.
        TestSupport.resetState();
        activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
    }

    private Intent started() {
        // Activities may be started from posted work, so the main looper is drained before taking
        // the next started intent. A null result means nothing was started.
        TestSupport.waitForIdle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the private isTracking flag by reflection. getBoolean(null) works only because the
     * field is static.
     */
    private static boolean tracking(Class<?> analytics) throws Exception {
        Field field = analytics.getDeclaredField("isTracking");
        field.setAccessible(true);
        return field.getBoolean(null);
    }

    @Test
    public void initDataShowsTheConsentDialogAndStoresTheAcceptance() throws Exception {
        AdConfig.consentUrl = "https://example.com/consent";
        AdConfig.privacyUrl = "https://example.com/privacy";
        UnityBridge.Init(activity);
        TestSupport.onUnityThread(() -> UnityBridge.Init_Data(NO_ADS));
        TestSupport.waitForIdle();
        // The dialog is up but nothing is stored yet, so gdpr_accepted reads as its default,
        // false.
        assertFalse(PrefsHelper.getBoolean(activity, "gdpr_accepted"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitForIdle();
        assertTrue(PrefsHelper.getBoolean(activity, "gdpr_accepted"));
    }

    @Test
    public void anEmptyConsentOrPrivacyUrlShowsNoDialog() throws Exception {
        AdConfig.consentUrl = "https://example.com/consent";
        // The dialog needs both URLs to be non-empty. One empty URL suppresses it even when the
        // other is set.
        AdConfig.privacyUrl = "";
        UnityBridge.Init(activity);
        UnityBridge.Init_Data(NO_ADS);
        TestSupport.waitForIdle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openPrivacyUrlOpensItInABrowserAndNothingWhenEmpty() throws Exception {
        UnityBridge.Init(activity);
        UnityBridge.OpenPrivacyURL();
        // With no privacy URL set, OpenPrivacyURL starts no activity at all.
        assertNull(started());
        AdConfig.privacyUrl = "https://example.com/privacy";
        UnityBridge.OpenPrivacyURL();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/privacy", intent.getDataString());
        // A null package leaves the VIEW intent open to any app that can show the URL, rather than
        // aiming it at one browser.
        assertNull(intent.getPackage());
    }

    @Test
    public void storeCallsOpenThisAppAndThePublishersApps() throws Exception {
        UnityBridge.Init(activity);
        UnityBridge.OpenApplicationPlayStore();
        // The first link is built from the app's own package name. The second searches the store
        // by publisher name, URL-encoded, so a space becomes %20.
        assertEquals("market://details?id=com.VelviVel.house", started().getDataString());
        UnityBridge.MoreAppOnApplicationPlayStore();
        assertEquals("market://search?q=pub:House%20Ads", started().getDataString());
    }

    @Test
    public void vibrateTakesMillisecondsAndFallsBackTo40() throws Exception {
        UnityBridge.Init(activity);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The argument is a string of milliseconds. A value that does not parse as an integer,
        // such as "long", falls back to 40 ms.
        UnityBridge.Vibrate("120");
        TestSupport.waitForIdle();
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        UnityBridge.Vibrate("long");
        TestSupport.waitForIdle();
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void analyticsStartOnlyOnceTheConfigTurnedTrackingOn() throws Exception {
        // The keys are stored before Init, yet tracking stays off until the boolean mmm13 is true.
        PrefsHelper.putString(activity, "YandexMetricaKey", "1b2c3d4e-5f60-4a7b-8c9d-0e1f2a3b4c5d");
        PrefsHelper.putString(activity, "FlurryAnalisticKey", "flurry-key");
        UnityBridge.Init(activity);
        assertFalse(tracking(YandexAnalistic.class));
        assertFalse(tracking(FlurryAnalistic.class));

        // The bridge is reset so that the second Init runs its startup again, this time reading
        // mmm13 as true.
        TestSupport.resetBridge();
        PrefsHelper.putBoolean(activity, "mmm13", true);
        UnityBridge.Init(activity);
        assertTrue(tracking(YandexAnalistic.class));
        assertTrue(tracking(FlurryAnalistic.class));
        // A blank value is sent as "-"; the error's value becomes its message.
        UnityBridge.SendDataEventAnalistic("level", "");
        UnityBridge.SendDataErorrAnalistic("crash", "boom");
        assertTrue(TestSupport.logged("AnalisticController", "crash=java.lang.Throwable: boom"));
        // The controller's log line is asserted at once, but AppMetrica's lines are polled for,
        // since they appear later.
        TestSupport.waitFor(() -> TestSupport.logged("AppMetrica", "Event received: level. With value: -")
                && TestSupport.logged("AppMetrica", "Error received: crash"));
    }

    @Test
    public void afLevelSenderReachesAppsFlyer() throws Exception {
        UnityBridge.Init(activity);
        // The AppsFlyer calls are made only after the Unity Ads setup started by this config has
        // finished.
        UnityBridge.Init_Data("{\"data\":[{\"ID\":\"UNITY_BANNER\",\"UnitID\":\"unity-game\",\"Sort\":1}]}");
        TestSupport.waitFor(() -> UnityAdsHelper.initialized);
        // AppsFlyer writes the log lines the assertions search for only while debug logging is on.
        AppsFlyerLib.getInstance().setDebugLog(true);
        UnityBridge.AFLevelSender("3", "1200");
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("AppsFlyerTag").isEmpty());
        // AFLevelSender is expected to send AppsFlyer's af_level_achieved event.
        assertTrue(TestSupport.logged("AppsFlyer_6.12.2", "sendTrackingWithEvent: af_level_achieved"));
        // A purchase goes under AppsFlyer's purchase event.
        AppsFlyerAnalytics.sendPurchase("1.99", "coins", "pack-1");
        TestSupport.waitFor(() -> TestSupport.logged("AppsFlyer_6.12.2", "sendTrackingWithEvent: af_purchase"));
    }

    @Test
    public void aConfiguredAcraSendsThroughTheRegisteredTokenSender() throws Exception {
        // Builds ACRA's configuration from the app's setup as it stands. The senders ACRA creates
        // from that configuration must include a TokenReportSender.
        CoreConfiguration config = new CoreConfigurationBuilder(activity).build();
        boolean token = false;
        for (ReportSender sender : new SendingConductor(activity, config).getSenderInstances(false)) {
            // With |= the flag stays true once any sender matches, whatever the order of the
            // senders.
            token |= sender instanceof TokenReportSender;
        }
        assertTrue(token);
    }
}
