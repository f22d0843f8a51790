/*
 * Shows a two-column grid of items inside a pull-to-refresh layout and hands loading to a
 * NewsArrivalPresenterImpl built with this fragment as its view. The presenter reaches everything
 * it touches through the accessors. These return this fragment's bound recycler, swipe layout,
 * layout manager and error layout, plus floating top controls that live in IndexTodayNewsFragment
 * and are fetched through its static getters. Views are bound in onCreateView. initViews then sets
 * up the grid, marks viewCreated and calls lazyLoad, which loads only once the page is also
 * visible to the user. Pull-to-refresh reloads the parent's today list before reloading this list,
 * and visibility changes report page start and end to two statistics services.
 */
package com.melnenia.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.presenter.fpresenter.NewsArrivalPresenterImpl;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.ui.fragment.contract.NewsArrivalView;
import com.melnenia.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.melnenia.shoppingguide.util.SpaceItemDecoration;
import com.melnenia.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.agent.PageTracker;

public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, NewsArrivalView {
    /**
     * Created in initPresenter; lazyLoad and onRefresh call it without a null check, so it must
     * exist before either runs.
     */
    private NewsArrivalPresenter presenter;
    /**
     * Built in initViews and null before it; lazyLoad reads the first visible position from it,
     * and the presenter reaches it through getLayoutManager.
     */
    private GridLayoutManager layoutManager;

    //RecylerView
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    //SwipeLayout
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //Error
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set true on each pass of lazyLoad that gets past its guard; within this class it is read
     * only by the debug log lines.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * True after onVisible or a guarded pass of lazyLoad, false after onInvisible; like the flag
     * above, it only feeds debug logs.
     */
    private boolean isShowTop = false;
    /**
     * Becomes true once lazyLoad gets past its guard and never goes back to false.
     */
    private boolean isLazyLoaded=false;

    /**
     * The tag is stored under the key "tag". parent is not stored or read.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment parent) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view returned from
        // onCreateView to the container itself.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    protected void initViews() {
        // @setHasFixedSize-TO-true:Use this setting to improve performance if you know that changes in content do not change the layout size of the RecyclerView
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        // Must be set before lazyLoad, which loads nothing until both viewCreated and
        // visibleToUser are true.
        viewCreated = true;
        lazyLoad();
        // From here on a pull-down gesture calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * The top-bar accessors below hand back views owned by IndexTodayNewsFragment through its
     * static getters, so the presenter updates the parent's floating controls rather than anything
     * in this layout.
     */
    @Override
    public RelativeLayout getTopRelativeLayout() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getTopLinearLayout() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTopTitleView() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTopSubtitleView() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getTopBottomLayout() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View getTopDividerView() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the six bound fields from the view the base class returns; initViews and the
        // accessors read those fields, so they stay null until this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInvisible() {
        Logger.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // The page end is reported only if pageStarted is set. The page name must equal the one
        // passed to onPageStart for the two calls to pair up.
        super.onInvisible();
        isShowTop = false;
        if (pageStarted) {
            PageTracker.pageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        isShowTop = true;
        // For this class the tracked name is IndexTodayNewsArrivalFragment_cid=shangxin; unlike
        // onInvisible, the start is sent without checking pageStarted.
        PageTracker.pageStart(this.getClass().getSimpleName() + "_cid=shangxin");
        StatService.onPageStart(activity.getApplicationContext(), "首页");
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the view exists and the page is visible. The same method is called
        // from initViews and from the base class on visibility changes.
        if (visibleToUser && viewCreated) {
            // Position 1 is set on every pass; when an adapter already exists the else branch
            // replaces it, e.g. with 14 if the user had scrolled so that item 14 is the first
            // visible one.
            presenter.updatePosition(1);
            isOtherBuyTimerStart = true;
            isLazyLoaded=true;
            isShowTop = true;
            // first load: set up and fetch; otherwise resume from the first visible item
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.setUp();
                presenter.loadData();
            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void onRefresh() {
        // The parent's today list is reloaded first, then this list's data.
        IndexTodayNewsFragment.reloadTodayList();
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class has torn down its view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void resetTopBar() {
        // Delegates to the parent's static refreshAll.
        IndexTodayNewsFragment.refreshAll();
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
