/*
 * Holds the one constant naming the analytics event for house ads.
 */
package com.VelviVel.house.ads.Analistic;

public class Stuff {
    /** The analytics event name of the house ads. */
    public static final String HouseAds = "HouseAds";
}
