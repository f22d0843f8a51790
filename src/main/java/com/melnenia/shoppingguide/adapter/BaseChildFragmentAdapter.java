/*
 * Serves a pager from two parallel lists that are set together: page i shows fragments[i] under
 * the tab title titles[i]. Until setData runs, both lists are empty, so the pager has no pages.
 */
package com.melnenia.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a parent fragment's pager: one fragment and one title per page.
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<? extends Fragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    /**
     * Replaces both lists and tells the pager to count its pages again. The page count comes from
     * fragments alone, so titles must hold at least as many entries as fragments.
     */
    public void setData(List<String> titles, List<? extends Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
