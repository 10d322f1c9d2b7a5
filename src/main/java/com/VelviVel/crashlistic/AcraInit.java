/*
 * An Application subclass that sets up ACRA crash reporting when the process starts and then ties
 * app-open ad loading to the activity lifecycle. init reads three properties from NetworkUtils and
 * builds the ACRA configuration only when none of them is null: the report fields, logcat capture,
 * JSON output, and the dialog, HTTP sender and limiter plugins. onCreate calls init, initializes
 * ads, creates the AppOpenAdManager and registers this object for activity callbacks. From then on
 * each activity start loads an ad and each resume shows one.
 */
package com.VelviVel.crashlistic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.VelviVel.house.R;

import org.acra.ACRA;
import org.acra.BuildConfig;
import org.acra.ReportField;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.DialogConfigurationBuilder;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.config.LimiterConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

import unnamed.AdsInitializer;
import unnamed.AppOpenAdManager;
import unnamed.NetworkUtils;

public class AcraInit extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate before the lifecycle callbacks are registered, so the start and resume
     * callbacks below find it set.
     */
    private  AppOpenAdManager admobAppOpenAdapter;

    /**
     * Each property lookup gates the whole setup: if any returns null, the method returns before
     * ACRA.init, and no crash reporting is configured for this process.
     */
    public  void init(Application context){
        String uri = NetworkUtils.getProperty("");
        if (uri == null){
            return;
        }
        String server = NetworkUtils.getProperty("");
        if (server == null){
            return;
        }
        String mob = NetworkUtils.getProperty("");
        if (mob == null){
            return;
        }

        // The report carries version, device, memory, timing and stack trace fields; LOGCAT adds
        // log output collected with the arguments passed to withLogcatArguments.
        CoreConfigurationBuilder builder = new CoreConfigurationBuilder(context)

                .withBuildConfigClass(BuildConfig.class)
                .withReportContent(
                        ReportField.APP_VERSION_CODE,
                        ReportField.APP_VERSION_NAME,
                        ReportField.ANDROID_VERSION,
                        ReportField.PHONE_MODEL,

                        ReportField.PACKAGE_NAME,
                        ReportField.PHONE_MODEL,
                        ReportField.BRAND,
                        ReportField.PRODUCT,

                        ReportField.TOTAL_MEM_SIZE,
                        ReportField.AVAILABLE_MEM_SIZE,

                        ReportField.USER_APP_START_DATE,
                        ReportField.USER_CRASH_DATE,

                        ReportField.STACK_TRACE,

                        ReportField.LOGCAT
                )
                .withLogcatArguments("", "", "", "", "")
                //Определяем формат, в котором ACRA будет формировать отчет об ошибке
                .withReportFormat(
                        StringFormat.JSON
                );

        // With the dialog plugin enabled, ACRA asks the user before sending a report, using the
        // texts, icon and theme from resources.
        builder.getPluginConfigurationBuilder(DialogConfigurationBuilder.class)


                .withResText(R.string.dialog_text)
                .withResTitle(R.string.dialog_title)
                .withResPositiveButtonText(R.string.dialog_positive)
                .withResNegativeButtonText(R.string.dialog_negative)
                .withResIcon(android.R.drawable.ic_dialog_alert)
                .withResTheme(R.style.InvitationDialog)
                .withEnabled(true);

        // Reports are POSTed as JSON to the first property, with basic auth built from the third
        // property as login and the second as password. The connect timeout is 5000 ms and the
        // read timeout is 20000 ms. Reports that time out are kept rather than dropped, and the
        // body is sent uncompressed.
        builder.getPluginConfigurationBuilder(HttpSenderConfigurationBuilder.class)

                .withUri(uri)
                .withHttpMethod(HttpSender.Method.POST)
                .withBasicAuthLogin(mob)
                .withBasicAuthPassword(server)
                .withConnectionTimeout(5000)
                .withSocketTimeout(20000)
                .withDropReportsOnTimeout(false)
                .withCompress(false)
                .withEnabled(true);


        // The limiter caps reports at an overall count of three within its period, and it clears
        // its counters when the app version changes.
        builder.getPluginConfigurationBuilder(LimiterConfigurationBuilder.class)

                .withOverallLimit(3)
                .withResetLimitsOnAppUpdate(true)
                .withEnabled(true);


        //Не забываем инициализировать ACRA
        ACRA.init(context, builder);

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs for every activity in the process, so each activity start asks the manager to load
        // an ad.
        admobAppOpenAdapter.loadAd(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume asks the manager to show an ad for the resumed activity.
        admobAppOpenAdapter.showAd(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        // Crash reporting is set up before the ad SDK and the lifecycle hooks, so when init
        // succeeds, failures in that later setup can already be reported.
        init(this);

        super.onCreate();

        AdsInitializer.initialize(this);
        admobAppOpenAdapter = new AppOpenAdManager();
        // Registering this object routes the start and resume events of every activity to the ad
        // manager.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes; on devices the registration lasts
        // as long as the process.
        unregisterActivityLifecycleCallbacks(this);
        super.onTerminate();
    }

}
