/*
 * The rewarded form of BaseInterstitialAd: load keeps a RewardListener and then runs the timed
 * startLoad. Subclasses report readiness and show themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class BaseRewardedAd extends BaseAd {
    public RewardListener listener;

    public void load(Context context, AdLoadListener loadListener, RewardListener listener) {
        this.listener = listener;
        startLoad(context, loadListener);
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity);
}
