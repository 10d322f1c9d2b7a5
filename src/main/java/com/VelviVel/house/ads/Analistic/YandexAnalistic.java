/*
 * A static wrapper around YandexMetrica. Init activates it with the given key and sets a tracking
 * flag only when activation succeeds. Every other method checks that flag first. The session pause
 * and resume calls take effect only below API 14. The event overloads pass a key alone, a raw map,
 * a string value, or a single subkey and value pair.
 */
package com.VelviVel.house.ads.Analistic;

import android.app.Activity;
import android.os.Build;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class YandexAnalistic {
    private static boolean isTracking=false;

    public static void Init(Activity a,String key){
        // A null or empty key leaves the flag false, so all later calls in this class do nothing.
        if (key!=null&&!key.equals(""))
                try {
                    YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(key)
                            .withLogs()
                            .build();
                    YandexMetrica.activate(a, config);
                    isTracking = true;
                }
                catch (Exception ex) {
                    Timber.e( ex );
                }
    }

    public static void OnPause(Activity a){
        // ICE_CREAM_SANDWICH is API 14; on that level and above this condition is false, and the
        // method does nothing.
        if(isTracking&&Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            try{
                YandexMetrica.pauseSession(a);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
    }

    public static void OnResume(Activity a){
        // Same API guard as OnPause, so manual session resume happens only on devices below API
        // 14.
        if(isTracking&&Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            try{
                YandexMetrica.resumeSession(a);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
    }

    public static void SendError(String message, Throwable error){
        if(isTracking){
            YandexMetrica.reportError(message,error);
        }
    }

    /**
     * The raw Map type accepts maps with any value types; AnalisticController passes String to
     * String maps here.
     */
    public static void SendEvent(String key, Map m){
        if(isTracking){
            try{

                YandexMetrica.reportEvent(key,m);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    public static void SendEvent(String key){
        if(isTracking){
            try{
                YandexMetrica.reportEvent(key);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * The second string goes to reportEvent as a separate argument, not wrapped in a map.
     */
    public static void SendEvent(String message, String value){
        if(isTracking){
            try{
                YandexMetrica.reportEvent(message,value);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static void SendEvent( String key, String subkey, Object value ){
        if(isTracking){
            try{
                // Unlike AnalisticController's three-argument SendEvent, the value stays an Object
                // in the map. For example, SendEvent("level","score",5) reports {score: 5} with an
                // Integer value.
                Map<String, Object> m = new HashMap<>(  );
                m.put( subkey, value );
                YandexMetrica.reportEvent(key,m);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
