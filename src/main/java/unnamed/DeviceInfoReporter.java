/*
 * Gathers device, app, install-referrer and IP-location details and posts them as one report.
 * fetchInfo drives the calls in order: it first records the device name and version code in
 * AdConfig, then asks the Play install-referrer service for the referrer, then fetches IP data,
 * and calls postReport only when the IP step succeeds. The steps pass their results through this
 * object's public fields, so postReport must run after fetchIpInfo has filled them. Failures go to
 * AnalisticController or Timber and end the chain without a report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

public class DeviceInfoReporter {
    public String ip;
    public String city;
    public String region;
    public String country;
    public String location;
    public String org;
    public String device;
    public Context context;
    /**
     * Starts as the text "null" so the report still has a referrer value when the referrer lookup
     * fails or is unsupported.
     */
    public String referer = "null";
    public String serial;

    public String osVersion;
    public String appVersion;
    public String appName;
    public String packageName;
    public int launchCount;
    /** The IP lookup service; the system property houseads.iplookup sets it. */
    public static String ipLookupUrl = System.getProperty("houseads.iplookup", "https://ipinfo.io/json");

    public DeviceInfoReporter(Context context) {
        this.context = context;
    }

    public void fetchInfo() {
        AdConfig.deviceName = readDeviceName();
        AdConfig.versionCode = readVersionCode();
        // The referrer result is ignored here, so a failed or unsupported referrer lookup still
        // goes on to the IP lookup.
        fetchInstallReferrer(new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                fetchIpInfo(new ResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // Only a parsed IP reply leads to a report; a network, body or JSON
                        // failure ends the chain without posting.
                        if (result) {
                            postReport();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh Retrofit instance on each call and requests the full ipLookupUrl through
     * ConfigApi.fetchUrl. It parses the body as JSON, fills the location fields and the device and
     * app fields, and then reports true; on any exception or transport failure it sends the error
     * and reports false.
     */
    public final void fetchIpInfo(ResultCallback callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ipinfo.io")
                .build();

        ConfigApi configApi = retrofit.create(ConfigApi.class);
        Call<ResponseBody> call = configApi.fetchUrl(ipLookupUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws here, and the outer catch turns that into a false result.
                    String result = response.body().string();

                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);

                            // Every location field is reset to the text "null" before parsing, so
                            // a key missing from this reply sends "null" rather than a value from
                            // an earlier lookup.
                            ip = "null";
                            city = "null";
                            region = "null";
                            country = "null";
                            location = "null";
                            org = "null";

                            if (json.has("ip"))
                                ip = json.getString("ip");

                            if (json.has("city"))
                                city = json.getString("city");

                            if (json.has("region"))
                                region = json.getString("region");

                            if (json.has("country"))
                                country = json.getString("country");

                            if (json.has("loc"))
                                location = json.getString("loc");

                            if (json.has("org"))
                                org = json.getString("org");

                            // The device and app details are read only here, after a successful
                            // reply, which is why postReport depends on this step having
                            // succeeded.
                            device = readDeviceName();
                            osVersion = String.valueOf(Build.VERSION.SDK_INT);
                            appVersion = readVersionName();
                            appName = readAppLabel();
                            packageName = context.getPackageName();
                            serial = InstallIdProvider.getInstallId(context);

                            callback.onResult(true);
                        } catch (JSONException e) {
                            AnalisticController.SendError("Monitor",e);
                            callback.onResult(false);
                        }
                    }
                } catch (Exception e) {
                    AnalisticController.SendError("Monitor",e);
                    callback.onResult(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AnalisticController.SendError("Monitor",t);
                callback.onResult(false);
            }
        });
    }

    /**
     * Avoids repeating the maker when the model already starts with it, ignoring case. For
     * example, maker "Xiaomi" and model "xiaomi 12" give "Xiaomi 12", while maker "samsung" and
     * model "SM-G991B" give "Samsung SM-G991B". Any exception returns "NULL".
     */
    public final String readDeviceName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return "NULL";
    }

    /**
     * Upper-cases only the first character and leaves the rest as it is, so "pixel 5" becomes
     * "Pixel 5" and "Pixel" is returned unchanged. Null or empty input gives "".
     */
    public final String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            char first = str.charAt(0);
            if (Character.isUpperCase(first)) {
                return str;
            } else {
                return Character.toUpperCase(first) + str.substring(1);
            }
        } catch (Exception e) {
            Timber.e(e);
            return "";
        }
    }

    /**
     * Reads this app's own version name and returns "NULL" when the package lookup fails.
     */
    public final String readVersionName() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "NULL";
        }
    }

    /**
     * Returns -1 when the package lookup fails, so callers can tell a failure apart from a real
     * version code.
     */
    public final int readVersionCode() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
            return -1;
        }
    }

    public final String readAppLabel() {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            Timber.e(e);
        }
        return "NULL";
    }

    /**
     * Opens a connection to the install-referrer service. An OK answer stores the referrer string
     * in referer and reports true. The feature-not-supported and service-unavailable answers, a
     * RemoteException, or a disconnect report false.
     */
    public final void fetchInstallReferrer(ResultCallback callback) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            referer = response.getInstallReferrer();
                            callback.onResult(true);
                        } catch (RemoteException e) {
                            Timber.e(e);
                            callback.onResult(false);
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        callback.onResult(false);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        callback.onResult(false);
                        break;

                }
                // Ended once answered, so a later disconnect calls back no second time.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                callback.onResult(false);
            }
        });
    }

    public final void postReport() {
        // The launch count is read from preferences under the key "mmm7" at post time, not when
        // the other data is gathered.
        launchCount = PrefsHelper.getInt(context, "mmm7");
        // The city and country are sent under the keys "kota" and "negara", and org goes out as
        // "isp". Any field that was never filled goes in as null.
        Map<String, String> data = new HashMap<>();
        data.put("ip", ip);
        data.put("kota", city);
        data.put("region", region);
        data.put("negara", country);
        data.put("device", device);
        data.put("os", osVersion);
        data.put("app_version", appVersion);
        data.put("loc", location);
        data.put("isp", org);
        data.put("serial", serial);
        data.put("name_app", appName);
        data.put("package_name", packageName);
        data.put("referer", referer);
        data.put("app_launch", String.valueOf(launchCount));

        Timber.d(data.toString());
        // The context must be an Activity, because RetrofitProvider is given this cast; any other
        // Context throws ClassCastException here.
        ConfigApi configApi = RetrofitProvider.getRetrofit((Activity) context).create(ConfigApi.class);

        // The same map goes to analytics before the server post, so the analytics event is
        // recorded even if the post then fails.
        AnalisticController.SendEvent("Monitor",data);

        Call<ResponseBody> call = configApi.queryMonitor(data);
        // The outcome is only logged or sent as an error; a failed post is not retried.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Timber.d("Post to server ok.");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AnalisticController.SendError("Monitor",t);
                Timber.e("Post to server error.");
            }
        });
    }

}
