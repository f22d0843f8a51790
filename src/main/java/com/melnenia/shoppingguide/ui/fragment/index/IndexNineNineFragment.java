/*
 * Sets up a tab whose top indicator switches between two list pages in a ViewPager.
 * inflateContentView inflates the layout and stores its floating-button views in static fields,
 * which the static getters expose to other classes. onCreateView binds the annotated fields with
 * ButterKnife, and onDestroyView unbinds them. initViews builds the pages and the tab strip from a
 * string-array resource and links them. onVisible and onInvisible update the static tabVisible
 * flag that all instances share, and onVisible also resets NineNineListFragment.
 */
package com.melnenia.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.melnenia.shoppingguide.ui.fragment.NineNineListFragment;
import com.melnenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melnenia.shoppingguide.ui.widget.tablayout.TabItem;
import com.melnenia.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener {

    /**
     * Static, so any code can read whether this tab is currently shown; the last visibility
     * callback on any instance sets it.
     */
    public static boolean tabVisible = false;
    /**
     * Static, so every inflateContentView call overwrites these with the newest inflated views; the getters
     * return null before the first call.
     */
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private BaseChildFragmentAdapter pagerAdapter;
    private CustomTabLayout tabLayout;
    private List<TabItem> tabItems = new ArrayList<>();
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    /**
     * Filled from R.array.nine_nine_tab_name in initViews; that array needs at least two entries,
     * because indices 0 and 1 are read directly.
     */
    private String[] tabNames;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The flag is set before NineNineListFragment.reset() runs, so it is already true during
        // that call.
        tabVisible = true;
        Logger.debug("IndexNineNineFragment_onVisible--START-->tab_nine");
        Logger.debug("STAT_LOG_TAG-->");
        NineNineListFragment.reset();
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The flag is cleared only once prepared is true, so an invisible callback before that
        // leaves tabVisible unchanged.
        if (prepared) {
            Logger.debug("IndexNineNineFragment_onInvisible---END->tab_nine");
            tabVisible = false;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {

        // 添加分类
        tab.addView(LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // 分类名称
        tabNames = this.getResources().getStringArray(R.array.nine_nine_tab_name);

        // Only two pages are created, one per name at index 0 and 1, and each is labelled with its
        // tab name.
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));

        pagerAdapter = new BaseChildFragmentAdapter(this.getChildFragmentManager(), context);
        List<String> tabNamesList = Arrays.asList(tabNames);
        // 设置适配以及数据
        pagerAdapter.setData(tabNamesList, childFragments);
        viewpager.setAdapter(pagerAdapter);

        // One TabItem is made for every name in the array, so the tab strip has as many items as
        // the resource has names, even if that is more than the two pages.
        for (String strTab : tabNamesList) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(strTab);
            tabItems.add(tabItem);
        }

        // 第一个参数绑定的viewpager，第二个绑定的indicator
        tabLayout.bindViewPager(viewpager, tabItems);

        // With two pages and a limit of 2, both pages stay in memory while the user switches
        // between them.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by super, so the annotated fields are only valid once
        // this method has returned, and initViews depends on tab and viewpager being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the view that inflateContentView produces, and the float-button lookups
        // below search only inside it.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);

        // These assignments replace the static fields each time a view is inflated, so the getters
        // always return views from the newest layout.
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("IndexNineNineFragment_onStart---->tab_nine");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("IndexNineNineFragment_onResume---->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("IndexNineNineFragment_onPause---->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls tab, viewCutLine, linearTab and viewpager through the
        // ViewBinder, leaving the static float-button fields untouched.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }


}
