/*
 * Adds no behaviour to RecyclerView; its one constructor takes the attribute set, which inflation
 * from a layout needs.
 */
package com.melnenia.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the goods lists.
 */
public class BetterRecyclerView extends RecyclerView {
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
