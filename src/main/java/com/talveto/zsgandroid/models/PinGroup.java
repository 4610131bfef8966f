package com.talveto.zsgandroid.models;

public class PinGroup {
    /** 0 forming, 1 succeeded, 2 failed */
    private int status;

    public int getStatus() {
        return status;
    }
}
