/*
 * Turns a stored, encrypted JSON array of cross-promotion entries into four static lists of house
 * ads and hands out random picks from them. loadCustomAds empties the lists, reads the prefs
 * string and decrypts it with ConfigParser. For each entry whose package
 * AppInstallChecker.isInstalled reports as absent, it builds a banner, interstitial, video and
 * native ad as far as that entry's fields allow. The random getters only read those lists, so they
 * return null until a load has added entries. loadRandomBanner also fetches the chosen banner's
 * image through CustomAdCacheDownloader.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.model.BannerCustom;
import com.VelviVel.house.ads.model.InterstitialCustom;
import com.VelviVel.house.ads.model.NativeCustom;
import com.VelviVel.house.ads.model.VideoCustom;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdManager {
    /**
     * Static and shared by all callers; each loadCustomAds refills them in the order of the JSON
     * array.
     */
    public static List<BannerCustom> banners=new ArrayList<>();
    public static List<InterstitialCustom> interstitials=new ArrayList<>();
    public static List<VideoCustom> videos=new ArrayList<>();
    public static List<NativeCustom> nativeAds=new ArrayList<>();
    public static Random random=new Random();

    public static void loadCustomAds(Context context){
        // Clearing comes first, so a load that stops early keeps only the entries built before the
        // failing one, or none at all.
        banners.clear();
        interstitials.clear();
        nativeAds.clear();
        videos.clear();

        // Relative image names are resolved against baseDir, a Base64-decoded host followed by
        // "/T4/api/img/"; if the UTF-8 conversion fails, baseDir stays null.
        byte[]uriB=Base64.decode("aHR0cHM6Ly9nbG9yeW1wMy5jb20=", 0);
        String baseDir=null;
        try {
            baseDir =new String(uriB,"UTF-8")+"/T4/api/img/";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AnalisticController.SendError("InitCustomAds",e);
        }
        // Below API 21 (Lollipop) the base switches from https to plain http.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            baseDir=baseDir.replace("https://","http://");
        }

        // The raw stored string is also published in PosAdStore.cpJson; a null string skips
        // parsing and leaves every list empty.
        PosAdStore.cpJson = PrefsHelper.getString(context, "mmm5");
        if (PosAdStore.cpJson != null) {
            String data= ConfigParser.decryptData(PosAdStore.cpJson);
            // If decryption yields null, the lists stay empty and no error is sent.
            if(data!=null){
                try {
                    JSONArray items=new JSONArray(data);
                    for(int i=0;i< items.length();i++){
                        // A missing key makes getString throw JSONException, and an id that is not
                        // a whole number NumberFormatException. The single catch then ends the
                        // loop, so later entries are dropped.
                        JSONObject item=(JSONObject) items.get(i);
                        //banners
                        String pkg=item.getString("paket");
                        // An entry whose package is reported installed produces no ad of any type.
                        if (!AppInstallChecker.isInstalled(context, pkg)) {
                            String title=item.getString("title");
                            String desc=item.getString("deskripsi");
                            String icon=item.getString("icon");
                            // ok requires a non-blank package, title and icon, while the
                            // description may be blank; every ad type below is built only when ok
                            // holds.
                            boolean ok=(!pkg.trim().equals("")) && (!title.trim().equals("")) && (!icon.trim().equals(""));
                            // A non-blank value containing no "http" is treated as relative and
                            // prefixed, so "b1.png" becomes baseDir + "b1.png", while a value with
                            // "http" anywhere is kept as given. The same rule applies to both
                            // interstitial images below.
                            if(!icon.trim().equals("") && !icon.trim().contains("http")){
                                icon=baseDir+icon;
                            }
                            // The id is parsed even when ok is false, so a non-numeric id in any
                            // entry whose package is reported absent stops the whole load.
                            int id=Integer.parseInt(item.getString("id"));
                            if(ok){
                                BannerCustom banner=new BannerCustom();
                                banner.setCom(pkg);
                                banner.setTitle(title);
                                banner.setId(id);
                                banner.setDesc(desc);
                                banner.setImgUrl(icon);
                                banners.add(banner);
                            }
                            //interstitials
                            String imgL=item.getString("img_lands");
                            String imgP=item.getString("img_potr");

                            if(!imgL.trim().equals("") && !imgL.trim().contains("http")){
                                imgL=baseDir+imgL;
                            }
                            if(!imgP.trim().equals("")&& !imgP.trim().contains("http")){
                                imgP=baseDir+imgP;
                            }
                            if(ok){
                                InterstitialCustom interstitial=new InterstitialCustom();
                                interstitial.setCom(pkg);
                                interstitial.setTitle(title);
                                interstitial.setId(id);
                                interstitial.setDesc(desc);
                                // Orientation is a sum: landscape adds 2 and portrait adds 1,
                                // giving 3 for both, 2 for landscape only and 1 for portrait only.
                                // A sum of 0 means no image, and that interstitial is not added.
                                int ort=0;
                                if(!imgL.trim().equals("")){
                                    interstitial.setImgUrlL(imgL);
                                    interstitial.setImgUrl(icon);
                                    ort+=2;
                                }
                                if(!imgP.trim().equals("")){
                                    interstitial.setImgUrlP(imgP);
                                    interstitial.setImgUrl(icon);
                                    ort+=1;
                                }
                                interstitial.setOrientation(ort);
                                if(ort>0) {
                                    interstitials.add(interstitial);
                                }
                            }
                            //video
                            if(ok){
                                // Video keys are read only for ok entries; orientation uses the
                                // same 2-plus-1 encoding over the two video URLs, and both
                                // resolved image URLs are copied even if blank.
                                String videoL=item.getString("url_v_l");
                                String videoP=item.getString("url_v_p");

                                VideoCustom video=new VideoCustom();
                                video.setCom(pkg);
                                video.setTitle(title);
                                video.setId(id);
                                video.setDesc(desc);
                                int ort=0;
                                if(!videoL.trim().isEmpty() && !videoL.trim().equals("")){
                                    video.setVideoL(videoL);
                                    video.setImgUrl(icon);
                                    video.setImgUrlL(imgL);
                                    video.setImgUrlP(imgP);
                                    ort+=2;
                                }
                                if(!videoP.trim().isEmpty() && !videoP.trim().equals("")){
                                    video.setVideoP(videoP);
                                    video.setImgUrl(icon);
                                    video.setImgUrlL(imgL);
                                    video.setImgUrlP(imgP);
                                    ort+=1;
                                }
                                video.setOrientation(ort);

                                if(ort>0){
                                    videos.add(video);
                                }
                            }

                            if(ok){
                                NativeCustom nativeAd=new NativeCustom();
                                nativeAd.setCom(pkg);
                                nativeAd.setTitle(title);
                                nativeAd.setId(id);
                                nativeAd.setDesc(desc);
                                nativeAd.setImgUrl(icon);
                                nativeAds.add(nativeAd);
                            }
                        }


                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    AnalisticController.SendError("InitCustomAds",e);
                }
            }
        }
    }

    /**
     * Picks uniformly among the loaded interstitials, or returns null when there are none;
     * natives, videos and banners below use the same pattern.
     */
    public static InterstitialCustom getRandomInterstitial(){
        if(interstitials.size()>0){
            int rndIx=random.nextInt(interstitials.size());
            if(rndIx>=interstitials.size()){
                rndIx=0;
            }
            return interstitials.get(rndIx);
        }else{
            return null;
        }
    }
    public static NativeCustom getRandomNative(){
        if(nativeAds.size()>0){
            int rndIx=random.nextInt(nativeAds.size());
            if(rndIx>=nativeAds.size()){
                rndIx=0;
            }
            return nativeAds.get(rndIx);
        }else{
            return null;
        }
    }
    public static VideoCustom getRandomVideo(){
        if(videos.size()>0){
            int rndIx=random.nextInt(videos.size());
            if(rndIx>=videos.size()){
                rndIx=0;
            }
            return videos.get(rndIx);
        }else{
            return null;
        }
    }

    /**
     * With no banners loaded, the listener is never called; a chosen banner without an image URL
     * gets onError at once.
     */
    public static void loadRandomBanner(Context context, CustomAdCacheDownloader.DownloadListener listener){
        if(banners.size()>0){
            int rndIx=random.nextInt(banners.size());
            if(rndIx>=banners.size()){
                rndIx=0;
            }
            final BannerCustom banner= banners.get(rndIx);
            if(banner!=null && banner.getImgUrl()!=null && !banner.getImgUrl().equals("")){
                // The image goes through the URL-keyed cache, so a banner whose file is already
                // cached is reported without downloading again.
                new CustomAdCacheDownloader(context, banner.getImgUrl(), new CustomAdCacheDownloader.DownloadListener() {
                    @Override
                    public void onPrepared(String path) {
                        if(path!=null){
                            // A copy is built so the shared list entry keeps its remote URL while
                            // the reported JSON carries the local path.
                            BannerCustom bannerFinal=new BannerCustom();
                            bannerFinal.setId(banner.getId());
                            bannerFinal.setCom(banner.getCom());
                            bannerFinal.setDesc(banner.getDesc());
                            bannerFinal.setTitle(banner.getTitle());
                            bannerFinal.setImgUrl(path);

                            String json=new Gson().toJson(bannerFinal);
                            listener.onPrepared(json);
                        }
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                });
            }else{
                listener.onError();
            }
        }
    }

    /**
     * Returns the list entry itself, still with its remote image URL, or null when no banners are
     * loaded.
     */
    public static BannerCustom getRandomBanner() {
        if(banners.size()>0){
            int rndIx=random.nextInt(banners.size());
            if(rndIx>=banners.size()){
                rndIx=0;
            }
            return banners.get(rndIx);
        }
        return null;
    }
}
