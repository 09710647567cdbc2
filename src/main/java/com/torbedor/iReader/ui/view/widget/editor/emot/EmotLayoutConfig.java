package com.torbedor.iReader.ui.view.widget.editor.emot;

import com.torbedor.iReader.tools.Util;

/** Sizes of the emoticon panel, in pixels. */
public final class EmotLayoutConfig {
    public static int textItemHeight = Util.dipToPixel2(44);
    public static int spacing = Util.dipToPixel2(8);

    private EmotLayoutConfig() {
    }

    /** The width the editor lays its content out in: the screen's. */
    public static int getWidth() {
        return com.torbedor.iReader.app.APP.getResources().getDisplayMetrics().widthPixels;
    }

    /** Room under the page indicator. */
    public static int getBottomPadding() {
        return Util.dipToPixel2(6);
    }
}
