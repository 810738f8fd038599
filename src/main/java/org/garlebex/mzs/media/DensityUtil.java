/*
 * Converts density-independent sizes to pixels for the ad boxes.
 */
package org.garlebex.mzs.media;

import android.content.Context;

public class DensityUtil {

    /**
     * dp times the display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
