/*
 * Shows a house banner inside a FrameLayout. load picks a random BannerCustom from
 * CustomAdManager, and renderAd detaches the view from its parent, inflates the house_banner
 * layout, checks the banner's fields, fills in the texts and starts the image download through
 * CustomAdCacheDownloader. The downloaded image fills both the header and the icon and can tint
 * the call-to-action with its dominant color. Only after that are adLoaded set and loadListener
 * called. A tap on the call-to-action or the icon opens the banner's link or store page and
 * notifies eventListener, and destroy detaches the view and clears its fields.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.VelviVel.house.R;
import com.VelviVel.house.ads.model.BannerCustom;

import java.util.Random;

public class HouseBannerView extends FrameLayout {
    /**
     * Must be an Activity, because destroy and renderAd cast it to run work on the UI thread.
     */
    public Context context;
    public BannerCustom bannerAd;
    /**
     * Receives load results from load and from the image download in renderAd, and may be null.
     */
    public AdLoadListener loadListener;
    public BannerEventListener eventListener;
    /**
     * Set true only after the image is decoded and shown, and false on a download error.
     */
    public boolean adLoaded;
    /**
     * When true, the call-to-action background is colored from the image; set it false to keep the
     * layout's own color.
     */
    public boolean paletteEnabled = true;

    public HouseBannerView(Context context) {
        super(context);
        this.context = context;
    }

    public void setBannerEventListener(BannerEventListener listener) {
        this.eventListener = listener;
    }


    public void setBannerLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }


    /**
     * The detach runnable holds self rather than context, so clearing context right afterwards
     * does not affect it. After this, context is null, so load and renderAd cannot run again on
     * this instance.
     */
    public void destroy() {

        final HouseBannerView self = this;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                self.removeAllViews();
                ViewParent viewParent = self.getParent();
                if (viewParent != null && viewParent instanceof ViewManager) {
                    ((ViewManager) viewParent).removeView(self);
                }
            }
        });

        this.eventListener = null;
        this.bannerAd = null;
        this.loadListener = null;
        this.context = null;
    }

    /**
     * Inflation and the view changes below run on the calling thread. Only the detach from the
     * parent goes through runOnUiThread, which runs it at once when the caller is already on the
     * UI thread.
     */
    public final void renderAd() {

        final HouseBannerView self = this;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ViewParent viewParent = self.getParent();
                if (viewParent != null && viewParent instanceof ViewManager) {
                    ((ViewManager) viewParent).removeView(self);
                }
            }
        });


        // Clears any earlier banner first, because inflate attaches the new layout to this view.
        this.removeAllViews();

        View view = View.inflate(context, R.layout.house_banner, this);


        TextView title = view.findViewById(R.id.houseAds_title);
        TextView description = view.findViewById(R.id.houseAds_description);
        View cta = view.findViewById(R.id.houseAds_cta);
        ImageView appIcon = view.findViewById(R.id.houseAds_app_icon);
        TextView txt_review = view.findViewById(R.id.txt_review);
        ImageView mImageViewMedia = view.findViewById(R.id.houseAds_header_image);

        // Both early returns leave the layout inflated and call no listener, so loadListener hears
        // nothing about a missing or invalid banner.
        if (bannerAd == null)
            return;

        // A banner needs a non-empty title, a non-empty getCom link, a non-blank description and a
        // non-blank image URL that contains http.
        if (bannerAd.getTitle() == null || bannerAd.getTitle().equals("") || bannerAd.getCom() == null || bannerAd.getCom().equals("") ||
                bannerAd.getImgUrl().trim().isEmpty() || !bannerAd.getImgUrl().trim().contains("http") || bannerAd.getTitle().trim().isEmpty()
                || bannerAd.getDesc().trim().isEmpty()
        ) {

            return;
        }

        if (txt_review != null) {
            Random rnd = new Random();
            // nextInt(10337) gives 0 to 10336, so reviews falls between 5036 and 15372.
            int reviews = 5036 + rnd.nextInt(15373 - 5036);

            // The remainder picks the rating shown. For example, 7000 % 3 is 1, which gives "4.2-
            // 7,000 Review", using the locale's grouping separator.
            int modPart = reviews % 3;

            if (modPart == 0) {
                txt_review.setText(String.format("4.1- %,d Review", reviews));
            } else if (modPart == 1) {
                txt_review.setText(String.format("4.2- %,d Review", reviews));
            } else {
                txt_review.setText(String.format("4.3- %,d Review", reviews));
            }

        }

        if (bannerAd.getTitle() != null) {
            title.setText(bannerAd.getTitle());
        }

        if (bannerAd.getDesc() != null) {
            description.setText(bannerAd.getDesc());
        }

        // Always true once the check above has passed; the else branch would only hide the header
        // image.
        if (!bannerAd.getImgUrl().trim().isEmpty()) {
            new CustomAdCacheDownloader(context, bannerAd.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                @Override
                public void onError() {
                    if (loadListener != null) {
                        loadListener.onAdFailedToLoad("Load fail");
                    }

                    self.setVisibility(View.GONE);

                    adLoaded = false;
                }

                @Override
                public void onPrepared(String filepath) {
                    // A blank path ends the load with no callback and leaves adLoaded unchanged.
                    if (filepath == null || filepath.trim().equals("")) {
                        return;
                    }
                    try {
                        // The same decoded bitmap serves as both the header image and the icon.
                        Bitmap bitmap = BitmapFactory.decodeFile(filepath);

                        if (mImageViewMedia != null) {
                            mImageViewMedia.setVisibility(View.VISIBLE);
                            mImageViewMedia.setImageBitmap(bitmap);

                        }


                        if (appIcon != null) {
                            appIcon.setImageBitmap(bitmap);

                            if (paletteEnabled) {
                                // Reads the bitmap back from the icon's drawable, which
                                // setImageBitmap has just made a BitmapDrawable.
                                Palette p = Palette.from(((BitmapDrawable) appIcon.getDrawable()).getBitmap()).generate();
                                //In case palette failed to generate a dominant color
                                int defaultDominantColor = ContextCompat.getColor(context, R.color.colorAccent);
                                int dominantColor = p.getDominantColor(defaultDominantColor);

                                // A plain color background is replaced by a GradientDrawable so
                                // setColor can work. Any other non-gradient background makes the
                                // cast below throw. The catch then reports a failed load.
                                if (cta.getBackground() instanceof ColorDrawable) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        cta.setBackground(new GradientDrawable());

                                    } else {
                                        cta.setBackgroundDrawable(new GradientDrawable());
                                    }
                                }

                                ((GradientDrawable) cta.getBackground()).setColor(dominantColor);
                            }

                        }

                        // Reached only when decoding and tinting throw nothing. Otherwise the
                        // catch reports a failure and leaves adLoaded as it was.
                        adLoaded = true;
                        if (loadListener != null) {
                            loadListener.onAdLoaded();

                        }


                    } catch (Exception e) {
                        if (loadListener != null) {
                            loadListener.onAdFailedToLoad("Load fail");
                        }
                    }
                }
            });
        } else {
            if (mImageViewMedia != null)
                mImageViewMedia.setVisibility(View.GONE);
        }

        // A getCom value that starts with http opens in a browser. Any other value is turned into
        // a package id by NetworkUtils.resolvePackageId and opened in the market app, falling back
        // to the web store page when no app handles market links. eventListener is notified after
        // the page has been opened.
        cta.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = bannerAd.getCom();
                if (url.trim().startsWith("http")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    String storeLink = bannerAd.getCom();
                    String packageName = NetworkUtils.resolvePackageId(storeLink, "Banner");
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }


                }
                if (eventListener != null)
                    eventListener.onAdClicked();
            }

        });


        // Handles links the same way as the call-to-action click above.
        appIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = bannerAd.getCom();
                if (url.trim().startsWith("http")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    String storeLink = bannerAd.getCom();
                    String packageName = NetworkUtils.resolvePackageId(storeLink, "Banner");
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }


                }
                if (eventListener != null)
                    eventListener.onAdClicked();
            }
        });

    }

    /**
     * A missing banner reports a failure at once; otherwise renderAd reports later, after the
     * image download.
     */
    public void load() {
        bannerAd = CustomAdManager.getRandomBanner();

        if (bannerAd != null) {
            renderAd();
        } else {
            if (loadListener != null) {
                loadListener.onAdFailedToLoad("Load fail");
            }

        }
    }

}
