/*
 * The library's layout also loads more when content is pulled up from the bottom, and takes its
 * refresh header from a child view of its own. This stub handles only pull-down refresh and adds a
 * plain ProgressBar of its own as the spinner.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the pull-to-refresh layout of a library that no registry serves: a small working
 * replacement. Its child with the id swipe_target is the scrolling content. Pulling that content
 * down from its top, past a threshold, while refresh is enabled starts a refresh: a spinner shows
 * and the listener's onRefresh runs until setRefreshing(false).
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final String TAG = "SwipeToLoadLayout";
    private final int touchSlop;
    private final int threshold;
    private ProgressBar spinner;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private boolean debug;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        spinner = new ProgressBar(getContext());
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (debug) {
            Log.d(TAG, "refreshing=" + refreshing);
        }
        if (refreshing && listener != null) {
            listener.onRefresh();
        }
    }

    private boolean canPull() {
        return refreshEnabled && !refreshing && target != null
                && !ViewCompat.canScrollVertically(target, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && event.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(Math.max(0, event.getY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledFarEnough = target.getTranslationY() >= threshold;
                target.setTranslationY(0);
                if (pulledFarEnough) {
                    setRefreshing(true);
                }
                return true;
            default:
                return true;
        }
    }
}
