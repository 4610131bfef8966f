/*
 * Fades removed items out and fades added items in along a bouncing curve, by filling in the
 * remove and add hooks of BaseItemAnimator. Each holder whose animation starts is added to
 * mRemoveAnimations or mAddAnimations, and preAnimateAdd zeroes alpha first so the add fade has a
 * starting point.
 */
package com.marshalchen.ultimaterecyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.BounceInterpolator;

public class BounceInAnimator extends BaseItemAnimator {
    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .alpha(0)
                .setDuration(getRemoveDuration())
                .setListener(new DefaultRemoveVpaListener(holder))
                .start();
        mRemoveAnimations.add(holder);
    }

    @Override
    protected void preAnimateAdd(final RecyclerView.ViewHolder holder) {
        // Without this the view already sits at alpha 1 and the alpha(1) animation in
        // animateAddImpl would show no change.
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .alpha(1)
                .setDuration(getAddDuration())
                .setListener(new DefaultAddVpaListener(holder))
                .setInterpolator(new BounceInterpolator())
                .start();
        mAddAnimations.add(holder);
    }
}
