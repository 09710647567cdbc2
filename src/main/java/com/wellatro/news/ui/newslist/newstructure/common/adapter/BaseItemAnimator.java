package com.wellatro.news.ui.newslist.newstructure.common.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose add and remove animations are given by subclasses (or by the holder itself
 * when it is an {@link AnimateViewHolder}); moves and changes are run as the default animator runs
 * them. Removals start first, additions when the removals and moves have had their time.
 */
public abstract class BaseItemAnimator extends DefaultItemAnimator {

    protected Interpolator mInterpolator = new DecelerateInterpolator();

    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
    }

    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl(holder);
        } else {
            preAnimateRemoveImpl(holder);
        }
        mPendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl(holder);
        } else {
            preAnimateAddImpl(holder);
        }
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !mPendingRemovals.isEmpty();
        boolean additions = !mPendingAdditions.isEmpty();
        super.runPendingAnimations();
        if (!removals && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            mRemoveAnimations.add(holder);
            if (holder instanceof AnimateViewHolder) {
                ((AnimateViewHolder) holder).animateRemoveImpl(holder, new DefaultRemoveVpaListener(holder));
            } else {
                animateRemoveImpl(holder);
            }
        }
        mPendingRemovals.clear();
        if (additions) {
            final List<RecyclerView.ViewHolder> adds = new ArrayList<>(mPendingAdditions);
            mPendingAdditions.clear();
            mAddAnimations.addAll(adds);
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (RecyclerView.ViewHolder holder : adds) {
                        if (!mAddAnimations.contains(holder)) {
                            continue;
                        }
                        if (holder instanceof AnimateViewHolder) {
                            ((AnimateViewHolder) holder).animateAddImpl(holder, new DefaultAddVpaListener(holder));
                        } else {
                            animateAddImpl(holder);
                        }
                    }
                }
            };
            if (removals) {
                ViewCompat.postOnAnimationDelayed(adds.get(0).itemView, adder, getRemoveDuration());
            } else {
                adder.run();
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        ViewCompat.animate(view).cancel();
        if (mPendingRemovals.remove(item)) {
            clear(view);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            clear(view);
            dispatchAddFinished(item);
        }
        if (mRemoveAnimations.remove(item)) {
            clear(view);
            dispatchRemoveFinished(item);
        }
        if (mAddAnimations.remove(item)) {
            clear(view);
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRemoveAnimations)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mAddAnimations)) {
            endAnimation(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !mPendingRemovals.isEmpty() || !mPendingAdditions.isEmpty()
                || !mRemoveAnimations.isEmpty() || !mAddAnimations.isEmpty() || super.isRunning();
    }

    /**
     * Puts back what an add or remove animation may have changed on a recycled view.
     */
    protected void clear(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    private void finishedIfDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    protected class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder mViewHolder;

        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            mViewHolder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(mViewHolder);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            clear(view);
            if (mRemoveAnimations.remove(mViewHolder)) {
                dispatchRemoveFinished(mViewHolder);
                finishedIfDone();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }

    protected class DefaultAddVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder mViewHolder;

        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            mViewHolder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(mViewHolder);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            if (mAddAnimations.remove(mViewHolder)) {
                dispatchAddFinished(mViewHolder);
                finishedIfDone();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }
}
