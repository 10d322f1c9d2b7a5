/*
 * Builds a consent dialog linking the two URLs given to the constructor, and stores acceptance in
 * preferences through setAccepted.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain consent dialog that links the consent terms and the privacy policy; accepting is
 * stored under "gdpr_accepted".
 */
public class GdprConsentManager {
    public Activity activity;
    public String consentUrl;
    public String privacyUrl;

    public GdprConsentManager(Activity activity, String consentUrl, String privacyUrl) {
        this.activity = activity;
        this.consentUrl = consentUrl;
        this.privacyUrl = privacyUrl;
    }

    /**
     * The dialog only ever writes true. Any other value reaches the preference only through a
     * direct call.
     */
    public void setAccepted(boolean accepted) {
        PrefsHelper.putBoolean(activity, "gdpr_accepted", accepted);
    }

    /** Builds and shows the dialog on the activity's UI thread, whatever thread calls it. */
    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(activity);
                // Converts 16 density-independent pixels to screen pixels; at a density of 2.0
                // that is 32 pixels.
                int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
                text.setPadding(padding, padding, padding, 0);
                // The URLs go into href attributes, and Html.fromHtml turns the anchors into link
                // spans.
                text.setText(Html.fromHtml("This app and its ads partners use data to show ads. Read the <a href=\""
                        + consentUrl + "\">consent terms</a> and the <a href=\"" + privacyUrl + "\">privacy policy</a>."));
                // Without LinkMovementMethod, the link spans would show but not respond to taps.
                text.setMovementMethod(LinkMovementMethod.getInstance());
                // Not cancellable, so back and outside taps do not dismiss it; one of the two
                // buttons must be pressed.
                new AlertDialog.Builder(activity)
                        .setTitle("Your data")
                        .setView(text)
                        .setCancelable(false)
                        .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Decline has no listener, so it closes the dialog and stores
                                // nothing, and an earlier acceptance stays stored.
                                setAccepted(true);
                            }
                        })
                        .setNegativeButton("Decline", null)
                        .show();
            }
        });
    }
}
