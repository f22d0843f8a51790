/*
 * Loads everything the today screen shows; each request runs on the IO scheduler and its result is
 * handled on the main thread. The category list decides the pages: a successful load replaces
 * todayClassifyList, rebuilds pageTitles and the fragments, and rebinds the tabs, while a failed
 * one shows a reload layout that repeats the request. The title load supplies the search address
 * that toSearch needs. refreshData fetches the floating ad and the effects page, and each hides
 * its view when no data comes back or the request fails.
 */
package com.melnenia.shoppingguide.presenter.fpresenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.melnenia.shoppingguide.model.LinkBean;
import com.melnenia.shoppingguide.model.TodayTitleBean;
import com.melnenia.shoppingguide.model.db.Today_Classify;
import com.melnenia.shoppingguide.model.response.ApiResponse;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.network.ApiParams;
import com.melnenia.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.melnenia.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.melnenia.shoppingguide.ui.fragment.iview.IIndexTodayView;
import com.melnenia.shoppingguide.ui.widget.XWebView;
import com.melnenia.shoppingguide.ui.widget.tablayout.TabItem;
import com.melnenia.shoppingguide.util.web.UrlOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The today screen: its title bar, its pages (new arrivals, then one page per category) with
 * their tabs and the pop-up grid of the same entries, the floating ad and the effects page.
 */
public class IndexTodayPresenter {
    private static final int PAGE_SEARCH = 40001;
    private static final int PAGE_FLOAT_AD = 40002;
    /**
     * The categories of the last load, in page order after new arrivals.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final IIndexTodayView view;
    /**
     * Titles of all pages in order, new arrivals first; showPages clears and refills this same
     * list in place, and both the tabs and the pop-up grid are built from it.
     */
    private final List<String> pageTitles = new ArrayList<>();
    /**
     * Null until the first successful category load; later loads reuse it.
     */
    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Set only from a title response with status 0; until then toSearch does nothing.
     */
    private String searchUrl;

    public IndexTodayPresenter(IIndexTodayView view) {
        this.view = view;
    }

    /**
     * Shared plumbing for every request here: the call runs on the IO scheduler and both callbacks
     * run on the main thread, so they may touch views directly.
     */
    private <T> void request(Observable<ApiResponse<T>> call, Action1<ApiResponse<T>> onLoaded,
                             Action1<Throwable> onFailed) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onLoaded, onFailed);
    }

    /**
     * Requests differ only in their route, e.g. "index/title"; ApiParams turns the map, with the
     * host activity, into the string map the API client takes.
     */
    private Map<String, String> params(String route) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParams.toParam(route));
        return ApiParams.build(params, view.getHostActivity());
    }

    public void initTitle() {
        view.getTitleLogoView().setImageResource(R.drawable.icon_title_logo);
        request(ApiClient.create(ApiClient.BASE_URL).getTodayTitle(params("index/title")),
                new Action1<ApiResponse<TodayTitleBean>>() {
                    @Override
                    public void call(ApiResponse<TodayTitleBean> response) {
                        // A non-zero status leaves searchUrl and the hot-search text unchanged.
                        // The hot words are joined with single spaces, so [a, b] becomes "a b"
                        // inside the string resource.
                        if (response.getStatus() == 0) {
                            searchUrl = response.getData().getSearch_url();
                            view.getHotSearchDescView().setText(view.getHostActivity().getString(
                                    R.string.today_hot_search, TextUtils.join(" ", response.getData().getHot_search())));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed title load is only logged, and searchUrl stays null.
                        throwable.printStackTrace();
                    }
                });
    }

    public void toSearch() {
        if (searchUrl != null) {
            UrlOpener.openUrl(view.getHostActivity(), searchUrl, PAGE_SEARCH);
        }
    }

    public void loadClassifyList() {
        request(ApiClient.create(ApiClient.BASE_URL).getClassifyList(params("index/classify")),
                new Action1<ApiResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResponse<List<Today_Classify>> response) {
                        if (response.getStatus() == 0) {
                            // The static list is replaced first, then the pages are built from it,
                            // and only then is the pushed-category jump run, so it works against
                            // the new pages.
                            todayClassifyList = response.getData();
                            showPages();
                            IndexTodayNewsFragment.jumpToPushedClassify();
                        } else {
                            // A non-zero status and a failed request both end in the same reload
                            // layout.
                            showLoadError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadError();
                    }
                });
    }

    private void showLoadError() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The listener is set again on each failure, replacing the previous one; showPages hides
        // the layout once a retry succeeds.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassifyList();
            }
        });
    }

    /**
     * A reload keeps the pages already made, so the current page stays.
     */
    private void showPages() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        String arrivalTitle = view.getHostActivity().getString(R.string.today_news_arrival);
        pageTitles.clear();
        // New arrivals is always page 0, so category i of todayClassifyList lands on page and tab
        // i + 1; with three categories there are four pages.
        pageTitles.add(arrivalTitle);
        List<Fragment> pages = new ArrayList<>();
        pages.add(IndexTodayNewsArrivalFragment.newInstance(arrivalTitle, view.getFragment()));
        List<TabItem> tabItems = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            pageTitles.add(classify.getTitle());
            pages.add(IndexTodayCategoryFragment.newInstance(classify.getTitle(), classify.getCid()));
        }
        // Tabs are built from pageTitles after the loop, so they line up one for one with the
        // pages.
        for (String title : pageTitles) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(title);
            tabItems.add(tabItem);
        }
        // The adapter and its pager binding are made once, and later loads hand new data to the
        // same adapter. It receives a copy of the titles, not pageTitles itself.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseChildFragmentAdapter(view.getFragment().getChildFragmentManager(), view.getHostActivity());
            pagerAdapter.setData(new ArrayList<>(pageTitles), pages);
            view.getViewPager().setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(new ArrayList<>(pageTitles), pages);
        }
        view.getTabLayout().bindViewPager(view.getViewPager(), tabItems);
    }

    public void initDeployGrid() {
        // The grid is built over pageTitles itself, so it lists the titles the tabs come from.
        // Before the first category load that list is empty.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_deploy_grid, pageTitles));
    }

    public void refreshData() {
        initFloatView();
        loadIndexEffects();
    }

    public void initFloatView() {
        request(ApiClient.create(ApiClient.BASE_URL).getLink(params("index/float")),
                new Action1<ApiResponse<LinkBean>>() {
                    @Override
                    public void call(ApiResponse<LinkBean> response) {
                        // The status is not checked here; only whether data came back decides if
                        // the floating view shows.
                        final LinkBean floatAd = response.getData();
                        view.getDragFloatView().setVisibility(floatAd != null ? View.VISIBLE : View.GONE);
                        if (floatAd == null) {
                            return;
                        }
                        Glide.with(view.getHostActivity()).load(floatAd.getPic()).into(view.getFloatContentView());
                        view.getFloatContentView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // floatAd is the ad from this response, so a click opens the
                                // address of the latest ad that set this listener.
                                UrlOpener.openUrl(view.getHostActivity(), floatAd.getUrl(), PAGE_FLOAT_AD);
                            }
                        });
                        view.getFloatCloseView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing only hides the view; the next initFloatView call shows
                                // it again if an ad comes back.
                                view.getDragFloatView().setVisibility(View.GONE);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getDragFloatView().setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The effects page loads in the transparent web view laid over the screen.
     */
    public void loadIndexEffects() {
        request(ApiClient.create(ApiClient.BASE_URL).getLink(params("index/effects")),
                new Action1<ApiResponse<LinkBean>>() {
                    @Override
                    public void call(ApiResponse<LinkBean> response) {
                        // The container is shown or hidden by whether an effects link came back,
                        // whatever the status.
                        View page = view.getFragment().getView();
                        LinkBean effects = response.getData();
                        page.findViewById(R.id.relative_web_effects_bac).setVisibility(effects != null ? View.VISIBLE : View.GONE);
                        if (effects != null) {
                            XWebView webView = (XWebView) page.findViewById(R.id.web_wg_index_effects);
                            // JavaScript is enabled before the address loads, so the page's
                            // scripts run from the start.
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadUrl(effects.getUrl());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getFragment().getView().findViewById(R.id.relative_web_effects_bac).setVisibility(View.GONE);
                    }
                });
    }
}
