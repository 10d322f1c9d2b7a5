/*
 * Offers a connectivity check, store-link parsing, store page opening and a guarded system
 * property lookup. resolvePackageId and openStore work together: a link becomes a package id, and
 * openStore puts a page path after the market scheme, falling back to the web store.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import timber.log.Timber;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // Without a connectivity service, no network is reported.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected; a network still connecting
        // counts as false.
        return info != null && info.isConnected();
    }

    /**
     * The package id of a store link ("...details?id=com.a.b&hl=en" gives "com.a.b"); a link
     * without an id is taken to be the package itself.
     */
    public static String resolvePackageId(String link, String label) {
        // Example: " com.a.b " parses as a relative URI with no id parameter, so the trimmed
        // "com.a.b" is returned. An opaque link such as "mailto:x" also falls back to the whole
        // trimmed text.
        Uri uri = Uri.parse(link.trim());
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        Timber.d(label + " store id " + (id != null ? id : link.trim()));
        return id != null ? id : link.trim();
    }

    public static void openPlayStore(Activity activity) {
        openStore(activity, "details?id=" + activity.getPackageName());
    }

    /**
     * The store's search for the other apps of this app's publisher, named by the app's label.
     */
    public static void openMoreApps(Activity activity) {
        // The app label is URL-encoded, so a label "My App" gives "search?q=pub:My%20App".
        openStore(activity, "search?q=pub:" + Uri.encode(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString()));
    }

    /**
     * Opens the store app on the page, or the store's web page when no store app is there.
     */
    public static void openStore(Activity activity, String page) {
        try {
            // The market scheme opens a store app when one is installed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles market links. The same page path is appended to the
            // web store address.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }

    /**
     * A system property by name; null for a blank name or an unset property.
     */
    public static String getProperty(String name) {
        // System.getProperty throws for a null or empty name, so blank names return null before
        // that call.
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        return System.getProperty(name);
    }
}
