/*
 * Loads the goods of one hourly-rush round through a GoodsListLoader built in initList, asking for
 * route ddq/goods with the round's key. initList must run before loadData, because loadData uses
 * the loader.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.IndexDdqListPresenter;
import com.melnenia.shoppingguide.ui.fragment.contract.IndexDdqListView;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods list of one hourly-rush round; a round without goods shows the empty layout.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    private GoodsListLoader loader;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        loader = new GoodsListLoader(view.hostActivity(), view.getRecyclerView(), R.layout.item_goods_list,
                view.getSwipeLayout(), view.getLoadingLayout(), view.getErrorLayout(), view.getEmptyBase());
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 70004 is not the refresh code, so a reload shows the full loading layout rather
                // than just the pull-to-refresh spinner.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam("ddq/goods"));
        // The round comes from the view, so each page's fragment loads its own round.
        params.put("round", ApiParams.toParam(view.getRushBuyRound().getKey()));
        loader.load(params, code);
    }

    /**
     * A round's list has no floating counter, so there is nothing to place.
     */
    @Override
    public void setCurrentPosition(int position) {
    }
}
