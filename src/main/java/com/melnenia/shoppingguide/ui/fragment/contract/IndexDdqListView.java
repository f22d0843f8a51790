/*
 * Hands the round being shown, the list with its layout manager and pull-to-refresh wrapper, and
 * the widgets of each list state to code that holds only this interface. That code can then fill
 * the list and switch between loading, error, empty and tip states without the fragment's class.
 */
package com.melnenia.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnenia.shoppingguide.model.RushBuyRoundBean;
import com.melnenia.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * The goods list of one hourly-rush round as its presenter sees it.
 */
public interface IndexDdqListView {
    Activity hostActivity();

    RushBuyRoundBean getRushBuyRound();

    BetterRecyclerView getRecyclerView();

    LinearLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    RelativeLayout getEmptyBase();

    LinearLayout getEmptyContainer();

    /**
     * The tip widgets are apart from the empty ones: a tip has a title and a message, while the
     * empty state has only a container.
     */
    RelativeLayout getTipLayout();

    LinearLayout getTipContainer();

    TextView getTipTitle();

    TextView getTipMessage();
}
