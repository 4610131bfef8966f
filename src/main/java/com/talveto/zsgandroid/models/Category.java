package com.talveto.zsgandroid.models;

import com.talveto.zsgandroid.models.local.ILocalModel;

import java.util.List;

public class Category implements ILocalModel {
    private String guid;
    private String name;
    private List<Category> childCategorys;
    /** set by the app: 3 top level, 4 child (the side drawer's row type) */
    private int type;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Category> getChildCategorys() {
        return childCategorys;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
