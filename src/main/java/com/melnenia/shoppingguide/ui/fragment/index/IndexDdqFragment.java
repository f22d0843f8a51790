/*
 * Shows the hourly rush-buy screen: a title, a view pager of rounds and a tab strip over it.
 * initPresenter creates the presenter. initViews gives the pager an empty adapter, asks the
 * presenter to load, and on each page selection asks it to load that round by the tab's key.
 * refreshRounds and setupTabs are static and act on the pager, tab container and adapter of the
 * most recently inflated instance. Page-start and page-end statistics follow visibility under one
 * page name, and the loading, error, reload and tab views are exposed through the LoadingStateView
 * getters.
 */
package com.melnenia.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.adapter.DdqFragmentAdapter;
import com.melnenia.shoppingguide.model.RushBuyRoundBean;
import com.melnenia.shoppingguide.presenter.fpresenter.DdqPresenterImpl;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.DdqPresenter;
import com.melnenia.shoppingguide.ui.fragment.iview.LoadingStateView;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.ui.widget.HackyViewPager;
import com.melnenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melnenia.shoppingguide.ui.widget.tablayout.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 整点限时抢
 */

public class IndexDdqFragment extends BaseFragment implements LoadingStateView {

    private DdqPresenter presenter;

    /**
     * setupTabs replaces it. onPageSelected reads it by page index, so it needs an entry for every
     * page the pager can show.
     */
    public static List<TabItem> tabItems = new ArrayList<>();

    /**
     * Placeholder until initViews sets the shown title.
     */
    private String title = "Title";

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title_rush_buy)
    TextView tvTitleRushBuy;
    /**
     * viewPager, tabContainer and tabLayout are static and set from the latest inflateContentView.
     * The static setupTabs acts on that instance's views.
     */
    static HackyViewPager viewPager;
    static FrameLayout tabContainer;
    static CustomTabLayout tabLayout;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Null until initViews creates it; refreshRounds checks it to decide whether to apply
     * anything.
     */
    static DdqFragmentAdapter adapter;

    /**
     * Returns null before the first inflateContentView.
     */
    public static HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Needs inflateContentView to have run, because tabContainer is used with no null check. The tab
     * layout is looked up again on every call.
     */
    public static void setupTabs(List<TabItem> items) {
        tabItems = items;
        tabLayout = (CustomTabLayout) tabContainer.findViewById(R.id.custom_smart_text_tab_rush_hour);
        tabLayout.bindViewPager(viewPager, items);
    }

    public static void refreshRounds(List<RushBuyRoundBean> rounds,
                                     List<TabItem> tabItems) {
        // Does nothing until initViews has created the adapter. Rounds and tabs passed in before
        // that are dropped.
        if (adapter != null) {
            adapter.setRounds(rounds);
            setupTabs(tabItems);
        }
    }

    /**
     * Returns false for the back key and true for any other code: KEYCODE_BACK gives false,
     * KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /* ====================================
     *                  内置事件
     * ==================================== */

    /**
     * 创建实例，带 Fragment tag
     */
    public static IndexDdqFragment newInstance(String tag) {
        // The tag is kept in the arguments, which the fragment keeps when it is recreated.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqFragment fragment = new IndexDdqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageStarted) {
            StatService.onPageEnd(activity.getApplicationContext(), "咚咚抢");
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /* ====================================
     *                  自定义事件
     * ==================================== */

    @Override
    protected void initViews() {
        title = "整点限时抢-咚咚抢";
        tvTitleRushBuy.setText(title);
        // The adapter starts with no rounds; refreshRounds fills it later through setRounds.
        ArrayList<RushBuyRoundBean> dayList = new ArrayList<>();
        adapter = new DdqFragmentAdapter(getChildFragmentManager(), dayList);
        viewPager.setAdapter(adapter);
        // The load is requested before the page listener is attached. Rounds are loaded by
        // selection only after this point.
        presenter.loadData();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes both the pager and tabItems, so the tab at that position
                // supplies the round's key.
                presenter.loadRound(position, tabItems.get(position).getTabKey());
            }
        });
    }

    /**
     * 创建 Presenter
     */
    @Override
    public void initPresenter() {
        // initViews calls presenter.loadData, so the presenter must exist before initViews runs.
        presenter = new DdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Pairs with the onPageEnd call in onInvisible, which uses the same page name.
        StatService.onPageStart(activity.getApplicationContext(), "咚咚抢");
    }

    /**
     * Loading
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Sets the static pager and tab container; initViews and setupTabs use them without null
        // checks.
        rootView = inflater.inflate(R.layout.fragment_index_ddq, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        tabContainer = (FrameLayout) rootView.findViewById(R.id.tab);
    }

    /**
     * TabContainer
     */
    @Override
    public FrameLayout getTabContainer() {
        return tabContainer;
    }

    /**
     * Button
     */
    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    /**
     * Clears the seven ButterKnife-bound fields. The static pager, tab views and adapter keep
     * pointing at this view until another instance inflates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reload
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }
}
