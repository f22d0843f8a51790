/*
 * Implemented by IndexTodayCategoryPresenterImpl, where initList creates the loader that loadData
 * needs.
 */
package com.melnenia.shoppingguide.presenter.fpresenter.contract;

public interface IndexTodayCategoryPresenter {
    void initList();

    void prepare();

    void loadData(int code);

    void setCurrentPosition(int position);
}
