package com.talveto.zsgandroid.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A product as it was when ordered.
 */
public class ProductCache {
    /** JSON array text of image URLs, as Product.image */
    private String image;

    /**
     * Parsed as Product.getImageUrlList: a null, empty or malformed value gives an empty list.
     */
    public List<String> getImageUrlList() {
        List<String> imageUrlList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(image)) {
                JSONArray jsonArray = new JSONArray(image);
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageUrlList.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
        }
        return imageUrlList;
    }
}
