package com.talveto.zsgandroid.models;

import com.talveto.zsgandroid.models.local.ILocalModel;

public class Message implements ILocalModel {
    private String content;
    private String createdTime;

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }
}
