/*
 * String names for the text view: "Label" as its name, and the keys for text, color, alignment and
 * font size.
 */
package com.wellatro.chameleon.view.textview;

public class TextViewConstants {
    public static final String NAME = "Label";
    public static final String TEXT = "text";
    public static final String TEXT_COLOR = "color";
    public static final String TEXT_GRAVITY = "alignment";
    public static final String TEXT_FONT_SIZE = "fontSize";
}
