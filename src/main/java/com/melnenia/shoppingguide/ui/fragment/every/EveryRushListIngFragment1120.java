/*
 * Lists the goods whose limited-time sale is running, each with a live countdown. initViews sets
 * up the RecyclerView and calls loadData, which cancels earlier countdowns and fetches the list on
 * an io thread with the answer handled on the main thread; showGoods then works out each item's
 * remaining seconds, gives the list to the adapter or switches the parent pager to its second page
 * when it is empty, and starts one timer per item that writes back the seconds and refreshes the
 * adapter. The scroll listener turns the parent's pull-to-refresh on and off, and the parent's
 * onRefresh calls initData to reload.
 */
package com.melnenia.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.melnenia.shoppingguide.model.EveryRushGoodsBean;
import com.melnenia.shoppingguide.model.response.ResponseEveryRush;
import com.melnenia.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melnenia.shoppingguide.util.RushCountDownTimer;
import com.melnenia.shoppingguide.util.SpaceItemDecoration;
import com.melnenia.shoppingguide.util.common.DensityUtil;
import com.melnenia.shoppingguide.util.log.Logger;
import com.melnenia.shoppingguide.util.time.TimeUtil;
import com.melnenia.shoppingguide.util.web.UrlOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 限时抢 - 抢购中列表
 */

public final class EveryRushListIngFragment1120 extends BaseChildFragment {
    /** 缓存Fragment view */
    protected static View contentView;
    /** 商品数据集 */
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    /**
     * The list the adapter shows after a load; each timer addresses its item here by the index it
     * was created with.
     */
    private List<EveryRushGoodsBean> displayGoods = new ArrayList<>();
    /** 商品列表数据展示 */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /** 商品列表数据适配器 */
    private RecHalfFareIngListAdapter1120 goodsAdapter;
    /** 商品列表数据展示规则 */
    private LinearLayoutManager layoutManager;

    /** 商品倒计时 */
    List<RushCountDownTimer> countDowns = new ArrayList<>();
    /** The goods request; onDestroyView stops it so that no late answer starts countdowns. */
    private Subscription goodsRequest;

    /**
     * Old timers are cancelled and their list replaced before a new request, so they stop writing
     * seconds into items and refreshing the adapter.
     */
    private void loadData() {
        /** 销毁之前的倒计时 */
        if (countDowns.size() > 0) {
            for (RushCountDownTimer countDown : countDowns) {
                countDown.cancel();
            }
            countDowns = new ArrayList<>();
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("r", ApiParams.toParam("ddq/every"));
        paramsMap.put("rob", ApiParams.toParam("1"));
        paramsMap.put("type", ApiParams.toParam("1"));
        // The subscription is kept in goodsRequest for onDestroyView; observing on the main thread
        // lets the callbacks touch views and the adapter.
        goodsRequest = ApiClient.create("http://service.example/").getRushList(ApiParams.build(paramsMap, context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush responseEveryRush) {
                        // Both the success and the error path stop the parent's refresh spinner,
                        // so a pull always ends.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        // Only status 0 counts as success; a null answer or any other status
                        // leaves the adapter as it was, with the timers already cancelled above.
                        if ((responseEveryRush != null) && (responseEveryRush.getStatus() == 0)) {
                            rushGoods = responseEveryRush.getData();
                            showGoods(rushGoods);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                }
        );
    }

    /**
     * Runs for countTime seconds converted to milliseconds, e.g. 50 seconds gives 50000, with 10
     * as the second argument; the timer is started here and returned so loadData and onDestroyView
     * can cancel it.
     */
    private RushCountDownTimer createCountDown(EveryRushGoodsBean goodsBean, final int position) {
        long intervalTime = goodsBean.getCountTime() * 1000;
        RushCountDownTimer countDown = new RushCountDownTimer(intervalTime, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 49995 ms left shows as 49 seconds; the
                // captured position ties this timer to one item.
                displayGoods.get(position).setCountTime(millisUntilFinished / 1000);
                refreshLayout(true);
                goodsAdapter.refreshCountDown();
            }

            @Override
            public void onFinish() {
                // At the end only the adapter is told; the item itself is not updated here.
                goodsAdapter.onCountDownFinish();
            }
        };
        countDown.start();
        return countDown;
    }

    private void onPageSelected(int currentItem) {
    }

    /** 展示商品 */
    private void showGoods(List<EveryRushGoodsBean> rushGoods) {
        List<EveryRushGoodsBean> showList = new ArrayList<>();
        for (EveryRushGoodsBean item : rushGoods) {
            // The round tag is the five characters before the last three, so a start time ending
            // in "10:00:00" gives "10:00"; a string shorter than 8 characters throws.
            item.setRushRoundTag(item.getStart_time().substring(item.getStart_time().length() - 8, item.getStart_time().length() - 3));

            long countTime = TimeUtil.toTimestamp(item.getStart_time());
            Logger.debug("EveryRushListIngFragment1120_formatToShortData---Start_time->" + item.getStart_time());
            Logger.debug("EveryRushListIngFragment1120_formatToShortData---qiang_sort->" + item.getQiang_sort());
            long sortSeconds = TimeUtil.parseSortSeconds(item.getQiang_sort());
            item.setCountTag(10000002);

            // Remaining time is the start timestamp plus the sort offset minus the server time,
            // e.g. 1000 + 30 - 980 = 50, which createCountDown treats as seconds; a start already
            // past gives a negative value.
            countTime = (countTime + sortSeconds)
                    - item.getServer_time();
            Logger.debug("EveryRushListIngFragment1120_formatToShortData--countTime-->" + countTime);
            item.setCountTime(countTime);
            showList.add(
                    item
            );
        }
        displayGoods = showList;
        // With no items the parent pager moves to its second page and the adapter keeps its
        // earlier list.
        if (displayGoods.size() > 0) {
            goodsAdapter.setData(displayGoods);
        } else {
            // 暂无活动，跳转到【即将开抢】
            EveryRushFragment.setCurrentPage(1);
        }

        /* 生成倒计时 */
        for (int i = 0; i < displayGoods.size(); i++) {
            // Index i matches the item's place in displayGoods, so each timer updates the item at
            // its own index.
            countDowns.add(createCountDown(displayGoods.get(i), i));
        }

        // Set again on every load; a click looks up the item's id and opens its goods link.
        goodsAdapter.setOnItemClickListener(new RecHalfFareIngListAdapter1120.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openGoods(goodsAdapter.getItem(position).getId());
            }
        });

    }

    /**
     * 刷新容器布局刷新
     *
     * @param forceRefresh 是否强制刷新
     */
    private void refreshLayout(boolean forceRefresh) {
        // All calls in this file pass true, which requests a new layout of the fragment's view
        // when one exists; false only invalidates it.
        if (forceRefresh) {
            if(getView() != null){
                Logger.debug("EveryRushListIngFragment1120_getRequest--isLayoutRequested-->" + getView().isLayoutRequested());
                getView().requestLayout();
            }
        } else {
            getView().invalidate();
        }
    }

    /**
     * The type goes in under "typeString", which inflateContentView reads.
     */
    public static EveryRushListIngFragment1120 newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("typeString", type);
        EveryRushListIngFragment1120 fragment = new EveryRushListIngFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the server for the goods link by id and, on status 0, opens it with UrlOpener; failures
     * are only printed.
     */
    private void openGoods(String id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("r", ApiParams.toParam("ddq/miu"));
        paramsMap.put("id", ApiParams.toParam("" + id));
        ApiClient.create("http://service.example/").getRushIntentData(ApiParams.build(paramsMap, getActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData responseEveryRush) {
                        if ((responseEveryRush != null) && (responseEveryRush.getStatus() == 0)) {
                            String goodsUrl = responseEveryRush.getData().getUrl();
                            UrlOpener.openUrl(getActivity(), goodsUrl, 30000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onPreload() {
        super.onPreload();
        if (preloaded) {
        }
    }

    /**
     * Called by the parent's onRefresh; it gives the RecyclerView a new adapter over a fresh empty
     * list and then reloads, so the old rows disappear until the answer arrives.
     */
    @Override
    public void initData() {
        refreshLayout(true);
        displayGoods = new ArrayList<>();
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), displayGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);
        loadData();
    }

    @Override
    protected void lazyLoad() {
        if (visibleToUser && !prepared) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        contentView = getView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Needs recyclerGoodsList already bound; the first load starts here, without waiting for the
     * page to be shown.
     */
    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        goodsAdapter = new RecHalfFareIngListAdapter1120(this, getActivity(), displayGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);

        recyclerGoodsList.addOnScrollListener(new ScrollListener());
        prepared = true;
        lazyLoad();
        loadData();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView = getView();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        if (!TextUtils.isEmpty(getArguments().getString("typeString"))) {
        }
    }

    /**
     * Stops the pending request so a late answer cannot build timers for a destroyed view, and
     * cancels each timer so ticks stop touching the adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        goodsRequest.unsubscribe();
        for (RushCountDownTimer countDown : countDowns) {
            countDown.cancel();
        }
    }

    /** 监听RecyclerView滚动 */
    class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * On each scroll state change, decides whether the parent may pull to refresh, from the
         * cut line's screen position converted with px2dp and whether item 0 is fully visible.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            refreshLayout(true);
            int[] location = new int[2];
            // -100 stands for an unknown position when the cut line is absent, and falls into the
            // disabling branch below.
            int top =-100;
            if(EveryRushFragment.cutLineView != null){
                EveryRushFragment.cutLineView.getLocationOnScreen(location);
                int y = location[1];
                top = DensityUtil.px2dp(context.getApplicationContext(), y);
            }
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            Logger.debug("RecyclerViewListener_onScrollStateChanged--top-->" + top);
            Logger.debug("RecyclerViewListener_onScrollStateChanged--first-->" + first);

            // The two thresholds leave a gap: with item 0 fully visible, a top of 205 matches
            // neither branch and the refresh setting stays as it was.
            if (top <= 200 || first != 0) {
                //cutLineView的top不超过200或列表不在顶部时不允许下拉刷新
                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
            if (top >= 210 && first == 0) {
                //cutLineView的top不小于210且列表在顶部时允许下拉刷新
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }

        /**
         * Each scroll event requests a new layout and passes the first visible position to
         * onPageSelected.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int currentItem = layoutManager.findFirstVisibleItemPosition();
            onPageSelected(currentItem);
            refreshLayout(true);
        }
    }

}
