// Stand-in for UltimateRecyclerView 0.2.x's BaseItemAnimator, which no registry serves: a support
// item animator that leaves additions and removals to a subclass's view animations and shows moves
// and changes at once. Subclasses track each running animation in mAddAnimations/mRemoveAnimations
// and end it through DefaultAddVpaListener/DefaultRemoveVpaListener.
package com.marshalchen.ultimaterecyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;

public abstract class BaseItemAnimator extends SimpleItemAnimator {
    private final ArrayList<ViewHolder> mPendingRemovals = new ArrayList<>();
    private final ArrayList<ViewHolder> mPendingAdditions = new ArrayList<>();
    protected ArrayList<ViewHolder> mAddAnimations = new ArrayList<>();
    protected ArrayList<ViewHolder> mRemoveAnimations = new ArrayList<>();

    /** Starts the removal of the holder's view; the listener must be a DefaultRemoveVpaListener. */
    protected abstract void animateRemoveImpl(ViewHolder holder);

    /** Starts the addition of the holder's view; the listener must be a DefaultAddVpaListener. */
    protected abstract void animateAddImpl(ViewHolder holder);

    /** Puts an added view in its starting state before the pending animations run. */
    protected void preAnimateAdd(ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(ViewHolder holder) {
        endAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        endAnimation(holder);
        preAnimateAdd(holder);
        mPendingAdditions.add(holder);
        return true;
    }

    /**
     * Moves finish at once here with no motion, unlike the library's BaseItemAnimator, which
     * slides the view from its old place to its new one.
     */
    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    /**
     * Changes also end at once here, where the library cross-fades the old and new views.
     */
    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromLeft, int fromTop,
                                 int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        ArrayList<ViewHolder> removals = new ArrayList<>(mPendingRemovals);
        ArrayList<ViewHolder> additions = new ArrayList<>(mPendingAdditions);
        mPendingRemovals.clear();
        mPendingAdditions.clear();
        for (ViewHolder holder : removals) {
            animateRemoveImpl(holder);
        }
        // Additions start in the same pass as removals here, while the library holds them back
        // until the removal animations have had their duration.
        for (ViewHolder holder : additions) {
            animateAddImpl(holder);
        }
    }

    @Override
    public void endAnimation(ViewHolder holder) {
        // Cancelling a started animation ends it through its listener; the rest is ended here.
        ViewCompat.animate(holder.itemView).cancel();
        if (mPendingRemovals.remove(holder) | mRemoveAnimations.remove(holder)) {
            clear(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (mPendingAdditions.remove(holder) | mAddAnimations.remove(holder)) {
            clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        ArrayList<ViewHolder> holders = new ArrayList<>(mPendingRemovals);
        holders.addAll(mPendingAdditions);
        holders.addAll(mRemoveAnimations);
        holders.addAll(mAddAnimations);
        for (ViewHolder holder : holders) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !mPendingRemovals.isEmpty() || !mPendingAdditions.isEmpty()
                || !mRemoveAnimations.isEmpty() || !mAddAnimations.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private static void clear(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setRotation(view, 0);
    }

    public class DefaultAddVpaListener implements ViewPropertyAnimatorListener {
        private final ViewHolder mViewHolder;

        public DefaultAddVpaListener(ViewHolder holder) {
            mViewHolder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(mViewHolder);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            mAddAnimations.remove(mViewHolder);
            dispatchAddFinished(mViewHolder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }

    public class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener {
        private final ViewHolder mViewHolder;

        public DefaultRemoveVpaListener(ViewHolder holder) {
            mViewHolder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(mViewHolder);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            mRemoveAnimations.remove(mViewHolder);
            dispatchRemoveFinished(mViewHolder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }
}
