/*
 * Lists the coming daily-rush goods in the same row layout as the running list, counting each
 * row's countTime down to the start of its rush. The text is computed at bind time from countTime,
 * which this adapter never changes.
 */
package com.melnenia.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.model.HalfFareDataBean;
import com.melnenia.shoppingguide.util.time.TimeUtil;

import java.util.List;

/**
 * The coming daily-rush list: each row counts down to the start of its rush, then shows it
 * started.
 */
public class RecHalfFareReadyListAdapter1120 extends RecyclerView.Adapter<RushGoodsViewHolder> {
    private final Context context;
    private List<HalfFareDataBean> goods;

    public RecHalfFareReadyListAdapter1120(Context context, List<HalfFareDataBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setData(List<HalfFareDataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public RushGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RushGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rush_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RushGoodsViewHolder holder, int position) {
        HalfFareDataBean item = goods.get(position);
        holder.bind(context, item);
        // The shared row layout carries a round tag that only the running list uses, so it is
        // hidden here.
        holder.roundTag.setVisibility(View.GONE);
        // A countTime of zero or less means the rush has begun, so the started text replaces the
        // clock.
        holder.countdown.setText(item.getCountTime() > 0
                ? context.getString(R.string.rush_count_to_start, TimeUtil.toCountdown(item.getCountTime()))
                : context.getString(R.string.rush_started));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }
}
