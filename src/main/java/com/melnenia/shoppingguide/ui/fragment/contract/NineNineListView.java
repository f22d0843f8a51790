/*
 * Gives code holding only this interface the tag of the tab to load, the grid list with its layout
 * manager and refresh wrapper, and the order bar. It also gives the loading and error widgets with
 * their reload button, so that code can load, sort and show each state of the tab.
 */
package com.melnenia.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnenia.shoppingguide.ui.widget.BetterRecyclerView;
import com.melnenia.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A tab of the 9.9 screen as its presenter sees it; the Top and Bottom views are the parent
 * page's floating counter.
 */
public interface NineNineListView {
    Activity getHostActivity();

    String getCategoryTag();

    BetterRecyclerView getRecyclerView();

    GridLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * Its order starts at "0" and changes only when a different entry is tapped.
     */
    GoodsListOrderByView getOrderView();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    RelativeLayout getTopRelativeLayout();

    LinearLayout getTopLinearLayout();

    TextView getTopTitleView();

    TextView getTopSubtitleView();

    LinearLayout getBottomLayout();
}
