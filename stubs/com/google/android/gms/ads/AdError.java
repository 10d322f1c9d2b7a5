/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members this project calls. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Takes only a message; the real AdError is built from a code, a message and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
