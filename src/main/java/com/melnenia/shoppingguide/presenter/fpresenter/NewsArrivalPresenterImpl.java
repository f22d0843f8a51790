/*
 * Drives the new-arrivals page. setUp builds the goods loader with no loading layout, joins the
 * position counter to the list and wires the reload button. loadData then fetches the goods/new
 * route with the fixed code 70002. setUp must come first, because the loader is created there.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.melnenia.shoppingguide.ui.fragment.contract.NewsArrivalView;

import java.util.HashMap;
import java.util.Map;

/**
 * New arrivals of the today screen: the goods grid, newest first.
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {
    private final NewsArrivalView view;
    private final PositionCounter counter = new PositionCounter();
    private GoodsListLoader loader;

    public NewsArrivalPresenterImpl(NewsArrivalView view) {
        this.view = view;
    }

    @Override
    public void setUp() {
        loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), R.layout.item_goods_grid,
                view.getSwipeLayout(), null, view.getErrorReloadLayout(), null);
        counter.attach(view.getRecyclerView(), view.getTopRelativeLayout(), view.getTopTitleView(),
                view.getTopSubtitleView(), view.getTopBottomLayout());
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's top bar is reset before the reload starts.
                view.resetTopBar();
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam("goods/new"));
        loader.load(params, 70002);
    }

    @Override
    public void updatePosition(int position) {
        // Forwards to the counter, which only stores the value until setUp has attached it.
        counter.show(position);
    }
}
