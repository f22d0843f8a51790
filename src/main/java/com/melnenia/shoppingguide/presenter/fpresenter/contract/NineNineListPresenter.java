/*
 * Implemented by NineNineListPresenterImpl, whose setUp must run before loadData.
 */
package com.melnenia.shoppingguide.presenter.fpresenter.contract;

public interface NineNineListPresenter {
    void setUp();

    void loadData(int code);

    void updatePosition(int position);
}
