/*
 * Runs the hourly-rush screen. loadData fetches today's rounds, showing the loading layout and
 * then the error layout if the load fails. showRounds hands the rounds and their tabs to
 * IndexDdqFragment and moves its pager to the running round. loadRound colours the tab bar for the
 * round at a page. showRounds and loadRound share the rounds list, so loadRound only works for
 * positions of the last loaded list.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.model.RushBuyRoundBean;
import com.melnenia.shoppingguide.model.response.ApiResponse;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.DdqPresenter;
import com.melnenia.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.melnenia.shoppingguide.ui.fragment.iview.LoadingStateView;
import com.melnenia.shoppingguide.ui.widget.tablayout.TabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The hourly rush: today's rounds become the pages and tabs, the running round is shown first,
 * and the tab bar's colour tells whether the shown round is past, running or coming.
 */
public class DdqPresenterImpl implements DdqPresenter {
    /**
     * Indexed by a round's status, so the order must stay past, running, coming to match 0, 1 and
     * 2.
     */
    private static final int[] STATUS_COLORS = {R.color.color_round_past, R.color.color_round_running,
            R.color.color_round_coming};
    private final LoadingStateView view;
    private List<RushBuyRoundBean> rounds = new ArrayList<>();

    public DdqPresenterImpl(LoadingStateView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorLayout().setVisibility(View.GONE);
        // The reload button repeats the whole load, loading layout and all.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam("ddq/rounds"));
        ApiClient.create(ApiClient.BASE_URL).getRushRounds(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ApiResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ApiResponse<List<RushBuyRoundBean>> response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // A non-zero status counts as a failed load, the same as a network error.
                        if (response.getStatus() == 0) {
                            showRounds(response.getData());
                        } else {
                            view.getErrorLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showRounds(List<RushBuyRoundBean> newRounds) {
        rounds = newRounds;
        List<TabItem> tabItems = new ArrayList<>();
        // Stays 0 when no round is running, so the first round is shown. If several rounds are
        // marked running, the last one wins.
        int running = 0;
        for (int i = 0; i < rounds.size(); i++) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(rounds.get(i).getRound_show());
            tabItem.setTabKey(rounds.get(i).getKey());
            tabItems.add(tabItem);
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_RUNNING) {
                running = i;
            }
        }
        IndexDdqFragment.refreshRounds(rounds, tabItems);
        // Moving the pager to the page it already shows would not change the page, so the tab
        // colour is set here directly instead.
        if (IndexDdqFragment.getViewPager().getCurrentItem() == running) {
            loadRound(running, tabItems.get(running).getTabKey());
        } else {
            IndexDdqFragment.getViewPager().setCurrentItem(running, false);
        }
    }

    @Override
    public void loadRound(int position, String tabKey) {
        // The status must be 0, 1 or 2. A round with status 2, for example, paints the tab bar
        // with color_round_coming.
        view.getTabBackground().setBackgroundResource(STATUS_COLORS[rounds.get(position).getStatus()]);
    }
}
