/*
 * A static wrapper around FlurryAgent, guarded by a flag that Init sets only after the agent
 * builds successfully with a non-empty key. Until then every send method does nothing. Each send
 * call sits in a try block, so a failure inside Flurry is printed instead of reaching the caller.
 */
package com.VelviVel.house.ads.Analistic;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import java.util.Map;

import timber.log.Timber;

public class FlurryAnalistic {
    /**
     * Shared by all methods. Only Init sets it to true, and nothing resets it.
     */
    private static boolean isTracking=false;

    public static void Init(Activity activity,String key){
        // A null or empty key skips setup entirely, leaving tracking off.
        if (key!=null&&!key.equals(""))
            try {
                new FlurryAgent.Builder()
                        .withLogEnabled(true)
                        .build(activity,key);
                // Set only after build returns, so an exception during build leaves tracking off.
                isTracking = true;
            }
            catch (Exception ex) {
                Timber.e( ex );
            }
    }

    public static void SendError(String message, Throwable error){
        if(isTracking){
            try{
                // The error's toString serves as the second argument; a null error throws inside
                // the try and is swallowed.
                FlurryAgent.onError(message,error.toString(),error);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static void SendEvent(String key){
        if(isTracking){
            try{
                FlurryAgent.logEvent(key);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static void SendEvent(String key, Map<String, String> values){
        if(isTracking){
            try{
                FlurryAgent.logEvent(key,values);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
