/*
 * Process-wide static ad settings that other classes read and write directly, with these defaults
 * in place until something assigns them.
 */
package unnamed;

import com.VelviVel.house.ads.model.BannerPosition;
import com.VelviVel.house.ads.model.TypeBanner;

/**
 * The static ad settings and unit ids, one field each. Most are filled from the server config or
 * Unity's ad JSON; privacyUrl and consentUrl are set by the host.
 */
public class AdConfig {
    public static boolean testAds = false;
    public static int delaySeconds = 20;
    /** 1 is portrait, 2 is landscape. */
    public static int orientation = 1;
    public static boolean adUnitsSaved = false;

    public static String admobAppId;
    public static String admobBannerId;
    public static String admobInterId;
    public static String admobRewardId;
    public static String admobNativeId;
    public static boolean admobDisabled = false;
    /**
     * A non-blank value in any of the three AppLovin ids makes AdEnabledFlags start the AppLovin
     * SDK.
     */
    public static String applovinBannerId;
    public static String applovinInterId;
    public static String applovinRewardId;
    public static String huaweiBannerId;
    public static String huaweiInterId;
    public static String huaweiRewardId;
    public static String unityId;
    public static String startAppId;

    public static TypeBanner bannerType = TypeBanner.BANNER;
    /**
     * The default BAWAH_TENGAH maps to bottom centre in PluginUtils.
     */
    public static BannerPosition bannerPosition = BannerPosition.BAWAH_TENGAH;

    /** When any ad was last shown, in milliseconds. */
    public static long lastShownTime = 0;
    public static String deviceName = "";
    /**
     * checkUpdateVersion compares the config's version with this value. While it stays -1, any
     * config version of 0 or more offers the update.
     */
    public static int versionCode = -1;

    public static String privacyUrl;
    public static String consentUrl;
}
