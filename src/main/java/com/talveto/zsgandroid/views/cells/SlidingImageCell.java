/*
 * Shows a row of sliding images in a RecyclerView that advance on their own every three seconds.
 * wrapData collects the non-empty image URLs of the page elements and hands them to wrapDataUrl.
 * wrapDataUrl builds a SlidingImageAdapter, links the circle indicator to the pager, and starts a
 * Timer whose ticks go to a Handler that turns the page. The page counter, page count and timer
 * are static, so all instances share them, and each wrapDataUrl call cancels the timer left by any
 * earlier call.
 */
package com.talveto.zsgandroid.views.cells;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.views.IBasicView;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.PageElement;
import com.talveto.zsgandroid.views.adapters.SlidingImageAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SlidingImageCell extends RecyclerView.ViewHolder {


    /**
     * The next page to show. It is shared by every instance and is not reset by wrapDataUrl.
     */
    private static int currentPage = 0;
    /**
     * The number of URLs from the latest wrapDataUrl call. The handler wraps currentPage back to 0
     * when the counter reaches this number.
     */
    private static int NUM_PAGES = 0;
    /**
     * The one auto-advance timer shared across all instances.
     */
    private static Timer mTimer;
    View convertView;
    Context mContext;
    private IBasicView pageView;
    private ViewHolder viewHolder;
    private List<PageElement> pageElements;
    /**
     * pageView supplies the context. The slide timer later casts that context to Activity, so it
     * must be an Activity.
     */
    public SlidingImageCell(View convertView, IBasicView pageView) {
        super(convertView);
        this.convertView = convertView;
        this.mContext = pageView.getContext();
        setViewHolder(new ViewHolder(convertView));
        this.pageView = pageView;
    }

    /**
     * pageElements is kept for the adapter. Elements with a null or empty image are skipped, so
     * four elements with one missing image give three pages.
     */
    public void wrapData(final List<PageElement> pageElements) {
        this.pageElements = pageElements;
        List<String> urlList = new ArrayList<>();
        for( int i = 0; i < pageElements.size(); i++) {
            String imgurl = pageElements.get(i).getImage();
            if (!TextUtils.isEmpty(imgurl)) {
                urlList.add(imgurl);
            }
        }

        wrapDataUrl(urlList, ImageView.ScaleType.FIT_XY);
    }

    /**
     * This can also be called directly with URLs. In that case the adapter receives whatever
     * pageElements the last wrapData call stored.
     */
    public void wrapDataUrl(final List<String> aUrls, final ImageView.ScaleType scaleType) {
        final SlidingImageAdapter slidingImageAdapter = new SlidingImageAdapter(mContext, aUrls, scaleType);
        slidingImageAdapter.setPageElements(pageElements);
        viewHolder.pager.setAdapter(slidingImageAdapter);
        viewHolder.indicator.setViewPager(viewHolder.pager);
        final float density = mContext.getResources().getDisplayMetrics().density;
        // The radius is 4 dp converted to pixels, so a screen with density 2 gets 8 px.
        viewHolder.indicator.setRadius(4 * density);
        NUM_PAGES = aUrls.size();

        // advances the pager on each timer tick, wrapping back to the first page
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Traced with three pages starting from 0: the ticks show pages 0, 1 and 2. Then
                // currentPage equals 3, wraps to 0, and page 0 is shown again.
                if(currentPage == NUM_PAGES){
                    currentPage = 0;
                }
                // The post-increment shows currentPage and then points it at the following page.
                // Passing true animates the change.
                viewHolder.pager.setCurrentItem(currentPage++, true);
                super.handleMessage(msg);
            }

        };

        // Only one timer runs at a time. The previous one, possibly started by another cell, is
        // stopped before the new one starts.
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new Timer();
        // The task captures this local copy so that it cancels its own timer even after a later
        // call has replaced mTimer.
        final Timer timer = mTimer;

        // The first tick comes after 3s, then every 3s. TimerTask runs on a background thread, so
        // it only posts a message, and the Handler moves the page on the thread that created it.
        // Once the screen is left the timer ends.
        mTimer.schedule(new TimerTask(){

            @Override
            public void run() {
                // When the activity is finishing, the timer stops itself and no further messages
                // are sent.
                if (((Activity) mContext).isFinishing()) {
                    timer.cancel();
                    return;
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

        }, 3000, 3000);

        // Keeps currentPage in step with manual swipes and with the ticks' own page changes, so
        // the next tick shows the page after the one actually shown.
        viewHolder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // position + 1 is the page after the one selected, so a swipe to page 1 makes the
                // next tick show page 2.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Holds the pager and indicator that ButterKnife binds from the row view in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.pager)
        ViewPager pager;
        @Bind(R.id.indicator)
        CirclePageIndicator indicator;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
