/*
 * Shows the goods of one category in a two-column grid with a sort bar, pull-to-refresh, loading
 * and error states. The category id comes from the "cid" argument. It feeds getCategoryId, which
 * the presenter reads, and the names reported to PageTracker and StatService. The first time the
 * fragment is both visible and has its views, lazyLoad builds the list, prepares the presenter and
 * loads; later visits only record the first visible item. Tip views are not in this layout: their
 * getters return views supplied by static methods of IndexTodayNewsFragment.
 */
package com.melnenia.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.presenter.fpresenter.IndexTodayCategoryPresenterImpl;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.IndexTodayCategoryPresenter;
import com.melnenia.shoppingguide.ui.fragment.contract.IndexTodayCategoryView;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.melnenia.shoppingguide.ui.widget.BetterRecyclerView;
import com.melnenia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melnenia.shoppingguide.util.PageNames;
import com.melnenia.shoppingguide.util.SpaceItemDecoration;
import com.melnenia.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.agent.PageTracker;

/**
 * Description :  今日推荐-分类
 */
public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexTodayCategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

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

    /**
     * Created in initViews and read by lazyLoad once the list has an adapter.
     */
    private GridLayoutManager gridLayoutManager;

    private IndexTodayCategoryPresenter presenter;
    /**
     * Stays empty unless the argument holds a non-empty cid; with cid "12" the PageTracker name is
     * IndexTodayCategoryFragment_cid=12.
     */
    private String categoryId = "";

    /**
     * Only cid is stored in the arguments, under the key "cid" that inflateContentView reads.
     */
    public static IndexTodayCategoryFragment newInstance(String title, String cid) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);

        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Two trackers get page starts here. onInvisible must build the same PageNames key, or the
        // start and end will not pair.
        PageTracker.pageStart(getClass().getSimpleName() + "_cid=" + categoryId);
        // activity must be non-null when the page becomes visible, as it is used here without a
        // check.
        StatService.onPageStart(activity.getApplicationContext(), PageNames.build("f_index_category", categoryId));
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Both ends are skipped together when the base class's pageStarted is false, which keeps
        // the two trackers in step.
        if (pageStarted) {
            PageTracker.pageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), PageNames.build("f_index_category", categoryId));
        }
    }

    @Override
    protected void lazyLoad() {
        // A return visit does not reload; it only stores the first visible grid item as the
        // current position.
        if (visibleToUser && viewCreated) {
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // initList, prepare and loadData run in this order on the first load only, while
                // the adapter is still null; this path has no check for a missing activity.
                presenter.initList();
                presenter.prepare();
                presenter.loadData(70002);
            } else {
                presenter.setCurrentPosition(gridLayoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two spans per row give the two-column grid.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // viewCreated must be set before calling lazyLoad, which returns without loading while it
        // is false.
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexTodayCategoryPresenterImpl(this);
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
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public RelativeLayout getTipLayout() {
        // The tip views are the today screen's floating counter, not views of this fragment's own
        // layout.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    /**
     * Like getTipLayout, these return views from static methods of IndexTodayNewsFragment, so they
     * do not depend on this fragment's own layout.
     */
    @Override
    public LinearLayout getTipContainer() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTipTitle() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTipMessage() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getTipActionLayout() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has built the root view; every id in the generated binder
        // must exist in that layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int i) {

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
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getTipView() {
        // The tip view is the today screen's cut line, not a view of this layout.
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);

        // getArguments() is null unless the fragment came from newInstance; TextUtils.isEmpty
        // treats null and "" alike, so either one keeps categoryId at "".
        String cid = getArguments().getString("cid");
        if (!TextUtils.isEmpty(cid)) {
            categoryId = cid;
        }

        Logger.debug("IndexTodayCategoryFragment_inflateContentView--cid-->" + categoryId);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses code 70001, while the first load uses 70002.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown; the tip getters are unaffected because
        // they do not read these fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
