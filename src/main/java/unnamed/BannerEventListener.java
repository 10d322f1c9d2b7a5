/*
 * Receives a banner's shown, closed and clicked events from its adapter.
 */
package unnamed;

public interface BannerEventListener {
    void onAdShown();
    void onAdClosed();
    void onAdClicked();
}
