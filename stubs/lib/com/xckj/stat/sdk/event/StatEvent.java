package com.xckj.stat.sdk.event;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a statistics SDK's event recorder, which is not rebuilt: it logs the events it is
 * given.
 */
public class StatEvent {
    private static final String TAG = "StatEvent";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
