package com.xckj.stat.sdk.agent;

import android.util.Log;

/**
 * Stand-in for a statistics SDK's page tracker, which is not rebuilt: it logs the pages it is
 * given.
 */
public class PageTracker {
    private static final String TAG = "PageTracker";

    public static void pageStart(String pageName) {
        Log.i(TAG, "pageStart " + pageName);
    }

    public static void pageEnd() {
        Log.i(TAG, "pageEnd");
    }
}
