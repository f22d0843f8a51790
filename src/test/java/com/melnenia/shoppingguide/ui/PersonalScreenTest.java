/*
 * Tests the personal tab of IndexActivity: the cache size, the installed and server versions,
 * clearing the cache, and the rows that start other activities or a download. openPersonal returns
 * once the version reminder text is filled, which the tests take as the sign the version check is
 * done. text() reads any TextView of the shared activity field, so openPersonal must run before
 * it. The layout has two sets of version views, suffixed _old and _pro, and the tests check both.
 */
package com.melnenia.shoppingguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.AppTestSupport;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonalScreenTest extends AppTestSupport {
    private IndexActivity activity;

    private void openPersonal() {
        activity = startApp();
        openTab(activity, IndexActivity.TAB_PERSONAL);
        waitUntil(() -> text(R.id.tv_personal_version_name_remind_old).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes 4096 zero bytes to page.bin in the app's cache directory before the screen opens. The
     * size row then has about 4 kB to show, and clearing has a file to delete.
     */
    private static void fillCache() throws IOException {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "page.bin"))) {
            out.write(new byte[4096]);
        }
    }

    @Test
    public void cacheSizeAndVersionShowAndANewerServerVersionIsAnnounced() throws IOException {
        fillCache();
        openPersonal();
        // Only the unit is checked, not the exact figure.
        assertTrue(text(R.id.tv_personal_cache_size).endsWith("kB"));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_old));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_pro));
        // With the default data, the newer server version must be announced in the reminder row of
        // one set and the notification row of the other.
        assertEquals("发现新版本", text(R.id.tv_personal_version_name_remind_pro));
        assertEquals("新版本 1.1.0 可更新", text(R.id.tv_personal_version_name_notification_old));
    }

    @Test
    public void sameServerVersionSaysTheAppIsUpToDate() {
        // Under /few_goods.json the versions must match: the reminder says the app is current and
        // the notification row stays empty.
        withServer("/few_goods.json", () -> {
            openPersonal();
            assertEquals("已是最新版本", text(R.id.tv_personal_version_name_remind_old));
            assertEquals("", text(R.id.tv_personal_version_name_notification_pro));
        });
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsZero() throws IOException {
        fillCache();
        openPersonal();
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // Clearing must reset the label to 0 B and leave the cache directory with no files at all,
        // page.bin included.
        assertEquals("0 B", text(R.id.tv_personal_cache_size));
        assertEquals(0, activity.getCacheDir().listFiles().length);
    }

    @Test
    public void tradeAndPersonalRowsOpenTheirPages() {
        openPersonal();
        activity.findViewById(R.id.linear_to_myorder).performClick();
        // getNextStartedActivity removes each intent as it returns it, so each click is checked
        // right after it happens.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/orders"));
        activity.findViewById(R.id.linear_personal_service).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/page/service"));
    }

    @Test
    public void shareStoreAndInAppUpdate() {
        openPersonal();
        activity.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT; that intent's text must end
        // with the share page path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/share"));

        activity.findViewById(R.id.linear_personal_update_old).performClick();
        // The old update row opens the store page for this app's own package through a market:
        // link.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // The pro update row must queue exactly one DownloadManager request and show the download
        // status row with its in-progress text.
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(activity.findViewById(R.id.linear_download_status).isShown());
        assertEquals("下载中…", text(R.id.tv_personal_app_update_download_status));
    }
}
