package com.melnenia.shoppingguide.adapter;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;

/**
 * A daily-rush row: a goods row with its round tag and its countdown.
 */
public class RushGoodsViewHolder extends GoodsListAdapter.GoodsViewHolder {
    final TextView roundTag;
    final TextView countdown;

    public RushGoodsViewHolder(View itemView) {
        super(itemView);
        roundTag = (TextView) itemView.findViewById(R.id.tv_rush_round_tag);
        countdown = (TextView) itemView.findViewById(R.id.tv_rush_countdown);
    }
}
