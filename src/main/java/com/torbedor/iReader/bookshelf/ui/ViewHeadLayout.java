package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The head above the shelf that the user pulls down (ViewShelfHeadParent): it follows the pull's
 * progress, and is dimmed while it cannot act. Until a pull starts it is in STATUS_DEFAULT, and a
 * release then closes it again.
 */
public class ViewHeadLayout extends FrameLayout {

    public enum Status {
        /** Not pulled yet. */
        STATUS_DEFAULT,
        /** Being pulled. */
        STATUS_PULLING,
        /** Pulled fully open. */
        STATUS_OPEN
    }

    private Status status = Status.STATUS_DEFAULT;
    private float pullProgress;

    public ViewHeadLayout(Context context) {
        super(context);
    }

    public ViewHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Status getStatus() {
        return status;
    }

    public void onPullStart() {
        status = Status.STATUS_PULLING;
    }

    /** 0 closed to 1 fully open; at 1 the head counts as open. */
    public void setPullProgress(float progress) {
        pullProgress = Math.max(0f, Math.min(1f, progress));
        if (pullProgress >= 1f) {
            status = Status.STATUS_OPEN;
        }
    }

    /** The head's content slides in with the scroll (ratio of the head's height shown). */
    public void setScrollRatio(float ratio) {
        setTranslationY((1f - Math.min(1f, ratio)) * getHeight() / 2f);
    }

    /** 4: the head is held fully open (ViewShelfHeadParent's locked state); another state: not pulled. */
    public void setState(int state) {
        status = state == 4 ? Status.STATUS_OPEN : Status.STATUS_DEFAULT;
    }

    public void setDimmed(boolean dimmed) {
        setEnabled(!dimmed);
    }

    public void resetState() {
        status = Status.STATUS_DEFAULT;
        pullProgress = 0f;
        setTranslationY(0);
    }
}
