/*
 * Exercises the editor-say tab of IndexActivity under Robolectric. Each test opens that tab, finds
 * the fragment's WebView, drives the WebView's shadow or the fragment's views, and checks the
 * progress bar, header, back key, error and reload path, pull-to-refresh and pause/resume/destroy.
 * openEditorSay fills the shared fields, so it must run before waitForPage or any lookup on page
 * or webView.
 */
package com.melnenia.shoppingguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.AppTestSupport;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;
import com.melnenia.shoppingguide.ui.fragment.index.IndexEditorSayFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class EditorSayTest extends AppTestSupport {
    /**
     * One ACTION_DOWN back event is reused, because onKeyDown and the fragment's static
     * dispatchKeyEvent both take the key code as a separate argument.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    private IndexActivity activity;
    private View page;
    private WebView webView;

    private void openEditorSay() {
        activity = startApp();
        openTab(activity, IndexActivity.TAB_EDITOR_SAY);
        page = screen(activity, IndexEditorSayFragment.class).getView();
        // The WebView sits under swipe_target, the id the pull-to-refresh layout looks up as its
        // scrolling content.
        webView = (WebView) page.findViewById(R.id.swipe_target);
    }

    private void waitForPage() {
        // String.valueOf turns a URL that has not been set yet (null) into the text "null", so
        // polling can start before the first load without a NullPointerException. Only the path
        // suffix is compared, so the host does not matter.
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).endsWith("/page/editor"));
    }

    @Test
    public void editorsPageLoadsWithProgressAndItsTitleInTheHeader() {
        openEditorSay();
        View progress = page.findViewById(R.id.progress_webview_editor_say);
        // This is checked before waitForPage, so the progress view must already be visible when
        // the tab opens.
        assertTrue(progress.isShown());
        waitForPage();
        ShadowWebView browser = shadowOf(webView);
        // The shadow WebView runs no real page, so the title and 100% progress are fed straight to
        // the fragment's WebChromeClient. Reaching 100 must hide the progress view and copy the
        // title into the activity's header.
        browser.getWebChromeClient().onReceivedTitle(webView, "小编说精选");
        browser.getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(progress.isShown());
        assertTrue(activity.findViewById(R.id.linear_index_header).isShown());
        assertEquals("小编说精选", ((TextView) activity.findViewById(R.id.tv_index_header_title)).getText().toString());
    }

    @Test
    public void backKeyGoesBackInTheHistoryWhileItCanElseTheActivityHandlesIt() {
        openEditorSay();
        waitForPage();
        // canGoBack is faked on the shadow; while it is true, onKeyDown must consume the key and
        // call goBack exactly once.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        // With no history, the fragment reports the key as unhandled. A real down/up pair sent
        // through dispatchKeyEvent then reaches the activity's default back handling, which
        // finishes it.
        assertFalse(IndexEditorSayFragment.dispatchKeyEvent(KeyEvent.KEYCODE_BACK, BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorLayoutAndReloadLoadsAgain() throws Exception {
        // breakServer runs before the tab opens, so the very first load fails; the reload click
        // after mendServer is what must bring the page in and hide the error layout.
        breakServer();
        openEditorSay();
        View error = page.findViewById(R.id.linear_error_reload);
        waitUntil(error::isShown);
        mendServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        waitForPage();
        assertFalse(error.isShown());
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() {
        openEditorSay();
        waitForPage();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        // Loading about:blank makes the last URL stop ending in /page/editor, so the next
        // waitForPage only passes once the refresh has loaded the page again.
        webView.loadUrl("about:blank");
        swipe.setRefreshing(true);
        waitForPage();
        // setRefreshing(true) calls the listener's onRefresh; the wait passes only if that handler
        // later turns refreshing off.
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void webViewPausesWhenHiddenResumesWhenShownAndIsDestroyedWithTheApp() {
        requestInPlace();
        openEditorSay();
        // Leaving for the personal tab must pause the WebView and hide the shared index header;
        // coming back must resume it.
        openTab(activity, IndexActivity.TAB_PERSONAL);
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        assertFalse(activity.findViewById(R.id.linear_index_header).isShown());
        openTab(activity, IndexActivity.TAB_EDITOR_SAY);
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        // The fragment is kept before closeApp, so the test can still check afterwards that the
        // WebView was destroyed and the fragment dropped its reference to it.
        IndexEditorSayFragment editor = screen(activity, IndexEditorSayFragment.class);
        closeApp();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(editor.getWebView());
    }
}
