/*
 * Shows the editor's web page inside a pull-to-refresh layout. The WebPresenterImpl drives it
 * through the WebStateView getters: initViews asks it to set up and load, and a pull calls
 * presenter.refresh. The static dispatchKeyEvent hands key presses to presenter.onKeyDown.
 * Visibility changes pause or resume the WebView and record page-start and page-end statistics.
 * The WebView, presenter and header views live in static fields, so the static key path and the
 * getters use whatever the latest newInstance, initPresenter or inflateContentView set.
 */
package com.melnenia.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.presenter.fpresenter.WebPresenterImpl;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.WebPresenter;
import com.melnenia.shoppingguide.ui.fragment.iview.WebStateView;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;

import im.delight.android.webview.AdvancedWebView;

/**
 * 小编说
 */

public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, WebStateView {
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    /**
     * Static and set in inflateContentView, destroyed and cleared in onDestroyView. The static key
     * path and the lifecycle calls all use the WebView of the latest instance.
     */
    static AdvancedWebView webView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set by newInstance and returned by getHeaderLayout; each newInstance call replaces it for
     * every instance.
     */
    private static LinearLayout headerLayout;

    private static TextView headerTitle;

    /**
     * Null until initPresenter runs, and dispatchKeyEvent dereferences it, so keys must not be
     * routed here before then.
     */
    private static WebPresenter presenter;

    /* ====================================
     *                  内置事件
     * ==================================== */

    /**
     * 创建实例
     */
    public static IndexEditorSayFragment newInstance(String tag, LinearLayout headerLayout,
                                                     TextView headerTitle) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        IndexEditorSayFragment.headerLayout = headerLayout;
        IndexEditorSayFragment.headerTitle = headerTitle;
        return fragment;
    }

    /**
     * 按键交给 Presenter 处理
     */
    public static boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        // The boolean from onKeyDown goes back to the caller unchanged.
        return presenter.onKeyDown(keyCode, event);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        //  统计
        if (pageStarted) {
            StatService.onPageEnd(activity.getApplicationContext(), "小编说");
        }
        // The null check covers calls made before inflateContentView or after onDestroyView.
        // onVisible resumes what is paused here.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void lazyLoad() {
        if (visibleToUser && !prepared) {
        }
    }

    /* ====================================
     *                  自定义事件
     * ==================================== */

    @Override
    protected void initViews() {
        tvWebTitle.setText("小编说");
        // Pull gestures reach onRefresh and from there presenter.refresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Setup and loading both go through this fragment's getters, so the bound fields and
        // webView must be set before this point.
        presenter.initView();
        presenter.loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new WebPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //  统计
        StatService.onPageStart(activity.getApplicationContext(), "小编说");
        // Skipped while no view of this screen holds the static WebView.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        // The WebView is the layout's swipe_target child; getWebView hands it to the presenter.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        prepared = true;
        lazyLoad();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * WebView
     */
    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Requires inflateContentView to have run, as webView is used here without a check.
        // Clearing it afterwards makes onVisible and onInvisible skip the WebView.
        webView.destroy();
        webView = null;
    }

    /**
     * Progress
     */
    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    /**
     * ErrorLayout
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    /**
     * HeaderParentLayout
     */
    @Override
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    /**
     * ErrorReloadButton
     */
    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    /**
     * HeaderTitle
     */
    @Override
    public TextView getHeaderTitle() {
        return headerTitle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
