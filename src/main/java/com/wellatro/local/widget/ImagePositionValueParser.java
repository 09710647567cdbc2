package com.wellatro.local.widget;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.customwidgets.imagetextview.ImagePosition;

/**
 * Maps "right", "top" or "bottom", in any case, to an ImagePosition; every string is accepted, and
 * anything else gives LEFT.
 */
public class ImagePositionValueParser implements IValueParser<ImagePosition> {
    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public ImagePosition apply(String valueStr) {
        // Null and the framework's default-value marker both give LEFT, and checking them first
        // means the later equalsIgnoreCase calls run on a non-null string.
        if (valueStr == null || valueStr.equals(Value.USE_DEFAULT_VALUE_IF_HAVE)) {
            return ImagePosition.LEFT;
        }

        if (valueStr.equalsIgnoreCase("right")) {
            return ImagePosition.RIGHT;
        } else if (valueStr.equalsIgnoreCase("top")) {
            return ImagePosition.TOP;
        } else if (valueStr.equalsIgnoreCase("bottom")) {
            return ImagePosition.BOTTOM;
        }

        return ImagePosition.LEFT;
    }
}
