/*
 * Test helpers shared by the Robolectric tests. dataDir and startServer set up a served folder,
 * waitFor and waitForIdle drive the main looper while background threads finish, and onUnityThread
 * runs bridge calls off the main thread. resetState and resetBridge put the static fields back to
 * their starting values. Because the app keeps its config in statics, resetState must run before a
 * test builds its activity, and a served test calls dataDir, then startServer, then the bridge's
 * Init.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.VelviVel.house.R;
import com.VelviVel.house.ads.Unity.UnityBridge;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Shared test plumbing: the stand-in server with the settings pointed at it, waiting on the main
 * looper, Unity's own thread, and clearing the bridge's static state between tests.
 */
public class TestSupport {

    public static StandInServer startServer(File dataDir) throws Exception {
        StandInServer server = new StandInServer(dataDir);
        String base = server.start(0);
        RetrofitProvider.baseUrl = base;
        DeviceInfoReporter.ipLookupUrl = base + "json";
        return server;
    }

    /**
     * A copy of the stand-in server's data folder in dir (a test's temporary folder), with
     * config.json replaced when a config is given.
     */
    public static File dataDir(File dir, String config) throws Exception {
        // A relative path, resolved against the working directory the tests run in.
        File source = new File("stubs/standin/data");
        // Made first because Files.copy into files/ throws when the parent folder is missing.
        new File(dir, "files").mkdirs();
        for (String name : new String[]{"config.json", "cp.json", "files/icon.png", "files/landscape.png",
                "files/portrait.png", "files/video.mp4"}) {
            // REPLACE_EXISTING lets dataDir run more than once on the same folder.
            Files.copy(new File(source, name).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (config != null) {
            // Written over the copied config.json, so the server returns exactly the test's text.
            Files.write(new File(dir, "config.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idles before each check so that callbacks posted by background work run on the main
            // thread; the sleep gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Downloads the stand-in server's files into the house-ad cache, so that a house ad has its
     * images and video in hand as soon as it reports ready. One at a time: each download stores
     * the cache list as it read it when it started.
     */
    public static void cacheFiles(Context context) throws InterruptedException {
        for (String name : new String[]{"icon.png", "landscape.png", "portrait.png", "video.mp4"}) {
            // A one-element array, because the anonymous listener can only capture effectively
            // final locals.
            final String[] path = new String[1];
            new CustomAdCacheDownloader(context, RetrofitProvider.baseUrl + "files/" + name, new CustomAdCacheDownloader.DownloadListener() {
                public void onPrepared(String prepared) { path[0] = prepared; }
                public void onError() { }
            });
            // Waits for each file before starting the next; onError leaves the path null, so a
            // failed download ends in waitFor's ten-second failure.
            waitFor(() -> path[0] != null);
        }
    }

    /** Makes the calls on a thread of their own, as Unity calls the bridge, and waits for them. */
    public static void onUnityThread(Runnable calls) throws Exception {
        // The null result makes get() block until the calls finish and rethrow anything they
        // threw, wrapped in ExecutionException.
        FutureTask<Void> task = new FutureTask<>(calls, null);
        new Thread(task).start();
        task.get();
    }

    /** Plays a house ad's screen, if the host started one, to its end and closes it. */
    @SuppressWarnings("unchecked")
    public static void finishHouseScreen(Activity host) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Returns quietly when nothing was started or the intent names no component class.
        if (intent == null || intent.getComponent() == null) return;
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        VideoView video = shown.findViewById(R.id.video_view);
        // Fires the completion listener directly, so a video screen acts as if playback had ended
        // before it is closed.
        if (video != null) shadowOf(video).getOnCompletionListener().onCompletion(null);
        shown.findViewById(R.id.button_close).performClick();
        waitForIdle();
    }

    /** Records what an ad adapter reports to its listeners, by the name of each call. */
    public static class Recorder implements AdLoadListener, BannerEventListener, InterstitialListener, RewardListener {
        /**
         * Events are appended in arrival order, so a test can compare the whole sequence.
         */
        public final List<String> events = new ArrayList<>();
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad(String error) { events.add("failed"); }
        public void onAdShown() { events.add("shown"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onRewarded() { events.add("rewarded"); }
        public void onAdFailedToShow(String error) { events.add("failed to show"); }
    }

    /** Whether something was logged under the tag with the text in its message. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches a substring of the message, so a logged exception name is enough to match.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    public static void waitForIdle() {
        // Runs only the work already due on the main looper; unlike waitFor, it does not wait for
        // background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clears the static state that a fresh process starts with. */
    public static void resetState() throws IllegalAccessException {
        // No server answers here: a test that needs one starts the stand-in.
        RetrofitProvider.baseUrl = "http://127.0.0.1:9/";
        DeviceInfoReporter.ipLookupUrl = "http://127.0.0.1:9/json";
        AppDataProvider.data = null;
        AdConfig.testAds = false;
        AdConfig.delaySeconds = 20;
        AdConfig.orientation = 1;
        AdConfig.lastShownTime = 0;
        AdConfig.privacyUrl = null;
        AdConfig.consentUrl = null;
        AdSelection.rewarded = false;
        CustomAdManager.banners.clear();
        CustomAdManager.interstitials.clear();
        CustomAdManager.videos.clear();
        CustomAdManager.nativeAds.clear();
        // Replaced with new lists rather than cleared, so any list a caller still holds is left
        // unchanged.
        PosAdStore.bannerPosAds = new java.util.ArrayList<>();
        PosAdStore.interstitialPosAds = new java.util.ArrayList<>();
        PosAdStore.rewardPosAds = new java.util.ArrayList<>();
        com.unity3d.player.UnityPlayer.messages.clear();
        resetBridge();
    }

    /** Clears the bridge's static flags and objects, as a fresh process has them. */
    public static void resetBridge() throws IllegalAccessException {
        for (Field field : UnityBridge.class.getDeclaredFields()) {
            // Skips instance fields and String fields, so static strings keep their values between
            // tests; boolean fields become false and other object fields null.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() == String.class) continue;
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
