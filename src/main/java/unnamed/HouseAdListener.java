/*
 * Callbacks for a house ad: load result, shown, closed, and the user leaving the app.
 */
package unnamed;

public interface HouseAdListener {
    void onAdLoaded();
    void onAdLoadFailed(String error);
    void onAdShown();
    void onAdClosed();
    void onApplicationLeft();
}
