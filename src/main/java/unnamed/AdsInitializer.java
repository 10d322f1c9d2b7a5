/*
 * Starts the Google Mobile Ads SDK when AdMob is enabled and at least one AdMob unit id is set,
 * and logs each adapter's description and latency through Timber when initialization finishes. Two
 * static flags track progress: initialized becomes true as soon as a start is requested, and
 * initCompleted only when the Context overload's callback runs. The Application overload neither
 * checks nor sets initCompleted, so it starts a request each time it is called.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import timber.log.Timber;

public class AdsInitializer {

    /**
     * Set before MobileAds.initialize is even called, so it means a start was requested, not that
     * the SDK is ready.
     */
    public static boolean initialized;

    /**
     * Only the Context overload reads or writes this flag; it stays false after the Application
     * overload completes.
     */
    public static boolean initCompleted;

    /**
     * Starts Mobile Ads initialization unless it already completed,
     * AdMob is disabled or no AdMob unit id is set.
     * @param context The context
     */
    public static void initialize(final Context context) {
        if (initCompleted) {
            return;
        }
        if (AdConfig.admobDisabled) {
            return;
        }
        // The early return happens only when all four ids are null; for example, with only
        // admobBannerId set, the SDK is still initialized.
        if (AdConfig.admobBannerId == null && AdConfig.admobInterId == null
                && AdConfig.admobRewardId == null && AdConfig.admobNativeId == null) {
            return;
        }
        initialized = true;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Timber.d(String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // Set after the adapter log loop, so any later call with a Context returns at the
                // first check.
                initCompleted = true;
            }
        });
    }

    /**
     * Starts Mobile Ads initialization unless AdMob is disabled or no AdMob unit id is set.
     * @param application The application
     */
    public static void initialize(final Application application) {
        if (AdConfig.admobDisabled) {
            return;
        }
        if (AdConfig.admobBannerId == null && AdConfig.admobInterId == null
                && AdConfig.admobRewardId == null && AdConfig.admobNativeId == null) {
            return;
        }
        initialized = true;
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Timber.d(String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }
}
