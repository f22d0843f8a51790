package com.melnenia.shoppingguide.model;

/**
 * A goods item of the coming daily-rush list. countTime is the seconds until its rush starts.
 */
public class HalfFareDataBean extends GoodsBean {
    private String start_time;
    private long server_time;
    private long countTime;

    public String getStart_time() {
        return start_time;
    }

    public long getServer_time() {
        return server_time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
