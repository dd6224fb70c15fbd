/*
 * Each call reads the current display metrics, so results follow the configuration at call time.
 * dp2px and sp2px round to the nearest pixel by adding 0.5 before truncating. For example, 50dp at
 * density 2.75 gives 137.5 + 0.5, which becomes 138.
 */
package com.sellebex.mehood.util;

import android.content.Context;

/**
 * Screen size in pixels and unit conversions, from the context's display metrics.
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
