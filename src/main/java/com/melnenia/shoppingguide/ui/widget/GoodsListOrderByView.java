/*
 * Builds one equal-width text item per entry of the order names array, with the first item
 * selected, and keeps the picked order as its index in string form. A tap selects that item alone.
 * When the tapped index differs from the current one, the view stores it and tells the listener.
 */
package com.melnenia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;

/**
 * The order bar of a goods list. Each entry of goods_order_names is one order; its index is the
 * order code the goods API sorts by. The picked order shows as selected.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChange(String order);
    }

    /**
     * Matches the first item, which the constructor selects, so getOrder returns "0" before any
     * tap.
     */
    private String order = "0";
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = getResources().getStringArray(R.array.goods_order_names);
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColorStateList(R.color.selector_tab_text));
            item.setSelected(i == 0);
            final String itemOrder = String.valueOf(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOrder(v, itemOrder);
                }
            });
            // A width of 0 with weight 1 splits the bar evenly: four names would give each item a
            // quarter.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void selectOrder(View item, String newOrder) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == item);
        }
        // A tap on the item already picked reselects it but sends no change, so the listener hears
        // only real changes.
        if (!newOrder.equals(order)) {
            order = newOrder;
            if (listener != null) {
                listener.onOrderChange(order);
            }
        }
    }

    public String getOrder() {
        return order;
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }
}
