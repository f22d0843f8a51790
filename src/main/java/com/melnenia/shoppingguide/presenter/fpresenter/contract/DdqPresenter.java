/*
 * Presenter contract: loadData for the screen, and loadRound for one position and tab key.
 */
package com.melnenia.shoppingguide.presenter.fpresenter.contract;

public interface DdqPresenter {
    void loadData();

    void loadRound(int position, String tabKey);
}
