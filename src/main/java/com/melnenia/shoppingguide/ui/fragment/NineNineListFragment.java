/*
 * Shows one category's goods in a two-column grid inside a pull-to-refresh layout, with loading
 * handed to a NineNineListPresenterImpl built with this fragment as its view. The category tag
 * travels from newInstance through the fragment arguments into categoryTag in inflateContentView.
 * The presenter reads the tag back along with the bound list, sort bar, loading and error views
 * and the floating controls owned by IndexNineNineFragment. After onCreateView binds the views,
 * initViews sets up the grid, marks viewCreated and calls lazyLoad, which loads only once prepared
 * is also set. The first load and pull-to-refresh pass different codes to loadData, and visibility
 * changes report page start and end under a name built from the tag.
 */
package com.melnenia.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.melnenia.shoppingguide.presenter.fpresenter.NineNineListPresenterImpl;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.NineNineListPresenter;
import com.melnenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melnenia.shoppingguide.ui.fragment.contract.NineNineListView;
import com.melnenia.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.melnenia.shoppingguide.ui.widget.BetterRecyclerView;
import com.melnenia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melnenia.shoppingguide.util.PageNames;
import com.melnenia.shoppingguide.util.SpaceItemDecoration;
import com.melnenia.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.agent.PageTracker;

public class NineNineListFragment extends BaseChildFragment
        implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, NineNineListView {
    /**
     * The class name, used as the prefix of the string passed to PageTracker.pageStart in onVisible.
     */
    private static String logTag = NineNineListFragment.class.getSimpleName();
    /**
     * Stays empty when no tag or an empty tag was passed; it feeds the tracked page names and
     * getCategoryTag.
     */
    private String categoryTag = "";
    /**
     * Created in initPresenter and used by lazyLoad and onRefresh without a null check.
     */
    private NineNineListPresenter presenter;
    /**
     * Null until initViews builds it.
     */
    private GridLayoutManager gridLayoutManager;

    //RecylerView
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    public static void reset() {
    }

    /**
     * The key "category_tag" must match the one read back in inflateContentView.
     */
    public static NineNineListFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", tag);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // Assumes creation through newInstance: without arguments getArguments() returns null and
        // this line throws.
        String category_tag = getArguments().getString("category_tag");
        // TextUtils.isEmpty is true for both null and an empty string, so either one keeps the
        // empty default.
        if (!TextUtils.isEmpty(category_tag)) {
            categoryTag = category_tag;
        }
    }

    @Override
    protected void initViews() {
        // @setHasFixedSize-TO-true:Use this setting to improve performance if you know that changes in content do not change the layout size of the RecyclerView
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns; the same manager is returned by getLayoutManager and read in lazyLoad.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // Must be set before lazyLoad, whose guard requires viewCreated.
        viewCreated = true;
        lazyLoad();
        // From here on a pull-down gesture calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the eight bound fields; initViews and the accessors read them, so they are null
        // before this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onInvisible() {
        // The page end is reported only while visibleToUser is still set. The name is built the
        // same way as in onVisible so that start and end match.
        super.onInvisible();
        if (visibleToUser) {
            // The tab flag of IndexNineNineFragment is logged next to the tag for debugging only.
            Logger.debug("NineNineListFragment_onInvisible--isVisible-->" + IndexNineNineFragment.tabVisible);
            Logger.debug("NineNineListFragment_onInvisible--category_tag-->" + categoryTag);
            PageTracker.pageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), PageNames.build("f_nine", categoryTag));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.debug("NineNineListFragment_onVisible--isVisible-->" + IndexNineNineFragment.tabVisible);
        Logger.debug("NineNineListFragment_onVisible--category_tag-->" + categoryTag);
        // With tag 3 the tracked name is NineNineListFragment_categoryTag=3, and with no tag the
        // name ends right after the equals sign.
        PageTracker.pageStart(logTag + "_categoryTag=" + categoryTag);
        StatService.onPageStart(activity.getApplicationContext(), PageNames.build("f_nine", categoryTag));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("NineNineListFragment_onStart--category_tag-->" + categoryTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("NineNineListFragment_onResume--category_tag-->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("NineNineListFragment_onPause--category_tag-->" + categoryTag);
    }

    @Override
    protected void lazyLoad() {
        // Gated on prepared rather than visibleToUser, unlike the arrival list.
        if (prepared && viewCreated) {
            Logger.debug("NineNineListFragment_lazyLoad--category_tag-->" + categoryTag);
            // Position 1 is set on each pass and is replaced in the else branch by the first
            // visible item, e.g. 20 when the grid was scrolled so that item 20 leads.
            presenter.updatePosition(1);
            // first load: set up and fetch; otherwise resume from the first visible item
            if (recyclerGoodsList.getAdapter() == null) {
                // With no activity neither setUp nor loadData runs and the adapter stays null, so
                // the next pass through the guard tries the first load again.
                if (activity != null) {
                    presenter.setUp();
                    // The first load passes 70002, while onRefresh passes 70001.
                    presenter.loadData(70002);
                }
            } else {
                presenter.updatePosition(gridLayoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Unlike the arrival list, refresh touches nothing in the parent and only reloads with
        // 70001.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the base class tears down its view.
        ButterKnife.unbind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new NineNineListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag() {
        // Empty rather than null when no tag was given.
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }
    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
    }

    /**
     * The top-bar accessors below return floating controls owned by IndexNineNineFragment through
     * its static getters, so the presenter drives the parent's controls, not views in this layout.
     */
    @Override
    public RelativeLayout getTopRelativeLayout() {
        return IndexNineNineFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getTopLinearLayout() {
        return IndexNineNineFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTopTitleView() {
        return IndexNineNineFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTopSubtitleView() {
        return IndexNineNineFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getBottomLayout() {
        return IndexNineNineFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onItemClick(int position) {
    }
}
