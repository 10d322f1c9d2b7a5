/*
 * Turns a BannerPosition into Android Gravity flags for placing a banner view.
 */
package com.VelviVel.house.ads.Unity;

import android.view.Gravity;

import com.VelviVel.house.ads.model.BannerPosition;

public class PluginUtils {

    /**
     * ATAS is top and BAWAH bottom; KIRI is left, KANAN right, TENGAH and FULL centre.
     */
    public static int getLayoutGravityForPositionCode(BannerPosition position) {
        // Each case ORs a vertical edge with a horizontal one. FULL positions centre horizontally
        // just like TENGAH, and the default sends any other value to bottom centre. A null
        // position throws NullPointerException here, as switching on a null enum does.
        switch (position) {
            case ATAS_FULL:
            case ATAS_TENGAH:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case ATAS_KIRI:
                return Gravity.TOP | Gravity.LEFT;
            case ATAS_KANAN:
                return Gravity.TOP | Gravity.RIGHT;
            case BAWAH_KIRI:
                return Gravity.BOTTOM | Gravity.LEFT;
            case BAWAH_KANAN:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case BAWAH_FULL:
            case BAWAH_TENGAH:
            default:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }
}
