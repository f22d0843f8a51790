/*
 * Lets code holding only this interface reach the new-arrivals grid, its layout manager and
 * refresh wrapper, the error layout and the top bar's views. resetTopBar puts that top bar back.
 */
package com.melnenia.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The new-arrivals page as its presenter sees it; the Top views are the parent page's floating
 * counter.
 */
public interface NewsArrivalView {
    Activity getHostActivity();

    /**
     * A plain RecyclerView, not the BetterRecyclerView that the other goods-list views expose.
     */
    RecyclerView getRecyclerView();

    GridLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorReloadLayout();

    RelativeLayout getTopRelativeLayout();

    LinearLayout getTopLinearLayout();

    TextView getTopTitleView();

    TextView getTopSubtitleView();

    LinearLayout getTopBottomLayout();

    View getTopDividerView();

    void resetTopBar();
}
