/*
 * Shows the limited-time rush screen: a banner image, two tab headers and a ViewPager holding the
 * in-progress and upcoming goods lists. inflateContentView inflates the layout, stores the pager,
 * cut line and pull-to-refresh layout in static fields and reads the banner URL; initViews relies
 * on those fields, builds the two pages, ties header clicks and page swipes to the same styling
 * methods and loads the banner. The static fields are shared with the child list, which toggles
 * and stops pull-to-refresh and switches pages through setCurrentPage, while onRefresh sends the
 * pull gesture back to whichever page is current.
 */
package com.melnenia.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.melnenia.shoppingguide.ui.fragment.NineNineListFragment;
import com.melnenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.util.common.DensityUtil;
import com.melnenia.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EveryRushFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener {

    /** 分割线view */
    protected static View cutLineView;
    /** 下拉刷新 */
    protected static SwipeToLoadLayout swipeLayout;
    /**
     * Static so child pages can reach it without a reference to this fragment; it holds the pager
     * of the most recently inflated instance.
     */
    static ViewPager viewPager;
    /** 当前 Fragment 是否可见 */
    public static boolean visible = false;

    /**
     * Index order matches pager positions: 0 is the in-progress list, 1 the upcoming list, and
     * onRefresh relies on it.
     */
    private List<BaseChildFragment> fragments = new ArrayList<>(); // 所有的Fragment
    private BaseChildFragmentAdapter pagerAdapter; // ViewPager适配器
    /**
     * Paired by index with fragments as page titles when both are passed to the adapter.
     */
    private String[] tabNames; // Tab标题名称

    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;

    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;

    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;

    @Override
    public void onClick(View v) {

    }

    /**
     * Used by the in-progress list when it receives no goods; it needs inflateContentView to have
     * run, and when the page actually changes the listener set in initViews restyles the headers.
     */
    public static void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Restyles the headers directly as well as moving the pager, because the page listener only
     * fires on a real change, as with the initial showTab(0) while already on page 0. Any index
     * other than 0 selects the second header.
     */
    private void showTab(int index) {
        viewPager.setCurrentItem(index);
        if (index == 0) {
            selectRushingTab();
        } else {
            selectToRushTab();
        }
    }

    /**
     * Marks the first header as selected: it gets the 40.0 height and the selected background,
     * icon and colour, while the second header gets 35.0 and the normal ones; selectToRushTab is
     * the mirror image. The casts require both headers to sit directly in a LinearLayout.
     */
    private void selectRushingTab() {
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(context.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        layoutParams2.height = DensityUtil.dp2px(context.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(layoutParams2);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);

        tv_rushing_title.setTextColor(getResources()
                .getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources()
                .getColor(R.color.color_tab_every_top_normal));

    }

    private void selectToRushTab() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(context.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        layoutParams2.height = DensityUtil.dp2px(context.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(layoutParams2);
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);

        tv_rushing_title.setTextColor(getResources()
                .getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources()
                .getColor(R.color.color_tab_every_top_selected));

    }

    /**
     * Read from the arguments in inflateContentView and loaded into the banner by initViews.
     */
    private String bannerUrl;

    /**
     * The title goes in under "tag", which this class never reads, and the banner URL under
     * "banner"; inflateContentView reads the arguments, so instances need them set as this method
     * does.
     */
    public static EveryRushFragment newInstance(String titleText, String bannerUrl) {
        Bundle args = new Bundle();
        args.putString("tag", titleText);
        args.putString("banner", bannerUrl);
        EveryRushFragment fragment = new EveryRushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh starts off; the in-progress list's scroll listener turns it on only when
        // its list is at the top and the cut line is low enough on screen.
        swipeLayout.setRefreshEnabled(false);
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        fragments.add(EveryRushListIngFragment1120.newInstance("1"));
        fragments.add(EveryRushListReadyFragment1120.newInstance("2"));
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        pagerAdapter.setData(Arrays.asList(tabNames), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages' fragments alive, so switching tabs does not destroy the
        // list and its running countdowns.
        viewPager.setOffscreenPageLimit(2);
        // Keeps the header styling in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectRushingTab();
                } else {
                    selectToRushTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });

        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });

        // Starting state: the first page with its header styled as selected.
        showTab(0);

        //加载Banner
        Glide.with(getActivity()).load(bannerUrl).into(iv_every_rushing_banner);
        swipeLayout.setOnRefreshListener(this);

    }


    @Override
    protected void onPreload() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each time the screen becomes visible it sets visible, starts the page in StatService and
     * calls NineNineListFragment.reset.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        visible = true;
        Logger.debug("EveryRushFragment_onVisible---START->" + "限时抢");
        /* 每日半价 - 限时抢 */
        StatService.onPageStart(context.getApplicationContext(), "每日半价-限时抢");
        NineNineListFragment.reset();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ending the stats page and clearing visible depend on the base class's pageStarted flag,
        // so each end pairs with an earlier start.
        if (pageStarted) {
            Logger.debug("EveryRushFragment_onInvisible--END-->" + "限时抢");
            visible = false;
            /* 每日半价 - 限时抢 */
            StatService.onPageEnd(context.getApplicationContext(), "每日半价-限时抢");
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills rootView and the shared static fields; initViews and the child list read them
        // afterwards, so this has to run first.
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
        //下拉刷新
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        bannerUrl = getArguments().getString("banner");
    }

    @Override
    public void onRefresh() {
        // Page 0 requests a new layout of its view and reruns initData, which rebuilds the adapter
        // and reloads; page 1 goes through the upcoming list's static refresh; any other index
        // does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                fragments.get(viewPager.getCurrentItem()).getView().requestLayout();
                fragments.get(viewPager.getCurrentItem()).initData();
                break;
            case 1:
                EveryRushListReadyFragment1120.refresh();
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("EveryRushFragment_onStart---->" + "限时抢");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("EveryRushFragment_onResume---->" + "限时抢");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("EveryRushFragment_onPause---->" + "限时抢");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound header fields; the static pager, cut line and refresh layout keep
        // pointing at this instance's views.
        ButterKnife.unbind(this);
    }
}
