package com.melnenia.shoppingguide.model.db;

/**
 * A goods category of the today screen.
 */
public class Today_Classify {
    private String cid;
    private String title;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }
}
