package com.melnenia.shoppingguide.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

/**
 * A page inside a parent fragment's pager. initData is what the parent's pull-to-refresh calls.
 */
public abstract class BaseChildFragment extends BaseFragment {

    public void initData() {
    }

    public void onViewReady() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }
}
