/*
 * Presenter contract: build the list, load it with a code, report the scroll position.
 */
package com.melnenia.shoppingguide.presenter.fpresenter.contract;

public interface IndexDdqListPresenter {
    void initList();

    void loadData(int code);

    void setCurrentPosition(int position);
}
