package com.torbedor.iReader.cartoon.view;

/**
 * Sizes of the danmaku layer drawn over a cartoon page (pixels at the page's width): a header band,
 * then lines of text one under the other.
 */
public final class DanmuConfig {

    private DanmuConfig() {
    }

    public static final class Size {
        public static final int TOP_HEIGHT = 48;
        public static final int LINE_HEIGHT = 40;
        public static final int LINE_SPACING = 12;
        /** The text size of a line. */
        public static final int TEXT_SIZE = 32;

        private Size() {
        }
    }
}
