package com.melnenia.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnenia.shoppingguide.util.common.DensityUtil;

/**
 * Spaces the items of a goods list. The type code names the list: 10010 is a one-column list,
 * the others (10001 new arrivals, 10003 category, 10006 9.9) are two-column grids.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int spaceDp;

    public SpaceItemDecoration(int type, int spaceDp) {
        this.type = type;
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = DensityUtil.dp2px(parent.getContext(), spaceDp);
        outRect.bottom = space;
        if (type != 10010) {
            boolean left = parent.getChildAdapterPosition(view) % 2 == 0;
            outRect.left = left ? space : space / 2;
            outRect.right = left ? space / 2 : space;
        }
    }
}
