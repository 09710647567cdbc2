package com.torbedor.iReader.ui.fragment.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layer that holds the views of cover fragments over the activity's content and lets the top one
 * be closed by back or by a drag.
 */
public abstract class FragmentContainer extends FrameLayout {

    public FragmentContainer(Context context) {
        super(context);
    }

    public FragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract int getScrollDuration();

    public abstract void setCanScroll(boolean canScroll);

    public abstract void setCanScrollRight(boolean canScrollRight);

    /** Closes every fragment between the bottom and the top one, then slides the top one off. */
    public abstract void popOtherFragments();

    /** Starts closing the top layer; true when there was one to close. */
    public abstract boolean handleBack();
}
