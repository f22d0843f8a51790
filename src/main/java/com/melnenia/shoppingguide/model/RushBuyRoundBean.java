package com.melnenia.shoppingguide.model;

import java.io.Serializable;

/**
 * One round of the hourly rush: its key, its time as "HH:mm" and its status (0 past, 1 running,
 * 2 coming).
 */
public class RushBuyRoundBean implements Serializable {
    public static final int STATUS_RUNNING = 1;

    private String key;
    private String round_show;
    private int status;

    public String getKey() {
        return key;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
