/*
 * Builds an AlertDialog for a random house native ad. load checks the ad's icon URL, title and
 * description, then inflates house_dialog_layout and fills it. The icon is loaded asynchronously
 * with Picasso, and that result sets the static loaded flag and drives onAdLoaded or
 * onAdLoadFailed. On success the button and rating bar are tinted with the icon's dominant color.
 * show only works after a load has built the dialog. The button's click handler opens the ad's
 * link in a browser or a store app.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.palette.graphics.Palette;

import com.VelviVel.house.R;
import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.Analistic.Stuff;
import com.VelviVel.house.ads.model.NativeCustom;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class HouseNativeDialog {

    public NativeCustom nativeAd;
    public AlertDialog dialog;
    /**
     * Shared by all instances: a load on any instance resets it, and any icon callback sets it.
     */
    public static boolean loaded;
    public HouseAdListener listener;

    /**
     * These three settings are read in buildDialog, so they must be changed before load to take
     * effect.
     */
    public boolean usePalette = true;
    public int cardRadius = 25;
    public int buttonRadius = 25;

    public final Context context;

    public HouseNativeDialog(final Context context) {
        this.context = context;
    }

    public void setListener(final HouseAdListener listener) {
        this.listener = listener;
    }


    public boolean isLoaded() {
        return loaded;
    }

    /**
     * If no native ad is available, dialog keeps whatever a previous load built, or stays null.
     */
    public void load() {
        loaded = false;
        nativeAd = CustomAdManager.getRandomNative();
        if (nativeAd != null) {
            buildDialog();
        }
    }


    public final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.house_dialog_layout, null);

        if (nativeAd.getImgUrl().trim().isEmpty() || (!nativeAd.getImgUrl().trim().startsWith("http")))
            throw new IllegalArgumentException("Icon URL should not be Null or Blank & should start with \"http\"");

        if (nativeAd.getTitle().trim().isEmpty() || nativeAd.getDesc().trim().isEmpty()) {
            throw new IllegalArgumentException("Title & description should not be Null or Blank.");
        }

        AnalisticController.SendEvent(Stuff.HouseAds,"Dialog", "create");

        CardView cardView = view.findViewById(R.id.houseAds_card_view);
        cardView.setRadius(cardRadius);

        final Button cta = view.findViewById(R.id.houseAds_cta);
        ((GradientDrawable) cta.getBackground()).setCornerRadius(buttonRadius);

        final ImageView appIcon = view.findViewById(R.id.houseAds_app_icon);
        final ImageView headerImage = view.findViewById(R.id.houseAds_header_image);
        final TextView title = view.findViewById(R.id.houseAds_title);
        final TextView description = view.findViewById(R.id.houseAds_description);
        final RatingBar rating = view.findViewById(R.id.houseAds_rating);
        final TextView price = view.findViewById(R.id.houseAds_price);

        // Setting Image
        final String iconURL = nativeAd.getImgUrl();
        // The Picasso request is asynchronous, so the dialog below is built before the icon result
        // arrives.
        Picasso.get().load(iconURL).into(appIcon, new Callback() {
            @Override
            public void onSuccess() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
                if (appIcon.getVisibility() == View.GONE) appIcon.setVisibility(View.VISIBLE);

                int color = ContextCompat.getColor(context, R.color.colorAccent);
                if (usePalette)
                    color = Palette.from(((BitmapDrawable) appIcon.getDrawable()).getBitmap()).generate().getDominantColor(ContextCompat.getColor(context, R.color.colorAccent));


                ((GradientDrawable) cta.getBackground()).setColor(color);

                // The rating is always 4 stars, whatever the ad contains.
                rating.setRating(4);
                DrawableCompat.setTint(rating.getProgressDrawable(), color);

                AnalisticController.SendEvent(Stuff.HouseAds,"Dialog", "load");
            }

            @Override
            public void onError(Exception e) {
                loaded = false;
                if (listener != null) listener.onAdLoadFailed(e.getMessage());
                appIcon.setVisibility(View.GONE);
                AnalisticController.SendError(Stuff.HouseAds, e);
            }
        });

        headerImage.setVisibility(View.GONE);

        title.setText(nativeAd.getTitle());
        description.setText(nativeAd.getDesc());

        builder.setView(view);
        dialog = builder.create();
        // The transparent window background lets the card's rounded corners show instead of the
        // dialog's rectangle.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AnalisticController.SendEvent(Stuff.HouseAds,"Dialog", "show");
                if (listener != null) listener.onAdShown();
            }
        });

        // A cancel also dismisses the dialog, so onAdClosed fires once here and again from the
        // dismiss listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                AnalisticController.SendEvent(Stuff.HouseAds,"Dialog", "cancel");
                if (listener != null) listener.onAdClosed();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AnalisticController.SendEvent(Stuff.HouseAds,"Dialog", "close");
                if (listener != null) listener.onAdClosed();
            }
        });

        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the listener hears onAdClosed before onApplicationLeft.
                dialog.dismiss();
                AnalisticController.SendEvent(Stuff.HouseAds,"Dialog", "click");
                String link = nativeAd.getCom();
                if (link.trim().startsWith("http")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    if (listener != null) listener.onApplicationLeft();
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                        if (listener != null) listener.onApplicationLeft();
                    } catch (ActivityNotFoundException e) {
                        // On this fallback, onApplicationLeft fires before the web store URL is
                        // opened, and that second launch is not guarded.
                        if (listener != null) listener.onApplicationLeft();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
                    }
                }
            }
        });
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }
}
