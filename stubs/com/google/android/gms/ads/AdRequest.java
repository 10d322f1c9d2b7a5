/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members this project calls. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
