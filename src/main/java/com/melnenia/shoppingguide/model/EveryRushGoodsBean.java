package com.melnenia.shoppingguide.model;

/**
 * A goods item of the running daily-rush list. countTime is the seconds left of its rush.
 */
public class EveryRushGoodsBean extends HalfFareDataBean {
    private String qiang_sort;
    private int countTag;
    private String rushRoundTag;

    public String getQiang_sort() {
        return qiang_sort;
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
