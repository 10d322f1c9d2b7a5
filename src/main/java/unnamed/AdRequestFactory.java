/*
 * Builds a default Google Mobile Ads request with no options set.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public static AdRequest createRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
