package com.wellatro.news.helper.image;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws a cover (for example a shade behind a title) over a view: as wide as the view and
 * heightRatio of its height (a ratio of 0 or above 1 covers all of it), placed at the top when
 * startFromTop, else at the bottom when startFromBottom, else centred.
 */
public class CoverDrawable implements ICoverDrawableAttribute {

    private Drawable mCoverDrawable;
    private float mHeightRatio;
    private boolean mStartFromTop;
    private boolean mStartFromBottom = true;

    @Override
    public CoverDrawable setCoverDrawable(Drawable drawable) {
        mCoverDrawable = drawable;
        return this;
    }

    @Override
    public CoverDrawable setCoverDrawableHeightRatio(float coverDrawableHeightRatio) {
        mHeightRatio = coverDrawableHeightRatio;
        return this;
    }

    @Override
    public CoverDrawable setCoverStartFromTop(boolean startFromTop) {
        mStartFromTop = startFromTop;
        return this;
    }

    @Override
    public CoverDrawable setCoverStartFromBottom(boolean startFromBottom) {
        mStartFromBottom = startFromBottom;
        return this;
    }

    public void drawCover(View view, Canvas canvas) {
        if (mCoverDrawable == null || view == null || canvas == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        float ratio = mHeightRatio <= 0f || mHeightRatio > 1f ? 1f : mHeightRatio;
        int coverHeight = (int) (height * ratio);
        int top;
        if (mStartFromTop) {
            top = 0;
        } else if (mStartFromBottom) {
            top = height - coverHeight;
        } else {
            top = (height - coverHeight) / 2;
        }
        mCoverDrawable.setBounds(0, top, width, top + coverHeight);
        mCoverDrawable.draw(canvas);
    }
}
