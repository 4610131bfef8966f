/*
 * Full-screen photo viewer that reads a list of image URLs and a start index from its intent and
 * pages through them in a GalleryViewPager fed by a UrlPagerAdapter. An empty or missing list
 * closes the page at once. A bitmap array sized to the URL list can be filled through setBitmap.
 */
package com.talveto.androidlib.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.talveto.androidlib.R;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 照片展示界面
 *
 */
public class GalleryActivity extends BaseActivity {
    public static final String KEY_INTENT_URLS = "urls";
    public static final String KEY_INTENT_INDEX = "index";

    private ArrayList<String> mUrls;
    private GalleryViewPager mViewPager;
    private Bitmap[] mBitmapList;
    private View rootView;

    private static final int ITEM1 = Menu.FIRST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main);

        mUrls = (ArrayList<String>) getIntent().getSerializableExtra(KEY_INTENT_URLS);
        // finish() does not end onCreate, so the rest of the setup sits in the else branch; with
        // no URLs mBitmapList stays null.
        if (mUrls == null || mUrls.size() <= 0)
            finish();
        else {
            mBitmapList = new Bitmap[mUrls.size()];
            for (int i = 0; i < mBitmapList.length; i++) {
                mBitmapList[i] = null;
            }


            // Defaults to the first image when no index extra is given.
            int curIndex = getIntent().getIntExtra(KEY_INTENT_INDEX, 0);
            final UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(GalleryActivity.this, mUrls);
            pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) {

                }
            });

            rootView = findViewById(R.id.gallery_root);
            mViewPager = (GalleryViewPager) findViewById(R.id.gallery_viewer);
            // Keeps up to three pages on each side of the current one in memory.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(curIndex);
        }
    }

    public void setBitmap(Bitmap bmp, int pos) {
        // Positions at or beyond the URL count are ignored.
        if (pos < mUrls.size()) {
            mBitmapList[pos] = bmp;
        }
    }


    @Override
    protected void onDestroy() {
        // Null when onCreate finished early for lack of URLs.
        if (mBitmapList != null) {
            for (int i = 0; i < mBitmapList.length; i++) {
                Bitmap bmp = mBitmapList[i];
            }
            System.gc();
        }
        super.onDestroy();
    }
}
