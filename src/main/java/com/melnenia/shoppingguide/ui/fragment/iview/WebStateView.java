/*
 * Lets code holding only this interface drive a web page through the web view and its progress
 * bar, the refresh wrapper, the error layout with its reload button, and the header's title.
 */
package com.melnenia.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

/**
 * A web page screen as its presenter sees it.
 */
public interface WebStateView {
    Activity getHostActivity();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    LinearLayout getHeaderLayout();

    TextView getHeaderTitle();
}
