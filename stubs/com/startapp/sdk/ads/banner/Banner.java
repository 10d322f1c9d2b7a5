/* Stand-in for the StartApp (Start.io) SDK: only the members this project calls. */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/** The banner is a plain solid view; it reports an impression once it is on screen. */
public class Banner extends FrameLayout {
    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.rgb(255, 224, 178));
    }

    public void loadAd() {
        // Fetches nothing: success depends only on StartAppSDK.init having received a non-blank
        // app id, whereas the real banner downloads a creative.
        new StartAppAd(getContext()).loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                listener.onReceiveAd(Banner.this);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onImpression(this);
    }
}
