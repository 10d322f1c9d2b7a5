/*
 * Shows a portrait interstitial built from intent extras: an image and an app icon read from file
 * paths, title and description text, and a randomly generated review line. As in the landscape
 * screen, onCreate takes the callback from the AdDisplayManager singleton and reports ON_SHOW. The
 * back key, the close button and each click all end by finishing the activity and reporting
 * ON_CLOSE. Both the main image and the call-to-action view report ON_CLICK and open the Extra1
 * target, either a web URL through Chrome or the default viewer, or a store page for the resolved
 * package id. Unlike the landscape screen, clicks send no analytics event.
 */
package com.VelviVel.sdk.Network.HouseAds.Ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.VelviVel.house.R;

import java.util.Random;

import timber.log.Timber;

import unnamed.AdDisplayManager;
import unnamed.NetworkUtils;
import unnamed.AdEventCallback;

@SuppressWarnings("ALL")
public class InterstitialActivityPotrait extends AppCompatActivity {
    public String url;
    public AdEventCallback callback = null;

    @Override
    public void onBackPressed() {
        finish();
        if(callback != null) callback.onAdEvent("ON_CLOSE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_interstitial_potrait_plus);

        // clearListener is called whenever hasListener is true, even when the instance check
        // leaves callback null.
        if (AdDisplayManager.getInstance().hasListener()) {
            if(AdDisplayManager.getInstance().getListener() instanceof AdEventCallback) {
                callback = AdDisplayManager.getInstance().getListener();
            }
            AdDisplayManager.getInstance().clearListener();
        }

        if (callback != null) callback.onAdEvent("ON_SHOW");

        // The main image, close button, call-to-action, title and description are used without
        // null checks, so the layout must define each of them.
        ImageView imgView = findViewById(R.id.videoView_thumbnail);
        ImageView imgView_close = findViewById(R.id.button_close);

        View cta = findViewById(R.id.houseAds_cta);

        ImageView appIcon = findViewById(R.id.houseAds_app_icon);

        TextView title = findViewById(R.id.houseAds_title);
        TextView description = findViewById(R.id.houseAds_description);
        TextView txtReview = findViewById(R.id.txt_review);

        // nextInt(10337) yields 0 to 10336, so reviews ranges from 5036 to 15372.
        int reviews = 5036 + new Random().nextInt(10337);

        // Only the review view is null-checked, so a layout without txt_review simply skips the
        // review line.
        if(txtReview != null){
            // reviews % 3 picks the prefix. For example, 5036 gives 2 and shows "4.3- 5,036 Review",
            // with digit grouping from the default locale.
            int sel = reviews % 3;

            if (sel == 0) {
                txtReview.setText(String.format("4.1- %,d Review", reviews));
            } else if (sel == 1) {
                txtReview.setText(String.format("4.2- %,d Review", reviews));
            } else {
                txtReview.setText(String.format("4.3- %,d Review", reviews));
            }
        }

        // Extra3 carries the description and Extra5 the title; Extra4 and Extra2 below are file
        // paths for the app icon and the main image.
        String descTxt = getIntent().getStringExtra("Extra3");
        description.setText(descTxt);

        String titleTxt = getIntent().getStringExtra("Extra5");
        title.setText(titleTxt);

        String path = getIntent().getStringExtra("Extra2");
        String pathApIcon = getIntent().getStringExtra("Extra4");

        url = getIntent().getStringExtra("Extra1");

        // decodeFile returns null for a missing or undecodable file, and the icon and main image
        // then keep what the layout gives them.
        Bitmap imgAppIcon = BitmapFactory.decodeFile(pathApIcon);

        if (imgAppIcon != null) {
            appIcon.setImageBitmap(imgAppIcon);
        }

        Bitmap myBitmap = BitmapFactory.decodeFile(path);

        if (myBitmap != null) {
            imgView.setImageBitmap(myBitmap);
        }

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (callback != null) callback.onAdEvent("ON_CLICK");

                // Targets starting with http open as web pages, pinned to Chrome when
                // resolveActivity finds it and otherwise left for the system to pick. Any other
                // target is treated as an app, and its package id from
                // NetworkUtils.resolvePackageId goes into a market link.
                if (url.startsWith("http")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.setPackage("com.android.chrome");
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    finish();
                    if (callback != null) callback.onAdEvent("ON_CLOSE");
                } else {
                    String packageName = NetworkUtils.resolvePackageId(url, "Interstitial");
                    try {
                        // Without an app to handle the market scheme, startActivity throws
                        // ActivityNotFoundException and the catch opens the web store page for the
                        // same id.
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName)));
                        if (callback != null) callback.onAdEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        finish();
                        if (callback != null) callback.onAdEvent("ON_CLOSE");
                    }
                }
            }
        });

        // Repeats the image's click handler line for line, so any change to the click flow must be
        // made in both places.
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.onAdEvent("ON_CLICK");

                if (url.startsWith("http")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.setPackage("com.android.chrome");
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    finish();
                    if (callback != null) callback.onAdEvent("ON_CLOSE");
                } else {
                    String packageName = NetworkUtils.resolvePackageId(url, "Interstitial");
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName)));
                        if (callback != null) callback.onAdEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        finish();
                        if (callback != null) callback.onAdEvent("ON_CLOSE");
                    }
                }
            }
        });

        // Closing reports no click, only finish followed by ON_CLOSE, the same as the back key.
        imgView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (callback != null) callback.onAdEvent("ON_CLOSE");
            }
        });

        // Logs at verbose level once every view and listener is set up.
        Timber.v("OnCreate");
    }

    @Override
    public void onDestroy() {
        // Each later event call sees null and is skipped, since every use checks for null first.
        callback = null;
        super.onDestroy();
    }
}
