/*
 * A static facade that forwards analytics calls to both the Yandex and Flurry wrappers. Init turns
 * the wrappers on only when the stored boolean "mmm13" is true, passing each its key from
 * preferences. Until then both wrappers keep tracking off, so forwarded sends are ignored. Pause
 * and resume reach only the Yandex wrapper.
 */
package com.VelviVel.house.ads.Analistic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import unnamed.PrefsHelper;

public class AnalisticController {
    private static String TAG="AnalisticController";
    public static void Init(Activity a) {
        if (PrefsHelper.getBoolean(a, "mmm13")) {
            YandexAnalistic.Init(a, PrefsHelper.getString(a, "YandexMetricaKey"));
            FlurryAnalistic.Init(a, PrefsHelper.getString(a,"FlurryAnalisticKey"));
        }
    }


    public static void OnPause(Activity a) {
        YandexAnalistic.OnPause(a);
    }

    public static void OnResume(Activity a) {
        YandexAnalistic.OnResume(a);
    }

    public static void SendError(String message, Throwable error){
        // Logged locally whether or not either wrapper is tracking.
        Log.e(TAG,message+"="+error);
        YandexAnalistic.SendError(message,error);
        FlurryAnalistic.SendError(message,error);
    }

    /**
     * Yandex gets the value as a plain string, while Flurry gets it as a map key with "-" as its
     * value. For example, SendEvent("menu","open") gives Flurry the event "menu" with {open: "-"}.
     */
    public static void SendEvent(String key, String value) {
        YandexAnalistic.SendEvent(key, value);
        try{
        Map<String, String> m = new HashMap<>();
        m.put(value, "-");
        FlurryAnalistic.SendEvent(key, m);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static void SendEventNewInstall(Context a){
        // Any stored value other than 10 counts as a new install; writing 10 afterwards keeps the
        // event from repeating while the preference stays in place.
        if(PrefsHelper.getInt(a, "mmm17")!=10) {
            YandexAnalistic.SendEvent("New Install");
            FlurryAnalistic.SendEvent("New Install");
            PrefsHelper.putInt(a, "mmm17", 10);
        }
    }
    public static void SendEvent(String key, Map<String, String> m){
        YandexAnalistic.SendEvent(key, m);
        FlurryAnalistic.SendEvent(key, m);
    }

    public static void SendEvent(String key, String subkey, Object value){
        Map<String, String> m;
        try{
        m = new HashMap<>();
        // A null value makes toString throw; the catch then swallows the exception, so neither
        // service receives the event.
        m.put(subkey, value.toString());
        YandexAnalistic.SendEvent(key, m);
        FlurryAnalistic.SendEvent(key, m);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

}
