package com.torbedor.iReader.ui.window;

/** Choices made in the font window: load the missing fonts, the layout direction, the font size. */
public interface ListenerFont {
    /** The user asked for the fonts the book needs; they are fetched in the background. */
    void tryLoadFont();

    /** Turns vertical layout on or off; false when the book cannot change its direction. */
    boolean changeHVLayout(boolean isVertical);

    void onChangeFontSize(int fontSize);
}
