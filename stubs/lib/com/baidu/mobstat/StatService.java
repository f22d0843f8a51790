package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a statistics service's SDK, which is not rebuilt: it logs the pages it is given.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }
}
