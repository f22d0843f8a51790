package com.melnenia.shoppingguide.model;

import java.util.List;

/**
 * The today screen's title bar: the hot-search words and the search page.
 */
public class TodayTitleBean {
    private List<String> hot_search;
    private String search_url;

    public List<String> getHot_search() {
        return hot_search;
    }

    public String getSearch_url() {
        return search_url;
    }
}
