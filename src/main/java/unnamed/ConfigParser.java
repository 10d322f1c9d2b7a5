/*
 * Turns a server config response into stored preferences and a few static settings. saveConfigData
 * keeps the response's "data" value under "aa1", and most other methods re-read and re-parse that
 * stored string, so it must run before them or they see nothing or an older config. The save
 * methods copy single fields into preference keys, while saveAdUnits walks the config's "data"
 * array of ad-network entries, storing each unit ID and building per-format ordering lists
 * serialized with Gson. JSON failures are mostly printed and swallowed, leaving earlier stored
 * values in place, and the getters fall back to false, -1 or null.
 */
package unnamed;

import android.content.Context;

import com.VelviVel.house.ads.model.PosAds;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ConfigParser {

    /**
     * Parses the JSON, takes its "data" string, passes it through Base64Decoder and reads the
     * resulting bytes as UTF-8 text.
     */
    public static String decryptData(String json){
        if (json != null) {
            try {
                JSONObject dataObj = new JSONObject(json);
                // getString throws JSONException when "data" is absent, and the catch below turns
                // that into a null result.
                String data = dataObj.getString("data");

                Base64Decoder decoder = new Base64Decoder();
                // Any exception thrown by the decoder lands in the generic catch and also yields
                // null.
                byte[] decBytes = decoder.decode(data);
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch exists
                    // only for the checked exception.
                    return new String(decBytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for null input and for any exception from parsing or decoding.
        return null;
    }

    /**
     * Returns true only when the response is JSON whose "result" reads exactly "ok",
     * case-sensitive; null input, non-JSON text or a missing key all give false.
     */
    public static boolean isResultOk(String json) {
        boolean result = false;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString coerces non-string values, so a JSON boolean true reads as "true" and
                // fails the comparison.
                result = jsonObject.getString("result").equals("ok");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Copies "id_flurry" from the stored config to the "FlurryAnalisticKey" preference; with no
     * stored config or no such key nothing is written and any earlier value stays.
     */
    public static void saveFlurryKey(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                String key = new JSONObject(confdata).getString("id_flurry");
                if (key != null) {
                    PrefsHelper.putString(context, "FlurryAnalisticKey", key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whether "live_on_huawei" is "1"; getString coerces a JSON number 1 to "1" as well,
     * while "true", "0", a missing key or no stored config all give false.
     */
    public static boolean isLiveOnHuawei(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                String k = new JSONObject(confdata).getString("live_on_huawei");
                if (k != null) {
                    if (k.equals("1"))
                        return true;
                    else
                        return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Mirrors "is_tracker" into the boolean preference "mmm13": "1" stores true, any other value
     * stores false, and a missing key writes nothing, keeping the previous flag.
     */
    public static void saveTrackerFlag(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                String key = new JSONObject(confdata).getString("is_tracker");
                if (key != null) {
                    if (key.equals("1"))
                        PrefsHelper.putBoolean(context, "mmm13", true);
                    else
                        PrefsHelper.putBoolean(context, "mmm13", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies "id_yandex" from the stored config to "YandexMetricaKey"; a missing key or absent
     * config leaves the preference untouched.
     */
    public static void saveYandexKey(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                String key = new JSONObject(confdata).getString("id_yandex");
                if (key != null) {
                    PrefsHelper.putString(context, "YandexMetricaKey", key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the "data" array of the stored config. Each entry's "ID" text picks network and format
     * by substring, its "UnitID" is stored under a fixed key per network and format, and its
     * "Sort" becomes a PosAds in the banner, interstitial or reward list. Example:
     * {"ID":"ADMOB_BANNER","UnitID":"u1","Sort":2} stores "u1" under "ii2" and adds PosAds("ii2",
     * 2) to bannerAds.
     */
    public static void saveAdUnits(Context context) {
        // Lists keep array order, not Sort order; each PosAds pairs a unit's preference key with
        // its Sort value.
        List<PosAds> bannerAds = new ArrayList<>();
        List<PosAds> interstitialAds = new ArrayList<>();
        List<PosAds> rewardAds = new ArrayList<>();
        List<PosAds> splashAds = new ArrayList<>();
        // With no stored config the method writes nothing at all.
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            JSONArray jsonArray = null;
            Timber.d(confdata);

            try {
                JSONObject jObject = new JSONObject(confdata);
                // getJSONArray throws when "data" is missing or not an array, sending control to
                // the outer catch so no unit or list is stored.
                jsonArray = jObject.getJSONArray("data");
                if (jsonArray != null)
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject entry = null;
                        try {
                            // A non-object element leaves entry null, so every branch below skips
                            // it.
                            entry = jsonArray.getJSONObject(i);
                        } catch (JSONException ignored) {}
                        // Branches are independent ifs matched with contains, so one ID can match
                        // several networks and, within a network, several formats; each match
                        // stores the same UnitID under every matched key. The getString("ID")
                        // calls in these conditions sit outside the inner tries: an object without
                        // "ID" throws to the outer catch, ending the loop and skipping the list
                        // saves at the end, though keys written for earlier entries remain.
                        if (entry != null && entry.getString("ID").contains("ADMOB")) {//admobs
                            int sort = -1;
                            try {
                                // Sort stays -1 when missing or not an integer; the unit ID is
                                // then still stored, but the unit gets no place in the ordering
                                // lists.
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                // An empty UnitID stores nothing for this entry, and a missing one
                                // throws into the ignored catch below with the same effect.
                                if (uId != null && !uId.isEmpty()) {
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1)
                                            bannerAds.add(new PosAds("ii2", sort));
                                        PrefsHelper.putString(context, "ii2", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1)
                                            interstitialAds.add(new PosAds("ii3", sort));
                                        PrefsHelper.putString(context, "ii3", uId);
                                    }
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("ii4", sort));
                                        PrefsHelper.putString(context, "ii4", uId);
                                    }
                                    // Only the ADMOB branch handles APPOPEN; it is stored under
                                    // "ii1" with no list entry, so Sort plays no part.
                                    if (entry.getString("ID").contains("APPOPEN"))
                                        PrefsHelper.putString(context, "ii1", uId);
                                }
                            } catch (JSONException ignored) {}
                        }
                        // Each network repeats the ADMOB pattern with its own key prefix: "ff"
                        // here, then "cc" for APPLOVIN, "bb" for ADCOLONY, "dd" for MOPUB, "ee"
                        // for FAN, "gg" for UNITY and "jj" for HUAWEI, numbered by format.
                        if (entry != null && entry.getString("ID").contains("STARTAPP")) {//startapp
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                if (uId != null && !uId.isEmpty()) {
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1) 
                                            bannerAds.add(new PosAds("ff1", sort));
                                        PrefsHelper.putString(context, "ff1", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1) 
                                            interstitialAds.add(new PosAds("ff2", sort));
                                        PrefsHelper.putString(context, "ff2", uId);
                                    }
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("ff3", sort));
                                        PrefsHelper.putString(context, "ff3", uId);
                                    }
                                }
                            } catch (JSONException ignored) {}
                        }

                        if (entry != null && entry.getString("ID").contains("APPLOVIN")) {//applovin
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                if (uId != null && !uId.isEmpty()) {
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1) 
                                            bannerAds.add(new PosAds("cc1", sort));
                                        PrefsHelper.putString(context, "cc1", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1) 
                                            interstitialAds.add(new PosAds("cc2", sort));
                                        PrefsHelper.putString(context, "cc2", uId);
                                    }
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("cc3", sort));
                                        PrefsHelper.putString(context, "cc3", uId);
                                    }
                                }
                            } catch (JSONException ignored) {}
                        }

                        if (entry != null && entry.getString("ID").contains("ADCOLONY")) {//adcolony
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                if (uId != null && !uId.isEmpty()) {
                                    // APPID is handled only for ADCOLONY and stored as "bb1"
                                    // without a list entry; an ID holding both APPID and a format
                                    // also fills that format's key.
                                    if (entry.getString("ID").contains("APPID"))
                                        PrefsHelper.putString(context, "bb1", uId);
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1) 
                                            bannerAds.add(new PosAds("bb2", sort));
                                        PrefsHelper.putString(context, "bb2", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1) 
                                            interstitialAds.add(new PosAds("bb3", sort));
                                        PrefsHelper.putString(context, "bb3", uId);
                                    }
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("bb4", sort));
                                        PrefsHelper.putString(context, "bb4", uId);
                                    }
                                }
                            } catch (JSONException ignored) {}
                        }

                        if (entry != null && entry.getString("ID").contains("MOPUB")) {//mopub
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                if (uId != null && !uId.isEmpty()) {
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1) 
                                            bannerAds.add(new PosAds("dd1", sort));
                                        PrefsHelper.putString(context, "dd1", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1) 
                                            interstitialAds.add(new PosAds("dd2", sort));
                                        PrefsHelper.putString(context, "dd2", uId);
                                    }
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("dd3", sort));
                                        PrefsHelper.putString(context, "dd3", uId);
                                    }
                                }
                            } catch (JSONException ignored) {}
                        }

                        if (entry != null && entry.getString("ID").contains("FAN")) {//fan
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                if (uId != null && !uId.isEmpty()) {
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1)
                                            bannerAds.add(new PosAds("ee1", sort));
                                        PrefsHelper.putString(context, "ee1", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1) 
                                            interstitialAds.add(new PosAds("ee2", sort));
                                        PrefsHelper.putString(context, "ee2", uId);
                                    }
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("ee3", sort));
                                        PrefsHelper.putString(context, "ee3", uId);
                                    }
                                }
                            } catch (JSONException ignored) {}
                        }

                        // Checking REWARD before BANNER changes nothing, because the three format
                        // checks do not depend on each other.
                        if (entry != null && entry.getString("ID").contains("UNITY")) {//unity
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                if (uId != null && !uId.isEmpty()) {
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("gg3", sort));
                                        PrefsHelper.putString(context, "gg3", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1) 
                                        interstitialAds.add(new PosAds("gg2", sort));
                                        PrefsHelper.putString(context, "gg2", uId);
                                    }
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1) 
                                            bannerAds.add(new PosAds("gg1", sort));
                                        PrefsHelper.putString(context, "gg1", uId);
                                    }
                                }
                            } catch (JSONException ignored) {}
                        }

                        // HOUSEADS entries need no UnitID: they only add "ll" keys to the lists,
                        // and only when Sort is 0 or more, so such an entry without Sort has no
                        // effect.
                        if (entry != null && entry.getString("ID").contains("HOUSEADS")) {//houseads
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            try {
                                if (entry.getString("ID").contains("SPLASH")) {
                                    if(sort > -1) {
                                        splashAds.add(new PosAds("ll4", sort));
                                    }
                                }

                                if (entry.getString("ID").contains("BANNER")) {
                                    if(sort > -1) {
                                        bannerAds.add(new PosAds("ll1", sort));
                                    }
                                }

                                if (entry.getString("ID").contains("INTER")) {
                                    if(sort > -1) {
                                        interstitialAds.add(new PosAds("ll2", sort));
                                    }
                                }

                                if (entry.getString("ID").contains("REWARD")) {
                                    if(sort > -1) {
                                        rewardAds.add(new PosAds("ll3", sort));
                                    }
                                }

                            } catch (Exception ignored) {}
                        }

                        if (entry != null && entry.getString("ID").contains("HUAWEI")) {//huawei
                            int sort = -1;
                            try {
                                sort = entry.getInt("Sort");
                            } catch (Exception e) {}
                            String uId = null;
                            try {
                                uId = entry.getString("UnitID");
                                if (uId != null && !uId.isEmpty()) {
                                    if (entry.getString("ID").contains("BANNER")) {
                                        if(sort > -1) 
                                            bannerAds.add(new PosAds("jj1", sort));
                                        PrefsHelper.putString(context, "jj1", uId);
                                    }
                                    if (entry.getString("ID").contains("INTER")) {
                                        if(sort > -1) 
                                            interstitialAds.add(new PosAds("jj2", sort));
                                        PrefsHelper.putString(context, "jj2", uId);
                                    }
                                    if (entry.getString("ID").contains("REWARD")) {
                                        if(sort > -1) 
                                            rewardAds.add(new PosAds("jj3", sort));
                                        PrefsHelper.putString(context, "jj3", uId);
                                    }
                                }
                            } catch (JSONException ignored) {}
                        }
                    }

                // A list is saved as Gson JSON only when non-empty, so a config with no ranked
                // banners keeps any previously stored "ixx432x" list; the same holds for "ixx433x"
                // (interstitial) and "ixx434x" (reward). AdConfig.adUnitsSaved is set once any of
                // the three is written and is never reset here.
                if(bannerAds.size() > 0) { PrefsHelper.putString(context, "ixx432x", new Gson().toJson(bannerAds)); AdConfig.adUnitsSaved = true; }
                if(interstitialAds.size() > 0) { PrefsHelper.putString(context, "ixx433x", new Gson().toJson(interstitialAds)); AdConfig.adUnitsSaved = true; }
                if(rewardAds.size() > 0) { PrefsHelper.putString(context, "ixx434x", new Gson().toJson(rewardAds)); AdConfig.adUnitsSaved = true; }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses "delay" as a decimal int into "mmm3": "5" stores 5, while "5s" or an empty value
     * throws NumberFormatException, which is printed and nothing is stored.
     */
    public static void saveDelay(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                String key = new JSONObject(confdata).getString("delay");
                if (key != null) {
                    try {
                        int delay = Integer.parseInt(key);
                        PrefsHelper.putInt(context, "mmm3", delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the static AdConfig.admobAppId in memory rather than a preference, so the value lasts
     * only for the current process; without the key the field keeps whatever it held.
     */
    public static void saveAdmobAppId(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                JSONObject jObj = new JSONObject(confdata);
                try {
                    if (jObj.has("id_app_admob")) {
                        AdConfig.admobAppId = jObj.getString("id_app_admob");
                    }
                } catch (NumberFormatException e) {}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "version_code" as an int, or -1 when there is no stored config or the key is
     * missing. Only JSONException is caught, so a non-numeric value such as "1.2" throws
     * NumberFormatException to the caller.
     */
    public static int getVersionCode(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                String key = new JSONObject(confdata).getString("version_code");
                if (key != null) {
                    return Integer.parseInt(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Sets "mmm19" true only for "1" and false for any other value; a missing key throws before
     * any write, leaving the flag as it was.
     */
    public static void saveTestAds(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                String testAds = new JSONObject(confdata).getString("test_ads");
                if (testAds != null) {
                    PrefsHelper.putBoolean(context, "mmm19", testAds.equals("1"));
                } else {
                    PrefsHelper.putBoolean(context, "mmm19", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other savers, reads "id_apk" from the passed JSON rather than the stored config
     * and writes it to "mmm4"; null data or a missing key writes nothing.
     */
    public static void saveApkId(Context context, String data) {
        if (data != null) {
            try {
                String apkId = new JSONObject(data).getString("id_apk");
                if (apkId != null) {
                    PrefsHelper.putString(context, "mmm4", apkId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "id_app_huawei" from the stored config, or null when the config is absent,
     * unparsable or lacks the key; has() keeps a missing key from reaching the catch.
     */
    public static String getHuaweiAppId(Context context) {
        String confdata = PrefsHelper.getString(context, "aa1");
        if (confdata != null) {
            try {
                JSONObject jObj = new JSONObject(confdata);
                if (jObj.has("id_app_huawei")) {
                    return jObj.getString("id_app_huawei");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the response's "data" value under "aa1", the string the config readers re-parse.
     * getString coerces a nested object to its JSON text, so "data" may be an object or an already
     * encoded string; a missing key leaves the old config in place.
     */
    public static void saveConfigData(Context context, String response) {
        if (response != null) {
            try {
                String data = new JSONObject(response).getString("data");
                if (data != null) {
                    PrefsHelper.putString(context, "aa1", data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the raw response, not its "data" field. Returns true and stores "paket_badai" under
     * "mmm2" only when "badai_aktif" is "1" and "paket_badai" exists; otherwise it returns false
     * and "mmm2" keeps its previous value.
     */
    public static boolean applyStormPackage(Context context, String response) {
        boolean apply = false;

        if (response != null) {
            try {
                JSONObject jObj = new JSONObject(response);
                if (jObj.has("badai_aktif") && jObj.getString("badai_aktif").equals("1")) {
                    if (jObj.has("paket_badai")) {
                        // getString stores the value as text even when the JSON holds a number or
                        // object there.
                        PrefsHelper.putString(context, "mmm2", jObj.getString("paket_badai"));
                        apply = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return apply;
    }
}
