/*
 * Shows a list of goods in a RecyclerView, using whatever row layout the caller gives. setData
 * swaps the list and redraws it, and GoodsViewHolder fills each row; the rush-list adapters reuse
 * that holder through a subclass.
 */
package com.melnenia.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of a goods list (image, title, price), in the item layout it is given.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {
    private final Context context;
    /**
     * Any layout works as long as it holds the picture, title and price views that the holder
     * looks up.
     */
    private final int itemLayout;
    /**
     * Starts empty, so the list shows no rows before the first setData.
     */
    private List<GoodsBean> goods = new ArrayList<>();

    public GoodsListAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setData(List<GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        holder.bind(context, goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * The views of a goods row; the rush lists use it too.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }

        /**
         * The price goes through the goods_price format string, with the raw price text as its
         * argument. Glide loads the picture asynchronously into the recycled image view.
         */
        void bind(Context context, GoodsBean item) {
            title.setText(item.getTitle());
            price.setText(context.getString(R.string.goods_price, item.getPrice()));
            Glide.with(context).load(item.getPic()).into(pic);
        }
    }
}
