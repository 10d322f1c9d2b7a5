/*
 * Runs two chained server requests: first the app config, then, only when its result is ok, the
 * cross-promotion list. The config body goes through ConfigParser's save steps and into
 * AppDataProvider. The cross-promotion body goes to preferences, and then onSukses is posted to
 * the UI thread. The check methods read what those loads stored, so checkAntiBadai only acts after
 * start() has succeeded on this instance. All dialogs go through offer, whose button opens a store
 * page.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.VelviVel.house.ads.Analistic.AnalisticController;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Loads the app's config and cross-promotion list from the server, stores them through
 * ConfigParser, then calls onSukses. Also shows the app-level dialogs that rest on that config.
 */
public class AppBuildManager {
    public interface OnSuccessListener {
        void onSukses();
    }

    public Activity activity;
    public OnSuccessListener onSuccessListener;
    /** Set when the last config turned the storm package on. */
    public boolean stormActive = false;

    public AppBuildManager(Activity activity) {
        this.activity = activity;
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        this.onSuccessListener = listener;
    }

    /**
     * A response whose result is not "ok", or a failed request, stores nothing and calls no
     * success.
     */
    public void start() {
        // The service is built from RetrofitProvider on each call and handed on, so the second
        // request uses the same one.
        final ConfigApi api = RetrofitProvider.getRetrofit(activity).create(ConfigApi.class);
        // The path is relative, so it resolves against the base address RetrofitProvider
        // configures. The package name selects this app's config.
        api.fetchUrl("T4/api/config.php?package=" + activity.getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // readBody gives null for an HTTP error or an unreadable body, and isResultOk
                // decides what that means.
                String body = readBody(response);
                if (!ConfigParser.isResultOk(body)) {
                    Timber.e("Config not ok: %s", body);
                    return;
                }
                // The later save steps get only the activity, not the body, so saveConfigData must
                // run before them.
                ConfigParser.saveConfigData(activity, body);
                ConfigParser.saveAdUnits(activity);
                ConfigParser.saveDelay(activity);
                ConfigParser.saveTestAds(activity);
                ConfigParser.saveFlurryKey(activity);
                ConfigParser.saveYandexKey(activity);
                ConfigParser.saveTrackerFlag(activity);
                ConfigParser.saveAdmobAppId(activity);
                ConfigParser.saveApkId(activity, body);
                // Overwritten on each ok config, so checkAntiBadai follows the latest load.
                stormActive = ConfigParser.applyStormPackage(activity, body);
                // Read back from preference "aa1" after the saves above, so it reflects the config
                // just stored.
                AppDataProvider.data = PrefsHelper.getString(activity, "aa1");
                // Chained here, so onSukses runs only after an ok config and never after a config
                // failure.
                loadCrossPromotion(api);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the error is reported. No success is sent, so onSukses never runs for this
                // load.
                AnalisticController.SendError("AppBuild", t);
            }
        });
    }

    /**
     * Stores the cross-promotion payload under "mmm5", then reports success whatever its outcome.
     */
    public final void loadCrossPromotion(ConfigApi api) {
        api.fetchUrl("T4/api/cp.php?package=" + activity.getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = readBody(response);
                // A failed or empty read leaves the earlier "mmm5" value in place.
                if (body != null) {
                    PrefsHelper.putString(activity, "mmm5", body);
                }
                // Success is signalled even without a new cross-promotion payload, since the
                // config is already stored.
                notifySuccess();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AnalisticController.SendError("AppBuild", t);
                notifySuccess();
            }
        });
    }

    public final void notifySuccess() {
        // Posted to the activity's UI thread, so onSukses runs there whichever thread the response
        // arrived on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so a listener set after start() but
                // before the response is still called.
                if (onSuccessListener != null) onSuccessListener.onSukses();
            }
        });
    }

    public static String readBody(Response<ResponseBody> response) {
        try {
            // string() consumes the body, so it is read once here and returned. Any read error is
            // logged and treated as no body.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * When the config turned the storm flag on: tells the user the app moved and opens the store
     * page of the stored package.
     */
    public void checkAntiBadai(final Activity activity) {
        // "mmm2" holds the package that the store page names.
        final String storePackage = PrefsHelper.getString(activity, "mmm2");
        // Nothing is shown unless the last ok config set the flag and a package is stored.
        if (!stormActive || storePackage == null) {
            return;
        }
        offer(activity, "This app has moved", "Get the new version of this app from the store.", "Open",
                "details?id=" + storePackage);
    }

    /**
     * Offers the update when the config's version_code is above the app's versionCode.
     */
    public void checkUpdateVersion(Activity activity) {
        // Example: a config version of 12 against an app versionCode of 11 shows the dialog, while
        // equal values show nothing.
        if (ConfigParser.getVersionCode(activity) > AdConfig.versionCode) {
            offer(activity, "Update available", "A new version of this app is ready in the store.", "Update",
                    "details?id=" + activity.getPackageName());
        }
    }

    public void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void showRateUsDialog(Activity activity) {
        offer(activity, "Rate this app", "Enjoying the app? Please rate it in the store.", "Rate",
                "details?id=" + activity.getPackageName());
    }

    public void showRateUsDialogGame(Activity activity) {
        offer(activity, "Rate this game", "Enjoying the game? Please rate it in the store.", "Rate",
                "details?id=" + activity.getPackageName());
    }

    /**
     * A dialog whose positive button opens the store page.
     */
    public final void offer(final Activity activity, String title, String message, String button, final String storePage) {
        // The negative button has no listener, so "Later" only dismisses. No choice is stored, and
        // the next call shows the dialog again.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // openStore tries the store app first, then the web store page.
                        NetworkUtils.openStore(activity, storePage);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
