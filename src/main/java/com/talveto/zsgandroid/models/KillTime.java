package com.talveto.zsgandroid.models;

public class KillTime {
    /** "HH:mm:ss" */
    private String fromTime;
    /** "yyyy-MM-dd" */
    private String date;
    /** 0 not started, 1 running, other ended */
    private int status;
    /** seconds until it starts (status 0) or ends */
    private int interval;

    public String getFromTime() {
        return fromTime;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public int getInterval() {
        return interval;
    }
}
