package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.VelviVel.house.ads.Unity.UnityBridge;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Shared test plumbing: the stand-in server with the settings pointed at it, waiting on the main
 * looper, and clearing the bridge's static state between tests.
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
     * A copy of the stand-in server's data folder, with config.json replaced when a config is
     * given.
     */
    public static File dataDir(String config) throws Exception {
        File source = new File("stubs/standin/data");
        File dir = Files.createTempDirectory("standin").toFile();
        new File(dir, "files").mkdirs();
        for (String name : new String[]{"config.json", "cp.json", "files/icon.png", "files/landscape.png",
                "files/portrait.png", "files/video.mp4"}) {
            Files.copy(new File(source, name).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (config != null) {
            Files.write(new File(dir, "config.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lets the downloads that a ready house ad still runs (its images) finish. */
    public static void settle() throws InterruptedException {
        Thread.sleep(300);
        waitForIdle();
    }

    public static void waitForIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clears the static state that a fresh process starts with. */
    public static void resetState() throws IllegalAccessException {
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
        PosAdStore.pendingPosAds = new java.util.ArrayList<>();
        PosAdStore.cachedPosAds = new java.util.ArrayList<>();
        PosAdStore.shownPosAds = new java.util.ArrayList<>();
        com.unity3d.player.UnityPlayer.messages.clear();
        resetBridge();
    }

    /** Clears the bridge's static flags and objects, as a fresh process has them. */
    public static void resetBridge() throws IllegalAccessException {
        for (Field field : UnityBridge.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() == String.class) continue;
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
