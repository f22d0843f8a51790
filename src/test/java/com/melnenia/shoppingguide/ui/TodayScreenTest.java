package com.melnenia.shoppingguide.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.AppTestSupport;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;
import com.melnenia.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.Test;

public class TodayScreenTest extends AppTestSupport {

    @Test
    public void categoriesBecomeTabsAndPagesInServerOrder() {
        IndexActivity activity = startApp();
        final ViewPager pager = IndexTodayNewsFragment.viewPager;
        waitUntil(() -> pager.getAdapter() != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("上新", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("女装", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("女装", pager.getAdapter().getPageTitle(1));
    }
}
