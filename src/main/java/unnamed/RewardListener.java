/*
 * Events a rewarded ad reports: shown, clicked, rewarded, closed, or failed to show.
 */
package unnamed;

public interface RewardListener {
    void onRewarded();
    void onAdFailedToShow(String error);
    void onAdClicked();
    void onAdShown();
    void onAdClosed();
}
