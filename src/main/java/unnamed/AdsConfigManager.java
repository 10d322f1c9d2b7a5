/*
 * Loads the process-wide ad settings into AdConfig and the per-format network lists into
 * PosAdStore, from one of two sources. restoreSavedAds copies cached preference values back into
 * AdConfig and rebuilds the three PosAds lists from JSON with Gson. parseAdsResponse builds fresh
 * lists from a server JSON reply and overwrites the AdConfig ids it finds. Each PosAds entry
 * carries the same string that restoreSavedAds uses as the preference key for that network and
 * format, such as "cc1" for the AppLovin banner. The delay checks read AdConfig.delaySeconds, so
 * they use whatever value the last restore or parse left there.
 */
package unnamed;

import android.content.Context;

import com.VelviVel.house.ads.model.PosAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class AdsConfigManager {

    /**
     * Only keys that are present overwrite a field, so a missing key keeps the value the static
     * field already held.
     */
    public static void restoreSavedAds(Context context) {
        if (PrefsHelper.hasKey(context, "mmm3")) {
            AdConfig.delaySeconds = PrefsHelper.getInt(context, "mmm3");
        }
        if (PrefsHelper.hasKey(context, "cc1")) {
            AdConfig.applovinBannerId = PrefsHelper.getString(context, "cc1");
        }
        if (PrefsHelper.hasKey(context, "cc2")) {
            AdConfig.applovinInterId = PrefsHelper.getString(context, "cc2");
        }
        if (PrefsHelper.hasKey(context, "cc3")) {
            AdConfig.applovinRewardId = PrefsHelper.getString(context, "cc3");
        }
        if (PrefsHelper.hasKey(context, "jj1")) {
            AdConfig.huaweiBannerId = PrefsHelper.getString(context, "jj1");
        }
        if (PrefsHelper.hasKey(context, "jj2")) {
            AdConfig.huaweiInterId = PrefsHelper.getString(context, "jj2");
        }
        if (PrefsHelper.hasKey(context, "jj3")) {
            AdConfig.huaweiRewardId = PrefsHelper.getString(context, "jj3");
        }
        if (PrefsHelper.hasKey(context, "ii2")) {
            AdConfig.admobBannerId = PrefsHelper.getString(context, "ii2");
        }
        if (PrefsHelper.hasKey(context, "ii3")) {
            AdConfig.admobInterId = PrefsHelper.getString(context, "ii3");
        }
        if (PrefsHelper.hasKey(context, "ii4")) {
            AdConfig.admobRewardId = PrefsHelper.getString(context, "ii4");
        }
        if (PrefsHelper.hasKey(context, "ii1")) {
            AdConfig.admobAppId = PrefsHelper.getString(context, "ii1");
        }
        if (PrefsHelper.hasKey(context, "ff1")) {
            AdConfig.startAppId = PrefsHelper.getString(context, "ff1");
        }
        // If "ff1" is missing or empty, "ff2" and then "ff3" are tried in turn, and the first
        // non-empty value stops the later lookups; a non-empty startAppId left from before this
        // call also blocks both fallbacks.
        if (AdConfig.startAppId == null || AdConfig.startAppId.equals("")) {
            if (PrefsHelper.hasKey(context, "ff2")) {
                AdConfig.startAppId = PrefsHelper.getString(context, "ff2");
            }
        }
        if (AdConfig.startAppId == null || AdConfig.startAppId.equals("")) {
            if (PrefsHelper.hasKey(context, "ff3")) {
                AdConfig.startAppId = PrefsHelper.getString(context, "ff3");
            }
        }
        if (PrefsHelper.hasKey(context, "gg1")) {
            AdConfig.unityId = PrefsHelper.getString(context, "gg1");
        }
        // Uses the same fallback order as startAppId, with "gg1", then "gg2", then "gg3".
        if (AdConfig.unityId == null || AdConfig.unityId.equals("")) {
            if (PrefsHelper.hasKey(context, "gg2")) {
                AdConfig.unityId = PrefsHelper.getString(context, "gg2");
            }
        }
        if (AdConfig.unityId == null || AdConfig.unityId.equals("")) {
            if (PrefsHelper.hasKey(context, "gg3")) {
                AdConfig.unityId = PrefsHelper.getString(context, "gg3");
            }
        }
        // There is no hasKey check here, so testAds is overwritten on every call, even when the
        // key is absent.
        AdConfig.testAds = PrefsHelper.getBoolean(context, "mmm19");

        // Restore ad position lists from cached JSON
        Type adListType = new TypeToken<ArrayList<PosAds>>(){}.getType();
        // The mapping must match ConfigParser.saveAdUnits: "ixx432x" is banner, "ixx433x" is
        // interstitial, and "ixx434x" is reward.
        if (PrefsHelper.hasKey(context, "ixx432x")) {
            String cached = PrefsHelper.getString(context, "ixx432x");
            if (cached != null) {
                // If the cached text is not valid JSON, Gson throws, and the lists after this one
                // are not restored.
                PosAdStore.bannerPosAds = new Gson().fromJson(cached, adListType);
            }
        }
        if (PrefsHelper.hasKey(context, "ixx433x")) {
            String cached = PrefsHelper.getString(context, "ixx433x");
            if (cached != null) {
                PosAdStore.interstitialPosAds = new Gson().fromJson(cached, adListType);
            }
        }
        if (PrefsHelper.hasKey(context, "ixx434x")) {
            String cached = PrefsHelper.getString(context, "ixx434x");
            if (cached != null) {
                PosAdStore.rewardPosAds = new Gson().fromJson(cached, adListType);
            }
        }
    }

    /**
     * Both times are in milliseconds, and integer division truncates the difference. For example,
     * 10500 − 1000 = 9500 gives 9 seconds, which is false when delaySeconds is 10. A lastAdTime of
     * 0 makes the difference large, so the result is true.
     */
    public static boolean isDelayElapsed(long currentTime, long lastAdTime) {
        long diff = (currentTime - lastAdTime) / 1000;
        return diff >= AdConfig.delaySeconds;
    }

    /**
     * Requires three times the configured delay; with delaySeconds at 5, at least 15 whole seconds
     * must have passed.
     */
    public static boolean isLongDelayElapsed(long currentTime, long lastAdTime) {
        long diff = (currentTime - lastAdTime) / 1000;
        return diff >= (AdConfig.delaySeconds * 3);
    }

    /**
     * The brand match is a case-insensitive substring test, so "HUAWEI Mobile" matches.
     * deviceName must be non-null.
     */
    public static boolean isRestrictedDevice() {
        // The three tests run separately, and a match on any one brand returns true.
        return AdConfig.deviceName.toLowerCase().contains("huawei")
                || AdConfig.deviceName.toLowerCase().contains("xiaomi")
                || AdConfig.deviceName.toLowerCase().contains("oppo");
    }

    /**
     * The lists start empty and are always published at the end. Null or blank input, or an early
     * exception, therefore clears all three PosAdStore lists, while AdConfig ids already set in
     * the loop stay set.
     */
    public static void parseAdsResponse(Context context, String jsonResponse) {
        List<PosAds> bannerAds = new ArrayList<PosAds>();
        List<PosAds> interstitialAds = new ArrayList<PosAds>();
        List<PosAds> rewardAds = new ArrayList<PosAds>();
        if (jsonResponse != null && !jsonResponse.trim().equals("")) {
            try {
                JSONObject jsonRoot = new JSONObject(jsonResponse);
                if (jsonRoot.has("test_ads")) {
                    // Only the string "1" turns test mode on; getString also turns a JSON number 1
                    // into "1", so either form works.
                    AdConfig.testAds = "1".equals(jsonRoot.getString("test_ads"));
                }
                if (jsonRoot.has("delay")) {
                    // A non-numeric delay throws NumberFormatException, which the catch below
                    // handles, so the whole "data" array is skipped and every list stays empty.
                    AdConfig.delaySeconds = Integer.parseInt(jsonRoot.getString("delay"));
                }
                if (jsonRoot.has("data")) {
                    JSONArray jsonArray = jsonRoot.getJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // "ID", "UnitID" and "Sort" are all required; if one is missing in any
                            // entry, a JSONException ends the loop, and only the entries collected
                            // before it are kept.
                            String id = obj.getString("ID");
                            String unitId = obj.getString("UnitID");
                            int priority = obj.getInt("Sort");
                            // Matching uses substrings, and each network and format is tested on
                            // its own. An ID containing both "BANNER" and "INTER" adds one entry
                            // to each list, and one containing two network names is counted under
                            // both.
                            if (id.contains("ADMOB")) {
                                if (id.contains("BANNER")) {
                                    // Entries keep the order of the response, with the "Sort"
                                    // value stored as priority; nothing here orders the list by
                                    // it.
                                    bannerAds.add(new PosAds("ii2", priority));
                                    AdConfig.admobBannerId = unitId;
                                }
                                if (id.contains("INTER")) {
                                    interstitialAds.add(new PosAds("ii3", priority));
                                    AdConfig.admobInterId = unitId;
                                }
                                if (id.contains("REWARD")) {
                                    rewardAds.add(new PosAds("ii4", priority));
                                    AdConfig.admobRewardId = unitId;
                                }
                            }
                            if (id.contains("APPLOVIN")) {
                                if (id.contains("BANNER")) {
                                    bannerAds.add(new PosAds("cc1", priority));
                                    AdConfig.applovinBannerId = unitId;
                                }
                                if (id.contains("INTER")) {
                                    interstitialAds.add(new PosAds("cc2", priority));
                                    AdConfig.applovinInterId = unitId;
                                }
                                if (id.contains("REWARD")) {
                                    rewardAds.add(new PosAds("cc3", priority));
                                    AdConfig.applovinRewardId = unitId;
                                }
                            }
                            if (id.contains("HUAWEI")) {
                                if (id.contains("BANNER")) {
                                    bannerAds.add(new PosAds("jj1", priority));
                                    AdConfig.huaweiBannerId = unitId;
                                }
                                if (id.contains("INTER")) {
                                    interstitialAds.add(new PosAds("jj2", priority));
                                    AdConfig.huaweiInterId = unitId;
                                }
                                if (id.contains("REWARD")) {
                                    rewardAds.add(new PosAds("jj3", priority));
                                    AdConfig.huaweiRewardId = unitId;
                                }
                            }
                            if (id.contains("UNITY")) {
                                if (id.contains("BANNER")) {
                                    bannerAds.add(new PosAds("gg1", priority));
                                    // Unity has a single id field for all three formats, so the
                                    // last matching entry in the array wins. For example, a BANNER
                                    // entry followed by a REWARD entry leaves unityId equal to the
                                    // reward UnitID. StartApp behaves the same way.
                                    AdConfig.unityId = unitId;
                                }
                                if (id.contains("INTER")) {
                                    interstitialAds.add(new PosAds("gg2", priority));
                                    AdConfig.unityId = unitId;
                                }
                                if (id.contains("REWARD")) {
                                    rewardAds.add(new PosAds("gg3", priority));
                                    AdConfig.unityId = unitId;
                                }
                            }
                            if (id.contains("STARTAPP")) {
                                if (id.contains("BANNER")) {
                                    bannerAds.add(new PosAds("ff1", priority));
                                    AdConfig.startAppId = unitId;
                                }
                                if (id.contains("INTER")) {
                                    interstitialAds.add(new PosAds("ff2", priority));
                                    AdConfig.startAppId = unitId;
                                }
                                if (id.contains("REWARD")) {
                                    rewardAds.add(new PosAds("ff3", priority));
                                    AdConfig.startAppId = unitId;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // The exception is logged and not rethrown, and the method carries on to publish
                // what was collected.
                Timber.e(ex);
            }
        }

        // The stored lists are replaced only after parsing finishes, so callers see the old lists
        // until this point, then the new and possibly partial ones.
        PosAdStore.rewardPosAds = rewardAds;
        PosAdStore.bannerPosAds = bannerAds;
        PosAdStore.interstitialPosAds = interstitialAds;

        Timber.d("Test Mode " + AdConfig.testAds);
        // The size calls cannot hit null, because the three lists were just assigned as non-null
        // ArrayLists.
        Timber.d("Data Ads Local Banner " + PosAdStore.bannerPosAds.size());
        Timber.d("Data Ads Local Inter " + PosAdStore.interstitialPosAds.size());
        Timber.d("Data Ads Local Reward " + PosAdStore.rewardPosAds.size());
    }
}
