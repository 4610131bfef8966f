package com.talveto.zsgandroid.models;

public class Area {
    private int id;
    private String name;
    private String adImageUrl;
    /** JSON object text with an int "type", handed to AppFuncs.setAdAction */
    private String adActionJson;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdActionJson() {
        return adActionJson;
    }

    /**
     * Same area means the same id; the other fields may have been updated since.
     */
    public boolean isSameArea(Area area) {
        return area != null && area.getId() == id;
    }
}
