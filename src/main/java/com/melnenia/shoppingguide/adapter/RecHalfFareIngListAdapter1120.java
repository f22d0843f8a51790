/*
 * Lists the running daily-rush goods in the shared rush row. Each row shows its round tag and then
 * either the time left or an ended notice, decided from the item's countTime when the row is
 * bound. The adapter never changes countTime itself: whoever ticks the timer updates the items and
 * then calls refreshCountDown or onCountDownFinish to redraw. Row taps go to an optional listener.
 */
package com.melnenia.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.model.EveryRushGoodsBean;
import com.melnenia.shoppingguide.util.time.TimeUtil;

import java.util.List;

/**
 * The running daily-rush list: each row counts down to the end of its rush, then shows it ended.
 */
public class RecHalfFareIngListAdapter1120 extends RecyclerView.Adapter<RushGoodsViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<EveryRushGoodsBean> goods;
    private OnItemClickListener onItemClickListener;

    public RecHalfFareIngListAdapter1120(Fragment fragment, Context context, List<EveryRushGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setData(List<EveryRushGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public EveryRushGoodsBean getItem(int position) {
        return goods.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinding every row is what refreshes the clocks, because the countdown text is only
     * computed in onBindViewHolder.
     */
    public void refreshCountDown() {
        notifyDataSetChanged();
    }

    public void onCountDownFinish() {
        notifyDataSetChanged();
    }

    @Override
    public RushGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RushGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rush_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final RushGoodsViewHolder holder, int position) {
        EveryRushGoodsBean item = goods.get(position);
        holder.bind(context, item);
        holder.roundTag.setText(context.getString(R.string.rush_round_tag, item.getRushRoundTag()));
        // Only a positive countTime counts down. A value of 0 or -5 seconds, for example, shows
        // the ended text.
        holder.countdown.setText(item.getCountTime() > 0
                ? context.getString(R.string.rush_count_to_end, TimeUtil.toCountdown(item.getCountTime()))
                : context.getString(R.string.rush_ended));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    // Reads the position at tap time rather than the bound one, so rows that moved
                    // since binding report where they are now. It can be RecyclerView.NO_POSITION
                    // while the list is being updated.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }
}
