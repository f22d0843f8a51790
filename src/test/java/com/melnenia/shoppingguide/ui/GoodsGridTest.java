/*
 * Checks the goods lists on the today screen's category pages and on the nine-nine tab's pages:
 * counts, titles in order, price text, sort order, refresh, error recovery, and the floating
 * position counter. todayPage starts the app, waits for the category pager, moves it to the
 * requested page and waits until that page's RecyclerView has at least one row. It stores the
 * activity in the field, which the counter test reads from, so tests that read activity views must
 * call todayPage or startApp first. The titles, counts and prices are the fixed values the tests
 * expect for each page.
 */
package com.melnenia.shoppingguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.AppTestSupport;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;
import com.melnenia.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import java.util.Arrays;

import org.junit.Test;

public class GoodsGridTest extends AppTestSupport {
    private IndexActivity activity;

    /** Opens the today screen and returns its page at the position once it has goods. */
    private Fragment todayPage(int position) {
        activity = startApp();
        // setCurrentItem is only called after this wait, because ViewPager ignores it while it has
        // no adapter.
        waitUntil(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        IndexTodayNewsFragment.viewPager.setCurrentItem(position);
        Fragment page = page(screen(activity, IndexTodayNewsFragment.class), position);
        // getChildCount counts rows that have been laid out, not adapter items, so above zero
        // means at least one good has been bound and shown.
        waitUntil(() -> list(page).getChildCount() > 0);
        return page;
    }

    private static RecyclerView list(Fragment page) {
        // Every goods page keeps its list under swipe_target, the id the pull-to-refresh layout
        // treats as its content.
        return (RecyclerView) page.getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void newArrivalsShowAllGoodsNewestFirst() {
        RecyclerView list = list(todayPage(0));
        // The adapter count covers all 24 goods, while the title check looks only at the first
        // two, in newest-first order.
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("慢回弹记忆棉护颈枕", "超薄透气婴儿纸尿裤L码"), goodsTitles(list).subList(0, 2));
        assertEquals("¥79.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_price)).getText().toString());
    }

    @Test
    public void categoryPageShowsItsGoodsAndReloadsInThePickedOrder() {
        Fragment page = todayPage(1);
        RecyclerView list = list(page);
        assertEquals(Arrays.asList("加厚连帽羽绒服女中长款", "法式复古碎花连衣裙", "纯棉加绒打底袜女秋冬款", "宽松针织开衫毛衣外套"),
                goodsTitles(list));
        ViewGroup order = (ViewGroup) page.getView().findViewById(R.id.order_view_today_category);
        // Child 3 of the order bar is the sort being picked. The loading layout must show right
        // after the click, before the reordered list arrives.
        order.getChildAt(3).performClick();
        assertTrue(page.getView().findViewById(R.id.linear_loading).isShown());
        // The wait is on the first title rather than the row count, because the reordered list
        // still holds the same four goods.
        waitUntil(() -> goodsTitles(list).get(0).equals("纯棉加绒打底袜女秋冬款"));
        assertEquals(Arrays.asList("纯棉加绒打底袜女秋冬款", "法式复古碎花连衣裙", "宽松针织开衫毛衣外套", "加厚连帽羽绒服女中长款"),
                goodsTitles(list));
        // After a pick, only the picked order child is selected, and the loading layout must be
        // gone once the list is shown.
        assertTrue(order.getChildAt(3).isSelected());
        assertFalse(order.getChildAt(0).isSelected());
        assertFalse(page.getView().findViewById(R.id.linear_loading).isShown());
    }

    @Test
    public void nineNineTabsShowTheirOwnGoods() {
        activity = startApp();
        openTab(activity, IndexActivity.TAB_NINE_NINE);
        IndexNineNineFragment nine = screen(activity, IndexNineNineFragment.class);
        RecyclerView first = list(page(nine, 0));
        RecyclerView second = list(page(nine, 1));
        // Page 1 is read without swiping, so the pager must already have built it next to page 0;
        // the wait covers both lists.
        waitUntil(() -> first.getChildCount() > 0 && second.getChildCount() > 0);
        assertEquals(5, first.getAdapter().getItemCount());
        assertEquals("纯棉加绒打底袜女秋冬款", goodsTitles(first).get(0));
        assertEquals("男士运动中筒船袜5双装", goodsTitles(second).get(0));
        // The tab strip holds its tab views inside its first child, so child 1 of that group is
        // the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) nine.getView().findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("19.9包邮", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Clicking a tab must move the pager to the same index and mark that tab selected.
        assertEquals(1, ((android.support.v4.view.ViewPager) nine.getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() {
        Fragment page = todayPage(2);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.getView().findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // A pull refresh must not bring up the full-page loading layout; only the spinner marks
        // it. The list is checked once refreshing turns off.
        assertFalse(page.getView().findViewById(R.id.linear_loading).isShown());
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals("男士纯棉圆领长袖T恤", goodsTitles(list(page)).get(0));
    }

    @Test
    public void failedLoadShowsTheErrorLayoutAndReloadLoadsAgain() throws Exception {
        activity = startApp();
        waitUntil(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        breakServer();
        // The failure comes after the category adapter is set, so this case is about page 1's own
        // goods load, not the category load.
        IndexTodayNewsFragment.viewPager.setCurrentItem(1);
        Fragment page = page(screen(activity, IndexTodayNewsFragment.class), 1);
        View error = page.getView().findViewById(R.id.linear_error_reload);
        waitUntil(error::isShown);
        mendServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        // Page 1 shows four goods in the category test, so four rows here means the reload
        // succeeded.
        waitUntil(() -> list(page).getChildCount() == 4);
        assertFalse(error.isShown());
    }

    @Test
    public void counterShowsThePositionAndBackToTopScrollsUp() {
        RecyclerView list = list(todayPage(0));
        View counter = activity.findViewById(R.id.relative_float_btn);
        // The floating counter stays hidden at the top of the list and must appear after a 2000 px
        // scroll.
        assertFalse(counter.isShown());
        list.scrollBy(0, 2000);
        assertTrue(counter.isShown());
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 1);
        // The current number must equal the first visible position, and the total must equal the
        // adapter's 24.
        assertEquals(String.valueOf(first), ((TextView) activity.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("24", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        activity.findViewById(R.id.linear_float_btn_to_top).performClick();
        // Waiting for position 0 allows for an animated scroll; once back at the top, the counter
        // must hide again.
        waitUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertFalse(counter.isShown());
    }
}
