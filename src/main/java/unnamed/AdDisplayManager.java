/*
 * A process-wide single slot for one AdEventCallback. setEventCallback fills it, replacing any
 * earlier callback, and the ad screen reads it with getListener and then empties it with
 * clearListener.
 */
package unnamed;

/**
 * Holds the one house ad waiting for the events of the screen it starts.
 */
public class AdDisplayManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final AdDisplayManager instance = new AdDisplayManager();
    private AdEventCallback listener;

    public static AdDisplayManager getInstance() {
        return instance;
    }

    public void setEventCallback(AdEventCallback listener) {
        this.listener = listener;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public AdEventCallback getListener() {
        return listener;
    }

    public void clearListener() {
        listener = null;
    }
}
