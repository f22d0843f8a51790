package com.melnenia.shoppingguide.model;

/**
 * One goods item as the goods API sends it.
 */
public class GoodsBean {
    private String id;
    private String title;
    private String pic;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
