/*
 * Drives the personal screen. loadData shows the cache size and the installed version at once,
 * then fetches the latest version. Only a successful answer sets latestVersion, and share,
 * updateInApp and the page openers all read it: until it arrives, sharing sends the bare text and
 * the update and page actions do nothing. clearCache deletes the contents of the cache directory
 * and shows the new size. updateInApp starts one download per presenter and reports its progress
 * on each tap.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.model.AppVersionBean;
import com.melnenia.shoppingguide.model.response.ApiResponse;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.presenter.fpresenter.iface.IIndexPersonalPresenter;
import com.melnenia.shoppingguide.ui.fragment.iface.IIndexPersonalView;
import com.melnenia.shoppingguide.util.web.UrlOpener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The personal screen: the cache's size and clearing it, the installed and the latest version,
 * updating from the store or in the app, sharing, and the shop and service pages, whose
 * addresses come with the latest version.
 */
public class IndexPersonalPresenter implements IIndexPersonalPresenter {
    private final IIndexPersonalView view;
    private AppVersionBean latestVersion;
    /**
     * -1 means no download has been queued yet.
     */
    private long downloadId = -1;

    public IndexPersonalPresenter(IIndexPersonalView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    @Override
    public void loadData() {
        showCacheSize();
        final PackageInfo installed = installedVersion();
        // The Old and Pro view pairs always receive the same text.
        view.getVersionNameOldView().setText(installed.versionName);
        view.getVersionNameProView().setText(installed.versionName);
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam("app/version"));
        ApiClient.create(ApiClient.BASE_URL).getAppVersion(ApiParams.build(params, activity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ApiResponse<AppVersionBean>>() {
                    @Override
                    public void call(ApiResponse<AppVersionBean> response) {
                        if (response.getStatus() == 0) {
                            latestVersion = response.getData();
                            // Newer means a strictly higher version code; an equal code counts as
                            // up to date.
                            showVersion(latestVersion.getVersion_code() > installed.versionCode);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed check only logs, leaving the remind and notification views
                        // untouched.
                        throwable.printStackTrace();
                    }
                });
    }

    private PackageInfo installedVersion() {
        try {
            return activity().getPackageManager().getPackageInfo(activity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is rethrown as
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private void showVersion(boolean newer) {
        String remind = newer ? activity().getString(R.string.personal_version_new) : activity().getString(R.string.personal_version_latest);
        // An empty notification clears any text when no newer version exists.
        String notification = newer ? activity().getString(R.string.personal_version_notification, latestVersion.getVersion_name()) : "";
        view.getVersionNameRemindOldView().setText(remind);
        view.getVersionNameRemindProView().setText(remind);
        view.getVersionNameNotificationOldView().setText(notification);
        view.getVersionNameNotificationProView().setText(notification);
    }

    private void showCacheSize() {
        view.getCacheSizeView().setText(Formatter.formatFileSize(activity(), sizeOf(activity().getCacheDir())));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so the file's own length is its size. A folder
        // holding two files of 100 and 300 bytes sums to 400.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Contents are deleted first because File.delete cannot remove a non-empty folder.
                // The cache directory itself is kept.
                deleteContents(child);
                child.delete();
            }
        }
    }

    @Override
    public void clearCache() {
        deleteContents(activity().getCacheDir());
        // The size is measured again after deleting, so files that could not be removed still
        // count.
        showCacheSize();
    }

    @Override
    public void share() {
        String text = activity().getString(R.string.personal_share_text);
        if (latestVersion != null) {
            // The share link is appended only once the latest version has loaded.
            text = text + " " + latestVersion.getShare_url();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity().startActivity(Intent.createChooser(send, activity().getString(R.string.personal_share_title)));
    }

    @Override
    public void updateFromStore() {
        // The market: scheme opens the store's page for this app's package.
        activity().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity().getPackageName())));
    }

    /**
     * The first tap starts the download of the latest version; each tap shows how it stands.
     */
    @Override
    public void updateInApp() {
        if (latestVersion == null) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) activity().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is queued only on the first tap; later taps just query the same download.
        if (downloadId == -1) {
            downloadId = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(latestVersion.getDownload_url()))
                    .setTitle(activity().getString(R.string.app_name)));
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        // An empty cursor, which happens when the manager no longer knows the id, is treated as
        // pending, so it reads as still downloading.
        int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_PENDING;
        cursor.close();
        // Success and failure get their own text; pending, running and paused all read as
        // downloading.
        int text = status == DownloadManager.STATUS_SUCCESSFUL ? R.string.personal_download_done
                : status == DownloadManager.STATUS_FAILED ? R.string.personal_download_failed : R.string.personal_downloading;
        view.getDownloadStatusView().setVisibility(View.VISIBLE);
        view.getAppUpdateDownloadStatusView().setText(text);
    }

    @Override
    public void toTradePage(int code) {
        openPage(code);
    }

    @Override
    public void toPersonalPage(int code) {
        openPage(code);
    }

    private void openPage(int code) {
        if (latestVersion != null) {
            // Page addresses are keyed by the code as text, so code 3 looks up "3" in the
            // version's pages map.
            UrlOpener.openUrl(activity(), latestVersion.getPages().get(String.valueOf(code)), code);
        }
    }
}
