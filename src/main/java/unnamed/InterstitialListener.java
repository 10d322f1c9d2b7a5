/*
 * Receives an interstitial's shown, closed and clicked events.
 */
package unnamed;

public interface InterstitialListener {
    void onAdShown();
    void onAdClosed();
    void onAdClicked();
}
