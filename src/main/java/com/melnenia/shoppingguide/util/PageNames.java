package com.melnenia.shoppingguide.util;

/**
 * Page names reported to the statistics service.
 */
public class PageNames {

    public static String build(String page, String id) {
        return page + "_" + id;
    }
}
