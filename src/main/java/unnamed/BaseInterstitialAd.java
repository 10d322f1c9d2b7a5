/*
 * An interstitial adapter: load stores the InterstitialListener and then runs BaseAd's timed
 * startLoad. Subclasses report when they are ready and show themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class BaseInterstitialAd extends BaseAd {
    public InterstitialListener listener;

    public void load(Context context, AdLoadListener loadListener, InterstitialListener listener) {
        this.listener = listener;
        startLoad(context, loadListener);
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity);
}
