package com.sellebex.mehood.util;

import android.util.Log;

/**
 * Error-level log under one tag. A null message is logged as "null".
 */
public class LogUtil {
    private static final String TAG = "MeHood";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
