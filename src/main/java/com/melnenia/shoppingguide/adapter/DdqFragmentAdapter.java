/*
 * Turns a list of hourly-rush rounds into pager pages. The page count and the tab titles come from
 * the rounds, and each page is a list fragment built for its own round.
 */
package com.melnenia.shoppingguide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melnenia.shoppingguide.model.RushBuyRoundBean;
import com.melnenia.shoppingguide.ui.fragment.IndexDdqListFragment;

import java.util.List;

/**
 * One goods-list page per round of the hourly rush.
 */
public class DdqFragmentAdapter extends FragmentPagerAdapter {
    private List<RushBuyRoundBean> rounds;

    public DdqFragmentAdapter(FragmentManager fragmentManager, List<RushBuyRoundBean> rounds) {
        super(fragmentManager);
        this.rounds = rounds;
    }

    public void setRounds(List<RushBuyRoundBean> rounds) {
        this.rounds = rounds;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment for the round. FragmentPagerAdapter only asks for one when the
        // manager holds none for this position yet.
        return IndexDdqListFragment.newInstance(rounds.get(position));
    }

    @Override
    public int getCount() {
        return rounds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rounds.get(position).getRound_show();
    }
}
