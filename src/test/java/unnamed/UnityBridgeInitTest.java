/*
 * Runs under Robolectric and checks that UnityBridge.Init, given a fully set-up UnityHostActivity,
 * leaves the bridge marked initialised and stores 1 under the "mmm7" preference.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.VelviVel.crashlistic.AcraInit;
import com.VelviVel.house.ads.Unity.UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.UnityHostActivity;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeInitTest {
    @Test
    public void initStartsOnTheHostActivityOfTheManifestApplication() throws Exception {
        TestSupport.resetState();
        RetrofitProvider.baseUrl = "http://127.0.0.1:9/";
        // Confirms the manifest's application class was loaded, which the test's name depends on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AcraInit);
        Activity activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();

        UnityBridge.Init(activity);

        assertTrue(UnityBridge.isInit);
        assertEquals(1, PrefsHelper.getInt(activity, "mmm7"));
    }
}
