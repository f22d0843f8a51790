package com.melnenia.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnenia.shoppingguide.adapter.GoodsListAdapter;
import com.melnenia.shoppingguide.model.GoodsBean;
import com.melnenia.shoppingguide.model.response.ApiResponse;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.network.ApiParams;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the goods list of a page, asking the server with the page's request parameters: the
 * loading layout shows while a load other than a pull-to-refresh (code 70001) runs, then the
 * goods, the empty layout when there are none, or the error layout when the load fails; the
 * pull-to-refresh spinner stops either way. A page without a loading or empty layout passes null.
 */
class GoodsListLoader {
    static final int CODE_REFRESH = 70001;
    private final Activity activity;
    private final GoodsListAdapter adapter;
    private final SwipeToLoadLayout swipeLayout;
    private final View loadingLayout;
    private final View errorLayout;
    private final View emptyLayout;

    GoodsListLoader(Activity activity, RecyclerView recyclerView, int itemLayout, SwipeToLoadLayout swipeLayout,
                    View loadingLayout, View errorLayout, View emptyLayout) {
        this.activity = activity;
        this.swipeLayout = swipeLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        adapter = new GoodsListAdapter(activity, itemLayout);
        recyclerView.setAdapter(adapter);
    }

    void load(Map<String, Object> params, int code) {
        show(loadingLayout, code != CODE_REFRESH);
        ApiClient.create(ApiClient.BASE_URL).getGoodsList(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ApiResponse<List<GoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<GoodsBean>> response) {
                        boolean loaded = response.getStatus() == 0;
                        if (loaded) {
                            adapter.setData(response.getData());
                            show(emptyLayout, response.getData().isEmpty());
                        }
                        finish(loaded);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finish(false);
                    }
                });
    }

    private void finish(boolean loaded) {
        show(loadingLayout, false);
        show(errorLayout, !loaded);
        swipeLayout.setRefreshing(false);
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
