// Stand-in for the JPush SDK (a push service; its SDK is not served by any registry): it only
// logs. No push registration happens and no notification ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init (stand-in, no push service) for " + context.getPackageName());
        }
    }
}
