package com.melnenia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the home fragments. The presenter is made before the views; the view is built through
 * inflateContentView, then initViews and onPreload run. The user-visible hint becomes onVisible
 * and onInvisible calls, and onVisible runs lazyLoad.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static so that static methods of the subclasses can reach them. Every onAttach sets them.
     */
    protected static Activity activity;
    protected static Context context;
    protected View rootView;
    /** The user-visible hint. */
    protected boolean visibleToUser;
    /** Set by the subclasses in initViews, before their lazyLoad. */
    protected boolean viewCreated;
    /** Set once the views exist. */
    protected boolean prepared;
    /** True from onVisible until the matching onInvisible has run. */
    protected boolean pageStarted;
    protected boolean preloaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BaseFragment.context = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        inflateContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepared = true;
        visibleToUser = getUserVisibleHint();
        initViews();
        onPreload();
        if (visibleToUser) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null || isVisibleToUser == visibleToUser) {
            return;
        }
        if (isVisibleToUser) {
            visibleToUser = true;
            onVisible();
        } else {
            if (pageStarted) {
                onInvisible();
            }
            pageStarted = false;
            visibleToUser = false;
        }
    }

    public void initPresenter() {
    }

    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container,
                                               Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void lazyLoad();

    protected void onPreload() {
    }

    protected void onVisible() {
        pageStarted = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }
}
