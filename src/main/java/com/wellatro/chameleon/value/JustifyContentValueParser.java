/*
 * Maps justify-content keywords such as flexStart or spaceAround to integer codes 0 to 4.
 */
package com.wellatro.chameleon.value;

import com.wellatro.chameleon.IValueParser;

import java.util.HashMap;
import java.util.Map;

public final class JustifyContentValueParser implements IValueParser<Integer> {
    /**
     * Shared by all instances and filled lazily on the first canAppliedTo call.
     */
    private static final Map<String, Integer> constantMapping = new HashMap<>();

    @Override
    public final boolean canAppliedTo(String valueStr) {
        if (constantMapping.isEmpty()) {
            load();
        }

        // Matching is case-sensitive, so SpaceBetween does not match.
        return constantMapping.containsKey(valueStr);
    }

    @Override
    public final Integer apply(String valueStr) {
        // The map is not loaded here, so until canAppliedTo has run once this returns null.
        return constantMapping.get(valueStr);
    }

    private void load() {
        constantMapping.put("flexStart", 0);
        constantMapping.put("flexEnd", 1);
        constantMapping.put("center", 2);
        constantMapping.put("spaceBetween", 3);
        constantMapping.put("spaceAround", 4);
    }
}
