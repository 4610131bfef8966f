package com.talveto.zsgandroid.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talveto.androidlib.activities.GalleryActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.models.PageElement;
import com.talveto.zsgandroid.utils.AppFuncs;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the image carousel, one web image each. A tap opens what the page's element names
 * (AppFuncs.setBannerAction), or, without page elements (product images), the images in the
 * gallery at the tapped one.
 */
public class SlidingImageAdapter extends PagerAdapter {
    /**
     * Whatever List the caller passed is kept as is: getCount and the pages read it at every call.
     */
    private Context mContext;
    private List<String> mUrls;
    private ImageView.ScaleType mScaleType;
    /**
     * The home carousel's elements, whose empty-image entries have no page; null for product images.
     */
    private List<PageElement> pageElements;

    public SlidingImageAdapter(Context context, List<String> urls, ImageView.ScaleType scaleType) {
        mContext = context;
        mUrls = urls;
        mScaleType = scaleType;
    }

    public void setPageElements(List<PageElement> pageElements) {
        this.pageElements = pageElements;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView, because instantiateItem returns the view
        // itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(mScaleType);
        ComFuncs.setWebImage(mContext, imageView, mUrls.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageElements is read at tap time, so setPageElements after the pages exist still
                // takes effect.
                if (pageElements != null) {
                    AppFuncs.setBannerAction(mContext, getPageElement(position));
                    return;
                }
                Intent intent = new Intent(mContext, GalleryActivity.class);
                // A List is not an Intent extra type, so the URLs go in as an ArrayList copy.
                intent.putExtra(GalleryActivity.KEY_INTENT_URLS, new ArrayList<>(mUrls));
                intent.putExtra(GalleryActivity.KEY_INTENT_INDEX, position);
                mContext.startActivity(intent);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /**
     * The element shown at this page: the pages skip the elements with no image.
     */
    private PageElement getPageElement(int position) {
        for (PageElement element : pageElements) {
            // Only elements with an image count, and the post-decrement compares before counting
            // down. With elements [img, "", img], position 1 gives the third element.
            if (!TextUtils.isEmpty(element.getImage()) && position-- == 0) {
                return element;
            }
        }
        // Reached when position is past the last element with an image.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem added.
        container.removeView((View) object);
    }
}
