/*
 * Stores the banner event listener, then runs BaseAd's shared timed load. pause and resume call
 * the adapter's refresh hooks, which do nothing unless a subclass overrides them.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A banner adapter: BannerAdManager loads it, then adds its view to the banner container.
 */
public abstract class AdBase extends BaseAd {
    public BannerEventListener listener;

    /**
     * The listener is stored before startLoad so that events raised during the load reach it.
     */
    public void loadAd(Context context, AdLoadListener loadListener, BannerEventListener listener) {
        this.listener = listener;
        startLoad(context, loadListener);
    }

    public abstract boolean isLoaded();

    public abstract View getView();

    public abstract void destroy();

    /**
     * pause maps to cancelTimeout and resume maps to retry; both hooks are empty here.
     */
    public void pause() {
        cancelTimeout();
    }

    public void resume() {
        retry();
    }

    /** Restarts the adapter's own refresh; called on resume. */
    public void retry() {
    }

    /** Stops the adapter's own refresh; called on pause. */
    public void cancelTimeout() {
    }
}
