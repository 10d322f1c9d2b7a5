package unnamed;

import com.VelviVel.house.ads.model.PosAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared static lists. storeVersion is overwritten by CustomAdManager with the stored prefs
 * string, which may be null.
 */
public class PosAdStore {
    public static String storeVersion = "aa2";
    public static List<PosAds> pendingPosAds = new ArrayList<>();
    public static List<PosAds> cachedPosAds = new ArrayList<>();
    public static List<PosAds> shownPosAds = new ArrayList<>();

}
