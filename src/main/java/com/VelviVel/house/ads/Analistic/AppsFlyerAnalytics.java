/*
 * Static helpers around the AppsFlyer SDK. init registers the app with the SDK and starts it with
 * the given activity. Each send method fills a map with AppsFlyer's standard af_ parameter keys
 * and logs one event through logEvent. The context for logEvent comes from Unity's
 * ClientProperties rather than from the caller. The outcome is reported only through a listener
 * that writes to the debug log under "AppsFlyerTag", and nothing is retried or returned to the
 * caller.
 */
package com.VelviVel.house.ads.Analistic;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.unity3d.services.core.properties.ClientProperties;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAnalytics {
    public static void init(Activity activity) {
        // The conversion listener is null, so no attribution callbacks are received; init is
        // called before start so the SDK is configured before tracking begins.
        AppsFlyerLib.getInstance().init(
               "",
                null,
                activity
        );
        AppsFlyerLib.getInstance().start(activity);
    }

    public static void sendPurchase(String price,String contentType,String contentId) {
        // Price, type and id are stored as the caller's strings without parsing. For example,
        // sendPurchase("1.99","coins","pack1") sends af_price "1.99".
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_price", price);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_content_id", contentId);


        // logEvent delivers the result asynchronously, so this method returns before it is known
        // whether the event was sent.
        AppsFlyerLib.getInstance().logEvent(
                ClientProperties.getApplicationContext(),
                "af_purchase",
                eventValue,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        // Success is only logged; no state changes.
                        Log.d("AppsFlyerTag", "Event sent successfully");
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        // The error code and description are written as a three-line debug message
                        // and then discarded.
                        Log.d("AppsFlyerTag", "Event failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc);
                    }
                });
    }


    public static void sendLevel(String level,String score)
    {
        // Level and score go out as strings, exactly as passed in.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_level", level);
        eventValue.put("af_score", score);

        AppsFlyerLib.getInstance().logEvent(
                ClientProperties.getApplicationContext(),
                "af_level_achieved",
                eventValue,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("AppsFlyerTag", "Event sent successfully");
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        Log.d("AppsFlyerTag", "Event failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc);
                    }
                });
    }


    public static void sendTutorial(String id) {
        Map<String, Object> eventValue = new HashMap<>();
        // A single parameter names the completed tutorial.
        eventValue.put("af_tutorial_id", id);

        // Same delivery and logging pattern as the other send methods; only the event name and its
        // parameters differ.
        AppsFlyerLib.getInstance().logEvent(
                ClientProperties.getApplicationContext(),
                "af_tutorial_completion",
                eventValue,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("AppsFlyerTag", "Event sent successfully");
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        Log.d("AppsFlyerTag", "Event failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc);
                    }
                });
    }

    public static void sendAdView(String network,String type,String placement,String size) {
        // The four ad-revenue keys record the ad network, ad type, placement id and ad size of a
        // displayed ad.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_adrev_network_name", network);
        eventValue.put("af_adrev_ad_type", type);
        eventValue.put("af_adrev_placement_id", placement);
        eventValue.put("af_adrev_ad_size", size);

        AppsFlyerLib.getInstance().logEvent(
                ClientProperties.getApplicationContext(),
                "",
                eventValue,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("AppsFlyerTag", "Event sent successfully");
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        Log.d("AppsFlyerTag", "Event failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc);
                    }
                });
    }
    public static void sendAdClick(String network,String type,String placement,String size) {
        // Fills the same four keys as sendAdView, here for a clicked ad.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_adrev_network_name", network);
        eventValue.put("af_adrev_ad_type", type);
        eventValue.put("af_adrev_placement_id", placement);
        eventValue.put("af_adrev_ad_size", size);

        AppsFlyerLib.getInstance().logEvent(
                ClientProperties.getApplicationContext(),
                "",
                eventValue,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("AppsFlyerTag", "Event sent successfully");
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        // The failure is only logged, so a lost click event leaves no trace beyond
                        // logcat.
                        Log.d("AppsFlyerTag", "Event failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc);
                    }
                });

    }
}
