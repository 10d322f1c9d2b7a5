package unnamed;

import com.VelviVel.house.ads.model.PosAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared static lists of ad positions per format. cpJson, the cross-promotion data, is
 * overwritten by CustomAdManager with the stored prefs string, which may be null.
 */
public class PosAdStore {
    public static String cpJson = "aa2";
    public static List<PosAds> bannerPosAds = new ArrayList<>();
    public static List<PosAds> interstitialPosAds = new ArrayList<>();
    public static List<PosAds> rewardPosAds = new ArrayList<>();

}
