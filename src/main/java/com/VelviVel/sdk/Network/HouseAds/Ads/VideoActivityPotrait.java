/*
 * Plays a full-screen house video from intent extras, swaps in the ad's image when the video ends,
 * and reports to the one callback it takes from AdDisplayManager. Events go out in this order:
 * ON_SHOW in onCreate, ON_REWARD on completion, ON_CLICK on a tap, and ON_CLOSE from close(). Taps
 * on the call-to-action or the image run openLink, which leaves for the browser or store and then
 * closes. Back press and the close button close directly. The callback field is the only state the
 * handlers share, and onDestroy clears it.
 */
package com.VelviVel.sdk.Network.HouseAds.Ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.VelviVel.house.R;

import unnamed.AdDisplayManager;
import unnamed.AdEventCallback;
import unnamed.NetworkUtils;

/**
 * Full-screen house video. Extras: Extra1 click target, Extra2 video path, Extra3 description,
 * Extra4 icon path, Extra5 title, Extra7 image path, Extra8 muted. Sends ON_SHOW, ON_REWARD when
 * the video completes, and ON_CLOSE to the pending AdDisplayManager callback.
 */
public class VideoActivityPotrait extends AppCompatActivity {
    public String url;
    public AdEventCallback callback = null;

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_interstitial);

        // The manager keeps one callback at a time. Taking and clearing it here ties it to this
        // screen only, so a later ad must register its own.
        if (AdDisplayManager.getInstance().hasListener()) {
            callback = AdDisplayManager.getInstance().getListener();
            AdDisplayManager.getInstance().clearListener();
        }
        // ON_SHOW is sent as soon as the screen is created, before the video has loaded.
        if (callback != null) callback.onAdEvent("ON_SHOW");

        // Kept in a field because openLink reads it later, when a tap happens.
        url = getIntent().getStringExtra("Extra1");
        ((TextView) findViewById(R.id.houseAds_description)).setText(getIntent().getStringExtra("Extra3"));
        ((TextView) findViewById(R.id.houseAds_title)).setText(getIntent().getStringExtra("Extra5"));
        // setImage leaves the layout's own drawable in place when the extra is missing.
        setImage((ImageView) findViewById(R.id.houseAds_app_icon), getIntent().getStringExtra("Extra4"));
        final ImageView image = findViewById(R.id.image);
        setImage(image, getIntent().getStringExtra("Extra7"));

        // A missing Extra8 means the video plays with sound.
        final boolean muted = getIntent().getBooleanExtra("Extra8", false);
        final VideoView video = findViewById(R.id.video_view);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The volume can only be set on the MediaPlayer, which this listener receives once
                // the video is prepared.
                if (muted) mp.setVolume(0f, 0f);
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The finished video gives way to the ad's image.
                video.setVisibility(View.GONE);
                // ON_REWARD fires only on completion. Closing before the end sends ON_CLOSE
                // without it.
                image.setVisibility(View.VISIBLE);
                if (callback != null) callback.onAdEvent("ON_REWARD");
            }
        });
        video.setVideoPath(getIntent().getStringExtra("Extra2"));
        video.start();

        // One listener serves both the call-to-action and the image. It sends ON_CLICK before
        // openLink, so a click always comes before ON_CLOSE.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.onAdEvent("ON_CLICK");
                openLink();
            }
        };
        findViewById(R.id.houseAds_cta).setOnClickListener(open);
        image.setOnClickListener(open);
        findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Decodes the file at path on the calling thread. A null path or an undecodable file leaves
     * the view unchanged.
     */
    public final void setImage(ImageView view, String path) {
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) view.setImageBitmap(bitmap);
    }

    /**
     * Opens Extra1 as the interstitial screens do: a web link in the browser, else the store page
     * of its package; then closes.
     */
    public final void openLink() {
        // The "http" prefix also matches https links. Anything else goes through resolvePackageId;
        // for example, "com.a.b" opens the store page "details?id=com.a.b".
        if (url.startsWith("http")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            NetworkUtils.openStore(this, "details?id=" + NetworkUtils.resolvePackageId(url, "Video"));
        }
        close();
    }

    public final void close() {
        // finish() only schedules destruction, so the callback is still set and ON_CLOSE reaches
        // it. onDestroy drops it afterwards.
        finish();
        if (callback != null) callback.onAdEvent("ON_CLOSE");
    }

    @Override
    public void onDestroy() {
        // Once the screen is destroyed, no event can reach the callback.
        callback = null;
        super.onDestroy();
    }
}
