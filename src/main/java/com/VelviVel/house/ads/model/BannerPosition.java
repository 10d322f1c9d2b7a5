/*
 * Enumerates the eight placement values a banner can take.
 */
package com.VelviVel.house.ads.model;

public enum BannerPosition {
    //TOP
    ATAS_FULL,
    //BOTTOM
    BAWAH_FULL,
    ATAS_KIRI,
    ATAS_TENGAH,
    ATAS_KANAN,
    BAWAH_KIRI,
    BAWAH_TENGAH,
    BAWAH_KANAN
}
