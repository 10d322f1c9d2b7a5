/*
 * Reports a load's outcome; BaseAd's timeout sends the failure text "timeout".
 */
package unnamed;

public interface AdLoadListener {
    void onAdLoaded();
    void onAdFailedToLoad(String error);
}
