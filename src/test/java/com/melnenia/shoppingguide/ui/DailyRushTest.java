/*
 * Tests the daily-rush screen against the test server. Each test taps the screen's tab and finds
 * the running page and the coming page in its pager, then reads their lists. The tests check the
 * countdowns against the server's times and that closing the app stops both ticks and late loads.
 * They also check tab switching with the banner, opening a goods link, falling back to the coming
 * tab when nothing runs, and that pull-to-refresh ends after both a working and a failing load.
 */
package com.melnenia.shoppingguide.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.AppTestSupport;
import com.melnenia.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.melnenia.shoppingguide.model.EveryRushGoodsBean;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;
import com.melnenia.shoppingguide.ui.fragment.every.EveryRushFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The fields are set by openDailyRush and hold the current test's activity, screen and two lists.
 */
public class DailyRushTest extends AppTestSupport {
    private IndexActivity activity;
    private EveryRushFragment every;
    private RecyclerView running;
    private RecyclerView coming;

    private void openDailyRush() {
        openDailyRush(startApp());
    }

    private void openDailyRush(IndexActivity started) {
        activity = started;
        openTab(activity, IndexActivity.TAB_EVERY_RUSH);
        every = screen(activity, EveryRushFragment.class);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>. Page 0 holds
        // the running list and page 1 the coming one, each under its own view id.
        running = (RecyclerView) every.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_every_rushing + ":0").getView().findViewById(R.id.swipe_target);
        coming = (RecyclerView) every.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_every_rushing + ":1").getView().findViewById(R.id.recycler_every_rush_ready);
    }

    private void openDailyRushLoaded() {
        openDailyRush();
        // Waiting for three goods in both lists means both loads have reached their adapters.
        waitUntil(() -> running.getAdapter().getItemCount() == 3 && coming.getAdapter().getItemCount() == 3);
    }

    private static String countdown(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_rush_countdown)).getText().toString();
    }

    /** Seconds shown by a row's countdown text after its prefix. */
    private static long shownSeconds(RecyclerView list, String prefix) {
        String shown = countdown(list);
        assertTrue(shown, shown.startsWith(prefix));
        // After the prefix, 00:49:58 splits into 0, 49 and 58, giving 0*3600 + 49*60 + 58 = 2998
        // seconds.
        String[] hms = shown.substring(prefix.length()).split(":");
        return Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
    }

    /** A countdown that began at start seconds and has run for at most ran seconds of the app's clock. */
    private static void assertCountsDownFrom(long start, long ran, long left) {
        // Allows for time passing before the read: with start 3000 and ran 2, any value from 2998
        // to 3000 passes.
        assertTrue(left + " s left of " + start + " s after " + ran + " s", left <= start && left >= start - ran);
    }

    @Test
    public void bothListsCountDownFromTheServersTimes() {
        // Each frame moves Robolectric's clock on by its delay; frames longer than the rows' 10 ms
        // ticks would tick and redraw each other on to the countdowns' ends while they are read.
        Duration frame = ShadowChoreographer.getFrameDelay();
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        long opened = SystemClock.elapsedRealtime();
        openDailyRushLoaded();
        // The timers began after opened; drawing the screen moves the app's clock on meanwhile.
        long ran = (SystemClock.elapsedRealtime() - opened) / 1000 + 1;
        EveryRushGoodsBean first = ((RecHalfFareIngListAdapter1120) running.getAdapter()).getItem(0);
        // 2001 started 600 s before the server's time and its rush lasts 3600 s.
        assertCountsDownFrom(3000, ran, first.getCountTime());
        // The expected tag is the start time, the server time minus 600 seconds, as HH:mm; a
        // server time of 10:10 gives 10:00.
        String startHour = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date((first.getServer_time() - 600) * 1000));
        assertEquals(startHour + "场", ((TextView) running.getChildAt(0).findViewById(R.id.tv_rush_round_tag)).getText().toString());
        assertCountsDownFrom(3000, ran, shownSeconds(running, "距结束 "));
        // 2004 starts 300 s after the server's time.
        assertCountsDownFrom(300, ran, shownSeconds(coming, "距开抢 "));

        // Restores the usual frame delay before moving the clock on 60 minutes, past both the 3000
        // s and the 300 s countdowns.
        ShadowChoreographer.setFrameDelay(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        // After the hour, both countdowns are past their ends and show their end texts.
        assertEquals("已结束", countdown(running));
        assertEquals("已开抢", countdown(coming));
    }

    /** Counts each list's redraws; the lists redraw for their goods and for each countdown tick. */
    private int[] watchRedraws() {
        int[] redraws = new int[2];
        RecyclerView[] lists = {running, coming};
        for (int i = 0; i < 2; i++) {
            final int list = i;
            // onChanged counts only full data-set changes; item-range notifications go to other
            // callbacks and are not counted.
            lists[i].getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    redraws[list]++;
                }
            });
        }
        return redraws;
    }

    @Test
    public void closingTheAppStopsBothListsCountdownsAndTheirLoads() {
        // Closed while the countdowns run.
        requestInPlace();
        openDailyRush();
        int[] redraws = watchRedraws();
        // Each round idles 10 ms of main-looper time, so ticks fire until both lists have redrawn
        // at least once.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return redraws[0] > 0 && redraws[1] > 0;
        });
        closeApp();
        // Snapshot of the counts at close; a further second of idling must leave them equal, so no
        // countdown ticks after close.
        int[] closed = redraws.clone();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(closed, redraws);

        // Closed while the lists load: their requests wait until the app has closed.
        IndexActivity started = startApp();
        // The TestScheduler holds every IO request until triggerActions, so the loads stay
        // unanswered while the app closes.
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        openDailyRush(started);
        int[] late = watchRedraws();
        closeApp();
        // Releases the held requests only after close; their answers must not redraw either list,
        // so late stays all zeros.
        held.triggerActions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(new int[2], late);
    }

    @Test
    public void tabsSwitchPagesAndTheBannerLoads() {
        openDailyRush();
        ViewPager pager = (ViewPager) every.getView().findViewById(R.id.vp_every_rushing);
        TextView rushingTitle = (TextView) every.getView().findViewById(R.id.tv_rushing_title);
        TextView toRushTitle = (TextView) every.getView().findViewById(R.id.tv_to_rush_title);
        int selected = every.getResources().getColor(R.color.color_tab_every_top_selected);
        // Tapping the coming tab's base moves the pager to page 1 and colours that title as
        // selected.
        every.getView().findViewById(R.id.linear_to_rush_base).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, toRushTitle.getCurrentTextColor());
        // Switching the pager directly must move the highlight back too, so the colours follow
        // page changes and not only taps.
        pager.setCurrentItem(0);
        assertEquals(selected, rushingTitle.getCurrentTextColor());
        assertFalse(selected == toRushTitle.getCurrentTextColor());
        ImageView banner = (ImageView) every.getView().findViewById(R.id.iv_every_rushing_banner);
        waitUntil(() -> banner.getDrawable() != null);
    }

    @Test
    public void tappingARunningGoodsOpensItsLink() {
        openDailyRushLoaded();
        running.getChildAt(0).performClick();
        // The click starts an activity from this one, and its data must end with the goods id 2001
        // of the first running row.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.getDataString().endsWith("/page/goods?id=2001"));
    }

    @Test
    public void emptyRunningListSwitchesToTheComingTab() {
        // With this data file nothing is running, so the screen must switch itself to page 1,
        // where one coming goods shows.
        withServer("/few_goods.json", () -> {
            openDailyRush();
            ViewPager pager = (ViewPager) every.getView().findViewById(R.id.vp_every_rushing);
            waitUntil(() -> pager.getCurrentItem() == 1);
            waitUntil(() -> coming.getAdapter().getItemCount() == 1);
        });
    }

    @Test
    public void pullToRefreshStopsTheSpinnerWhenTheLoadWorksAndWhenItFails() throws Exception {
        openDailyRushLoaded();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) every.getView().findViewById(R.id.swipeToLoadLayout);
        // Setting refreshing by hand runs the reload; waiting for it to end shows the spinner
        // stops after a load that works.
        swipe.setRefreshing(true);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(3, running.getAdapter().getItemCount());

        // From here requests go to a closed port and fail, and the coming list must keep its three
        // visible rows after the failed refresh.
        breakServer();
        every.getView().findViewById(R.id.linear_to_rush_base).performClick();
        swipe.setRefreshing(true);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(3, coming.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, coming.getChildAt(0).getVisibility());
    }
}
