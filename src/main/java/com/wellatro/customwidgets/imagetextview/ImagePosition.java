package com.wellatro.customwidgets.imagetextview;

/**
 * Side of the text the image goes on; the ordinals are the values of the widgetImagePosition
 * attribute.
 */
public enum ImagePosition {
    LEFT, RIGHT, TOP, BOTTOM;

    /** The position with the given attribute value; an unknown value gives LEFT. */
    public static ImagePosition getPosition(int value) {
        ImagePosition[] positions = values();
        return value >= 0 && value < positions.length ? positions[value] : LEFT;
    }
}
