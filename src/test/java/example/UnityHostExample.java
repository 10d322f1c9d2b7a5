/*
 * Runs the bridge's full flow once under Robolectric: the house-ad config from the StandInServer's
 * data directory first, then Unity's mediation JSON, creation and showing of banner, interstitial
 * and rewarded ads, and the analytics calls. Each step waits on a condition, such as readiness or
 * a message count, rather than on a fixed sleep.
 */
package example;

import android.app.Activity;

import com.VelviVel.house.ads.Unity.UnityBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;
import unnamed.CustomAdManager;
import unnamed.TestSupport;

/**
 * The example host: it plays Unity's part and no more. It starts the stand-in server, opens the
 * game's activity, calls the bridge as a game does, and prints each message the bridge sends
 * back to Unity. Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // The data directory path is relative, so the run must start from the directory that holds
        // stubs/standin/data.
        StandInServer server = TestSupport.startServer(new File("stubs/standin/data"));
        Activity game = Robolectric.buildActivity(UnityHostActivity.class).setup().get();

        UnityBridge.Init(game);
        // Init fetches the house-ad config asynchronously, and a non-empty banner list is taken as
        // the sign that it has been parsed.
        TestSupport.waitFor(() -> !CustomAdManager.banners.isEmpty());
        System.out.println("Config loaded: " + UnityBridge.RequestDataApp());

        // Three AdMob entries, one each for banner, interstitial and rewarded, all with Sort 1.
        // The delay is 0, so the shows below are not throttled.
        UnityBridge.Init_Data("{\"test_ads\":\"0\",\"delay\":\"0\",\"data\":["
                + "{\"ID\":\"ADMOB_BANNER\",\"UnitID\":\"banner-unit\",\"Sort\":1},"
                + "{\"ID\":\"ADMOB_INTER\",\"UnitID\":\"interstitial-unit\",\"Sort\":1},"
                + "{\"ID\":\"ADMOB_REWARD\",\"UnitID\":\"rewarded-unit\",\"Sort\":1}]}");
        UnityBridge.CreateBannerAds("BANNER", "BAWAH_TENGAH");
        UnityBridge.CreateInterstitialAds();
        UnityBridge.CreateRewardVideo();
        // The shows come only after both full-screen ads report ready, so they are not called on
        // ads that are still loading.
        TestSupport.waitFor(() -> UnityBridge.InterstitialIsReady() && UnityBridge.IsRewardReady());
        UnityBridge.ShowBanner();
        System.out.println("Interstitial ready: " + UnityBridge.InterstitialIsReady());
        UnityBridge.ShowInterstitialAds();
        UnityBridge.ShowRewardVideo();
        // Each wait counts the Unity messages received so far: one after the rewarded show, then a
        // second once LoadBannerJson has answered.
        TestSupport.waitFor(() -> UnityPlayer.messages.size() >= 1);

        UnityBridge.LoadBannerJson();
        TestSupport.waitFor(() -> UnityPlayer.messages.size() >= 2);
        UnityBridge.SendDataEventAnalistic("level", "1");
        UnityBridge.AFLevelSender("1", "100");

        System.out.println("Messages sent to Unity:");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
        server.stop();
    }
}
