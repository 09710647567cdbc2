package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The icon of a reading-menu item; it dims while pressed or disabled. */
public class ImageView_TH extends ImageView {

    public ImageView_TH(Context context) {
        this(context, null);
    }

    public ImageView_TH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(!isEnabled() ? 0.3f : isPressed() ? 0.6f : 1f);
    }
}
