package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.VelviVel.house.ads.Unity.UnityBridge;

import java.io.File;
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

    /** Clears the bridge's static flags and objects, as a fresh process has them. */
    public static void resetBridge() throws IllegalAccessException {
        for (Field field : UnityBridge.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() == String.class) continue;
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
