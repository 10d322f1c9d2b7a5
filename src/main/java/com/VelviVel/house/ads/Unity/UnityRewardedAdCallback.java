/*
 * Notified when a rewarded ad closes, with a boolean flag.
 */
package com.VelviVel.house.ads.Unity;

public interface UnityRewardedAdCallback {
     void onRewardedAdClosed(boolean show);

}
