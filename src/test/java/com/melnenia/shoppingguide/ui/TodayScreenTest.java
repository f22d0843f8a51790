/*
 * Tests the today screen IndexActivity shows first: the category tabs and pages, the hot-word
 * title bar, the floating ad and the effects WebView, categories chosen by a push extra, the
 * category pop-up, and the error layout. startLoaded starts the app with the given intent and
 * returns once IndexTodayNewsFragment's static viewPager has an adapter. Every test except the
 * error one waits on it before touching the screen. The pager and the isFromPush flag are static
 * fields, read straight off their classes.
 */
package com.melnenia.shoppingguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.AppTestSupport;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;
import com.melnenia.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TodayScreenTest extends AppTestSupport {

    private static IndexActivity startLoaded(Intent intent) {
        IndexActivity activity = startApp(intent);
        waitUntil(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        return activity;
    }

    @Test
    public void categoriesBecomeTabsAndPagesInServerOrder() {
        IndexActivity activity = startLoaded(new Intent());
        ViewPager pager = IndexTodayNewsFragment.viewPager;
        // Tabs live in the strip's first child; the 7 tab views must match the 7 pager pages one
        // for one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, tabs.getChildCount());
        assertEquals("上新", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("女装", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The last page's title comes from the adapter, so it checks the order on the pager side
        // as well.
        assertEquals("家居", pager.getAdapter().getPageTitle(6));
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void titleShowsHotWordsAndSearchOpensTheSearchPage() {
        IndexActivity activity = startLoaded(new Intent());
        TextView hotWords = (TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc);
        // The hot words get their own wait because they may arrive after the pager is ready. The
        // whole line, prefix included, must match.
        waitUntil(() -> hotWords.getText().length() > 0);
        assertEquals("大家都在搜：羽绒服 连衣裙 面膜 零食 毛毯", hotWords.getText().toString());
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/search"));
    }

    @Test
    public void floatAdOpensItsLinkAndClosesAndEffectsPageLoads() {
        IndexActivity activity = startLoaded(new Intent());
        View floatAd = activity.findViewById(R.id.drag_float_view_index_ad);
        WebView effects = (WebView) activity.findViewById(R.id.web_wg_index_effects);
        // The ad's visibility and the effects WebView's first load are awaited together, since
        // either may come last.
        waitUntil(() -> floatAd.isShown() && shadowOf(effects).getLastLoadedUrl() != null);
        assertTrue(shadowOf(effects).getLastLoadedUrl().endsWith("/page/effects"));
        assertTrue(activity.findViewById(R.id.relative_web_effects_bac).isShown());
        activity.findViewById(R.id.image_float_index_ad).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/float"));
        activity.findViewById(R.id.linear_float_close).performClick();
        // Closing must hide the whole draggable ad view, not just its image.
        assertFalse(floatAd.isShown());
    }

    @Test
    public void pushedCategoryOpensItsPageAndAnUnknownOneStaysOnTheFirst() {
        // The push extra carries the category id as a string; id 3 must put the pager on item 3,
        // and isFromPush must be cleared once it is handled.
        startLoaded(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "3"));
        waitUntil(() -> IndexTodayNewsFragment.viewPager.getCurrentItem() == 3);
        assertFalse(IndexActivity.isFromPush);

        // An id not among the categories must leave the pager on item 0; waiting for the flag to
        // clear first shows the extra was handled.
        startLoaded(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "99"));
        waitUntil(() -> !IndexActivity.isFromPush);
        assertEquals(0, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void popUpPicksAPageAndTheBackKeyClosesIt() {
        IndexActivity activity = startLoaded(new Intent());
        View popUp = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        View deploy = activity.findViewById(R.id.linear_today_deploy);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The pop-up grid must list the same 7 categories. While it shows, onKeyDown consumes back
        // to close it, and once it is closed, handleKeyDown no longer claims the key.
        deploy.performClick();
        assertTrue(popUp.isShown());
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("美妆", grid.getAdapter().getItem(3));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        waitUntil(() -> !popUp.isShown());
        assertFalse(IndexTodayNewsFragment.handleKeyDown(KeyEvent.KEYCODE_BACK, back));

        deploy.performClick();
        // Picking grid item 3 must move the pager to page 3, keep the floating counter hidden and
        // close the pop-up.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(3, IndexTodayNewsFragment.viewPager.getCurrentItem());
        assertFalse(activity.findViewById(R.id.relative_float_btn).isShown());
        waitUntil(() -> !popUp.isShown());
        // ShadowLog keeps what was logged under the StatService tag; an onPageEnd entry with the
        // expected page name must be among those messages.
        assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(log -> log.msg.equals("onPageEnd 首页")));
    }

    @Test
    public void failedCategoryLoadShowsTheErrorLayoutAndReloadLoadsAgain() throws Exception {
        // The break comes before startApp, so the category load itself fails. The reload must then
        // bring back all 7 categories and hide the error layout.
        breakServer();
        IndexActivity activity = startApp(new Intent());
        View error = activity.findViewById(R.id.linear_error_reload);
        waitUntil(error::isShown);
        mendServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        assertFalse(error.isShown());
        assertEquals(7, IndexTodayNewsFragment.viewPager.getAdapter().getCount());
    }
}
