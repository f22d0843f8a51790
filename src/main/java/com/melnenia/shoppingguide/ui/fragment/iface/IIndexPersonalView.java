/*
 * Exposes the personal screen's widgets to code holding only this interface: the logo, the cache
 * size text and the share entry. It also exposes two separate sets of update views, Old and Pro,
 * each with version name, remind and notification texts, plus the download status views.
 */
package com.melnenia.shoppingguide.ui.fragment.iface;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The personal screen as its presenter sees it.
 */
public interface IIndexPersonalView {
    Activity getHostActivity();

    ImageView getTopLogoView();

    TextView getCacheSizeView();

    LinearLayout getShareView();

    LinearLayout getUpdateOldView();

    TextView getVersionNameOldView();

    TextView getVersionNameRemindOldView();

    TextView getVersionNameNotificationOldView();

    LinearLayout getUpdateProView();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameProView();

    TextView getVersionNameRemindProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusView();

    TextView getAppUpdateDownloadStatusView();
}
