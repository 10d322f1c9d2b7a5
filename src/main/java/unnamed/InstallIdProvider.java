/*
 * Returns a random UUID that is read from prefs or created and saved on first use, then cached
 * statically; synchronized so concurrent first calls share one value.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public class InstallIdProvider {
    public static String installId = null;

    public synchronized static String getInstallId(Context context) {
        if (installId == null) {
            installId = PrefsHelper.getString(context, "mmm9");
            if (installId == null) {
                installId = UUID.randomUUID().toString();
                PrefsHelper.putString(context, "mmm9", installId);
            }
        }
        return installId;
    }

}
