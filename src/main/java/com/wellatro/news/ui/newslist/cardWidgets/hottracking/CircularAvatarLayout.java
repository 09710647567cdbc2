/*
 * Lays out a horizontal row of overlapping circular avatars and can rotate them one slot to the
 * left with an animation. setImageSources rebuilds the OutlinedRoundImageView children and places
 * each by translationX in steps of mSide minus mOffset, with the front avatar as the last child so
 * it draws on top. animateOneLeft runs a 500 ms decelerating animator: its update listener slides
 * and fades children, and its end listener snaps them to their final positions and moves the front
 * child to index 0, which cycles the avatars. The outline, offset, extra and circular settings are
 * read inside setImageSources, so they must be set before it, and setImageSources must run before
 * animateOneLeft.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.wellatro.news.util.DensityUtil;

public class CircularAvatarLayout extends FrameLayout {

    /**
     * Overlap between neighbouring avatars; the slot step is mSide - mOffset. Example: side 46 and
     * offset 10 give a step of 36, so slots sit at 0, 36 and 72, plus mExtra.
     */
    private float mOffset = DensityUtil.dp2px(5);
    /**
     * Shift added to slot positions; the non-circular setup for 2 or 3 sources leaves it out.
     */
    private float mExtra;

    /**
     * Copy of the current sources; its length chooses the layout and animation branch, either more
     * than 3 or 2 to 3.
     */
    private String[] mSources;

    /**
     * Diameter of one avatar: twice the radius, plus the outline width on both sides when outlines
     * are drawn.
     */
    private float mSide;

    private ValueAnimator mValueAnimator;

    private boolean mNeedOutline;

    /**
     * When false, 2 or 3 avatars are laid out without a hidden spare and animateOneLeft ignores
     * them.
     */
    private boolean mCircularEnabled;

    private final int mOutlineWidth = DensityUtil.dp2px(1.5f);

    public CircularAvatarLayout(Context context) {
        super(context);
        init();
    }

    public CircularAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircularAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public float getAvatarSide() {
        return mSide;
    }


    private void init() {
        mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mValueAnimator.setDuration(500);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // offset runs from 0 to 1, moving each affected child from its slot toward the
                // next slot to the left.
                float offset = (float) animation.getAnimatedValue();
                if (mSources.length > 3) {
                    for (int i = getChildCount() - 1; i >= 0; i--) {

                        OutlinedRoundImageView roundImageView = (OutlinedRoundImageView) getChildAt(i);

                        // With more than three sources only the top three children move; the rest
                        // stay stacked at slot 2.
                        if (i >= getChildCount() - 3) {
                            // Child c-1-k starts at slot k and slides to slot k-1, so the front
                            // child heads to slot -1 while it fades.
                            roundImageView.setTranslationX(((getChildCount() - i - 1) - offset) * (mSide - mOffset) + mExtra);
                        }

                        // The front avatar fades its image and outline out together, while the
                        // child just below it fades its outline in.
                        if (i == getChildCount() - 1) {
                            roundImageView.setImageAlpha(1 - offset);
                            roundImageView.setOutlineAlpha(1 - offset);
                        }

                        if (i == getChildCount() - 2) {
                            roundImageView.setOutlineAlpha(offset);
                        }
                    }
                } else if (mSources.length > 1) {
                    for (int i = getChildCount() - 1; i >= 0; i--) {
                        OutlinedRoundImageView roundImageView = (OutlinedRoundImageView) getChildAt(i);

                        // With 2 or 3 sources every child slides one slot left, including the
                        // hidden copy at the back.
                        roundImageView.setTranslationX(((getChildCount() - i - 1 - offset)) * (mSide - mOffset) + mExtra);

                        if (i == getChildCount() - 1) {
                            roundImageView.setImageAlpha(1 - offset);
                            roundImageView.setOutlineAlpha(1 - offset);
                        }

                        if (i == getChildCount() - 2) {
                            roundImageView.setOutlineAlpha(offset);
                        }

                        // Child 0 is the hidden copy at the back; it fades in as it slides into
                        // the last visible slot.
                        if (i == 0) {
                            roundImageView.setImageAlpha(offset);
                        }

                    }
                }
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the positions the update listener reaches at 1; cancel also calls this
                // listener, so a cancelled run still ends in a consistent layout.
                if (mSources.length > 3) {
                    for (int i = getChildCount() - 1; i >= 0; i--) {

                        OutlinedRoundImageView roundImageView = (OutlinedRoundImageView) getChildAt(i);

                        if (i >= getChildCount() - 3) {
                            roundImageView.setTranslationX(((getChildCount() - 2 - i)) * (mSide - mOffset) + mExtra);
                        }

                        if (i == getChildCount() - 1) {
                            roundImageView.setImageAlpha(0f);
                            roundImageView.setOutlineAlpha(0f);
                        }

                        if (i == getChildCount() - 2) {
                            roundImageView.setOutlineAlpha(1f);
                        }
                    }
                    // Moving the faded front child to index 0 puts it at the back of the draw
                    // order. It is made visible again at slot 2 beneath the stacked avatars, so
                    // the sources cycle.
                    OutlinedRoundImageView imageView = (OutlinedRoundImageView) getChildAt(getChildCount() - 1);
                    removeView(imageView);
                    addView(imageView, 0);
                    imageView.setImageAlpha(1f);
                    imageView.setTranslationX((mSide - mOffset) * 2 + mExtra);
                } else if (mSources.length > 1) {
                    for (int i = getChildCount() - 1; i >= 0; i--) {
                        OutlinedRoundImageView roundImageView = (OutlinedRoundImageView) getChildAt(i);

                        roundImageView.setTranslationX(((getChildCount() - 2 - i)) * (mSide - mOffset) + mExtra);

                        if (i == getChildCount() - 1) {
                            roundImageView.setImageAlpha(0f);
                            roundImageView.setOutlineAlpha(0f);
                        }

                        if (i == getChildCount() - 2) {
                            roundImageView.setOutlineAlpha(1f);
                        }

                        if (i == 0) {
                            roundImageView.setImageAlpha(1f);
                        }
                    }
                    OutlinedRoundImageView imageView = (OutlinedRoundImageView) getChildAt(getChildCount() - 1);
                    removeView(imageView);
                    addView(imageView, 0);
                    imageView.setImageAlpha(0f);
                    // After the move the last child is the new front avatar. The recycled child
                    // copies that URL and waits, invisible, at slot n as the back copy for the
                    // next run.
                    imageView.setImageUrl(((OutlinedRoundImageView) getChildAt(getChildCount() - 1)).getImageUrl());
                    imageView.setTranslationX(mSources.length * (mSide - mOffset) + mExtra);
                }
            }
        });

    }

    public void setExtra(float extra) {
        this.mExtra = extra;
    }

    public void setNeedOutline(boolean needOutline) {
        this.mNeedOutline = needOutline;
    }

    public void setCircularEnabled(boolean circularEnabled) {
        this.mCircularEnabled = circularEnabled;
    }

    public void setOffset(float offset) {
        this.mOffset = offset;
    }

    public void setImageSources(String[] source, int dpRadius) {
        // Example: radius 20 with a 3-pixel outline gives 20 * 2 + (3 << 1) = 46.
        mSide = dpRadius * 2 + (mNeedOutline ? mOutlineWidth << 1 : 0);
        // Cancel fires the end listener of a running animation, so it has to run while the old
        // children and sources still exist; after removeAllViews that listener would find no
        // children.
        mValueAnimator.cancel();
        removeAllViews();
        // This reset comes before the null and empty checks, so such input leaves no children and
        // a zero-length array that onMeasure and the listeners can test.
        mSources = new String[0];
        if (source == null) {
            return;
        }
        if (source.length == 0) {
            return;
        }
        // Cloned so that later changes to the caller's array do not affect the layout.
        this.mSources = source.clone();

        if (mSources.length > 3) {
            // Starts at slot 2, which is two steps plus mExtra. With a step of 36 and no extra,
            // sources 2, 1 and 0 land at 72, 36 and 0.
            float trans = mSide * 2 + mExtra - mOffset * 2;
            // An outline shifts every avatar left by the same width.
            if (mNeedOutline) {
                trans -= mOutlineWidth;
            }
            // Iterating down from the last source adds mSources[0] last, so the first source is
            // the top child at the front slot.
            for (int i = mSources.length - 1; i >= 0; i--) {
                OutlinedRoundImageView roundImageView = new OutlinedRoundImageView(getContext());
                roundImageView.setNeedOutline(mNeedOutline);
                roundImageView.setRadius(dpRadius);
                FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                roundImageView.setLayoutParams(lp);
                roundImageView.setTranslationX(trans);
                roundImageView.setImageUrl(mSources[i]);
                // only the first three avatars are spread out, the rest stack behind the third
                if (i < 3) {
                    trans -= (mSide - mOffset);
                }

                // Only the front avatar starts with a full outline; the animation passes the
                // outline to the next avatar.
                if (i == 0) {
                    roundImageView.setOutlineAlpha(1f);
                }
                addView(roundImageView);
            }
        } else if (mSources.length > 1) {
            float trans;
            // Circular mode starts one slot further right to hold the hidden copy. Example: 3
            // sources, a step of 36 and no extra put the copy at 108 and sources 2, 1 and 0 at 72,
            // 36 and 0.
            if (mCircularEnabled) {
                trans = mSources.length * (mSide - mOffset) + mExtra;
            } else {
                trans = (mSources.length - 1) * (mSide - mOffset);
            }

            if (mNeedOutline) {
                trans -= mOutlineWidth;
            }

            // The loop runs n + 1 times; index n is the hidden copy and is skipped when circular
            // mode is off.
            for (int i = mSources.length; i >= 0; i--) {

                if (!mCircularEnabled) {
                    if (i == mSources.length) {
                        continue;
                    }
                }
                OutlinedRoundImageView roundImageView = new OutlinedRoundImageView(getContext());
                roundImageView.setNeedOutline(mNeedOutline);
                roundImageView.setRadius(dpRadius);
                FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                roundImageView.setLayoutParams(lp);

                roundImageView.setTranslationX(trans);
                trans -= (mSide - mOffset);
                String img;
                // The copy shows mSources[0] but starts fully transparent; it fades in as the
                // front avatar leaves.
                if (i == mSources.length) {
                    roundImageView.setOutlineAlpha(0f);
                    roundImageView.setImageAlpha(0f);
                    img = mSources[0];
                } else {
                    img = mSources[i];
                }
                roundImageView.setImageUrl(img);

                if (i == 0) {
                    roundImageView.setOutlineAlpha(1f);
                }

                addView(roundImageView);
            }
        }
    }

    public void setImageSources(String[] source) {
        setImageSources(source, DensityUtil.dp2px(10));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mSources is still null before the first setImageSources call and is empty after a null
        // or empty input; both cases fall back to the normal frame measure.
        if (mSources == null || mSources.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Each child is allowed at most the layout's own size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // Child 0 has the largest translation, so its right edge plus padding is the content
        // width. Example: child 0 at 72 that measures 46 wide gives 118 plus horizontal padding.
        if (getChildCount() > 0 && (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED)) {
            width = (int) (getChildAt(0).getTranslationX() + getChildAt(0).getMeasuredWidth()) + getPaddingLeft() + getPaddingRight();
        }

        if (getChildCount() > 0 && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            // Height follows child 0 alone, since every avatar is built with the same radius.
            height = getChildAt(0).getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also runs the end listener, so a detached view is left in its final rotated
        // state rather than mid-slide.
        mValueAnimator.cancel();
    }

    public void animateOneLeft() {
        // A single source, or up to three sources without circular mode, never animates.
        if (mSources.length == 1 || (!mCircularEnabled && mSources.length <= 3)) {
            return;
        }

        // A running animation is not restarted, so each run completes at most one rotation.
        if (mValueAnimator.isRunning()) {
            return;
        }
        mValueAnimator.start();
    }
}
