/*
 * Lets code holding only this interface show the loading or error layout, hook the reload button,
 * and reach the tab container and its background.
 */
package com.melnenia.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The hourly-rush screen as its presenter sees it.
 */
public interface LoadingStateView {
    Activity getHostActivity();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    FrameLayout getTabContainer();

    RelativeLayout getTabBackground();
}
