package com.talveto.zsgandroid.models;

import java.util.List;

public class PageNative {
    private String title;
    private List<PageElement> pageElements;

    public String getTitle() {
        return title;
    }

    public List<PageElement> getPageElements() {
        return pageElements;
    }
}
