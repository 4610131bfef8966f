/*
 * Lays out one tag per hot word from left to right and starts a new row when the next tag would
 * pass the content width, keeping the same gap between tags and between rows. initViews replaces
 * every child and ties each tag's tap to its word's index. onMeasure and onLayout walk the
 * children with the same wrapping rule, so they must stay in step: onMeasure measures each tag and
 * adds up the row heights, and onLayout places the tags from those measured sizes.
 */
package com.talveto.zsgandroid.views.widget.searchtips;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveto.zsgandroid.R;

/**
 * Hot words as tags that wrap onto the next line; a tap reports the word's index.
 */
public class SearchTipsGroupView extends ViewGroup {
    private final int spacing;

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, used for the gaps and the tag padding; at density 2 it is 16px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void initViews(String[] items, final OnItemClick listener) {
        // Clears the earlier tags so that a second call replaces them instead of adding more.
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items[i]);
            tv.setGravity(Gravity.CENTER);
            // Horizontal padding is 1.5 gaps and vertical padding is half a gap, by integer
            // division: a 12px gap gives 18px and 6px.
            tv.setPadding(spacing * 3 / 2, spacing / 2, spacing * 3 / 2, spacing / 2);
            tv.setBackgroundResource(R.color.bg_color_primary);
            // The loop variable keeps changing, so each listener gets its own final copy and
            // reports its own word.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(index);
                }
            });
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST the content width caps each tag at one row, while its height is left open.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > 0 test keeps the first tag on every row, so a tag as wide as the row never
            // leaves an empty row above it. With width 300, tags of 120 and a 16 gap, x goes 136
            // then 272, and 272 + 120 > 300 wraps the third tag.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // y is the top of the last row, so that row's height is added here; with no tags the
        // height is only the padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // Always takes the full offered width, and the height is fitted to the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must match the rule in onMeasure, or the tags would not fit the height measured for
            // them.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
