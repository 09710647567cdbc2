/*
 * Maps shape keywords rectangle, line, oval and ring to the matching GradientDrawable shape
 * constants.
 */
package com.wellatro.chameleon.value;

import android.graphics.drawable.GradientDrawable;

import com.wellatro.chameleon.IValueParser;

import java.util.HashMap;
import java.util.Map;

public final class GradientDrawableShapeValueParser implements IValueParser<Integer> {
    /**
     * Shared by all instances and filled lazily on the first canAppliedTo call.
     */
    private static final Map<String, Integer> constantMapping = new HashMap<>();

    @Override
    public final boolean canAppliedTo(String valueStr) {
        if (constantMapping.isEmpty()) {
            load();
        }

        // Matching is case-sensitive, so Oval does not match oval.
        return constantMapping.containsKey(valueStr);
    }

    @Override
    public final Integer apply(String valueStr) {
        // The map is not loaded here, so until canAppliedTo has run once any key returns null.
        return constantMapping.get(valueStr);
    }

    private void load() {
        constantMapping.put("rectangle", GradientDrawable.RECTANGLE);
        constantMapping.put("line", GradientDrawable.LINE);
        constantMapping.put("oval", GradientDrawable.OVAL);
        constantMapping.put("ring", GradientDrawable.RING);
    }
}
