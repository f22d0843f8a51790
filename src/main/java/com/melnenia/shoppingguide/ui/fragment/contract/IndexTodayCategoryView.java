/*
 * Gives code that holds only this interface the category id to load, the grid list with its layout
 * manager and refresh wrapper, and the order bar that picks the sort. It also gives the loading
 * and error widgets with the reload button, while the tip getters reach views outside this page.
 */
package com.melnenia.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnenia.shoppingguide.ui.widget.BetterRecyclerView;
import com.melnenia.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A category page of the today screen as its presenter sees it; the Tip views are the parent
 * page's floating counter.
 */
public interface IndexTodayCategoryView {
    Activity hostActivity();

    String getCategoryId();

    BetterRecyclerView getRecyclerView();

    GridLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * Its getOrder value starts at "0", the first entry, and changes only when another entry is
     * tapped.
     */
    GoodsListOrderByView getOrderView();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    RelativeLayout getTipLayout();

    LinearLayout getTipContainer();

    TextView getTipTitle();

    TextView getTipMessage();

    LinearLayout getTipActionLayout();

    View getTipView();
}
