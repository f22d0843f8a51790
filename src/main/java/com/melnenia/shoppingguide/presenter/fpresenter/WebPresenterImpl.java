/*
 * Shows the editor's page. initView wires the web view's JavaScript, progress, title and error
 * handling, plus the reload button. loadData asks the API for the page address on the index/editor
 * route and loads it. refresh and the reload button both repeat loadData. Each failure path, a
 * non-zero status, a failed request or a web view error, ends in showError.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnenia.shoppingguide.model.LinkBean;
import com.melnenia.shoppingguide.model.response.ApiResponse;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.presenter.fpresenter.contract.WebPresenter;
import com.melnenia.shoppingguide.ui.fragment.iview.WebStateView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The editor's page: asks the goods API for its address and shows it in the web view, with the
 * progress bar while it loads, the page's title in the header and the error layout when it
 * fails. Back goes back in the page's history while it can.
 */
public class WebPresenterImpl implements WebPresenter {
    private final WebStateView view;

    public WebPresenterImpl(WebStateView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        // Set once here, before loadData loads any address.
        view.getWebView().getSettings().setJavaScriptEnabled(true);
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                view.getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Errors while the page itself loads use the same error layout as a failed address
                // request.
                showError();
            }
        });
        view.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                view.getProgressBar().setProgress(newProgress);
                // Progress below 100 keeps the bar up, so 40 shows it at 40; 100 hides it, as
                // onPageFinished does.
                view.getProgressBar().setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                view.getHeaderTitle().setText(title);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Each load first clears any earlier error and shows the bar, so a retry starts like a
        // fresh load.
        view.getErrorLayout().setVisibility(View.GONE);
        view.getProgressBar().setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam("index/editor"));
        ApiClient.create(ApiClient.BASE_URL).getLink(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ApiResponse<LinkBean>>() {
                    @Override
                    public void call(ApiResponse<LinkBean> response) {
                        // Only status 0 loads an address. The swipe spinner is stopped here, and
                        // the web view's own callbacks handle the progress bar from then on.
                        if (response.getStatus() == 0) {
                            view.getWebView().loadUrl(response.getData().getUrl());
                            view.getSwipeLayout().setRefreshing(false);
                        } else {
                            showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError();
                    }
                });
    }

    /**
     * The request and the web view can each fail while either indicator is running, so both the
     * bar and the swipe spinner are stopped here.
     */
    private void showError() {
        view.getProgressBar().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.VISIBLE);
        view.getSwipeLayout().setRefreshing(false);
    }

    @Override
    public void refresh() {
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history to go back to; returning false lets
        // the caller give the key its usual handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && view.getWebView().canGoBack()) {
            view.getWebView().goBack();
            return true;
        }
        return false;
    }
}
