/*
 * Maps flex-direction keywords, row, rowReverse, column and columnReverse, to integer codes 0 to
 * 3.
 */
package com.wellatro.chameleon.value;

import com.wellatro.chameleon.IValueParser;

import java.util.HashMap;
import java.util.Map;

public final class FlexDirectionValueParser implements IValueParser<Integer> {
    /**
     * Shared by all instances and filled lazily on the first canAppliedTo call.
     */
    private static final Map<String, Integer> constantMapping = new HashMap<>();

    @Override
    public final boolean canAppliedTo(String valueStr) {
        if (constantMapping.isEmpty()) {
            load();
        }

        // Matching is case-sensitive, so RowReverse does not match.
        return constantMapping.containsKey(valueStr);
    }

    @Override
    public final Integer apply(String valueStr) {

        // The map is not loaded here, so until canAppliedTo has run once this returns null.
        return constantMapping.get(valueStr);
    }

    private void load() {
        constantMapping.put("row", 0);
        constantMapping.put("rowReverse", 1);
        constantMapping.put("column", 2);
        constantMapping.put("columnReverse", 3);
    }
}
