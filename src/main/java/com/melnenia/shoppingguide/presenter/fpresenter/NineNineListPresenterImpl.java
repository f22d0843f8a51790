/*
 * Drives one tab of the 9.9 screen. setUp builds the goods loader and joins the position counter
 * to the list. It also makes both the error reload button and an order change call loadData, which
 * fetches the goods/nine route for this tab's tag in the order currently picked. setUp must run
 * before loadData, because the loader is created there.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.NineNineListPresenter;
import com.melnenia.shoppingguide.ui.fragment.contract.NineNineListView;
import com.melnenia.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * A tab of the 9.9 screen: that tab's goods grid, in the picked order.
 */
public class NineNineListPresenterImpl implements NineNineListPresenter {
    private final NineNineListView view;
    private final PositionCounter counter = new PositionCounter();
    private GoodsListLoader loader;

    public NineNineListPresenterImpl(NineNineListView view) {
        this.view = view;
    }

    @Override
    public void setUp() {
        loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), R.layout.item_goods_grid,
                view.getSwipeLayout(), view.getLoadingLayout(), view.getErrorReloadLayout(), null);
        counter.attach(view.getRecyclerView(), view.getTopRelativeLayout(), view.getTopTitleView(),
                view.getTopSubtitleView(), view.getBottomLayout());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String order) {
                // The order passed in is not used directly; loadData reads it back from the order
                // view.
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam("goods/nine"));
        params.put("tab", ApiParams.toParam(view.getCategoryTag()));
        // The tag and sort are read from the view on each call, so an order change reloads in the
        // new order.
        params.put("sort", ApiParams.toParam(view.getOrderView().getOrder()));
        loader.load(params, code);
    }

    @Override
    public void updatePosition(int position) {
        counter.show(position);
    }
}
