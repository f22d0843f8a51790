/*
 * Gives code holding only this interface the screen's fragment and activity, the title and
 * hot-search views, the pager with its tab row, the grid and the error layout. It also gives the
 * draggable float with its content and close views.
 */
package com.melnenia.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.ui.widget.DragFloatView;
import com.melnenia.shoppingguide.ui.widget.HackyViewPager;
import com.melnenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The today screen as its presenter sees it.
 */
public interface IIndexTodayView {
    Activity getHostActivity();

    BaseFragment getFragment();

    LinearLayout getTitleLogoLayout();

    ImageView getTitleLogoView();

    TextView getHotSearchDescView();

    HackyViewPager getViewPager();

    /**
     * Its tabs appear only after bindViewPager is called with the pager and the tab items.
     */
    CustomTabLayout getTabLayout();

    GridView getGridView();

    LinearLayout getErrorReloadLayout();

    DragFloatView getDragFloatView();

    ImageView getFloatContentView();

    LinearLayout getFloatCloseView();

    View getCutLineIndicatorView();
}
