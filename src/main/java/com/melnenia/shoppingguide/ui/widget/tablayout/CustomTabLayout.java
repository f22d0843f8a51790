/*
 * Keeps one horizontal strip of text tabs inside the scroll view and ties it to one pager at a
 * time. bindViewPager rebuilds the tabs from the items, moves the shared page listener from any
 * earlier pager to the new one, and selects the current page. Taps move the pager, and page
 * changes come back through selectTab, which marks one tab and scrolls it toward the centre.
 */
package com.melnenia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.util.common.DensityUtil;

import java.util.List;

/**
 * A scrolling row of text tabs bound to a ViewPager: a tap on a tab shows its page, and the tab of
 * the shown page is selected.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * One listener is reused across binds, so it can be removed from the old pager by identity.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void bindViewPager(ViewPager pager, List<TabItem> items) {
        if (viewPager != null) {
            // Without this, the old pager would go on selecting tabs in the rebuilt strip.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        int padding = DensityUtil.dp2px(getContext(), 12);
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(getResources().getColorStateList(R.color.selector_tab_text));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // Marks the pager's current page at once, since no page change fires for it.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab: a 100 px tab at left 400 in a 300 px view scrolls to 400 - (300 -
            // 100) / 2 = 300. The scroll view clamps targets below zero or past the end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
