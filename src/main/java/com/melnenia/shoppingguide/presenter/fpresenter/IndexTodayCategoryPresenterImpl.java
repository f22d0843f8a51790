/*
 * Drives one category page of the today screen. initList builds the goods loader and wires the
 * reload button. prepare joins the shared position counter to the list and reloads whenever the
 * sort order changes. loadData fetches the goods/category route for this page's category id in the
 * current order. initList must run before the first loadData, because the loader is created only
 * there.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.IndexTodayCategoryPresenter;
import com.melnenia.shoppingguide.ui.fragment.contract.IndexTodayCategoryView;
import com.melnenia.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * A category page of the today screen: that category's goods grid, in the picked order.
 */
public class IndexTodayCategoryPresenterImpl implements IndexTodayCategoryPresenter {
    private final IndexTodayCategoryView view;
    private final PositionCounter counter = new PositionCounter();
    private GoodsListLoader loader;

    public IndexTodayCategoryPresenterImpl(IndexTodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        loader = new GoodsListLoader(view.hostActivity(), view.getRecyclerView(), R.layout.item_goods_grid,
                view.getSwipeLayout(), view.getLoadingLayout(), view.getErrorLayout(), null);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void prepare() {
        counter.attach(view.getRecyclerView(), view.getTipLayout(), view.getTipTitle(),
                view.getTipMessage(), view.getTipActionLayout());
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String order) {
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam("goods/category"));
        params.put("cid", ApiParams.toParam(view.getCategoryId()));
        // The category id and sort are read from the view on every call, so a reload after the
        // user picks a new order fetches the list in that order.
        params.put("sort", ApiParams.toParam(view.getOrderView().getOrder()));
        loader.load(params, code);
    }

    @Override
    public void setCurrentPosition(int position) {
        // Before prepare has attached the counter, this only records the position; attach then
        // shows it.
        counter.show(position);
    }
}
