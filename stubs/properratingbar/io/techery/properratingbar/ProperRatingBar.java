/*
 * Replacement for io.techery.properratingbar.ProperRatingBar (not served): a small view that draws
 * five stars, the first `rating` of them filled.
 */
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ProperRatingBar extends View {

    private static final int TOTAL_TICKS = 5;
    private static final int FILLED_COLOR = 0xFFFF9800;
    private static final int EMPTY_COLOR = 0xFFCCCCCC;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mTickSize;
    private final int mTickSpacing;
    private int mRating;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which sets its tick count and default rating from layout attributes such
     * as prb_totalTicks and prb_defaultRating, this stub passes attrs only to View, reads none of
     * them and always draws five stars.
     */
    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTickSize = Math.round(14 * density);
        mTickSpacing = Math.round(3 * density);
    }

    /**
     * Ratings outside 0..5 are clamped.
     */
    public void setRating(int rating) {
        mRating = Math.max(0, Math.min(TOTAL_TICKS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + TOTAL_TICKS * mTickSize + (TOTAL_TICKS - 1) * mTickSpacing;
        int height = getPaddingTop() + getPaddingBottom() + mTickSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mTickSize / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < TOTAL_TICKS; i++) {
            float cx = getPaddingLeft() + i * (mTickSize + mTickSpacing) + radius;
            mStar.reset();
            for (int point = 0; point < 10; point++) {
                double angle = Math.PI * point / 5 - Math.PI / 2;
                float r = point % 2 == 0 ? radius : radius * 0.45f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (point == 0) {
                    mStar.moveTo(x, y);
                } else {
                    mStar.lineTo(x, y);
                }
            }
            mStar.close();
            mPaint.setColor(i < mRating ? FILLED_COLOR : EMPTY_COLOR);
            canvas.drawPath(mStar, mPaint);
        }
    }
}
