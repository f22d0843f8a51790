/*
 * Shows the list of upcoming rush-buy goods, each with a live countdown to its start. loadData
 * cancels any running countdowns and requests the list from the server on an io thread. On the
 * main thread it hands a successful result to formatToShortData, which computes each item's
 * seconds until start, gives the adapter the list and starts one timer per item. Each timer writes
 * its remaining seconds back into the shared bean and redraws the adapter. The views, lists,
 * adapter, timers and request live in static fields, so the static refresh path and every instance
 * share them. Scrolling keeps EveryRushFragment's swipe-to-refresh enabled only while the list
 * sits at its top and the cut line view is low enough on screen.
 */
package com.melnenia.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.adapter.RecHalfFareReadyListAdapter1120;
import com.melnenia.shoppingguide.model.HalfFareDataBean;
import com.melnenia.shoppingguide.model.response.ResponseHalfFare;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melnenia.shoppingguide.ui.widget.BetterRecyclerView;
import com.melnenia.shoppingguide.util.RushCountDownTimer;
import com.melnenia.shoppingguide.util.SpaceItemDecoration;
import com.melnenia.shoppingguide.util.common.DensityUtil;
import com.melnenia.shoppingguide.util.log.Logger;
import com.melnenia.shoppingguide.util.time.TimeUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日抢即将开始商品列表 Fragment
 */

public final class EveryRushListReadyFragment1120 extends BaseChildFragment
        implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
    /**
     * Static so the static refresh() and requestRootLayout() can reach it. It is reassigned in
     * onCreateView and in onActivityCreated, so it holds the view of the most recent instance.
     */
    protected static View contentView;    //  重新布局使用
    /**
     * Static, set in inflateContentView; initViews configures it without a null check, so
     * inflateContentView must run first.
     */
    static BetterRecyclerView recyclerView;
    static LinearLayout floatToTopLayout;
    /**
     * Holds the latest server list. formatToShortData puts the same bean objects into displayList
     * in the same order, so index i here and in displayList name one bean; the timers' onTick
     * relies on that.
     */
    private static List<HalfFareDataBean> fetchedList = new ArrayList<HalfFareDataBean>();  //  拉取全量数据列表
    /**
     * The list the adapter shows; each successful response replaces it with a new list.
     */
    private static List<HalfFareDataBean> displayList = new ArrayList<HalfFareDataBean>();  //  显示数据列表
    /**
     * Created in initViews. formatToShortData and the timer callbacks use it with no null check,
     * so it must exist before the first response is handled.
     */
    private static RecHalfFareReadyListAdapter1120 adapter;
    //  倒计时列表
    static List<RushCountDownTimer> countDownTimers = new ArrayList<RushCountDownTimer>();
    //  The list request; onDestroyView stops it so that no late answer starts countdowns.
    private static Subscription listRequest;
    //  返回顶部出现隐藏
    private static long totalScrollY = 0;  //  垂直方向的滑动距离
    /**
     * The scroll listener reads it to find the first fully visible row.
     */
    private LinearLayoutManager layoutManager;

    //  获取实例
    public static EveryRushListReadyFragment1120 newInstance(String typeString) {
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushListReadyFragment1120 fragment = new EveryRushListReadyFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static entry point: asks the latest content view to lay out again, then reloads the list.
     * The reload also resets scroll tracking and cancels running timers.
     */
    public static void refresh() {
        requestRootLayout();
        loadData();
    }

    /**
     * Skipped when getView() returns null.
     */
    private void relayoutContent() {
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    /**
     * 加载数据
     */
    private static void loadData() {
        totalScrollY = 0L;  //  刷新数据，重置返回顶部出现隐藏状态
        if (countDownTimers.size() > 0) {   //  清理倒计时
            for (RushCountDownTimer timer : countDownTimers) {
                timer.cancel();
            }
            // A fresh list replaces the cancelled timers, so the new timers start from an empty
            // list.
            countDownTimers = new ArrayList<RushCountDownTimer>();
        }
        // Each value goes through ApiParams.toParam, and ApiParams.build combines the map with the
        // context into the request parameters.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("r", ApiParams.toParam("ddq/every"));
        map.put("rob", ApiParams.toParam("2"));
        map.put("type", ApiParams.toParam("1"));
        // The request runs on an io thread and its callbacks on the main thread, so the adapter
        // and views are touched only on the UI thread. Each call overwrites listRequest, so it
        // holds only the latest subscription.
        listRequest = ApiClient
                .create("http://mapi.shopguide.example/")
                .getHalfFareList(ApiParams.build(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFare>() {
                    @Override
                    public void call(ResponseHalfFare responseFormat) {
                        // A null response is ignored and leaves the refresh indicator as it is;
                        // any non-null one stops it. Only status 0 replaces the list. With another
                        // status the old rows stay, and the timers loadData cancelled are not
                        // started again.
                        if (responseFormat != null) {
                            EveryRushFragment.swipeLayout.setRefreshing(false);
                            if (responseFormat.getStatus() == 0) {
                                //  列表
                                fetchedList = responseFormat.getData();
                                formatToShortData(fetchedList);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure also stops the refresh indicator; the old list and its
                        // cancelled timers stay as they are.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 启动倒计时
     */
    private static RushCountDownTimer startCountDown(final HalfFareDataBean goodsBean,
                                                     final int position) {
        // countTime is multiplied by 1000 into milliseconds: a countTime of 90 gives 90000.
        RushCountDownTimer countDownTimer = new RushCountDownTimer(1000 * goodsBean.getCountTime(), 10) {
            @Override
            public void onFinish() {
                // Once the countdown ends, the item's row is redrawn and then the whole list.
                adapter.notifyItemChanged(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTick(long millis) {
                // The value is stored back with integer division, so 59990 becomes 59; every row
                // is then redrawn so the adapter shows it.
                fetchedList.get(position).setCountTime(millis / 1000);
                adapter.notifyDataSetChanged();
            }
        };
        // Started immediately. The caller keeps the returned timer so the next loadData or
        // onDestroyView can cancel it.
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Does nothing while contentView is null.
     */
    public static void requestRootLayout() {
        if (contentView != null) {
            contentView.requestLayout();
        }
    }

    /**
     * 悬浮框隐藏
     */
    private void hideFloatLayout(long y) {
        if (floatToTopLayout != null) {
            floatToTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化为短数据
     */
    private static void formatToShortData(List<HalfFareDataBean> list) {
        List<HalfFareDataBean> shortList = new ArrayList<HalfFareDataBean>();
        for (HalfFareDataBean bean : list) {
            // Seconds until start are the start timestamp minus the bean's server time: a start of
            // 1000 and a server time of 880 give 120. A start that has already passed gives a
            // negative count.
            long startSeconds = TimeUtil.toTimestamp(bean.getStart_time());
            long countSeconds = startSeconds - bean.getServer_time();
            Logger.debug("EveryRushListReadyFragment1120_formatToShortData-Start_time--->" + bean.getStart_time());
            Logger.debug("EveryRushListReadyFragment1120_formatToShortData-countTime--->" + countSeconds);
            bean.setCountTime(countSeconds);
            shortList.add(bean);
        }
        displayList = shortList;
        adapter.setData(displayList);
        // One timer per displayed bean, with the bean's index as its position. The timers start
        // only after the adapter holds the new list.
        for (int i = 0; i < displayList.size(); i++) {
            countDownTimers.add(startCountDown(displayList.get(i), i));
        }
    }

    @Override
    protected void onPreload() {
        super.onPreload();
        if (preloaded) {
        }
    }

    @Override
    public void initData() {
        // initViews also calls loadData, so each call sends its own request.
        loadData();
    }

    @Override
    protected void lazyLoad() {
        if (visibleToUser && !prepared) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        contentView = getView();
        return rootView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initViews() {
        // Rows are stacked vertically; setHasFixedSize tells the RecyclerView that adapter changes
        // do not alter its own size.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // The adapter starts with the current static displayList, which may still hold rows from
        // an earlier load.
        adapter = new RecHalfFareReadyListAdapter1120(getActivity(), displayList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerViewListener());
        prepared = true;
        lazyLoad();
        EveryRushFragment.swipeLayout.setDebug(true);
        // Loads only after the adapter exists, since the response handler uses it.
        loadData();
    }

    @Override
    public void onViewReady() {

    }

    /**
     * 重新布局
     */
    @Override
    public void onVisible() {
        super.onVisible();
        relayoutContent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now getView() returns the view built in onCreateView, so contentView refers to this
        // instance's view.
        contentView = getView();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState) {
        // Fills the static recyclerView and floatToTopLayout from the new layout; initViews relies
        // on recyclerView being set.
        rootView = inflater.inflate(R.layout.fragment_every_rush_ready_goods_list, container, false);
        recyclerView = (BetterRecyclerView) rootView.findViewById(R.id.recycler_every_rush_ready);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_rush_to_top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops the pending request so no late response starts timers, then cancels every listed
        // timer. The list keeps them; the next loadData cancels them again and replaces the list.
        listRequest.unsubscribe();
        for (RushCountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
    }

    /**
     * 列表滚动监听
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            relayoutContent();
            // The value -100 is kept when there is no cut line view, and it always falls into the
            // disabling branch below.
            int top = -100;
            View cutLine = EveryRushFragment.cutLineView;
            if (cutLine != null) {
                int[] location = new int[2];
                cutLine.getLocationOnScreen(location);
                int y = location[1];
                //  Px转Dp判定距离
                top = DensityUtil.px2dp(context.getApplicationContext(), y);
            }
            // The swipe state follows two bands. With first 0 and top 250, refresh is enabled; top
            // 150 or any first other than 0 disables it. Top 205 with first 0 matches neither
            // branch and leaves the state as it was. Each branch also stops a running refresh.
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            Logger.debug("RecyclerViewListener_onScrollStateChanged--top-->" + top);
            Logger.debug("RecyclerViewListener_onScrollStateChanged--first-->" + first);
            //  禁止下拉刷新
            if (top <= 200 || first != 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
            //  恢复
            if (top >= 210 && first == 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            totalScrollY = totalScrollY + dy;  //  滚动距离叠加(Y)
            // The float-to-top layout is hidden after every scroll step.
            hideFloatLayout(totalScrollY);
        }
    }

}
