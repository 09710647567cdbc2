package com.wellatro.news.ui.comment.emotion;

import android.graphics.drawable.Drawable;

import com.wellatro.customwidgets.textview.CenteredImageSpan;

/**
 * The span an emotion's picture takes in a text, over the emotion's desc: drawn centred on the
 * line.
 */
public class CenterAlignImageSpan extends CenteredImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }
}
