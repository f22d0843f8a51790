/*
 * Shows a personal page of clickable rows plus version, cache-size and download-status labels, and
 * routes row clicks to a presenter. IndexPersonalPresenter is built in initPresenter with this
 * fragment as its view, and it reads the views back through the IIndexPersonalView getters. Views
 * are bound in onCreateView, listeners are attached in initViews, and lazyLoad starts the
 * presenter's load once the base class marks the page both visible and prepared. onVisible and
 * onInvisible bracket each visible period with statistics start and end calls under one page name.
 */
package com.melnenia.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.presenter.fpresenter.IndexPersonalPresenter;
import com.melnenia.shoppingguide.presenter.fpresenter.iface.IIndexPersonalPresenter;
import com.melnenia.shoppingguide.ui.fragment.iface.IIndexPersonalView;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.util.web.UrlOpener;

/**
 * Acts as both the click listener for every row and the view for the presenter, so rows and
 * presenter all hold a reference to this one fragment instance.
 */
public class IndexPersonalFragment extends BaseFragment
        implements View.OnClickListener, IIndexPersonalView {
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;

    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    /**
     * Named with Pro but bound to linear_download_status; getDownloadStatusView returns it.
     */
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    /**
     * Created in initPresenter and not reassigned in this class. lazyLoad and onClick dereference
     * it without a null check, so initPresenter must run before either.
     */
    private IIndexPersonalPresenter presenter;

    /**
     * Returns true for every key code except KEYCODE_BACK; the event argument is not read, and
     * being static it needs no fragment instance.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Stores tag under the key "tag" in the arguments bundle. The framework keeps arguments across
     * fragment re-creation, which a constructor parameter would not survive.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // An end is reported only while the base's pageStarted flag is set, so hiding the page
        // before any start sends no unmatched end. The page name must equal the one onVisible
        // starts.
        if (pageStarted) StatService.onPageEnd(context.getApplicationContext(), "我的页面");
    }

    @Override
    protected void lazyLoad() {
        // load only once the page is visible and its views are ready
        if (!visibleToUser || !prepared) return;
        // Runs every time lazyLoad's gate above passes. Nothing here prevents a second initialization
        // and load on a later call.
        UrlOpener.init(context);
        presenter.loadData();
    }

    @Override
    protected void initViews() {
        // Every row shares this fragment as its listener, so onClick must tell rows apart by id.
        // The cache-size, version and download-status views get no listener.
        linearToMyOrder.setOnClickListener(IndexPersonalFragment.this);
        linearToMycar.setOnClickListener(IndexPersonalFragment.this);
        linearToLogistics.setOnClickListener(IndexPersonalFragment.this);
        linearToAfterSale.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalFoot.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalSuggestion.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalService.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalAboutUs.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalClearCache.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalShare.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalUpdateOld.setOnClickListener(IndexPersonalFragment.this);
        linearPersonalUpdatePro.setOnClickListener(IndexPersonalFragment.this);
        // Set only after every listener is attached. The direct lazyLoad call then covers a page
        // that was already visible before its views were ready.
        prepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view and reaches the widgets through the
        // getters below.
        presenter = new IndexPersonalPresenter(IndexPersonalFragment.this);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity() returns null while the fragment is detached, so callers through the view
        // interface get null then.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Fields are bound only once the base class has returned the root view. Before this, and
        // after onDestroyView(), they are null.
        View rootView = super.onCreateView(inflater, container, savedInstance);
        ButterKnife.bind(IndexPersonalFragment.this, rootView);//绑定ButterKnife框架
        return rootView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports a page start on every visible transition, under the same page name that
        // onInvisible ends.
        StatService.onPageStart(context.getApplicationContext(), "我的页面");
    }

    @Override
    public TextView getCacheSizeView() {
        // The getters hand the presenter the bound fields directly with no null check, so each
        // result is null whenever the fields are unbound.
        return tvPersonalCacheSize;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // attachToRoot is false because container only supplies layout parameters and the fragment
        // manager adds the view itself. The result goes into the base's rootView field instead of
        // being returned.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public LinearLayout getShareView() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldView() {
        return linearPersonalUpdateOld;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and nulls all 24 bound fields, so every getter returns null until the
        // next onCreateView binds again.
        ButterKnife.unbind(IndexPersonalFragment.this);
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProView() {
        return linearPersonalUpdatePro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public LinearLayout getDownloadStatusView() {
        // Returns the LinearLayout bound to linear_download_status; getAppUpdateDownloadStatusView
        // returns a separate TextView.
        return linearDownloadStatusPro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        // Returns the LinearLayout bound to linear_version_name_pro, not the TextView that
        // getVersionNameProView returns.
        return linearVersionNamePro;
    }

    /**
     * Only the twelve rows registered in initViews reach here. Trade rows pass codes beginning
     * 3000 and personal rows pass codes beginning 2000 to the presenter. A new row needs both a
     * listener and a case, or the default ignores it without any error.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The number is all the presenter receives to tell trade rows apart: 30002 here, 30001
            // for the car row, 30003 and 30004 for the next two. Changing a number changes which
            // page the presenter is asked for.
            case R.id.linear_to_myorder://我的订单
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_mycar://我的购物车
                presenter.toTradePage(30001);
                break;
            case R.id.linear_to_logistics://物流信息
                presenter.toTradePage(30003);
                break;
            case R.id.linear_to_after_sale://售后服务
                presenter.toTradePage(30004);
                break;

            // Personal rows use 20005 through 20008 in the order listed, and the presenter tells
            // them apart by code alone.
            case R.id.linear_personal_foot://我的足迹
                presenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion://意见反馈
                presenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_service://在线客服
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_about_us://关于我们
                presenter.toPersonalPage(20008);
                break;

            // These four rows pass no code; each calls its own presenter method.
            case R.id.linear_personal_clear_cache://清除缓存
                presenter.clearCache();
                break;
            case R.id.linear_personal_share://分享
                presenter.share();
                break;
            case R.id.linear_personal_update_old://检查更新 - 去商店更新
                presenter.updateFromStore();
                break;
            // This row and the store row above lead to different presenter methods. The presenter
            // also gets both rows through getUpdateProView and getUpdateOldView.
            case R.id.linear_personal_update_pro://检查更新 - 立即更新 - 下载中和下载完成
                presenter.updateInApp();
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getAppUpdateDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public ImageView getTopLogoView() {
        // Returns the ImageView bound to image_personal_top_logo, or null outside the binding
        // window like every other getter.
        return imagePersonalTopLogo;
    }
}
