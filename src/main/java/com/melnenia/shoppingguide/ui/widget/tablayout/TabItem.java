package com.melnenia.shoppingguide.ui.widget.tablayout;

/**
 * One tab of a CustomTabLayout: its title and the key of what it shows.
 */
public class TabItem {
    private String title;
    private String tabKey;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }
}
