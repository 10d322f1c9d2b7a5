/*
 * Adapters share a context, a load listener, a sort value and a main-looper handler whose delayed
 * message turns into a timeout failure. Equality by class lets a collection hold one adapter of
 * each kind.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Common base of the banner, interstitial and rewarded adapters. Each load posts the timeout
 * message messageWhat; an adapter settles its load by removing it, and when it fires first the
 * load fails.
 */
public abstract class BaseAd {
    public static final int messageWhat = 7001;
    /**
     * Static and read at every startLoad, so changing it affects every later load of every
     * adapter. 15000 is 15 seconds.
     */
    public static long loadTimeoutMillis = 15000;

    public Context context;
    public AdLoadListener loadListener;
    public int sort;

    /**
     * Bound to the main looper, so the timeout failure always reaches the listener on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An adapter that settled its load has already removed this message, so only an
            // unsettled load gets here.
            if (msg.what == messageWhat && loadListener != null) {
                loadListener.onAdFailedToLoad("timeout");
            }
        }
    };

    public abstract String getName();

    public abstract void load(Context context);

    /**
     * Stores the context and listener, arms the timeout, then starts the adapter's own load.
     */
    public final void startLoad(Context context, AdLoadListener loadListener) {
        this.context = context;
        this.loadListener = loadListener;
        // Removing any pending timeout first means a reload restarts the 15-second wait. Otherwise
        // two timeouts would be pending, and the older one would fail the new load early.
        handler.removeMessages(messageWhat);
        handler.sendEmptyMessageDelayed(messageWhat, loadTimeoutMillis);
        load(context);
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Adapters of one kind are equal, so a fresh adapter matches the listed one.
     */
    @Override
    public boolean equals(Object o) {
        // Example: two new HouseInterstitialAdapter objects are equal, while a subclass never
        // equals its parent, since the classes must match exactly.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        // Hashing by class agrees with equals, so equal adapters give equal hash codes.
        return getClass().hashCode();
    }
}
