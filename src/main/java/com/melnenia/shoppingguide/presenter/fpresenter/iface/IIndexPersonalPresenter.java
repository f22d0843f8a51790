/*
 * Presenter contract for the personal screen; the two to-page methods each take a code.
 */
package com.melnenia.shoppingguide.presenter.fpresenter.iface;

public interface IIndexPersonalPresenter {
    void loadData();

    void clearCache();

    void share();

    void updateFromStore();

    void updateInApp();

    void toTradePage(int code);

    void toPersonalPage(int code);
}
