/*
 * Holds attribute keys shared by view parsers. The five background keys are the ones
 * BgParserHelper looks for inside a bg value.
 */
package com.wellatro.chameleon.view.view;

import java.util.Arrays;
import java.util.List;

public class ViewConstants {
    public static final String NAME = "View";
    public static final String VISIBILITY = "visibility";
    public static final String ID = "id";

    public static final String CORNER_RADIUS = "cornerRadius";
    public static final String STROKE_WIDTH = "borderWidth";
    public static final String STROKE_COLOR = "borderColor";
    public static final String BG_COLOR = "bgColor";
    public static final String BG_SHAPE = "bgShape";

    public static final String BG = "bg";

    /**
     * Arrays.asList gives a fixed-size list, so adding to or removing from BG_SET throws.
     */
    public static final List<String> BG_SET = Arrays.asList(BG_COLOR, BG_SHAPE, CORNER_RADIUS, STROKE_WIDTH, STROKE_COLOR);
}
