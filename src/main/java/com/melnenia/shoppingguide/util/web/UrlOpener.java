package com.melnenia.shoppingguide.util.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melnenia.shoppingguide.util.log.Logger;

/**
 * Opens pages (goods, shop and service pages) by their address.
 */
public class UrlOpener {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Opens the url; the code says which kind of page it is. Without a context the one given to
     * init is used.
     */
    public static void openUrl(Context context, String url, int code) {
        Logger.debug("UrlOpener_openUrl--" + code + "-->" + url);
        Context from = context != null ? context : appContext;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
