/*
 * Shows a full-screen image ad loaded from a file path and turns a tap into a browser or store
 * launch. onCreate first takes the event callback held by the AdDisplayManager singleton, so that
 * callback must be registered before the activity starts, then reports ON_SHOW. A tap on the image
 * opens the target from the Extra1 extra. The image, the back key and the close button all finish
 * the activity and report ON_CLOSE, and onDestroy drops the callback.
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

import androidx.appcompat.app.AppCompatActivity;

import com.VelviVel.house.R;
import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.Analistic.Stuff;

import unnamed.AdDisplayManager;
import unnamed.NetworkUtils;
import unnamed.AdEventCallback;

@SuppressWarnings("ALL")
public class InterstitialActivityLandscape extends AppCompatActivity {

    public String url;
    public AdEventCallback callback = null;

    @Override
    public void onBackPressed() {
        finish();
        if (callback != null) callback.onAdEvent("ON_CLOSE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_landscape_interstitial);


        // clearListener is called whenever hasListener is true, even when the instance check fails
        // and callback stays null.
        if (AdDisplayManager.getInstance().hasListener()) {
            if(AdDisplayManager.getInstance().getListener() instanceof AdEventCallback) {
                callback = AdDisplayManager.getInstance().getListener();
            }
            AdDisplayManager.getInstance().clearListener();
        }

        if (callback != null) callback.onAdEvent("ON_SHOW");

        ImageView imgView = findViewById(R.id.image);
        ImageView imgView_close = findViewById(R.id.button_close);

        String path = getIntent().getStringExtra("Extra2");
        url = getIntent().getStringExtra("Extra1");

        // decodeFile returns null for a missing or undecodable file, and the image view then keeps
        // whatever the layout gives it.
        Bitmap myBitmap = BitmapFactory.decodeFile(path);

        if (myBitmap != null) {
            imgView.setImageBitmap(myBitmap);
        }

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports ON_CLICK, as the portrait screen does, and sends an analytics event.
                if (callback != null) callback.onAdEvent("ON_CLICK");
                AnalisticController.SendEvent(Stuff.HouseAds, "InterClick", url);

                // Any target starting with http opens as a web page; everything else is treated as
                // an app and passed to NetworkUtils.resolvePackageId to build the store links.
                if (url.startsWith("http")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Pins the intent to Chrome; if resolveActivity finds no such handler, an
                    // unpinned ACTION_VIEW lets the system choose.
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
                        // The market scheme needs an app that handles it; without one,
                        // startActivity throws ActivityNotFoundException and the catch opens the
                        // same id as a web store URL instead.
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

        imgView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (callback != null) callback.onAdEvent("ON_CLOSE");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each later event call sees null and is skipped, since every use checks for null first.
        callback = null;
        super.onDestroy();
    }
}
