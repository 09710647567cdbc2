package com.wellatro.customwidgets.imagetextview;

import android.widget.ImageView;

/**
 * Maps the widgetImageScaleType attribute, whose values are ImageView.ScaleType ordinals.
 */
final class WidgetImageScaleType {

    private WidgetImageScaleType() {
    }

    /** The scale type with the given ordinal; an unknown value gives FIT_CENTER. */
    static ImageView.ScaleType getScaleType(int value) {
        ImageView.ScaleType[] types = ImageView.ScaleType.values();
        return value >= 0 && value < types.length ? types[value] : ImageView.ScaleType.FIT_CENTER;
    }
}
