package com.melnenia.shoppingguide.model;

/**
 * A page address the goods API hands out, with an image where it has one (the floating ad).
 */
public class LinkBean {
    private String url;
    private String pic;

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
