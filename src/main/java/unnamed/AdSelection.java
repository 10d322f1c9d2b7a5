package unnamed;

/**
 * What the last rewarded ad and the shown banner were.
 */
public class AdSelection {
    /** Set when the user earned the reward of the ad being shown. */
    public static boolean rewarded = false;
    /** The name of the banner adapter on screen. */
    public static String currentAdName;
}
