/* Stand-in for the StartApp (Start.io) SDK: only the members this project calls. */
package com.startapp.sdk.adsbase;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
