/*
 * Receives house ad events by name, such as ON_SHOW, ON_CLICK, ON_REWARD and ON_CLOSE.
 */
package unnamed;

public interface AdEventCallback {
    void onAdEvent(String event);
}
