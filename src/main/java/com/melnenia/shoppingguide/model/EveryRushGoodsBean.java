package com.melnenia.shoppingguide.model;

/**
 * A goods item of the running daily-rush list. countTime is the seconds left of its rush.
 */
public class EveryRushGoodsBean extends GoodsBean {
    private String start_time;
    private String qiang_sort;
    private long server_time;
    private long countTime;
    private int countTag;
    private String rushRoundTag;

    public String getStart_time() {
        return start_time;
    }

    public String getQiang_sort() {
        return qiang_sort;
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

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }
}
