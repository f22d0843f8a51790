/*
 * Implemented by NewsArrivalPresenterImpl; setUp must run before loadData.
 */
package com.melnenia.shoppingguide.presenter.fpresenter.contract;

public interface NewsArrivalPresenter {
    void setUp();

    void loadData();

    void updatePosition(int position);
}
