/*
 * Saves a String map as Gson JSON through PrefsHelper and reads it back by the same key. Each save
 * replaces the whole stored map.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Keeps a String map as JSON under one preference key.
 */
public class CustomCacheStore {

    /**
     * Returns null when nothing is stored under the key.
     */
    public static HashMap<String, String> load(Context context, String key) {
        String json = PrefsHelper.getString(context, key);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken keeps the HashMap's generic types, which a plain class literal
        // loses at run time.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
    }

    public static void save(Context context, HashMap<String, String> map, String key) {
        PrefsHelper.putString(context, key, new Gson().toJson(map));
    }
}
