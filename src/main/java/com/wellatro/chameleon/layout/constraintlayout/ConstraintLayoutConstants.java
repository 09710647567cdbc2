/*
 * String keys for ConstraintLayout: four edge-constraint attribute names, the "parent" target
 * literal, and a list that repeats those four names.
 */
package com.wellatro.chameleon.layout.constraintlayout;

import java.util.Arrays;
import java.util.List;

public class ConstraintLayoutConstants {

    public static final String NAME = "ConstraintLayout";

    public static final String PARENT_VALUE = "parent";

    /**
     * Repeats the four constants below as literals, so a rename must change both places;
     * Arrays.asList makes the list fixed-size.
     */
    public static final List<String> SET = Arrays.asList("leftToLeft", "topToTop", "rightToRight", "bottomToBottom");

    public static final String LEFT_TO_LEFT = "leftToLeft";

    public static final String TOP_TO_TOP = "topToTop";

    public static final String RIGHT_TO_RIGHT = "rightToRight";

    public static final String BOTTOM_TO_BOTTOM = "bottomToBottom";

}
