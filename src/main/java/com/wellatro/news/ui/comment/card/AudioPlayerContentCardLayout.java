/*
 * A ConstraintLayout that ties the tagged AudioPlayerContentCard's status listener to window
 * attachment. The listener is added when the view attaches and removed when it detaches. The
 * holder must be set as this view's tag for either step to run; any other tag is ignored.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdConstraintLayout;

public class AudioPlayerContentCardLayout extends YdConstraintLayout {

    Context mContext;

    public AudioPlayerContentCardLayout(Context context) {
        super(context);
        mContext = context;
    }

    public AudioPlayerContentCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AudioPlayerContentCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object o = getTag();
        if (o instanceof AudioPlayerContentCard) {
            AudioPlayerContentCard audioCard = (AudioPlayerContentCard) o;
            audioCard.addStatusListener();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal runs before the superclass detach, the reverse of attach, where the listener is
        // added after the superclass call.
        Object o = getTag();
        if (o instanceof AudioPlayerContentCard) {
            AudioPlayerContentCard audioCard = (AudioPlayerContentCard) o;
            audioCard.removeStatusListener();
        }
        super.onDetachedFromWindow();
    }
}
