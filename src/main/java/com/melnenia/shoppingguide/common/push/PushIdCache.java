package com.melnenia.shoppingguide.common.push;

import android.content.Context;

/**
 * Keeps the category id of the last push the app was opened from.
 */
public class PushIdCache {
    private static final String PREFS = "push";
    private static final String KEY_PUSH_ID = "push_id";

    public static String getPushId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PUSH_ID, "-1");
    }

    public static void setPushId(Context context, String pushId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PUSH_ID, pushId).apply();
    }
}
