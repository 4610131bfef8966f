/*
 * Replacement for TouchGallery's UrlPagerAdapter (not served): one page per image URL, each an
 * ImageView filled by Universal Image Loader (set up by BaseApp).
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    private final Context mContext;
    private final List<String> mUrls;

    public UrlPagerAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A plain ImageView: unlike TouchGallery's pages, it cannot zoom.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(mUrls.get(position), imageView);
        return imageView;
    }
}
