package unnamed;

public interface AdListener2 {
    void onAdLoaded();
    void onAdLoadFailed(String error);
    void onAdShown();
    void onAdClosed();
    void onApplicationLeft();
}
