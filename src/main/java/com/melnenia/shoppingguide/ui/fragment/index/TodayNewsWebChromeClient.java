/*
 * Web chrome client for the fragment's effects web view. It keeps the fragment that created it,
 * ignores progress updates and passes received titles to the default handler.
 */
package com.melnenia.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TodayNewsWebChromeClient extends WebChromeClient {

    final IndexTodayNewsFragment fragment;

    TodayNewsWebChromeClient(IndexTodayNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) // Loading Browser Progress
    {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

    }
}
