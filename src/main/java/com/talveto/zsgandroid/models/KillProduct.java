package com.talveto.zsgandroid.models;

public class KillProduct {
    /** "yyyy-MM-dd HH:mm:ss" */
    private String fromTime;
    private String endTime;
    /** seconds until the sale ends */
    private int interval;
    private int limitNum;

    public String getFromTime() {
        return fromTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getInterval() {
        return interval;
    }

    public int getLimitNum() {
        return limitNum;
    }
}
