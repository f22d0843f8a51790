/*
 * Implemented by WebPresenterImpl; onKeyDown returns true only when the web view went back.
 */
package com.melnenia.shoppingguide.presenter.fpresenter.contract;

import android.view.KeyEvent;

public interface WebPresenter {
    void initView();

    void loadData();

    void refresh();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
