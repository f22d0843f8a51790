/*
 * Displays the goods of one flash-sale round in a vertical list, with pull-to-refresh, loading,
 * error and empty states. The fragment owns the views and exposes them through the
 * IndexDdqListView getters, while the presenter created in initPresenter reads those views and
 * fills the list. Loading waits until the views exist and the page is visible to the user:
 * initViews marks the view created and calls lazyLoad. lazyLoad starts the first load only while
 * the list has no adapter, and otherwise just records the first visible row. Page views go to
 * PageTracker under a name that includes the round shown.
 */
package com.melnenia.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.model.RushBuyRoundBean;
import com.melnenia.shoppingguide.presenter.fpresenter.IndexDdqListPresenterImpl;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.IndexDdqListPresenter;
import com.melnenia.shoppingguide.ui.fragment.contract.IndexDdqListView;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.ui.widget.BetterRecyclerView;
import com.melnenia.shoppingguide.util.SpaceItemDecoration;
import com.melnenia.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.agent.PageTracker;

/**
 * Description :  限时抢购-每一轮列表
 */
public class IndexDdqListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqListView {

    /**
     * Starts as an empty bean so the getter and the stat name have an object before inflateContentView
     * replaces it with the argument. A fragment built without "rushBuyRound" in its arguments ends
     * up with null here.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    /**
     * Created in initViews; lazyLoad reads it once the list already has an adapter, so it must be
     * set before that branch can run.
     */
    private LinearLayoutManager layoutManager;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Static, so every instance shares one flag. onResume sets it to 0 and onPause sets it to 1.
     */
    public static int visibleFlag = 0;

    private int pageIndex = 0;
    /**
     * Set by initPresenter; lazyLoad and onRefresh call it without a null check, so initPresenter
     * has to run before either can reach the presenter.
     */
    private IndexDdqListPresenter presenter;

    /**
     * The key "rushBuyRound" must match the one read back in inflateContentView.
     */
    public static IndexDdqListFragment newInstance(RushBuyRoundBean round) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rushBuyRound", round);

        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Needs rushBuyRound to be non-null; with round_show "10:00" the page name is
        // IndexDdqListFragment_10:00.
        PageTracker.pageStart(getClass().getSimpleName() + "_" + rushBuyRound.getRound_show());
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // pageStarted comes from the base class; checking it keeps a pageEnd from being sent
        // without a matching start.
        if (pageStarted) {
            PageTracker.pageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        Logger.debug("IndexDdqListFragment_lazyLoad--isVisible-->" + visibleToUser);

        // Both flags are needed, because visibleToUser alone can be true before initViews has set
        // up the list and layout manager.
        if (visibleToUser && viewCreated) {
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // Without a host activity the first load is skipped and the adapter stays null, so
                // a later call with both flags true tries again.
                if (activity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager is attached and viewCreated set before lazyLoad, since lazyLoad
        // checks the flag and may read the manager; the refresh listener is attached only after
        // the first load has been started.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));
        viewCreated = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public Activity hostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onItemClick(int i) {

    }

    @Override
    public RelativeLayout getEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * This layout has no tip or empty-container views, so each of these getters hands the
     * presenter null.
     */
    @Override
    public RelativeLayout getTipLayout() {
        return null;
    }

    @Override
    public LinearLayout getTipContainer() {
        return null;
    }

    @Override
    public TextView getTipTitle() {
        return null;
    }

    @Override
    public TextView getTipMessage() {
        return null;
    }

    @Override
    public LinearLayout getEmptyContainer() {
        return null;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView means the root view already exists; ButterKnife runs
        // the generated binder, which fails if any bound id is missing from the layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);

        // Requires arguments from newInstance, since getArguments() is null otherwise; a missing
        // key leaves rushBuyRound null, and onVisible then dereferences it.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001 to the presenter, a different code from the 70004 used for
        // the first load.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, so lazyLoad must not run until the view is created
        // again, since it reads recyclerGoodsList.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause write the shared static flag, so with several instances it reflects
        // whichever one changed state last.
        visibleFlag = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 1;
    }
}
