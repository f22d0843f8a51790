package com.melnenia.shoppingguide.util.log;

import android.util.Log;

/**
 * Debug log of the app.
 */
public class Logger {
    private static final String TAG = "ShoppingGuide";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
