package com.wellatro.local.widget;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.value.DimensionNumberValueParser;

/**
 * Parses a size pair written like "(w-h)" into a two-element int array, using
 * DimensionNumberValueParser for each half.
 */
public class GalleryItemSizeValueParser implements IValueParser<int[]> {

    /**
     * canAppliedTo fills this shared array and apply returns the same array, so call them in that
     * order; every call overwrites the earlier result.
     */
    private int[] result = new int[2];

    private DimensionNumberValueParser dimensionValueParser = new DimensionNumberValueParser();

    @Override
    public boolean canAppliedTo(String valueStr) {
        // Parentheses are stripped and the text is split on '-', so "(100-50)" gives "100" and
        // "50"; any other piece count is rejected.
        String[] array = valueStr.replace("(", "").replace(")", "").split("-");
        if (array.length == 2) {
            try {
                boolean canApply = dimensionValueParser.canAppliedTo(array[0]);
                if (canApply) {
                    result[0] = dimensionValueParser.apply(array[0]);
                    if (dimensionValueParser.canAppliedTo(array[1])) {
                        result[1] = dimensionValueParser.apply(array[1]);
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int[] apply(String valueStr) {
        return result;
    }
}
