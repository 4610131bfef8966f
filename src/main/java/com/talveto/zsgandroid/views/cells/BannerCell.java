/*
 * Row holder for a strip of up to four banner images. The constructor works out the screen width
 * in pixels and binds the four image views through the nested ViewHolder. wrapData then sizes and
 * loads one image per banner, gives each a click action, and hides the slots left over.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.PageElement;
import com.talveto.zsgandroid.utils.AppFuncs;

import java.util.List;

public class BannerCell extends RecyclerView.ViewHolder {

    /**
     * Holds the four banner images as one list so that wrapData can index them by position.
     */
    static class ViewHolder {

        @Bind({R.id.banner_image_1, R.id.banner_image_2, R.id.banner_image_3, R.id.banner_image_4})
        List<ImageView> bannerImages;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    View convertView;
    Context mContext;

    private ViewHolder viewHolder;
    /**
     * Screen width in pixels, computed once in the constructor from the width in dp.
     */
    private int screenWidth = 0;

    public BannerCell(final View itemView, Context context) {
        super(itemView);
        convertView = itemView;
        mContext = context;
        screenWidth = ComFuncs.getPxFromDp(mContext, ComFuncs.getScreenWidthDip(mContext));
        setViewHolder(new ViewHolder(convertView));
    }

    public void wrapData(final List<PageElement> banners) {
        // Both loops share i. The first stops at the banner count or at 4, and the second hides
        // every slot from there up to 4. An empty list hides all four images, and banners past the
        // fourth are never shown.
        int i = 0;
        for (; i < banners.size() && i < 4; i++){
            final PageElement banner = banners.get(i);
            ImageView image = viewHolder.bannerImages.get(i);
            int bannerSize = banner.getBannerSize();
            int[] size = getBannerSize(screenWidth, bannerSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    size[0],size[1]);
            image.setLayoutParams(params);
            image.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is loaded from the banner's URL, and FIT_XY stretches it to fill the
            // computed box.
            ComFuncs.setWebImage(mContext, image, banner.getImage());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFuncs.setBannerAction(mContext, banner);
                }
            });
        }
        for (; i < 4; i++){
            ImageView image = viewHolder.bannerImages.get(i);
            image.setVisibility(View.GONE);
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     *
     * @param screenWidth 屏幕区域宽度 佩戴背景的750*230 尺寸大小
     * @param bannerSize 展示几屉 最大为 1，2，3，4 ; 1 - 230, 2 - 135, 3 - 90, 4 - 158
     * @return 设置后显示的图片区域范围
     */
    private int[] getBannerSize(int screenWidth, int bannerSize) {
        // Returns {width, height} in pixels. The width is screenWidth divided by bannerSize. The
        // height scales the design height for that size against a design 750 wide. For a 1080 px
        // screen and bannerSize 2, the width is 540 and the height is (int)(540*135*2/750.0) =
        // 194.
        int[] result = {0,0};

        int notiRealHeight = 0;
        // A bannerSize outside 1 to 4 leaves notiRealHeight at 0, so the computed height is 0.
        switch (bannerSize){
            case 1: {
                notiRealHeight = 230;
                break;
            }
            case 2: {
                notiRealHeight = 135;
                break;
            }
            case 3: {
                notiRealHeight = 90;
                break;
            }
            case 4:{
                notiRealHeight = 158;
                break;
            }
        }

        int width = (int) ((double)screenWidth / (double)bannerSize);
        int height = (int) (width * notiRealHeight * bannerSize / 750.0);
        result[0] = width;
        result[1] = height;
        return result;
    }
}
