package com.wellatro.news.profile.ui.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * A picture in a text that can be tapped (e.g. the GIF mark of a comment); ClickableMovementMethod
 * passes the tap to onClick.
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable drawable) {
        super(drawable);
    }

    public abstract void onClick(View view);
}
