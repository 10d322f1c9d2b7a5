/*
 * On each construction, adds one to the counter stored at "mmm7", plants a Timber debug tree, sets
 * "mmm14", starts analytics when "mmm13" is set, and then fetches device info.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.VelviVel.house.ads.Analistic.AnalisticController;

import timber.log.Timber;

public class AdsStartup {
    public boolean enabled = true;

    public AdsStartup(Context context) {
        PrefsHelper.putInt(context, "mmm7", PrefsHelper.getInt(context, "mmm7") + 1);
        Timber.plant(new Timber.DebugTree());
        PrefsHelper.putBoolean(context, "mmm14", true);
        if (PrefsHelper.getBoolean(context, "mmm13"))
            AnalisticController.Init((Activity) context);
        if (enabled)
            new DeviceInfoReporter(context).fetchInfo();
    }
}
