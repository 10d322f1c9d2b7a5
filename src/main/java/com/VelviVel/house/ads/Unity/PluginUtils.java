package com.VelviVel.house.ads.Unity;

import android.view.Gravity;

import com.VelviVel.house.ads.model.BannerPosition;

public class PluginUtils {

    /**
     * ATAS is top and BAWAH bottom; KIRI is left, KANAN right, TENGAH and FULL centre.
     */
    public static int getLayoutGravityForPositionCode(BannerPosition position) {
        String name = position.name();
        int vertical = name.startsWith("ATAS") ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = Gravity.CENTER_HORIZONTAL;
        if (name.endsWith("KIRI")) {
            horizontal = Gravity.LEFT;
        } else if (name.endsWith("KANAN")) {
            horizontal = Gravity.RIGHT;
        }
        return vertical | horizontal;
    }
}
