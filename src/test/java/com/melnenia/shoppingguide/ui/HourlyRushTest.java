/*
 * Tests the hourly rush tab (IndexDdqFragment). Its rounds become tabs in a strip, the pager's
 * current item marks the running round, and each round's page shows a goods list, an empty layout,
 * or an error layout with a reload button. openRushTab stores the fragment in ddq, which showRound
 * and the assertions rely on, so it must run first.
 */
package com.melnenia.shoppingguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.AppTestSupport;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;
import com.melnenia.shoppingguide.ui.fragment.index.IndexDdqFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HourlyRushTest extends AppTestSupport {
    private IndexDdqFragment ddq;

    private ViewGroup openRushTab() {
        IndexActivity activity = startApp();
        openTab(activity, IndexActivity.TAB_DDQ);
        ddq = screen(activity, IndexDdqFragment.class);
        // This calls getCount on the adapter directly, so the pager must already have an adapter
        // (possibly empty) when the tab opens; a count above zero means the rounds have arrived.
        waitUntil(() -> IndexDdqFragment.getViewPager().getAdapter().getCount() > 0);
        // The strip keeps its tab views in its first child.
        return (ViewGroup) ((ViewGroup) ddq.getView().findViewById(R.id.custom_smart_text_tab_rush_hour)).getChildAt(0);
    }

    /** Taps the round's tab and waits for its page to finish loading. */
    private View showRound(ViewGroup tabs, int position) {
        tabs.getChildAt(position).performClick();
        View page = page(ddq, position).getView();
        // A page counts as loaded once its list has an adapter and the loading layout is hidden.
        // An empty round also passes, because rows are not counted here.
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter() != null
                && !page.findViewById(R.id.linear_loading).isShown());
        return page;
    }

    @Test
    public void roundsBecomeTabsAndTheShownRoundsGoodsShow() {
        ViewGroup tabs = openRushTab();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("00:00", "08:00", "10:00", "12:00", "15:00", "20:00"), titles);
        // Whichever index the pager starts on, its tab must be selected and the header background
        // must take the running-round colour; the test does not pin down which index that is.
        int running = IndexDdqFragment.getViewPager().getCurrentItem();
        assertTrue(tabs.getChildAt(running).isSelected());
        int runningColor = ddq.getResources().getColor(R.color.color_round_running);
        assertEquals(runningColor, ((ColorDrawable) ddq.getView().findViewById(R.id.relative_tab_bac).getBackground()).getColor());

        View page = showRound(tabs, 1);
        // Round 1 must show exactly three goods rows before their titles are compared.
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.swipe_target)).getChildCount() == 3);
        assertEquals(Arrays.asList("加厚连帽羽绒服女中长款", "补水保湿蚕丝面膜10片", "麻辣零食大礼包"),
                goodsTitles((RecyclerView) page.findViewById(R.id.swipe_target)));
        assertFalse(page.findViewById(R.id.relative_empty_base).isShown());
    }

    @Test
    public void roundWithoutGoodsShowsTheEmptyLayout() {
        View page = showRound(openRushTab(), 4);
        assertTrue(page.findViewById(R.id.relative_empty_base).isShown());
    }

    @Test
    public void failedLoadShowsTheErrorLayoutAndReloadLoadsAgain() throws Exception {
        IndexActivity activity = startApp();
        // The break comes after startApp but before the rush tab opens, so that tab's first load
        // fails.
        breakServer();
        openTab(activity, IndexActivity.TAB_DDQ);
        View error = screen(activity, IndexDdqFragment.class).getView().findViewById(R.id.linear_error_reload);
        waitUntil(error::isShown);
        mendServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        // Six rounds in the adapter means the reload fetched the round list again.
        waitUntil(() -> IndexDdqFragment.getViewPager().getAdapter().getCount() == 6);
        assertFalse(error.isShown());
    }
}
